/*
 * Base for dialogs built from a layout resource: the constructor inflates getLayoutId() with no
 * parent, then calls bindViews and setListeners on that root view, so these hooks run before
 * subclass constructors finish; callers invoke init and release themselves.
 */
package zw.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog {
    protected Context context;
    private View rootView;

    public BaseDialog(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        bindViews(rootView);
        setListeners(rootView);
    }
    protected abstract int getLayoutId();
    protected abstract void bindViews(View rootView);
    protected abstract void setListeners(View rootView);
    public abstract void init();
    public abstract void release();

    public View getRootView() {
        return rootView;
    }
}
