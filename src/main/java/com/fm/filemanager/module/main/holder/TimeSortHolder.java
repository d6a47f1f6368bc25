/*
 * Looks up a title, a count and a nested list from a group row layout but binds nothing, since
 * onBindView is empty.
 */
package com.fm.filemanager.module.main.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;

import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import app.storage.model.FileItem;

public class TimeSortHolder extends AbsFileItemViewHolder {

    private final TextView txtCount;
    private final TextView txtTimeWhere;
    private final RecyclerView rvRecent;

    public TimeSortHolder(@NonNull View itemView, @NonNull FileItemHub hub) {
        super(itemView, hub);
        txtCount = itemView.findViewById(R.id.txt_count);
        txtTimeWhere = itemView.findViewById(R.id.txt_time_where);
        rvRecent = itemView.findViewById(R.id.list_main_recent_file);
    }

    /**
     * Binding a FileItem leaves every view unchanged.
     */
    @Override
    public void onBindView(FileItem item, FileIconResolver iconHelper) {
    }

}
