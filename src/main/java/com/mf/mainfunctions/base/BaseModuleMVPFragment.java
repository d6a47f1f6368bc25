/*
 * Base MVP page. It creates and attaches a fresh presenter every time its view is created, then
 * runs processLogic. It detaches the presenter when the view goes away.
 */
package com.mf.mainfunctions.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.su.bs.ui.fragment.BaseFragment;

import dl.base.BasePresenter;

/** Base MVP page: binds its presenter to itself once the view exists, then runs the logic. */
public abstract class BaseModuleMVPFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated, once findView has run, so processLogic can use both
        // the views and the presenter.
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
        processLogic();
    }

    @Override
    public void onDestroyView() {
        // A page whose view is rebuilt gets a new presenter, while the old one is detached and its
        // subscriptions are cleared here.
        mPresenter.detachView();
        super.onDestroyView();
    }

    protected abstract P bindPresenter();

    protected void processLogic() {
    }
}
