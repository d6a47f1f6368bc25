/*
 * View callbacks for the permission screen: an AppDetail list, a progress state, and showing or
 * hiding a permission view.
 */
package app.permission;

import com.d.database.entity.AppDetail;

import dl.mvp.BaseView;

import java.util.List;

public interface PermissionView extends BaseView {
    void showList(List<AppDetail> list);

    void showProgress();

    void showPermView();

    void hidePermView();
}
