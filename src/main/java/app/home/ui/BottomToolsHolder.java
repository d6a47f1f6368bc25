/*
 * Fills a holder's tools list with a BottomToolsAdapter laid out as a grid, all set up when
 * BaseView calls bindView with the item view.
 */
package app.home.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;
import com.fm.filemanager.module.main.adapter.BottomToolsAdapter;

import zw.view.BaseView;

public class BottomToolsHolder extends BaseView {

    private RecyclerView toolsList;

    public BottomToolsHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(View convertView) {
        toolsList = (RecyclerView) convertView.findViewById(R.id.list_tools);
        // Three columns per row, so six tools fill two rows and a seventh starts a third.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        toolsList.setLayoutManager(layoutManager);
        BottomToolsAdapter adapter = new BottomToolsAdapter(context);
        toolsList.setAdapter(adapter);

    }

}
