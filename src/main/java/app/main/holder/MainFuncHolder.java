/*
 * Shows the main function icons as a five-column grid. bindView creates the grid and a
 * MainFuncAdapter, and setFuncs later hands a list of FileCategory values to that adapter, so
 * bindView must have run before setFuncs.
 */
package app.main.holder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;
import com.fm.filemanager.module.main.adapter.MainFuncAdapter;

import zw.view.BaseView;
import dl.model.FileCategory;

import java.util.List;

/**
 * 主功能页图标
 */
public class MainFuncHolder extends BaseView {

    private RecyclerView mainFuncList;
    private MainFuncAdapter mainFuncAdapter;

    public MainFuncHolder(View view) {
        super(view);
    }

    @Override
    protected void bindView(View view) {
        mainFuncList = view.findViewById(R.id.rv_main_functions);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        mainFuncList.setLayoutManager(gridLayoutManager);
        mainFuncAdapter = new MainFuncAdapter(context);
        mainFuncList.setAdapter(mainFuncAdapter);
    }

    /**
     * Replaces the adapter's data. With ten categories and default spans, the grid shows two rows
     * of five.
     */
    public void setFuncs(List<FileCategory> data) {
        mainFuncAdapter.setData(data);
    }

}
