/*
 * Callbacks for a group expanding or collapsing, identified by group position plus an extra
 * integer.
 */
package zw.listener;

public interface GroupListener {
    void onGroupExpanded(int groupPosition,int cnt);

    void onGroupCollapsed(int groupPosition,int isAll );
}
