package com.su.bs.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** Base screen: sets the layout, then finds views, sets widgets, loads data and runs the logic. */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        findView();
        initWidget();
        initData();
        processLogic();
    }

    protected abstract int getLayoutResID();

    protected void findView() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void processLogic() {
    }
}
