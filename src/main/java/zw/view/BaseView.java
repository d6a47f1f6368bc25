/*
 * Wraps an existing View: the constructor takes its Context, then calls bindView and the optional
 * init hook, both before subclass constructors finish.
 */
package zw.view;

import android.content.Context;
import android.view.View;

public abstract class BaseView {
    protected Context context;
    protected View view;

    public BaseView(View view) {
        this.view = view;
        this.context = view.getContext();
        bindView(this.view);
        init();
    }

    protected abstract void bindView(View view);

    protected void init() {
    }
}
