/*
 * Inflates the layout given by getLayoutResID and passes the view and any saved state to findView
 * before returning it.
 */
package com.su.bs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Base page: inflates its layout and hands the view to findView. */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With false, the view is not added to the container here; the fragment machinery adds it
        // later.
        View view = inflater.inflate(getLayoutResID(), container, false);
        findView(view, savedInstanceState);
        return view;
    }

    protected abstract int getLayoutResID();

    /**
     * Empty by default; subclasses override it to look up their views.
     */
    protected void findView(View view, Bundle savedInstanceState) {
    }
}
