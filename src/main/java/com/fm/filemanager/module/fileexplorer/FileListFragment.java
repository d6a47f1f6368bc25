/*
 * Shows one directory listing for FileExplorerActivity, wrapping an adapter that is supplied
 * before its view exists. It toggles an empty-state view according to the adapter's data.
 * getInstance stores the adapter, findView binds it once the view is inflated, and updateData or
 * refreshList change it afterwards.
 */
package com.fm.filemanager.module.fileexplorer;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;
import com.fm.filemanager.module.main.adapter.FileItemAdapter;
import com.su.bs.ui.fragment.BaseFragment;

import app.storage.model.FileItem;

import java.util.List;

public class FileListFragment extends BaseFragment {
    private FileItemAdapter adapter;
    private View emptyView;
    private RecyclerView listFileView;

    /**
     * The adapter must be set here, because findView reads it when the view is created.
     */
    public static FileListFragment getInstance(FileItemAdapter adapter) {
        FileListFragment fileListFragment = new FileListFragment();
        fileListFragment.setAdapter(adapter);
        return fileListFragment;
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        listFileView = view.findViewById(R.id.list_file_list);
        emptyView = view.findViewById(R.id.view_no_file);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        listFileView.setLayoutManager(linearLayoutManager);
        listFileView.setAdapter(adapter);
        // The empty view is shown when the adapter's data is null or has no items.
        if (this.adapter != null) {
            adapter.notifyDataSetChanged();
            if (null == adapter.getData() || adapter.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // Without an adapter, updateData(null) only shows the empty view.
            updateData(null);
        }
    }

    public List<FileItem> getData() {
        // getData and refreshList both assume an adapter was supplied through getInstance.
        return adapter.getData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fm_fragment_file_list;
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void setAdapter(FileItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * emptyView must already be bound, so call this only after findView. A null or empty list
     * shows the empty view, and any other list hides it.
     */
    public void updateData(List<FileItem> items) {
        if (this.adapter != null) {
            this.adapter.setData(items);
        }
        if (null == items || items.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }
}
