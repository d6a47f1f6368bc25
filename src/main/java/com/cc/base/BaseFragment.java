/*
 * Inflates getLayoutResID without attaching it to the container, binds ButterKnife fields to that
 * view and then calls initWidget. The binding is undone when the view is destroyed.
 */
package com.cc.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Base page: inflates its layout, binds its ButterKnife views and sets up its widgets. */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        // Binding happens before initWidget, so the bound fields are ready there.
        unbinder = ButterKnife.bind(this, view);
        initWidget(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, so they must not be used after onDestroyView.
        unbinder.unbind();
    }

    protected abstract int getLayoutResID();

    protected abstract void initWidget(Bundle bundle);

    /**
     * Simply delegates the refresh to the subclass's updateWeatherUI.
     */
    protected void setWeather() {
        updateWeatherUI();
    }

    protected abstract void updateWeatherUI();
}
