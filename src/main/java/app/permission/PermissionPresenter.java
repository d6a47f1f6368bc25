/*
 * Presenter contract for the permission screen, bound to PermissionView with no added methods.
 */
package app.permission;

import dl.mvp.BaseContract;

public interface PermissionPresenter extends BaseContract<PermissionView> {
}
