/*
 * Sets up the bottom tools card. bindView finds the list_tools RecyclerView, lays it out as a
 * three-column grid and attaches a BottomToolsAdapter built from the holder's context; that
 * adapter supplies the tools.
 */
package app.main.holder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;
import com.fm.filemanager.module.main.adapter.BottomToolsAdapter;

import zw.view.BaseView;

/**
 * 底部常用工具
 */
public class BottomToolsHolder extends BaseView {

    private RecyclerView toolsList;

    public BottomToolsHolder(View view) {
        super(view);
    }

    @Override
    protected void bindView(View view) {
        toolsList = view.findViewById(R.id.list_tools);
        // With no span lookup set, each item takes one of three columns, so six tools fill two
        // rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        toolsList.setLayoutManager(layoutManager);
        BottomToolsAdapter toolsAdapter = new BottomToolsAdapter(context);
        toolsList.setAdapter(toolsAdapter);
    }

}
