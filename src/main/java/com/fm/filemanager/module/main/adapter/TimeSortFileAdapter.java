/*
 * Shows recent files in sections: each RecentFileItem gives a title, a type and a list of
 * FileItems, and becomes one row that holds a nested RecyclerView run by a FileItemAdapter.
 * Callers fill the adapter through setData or addData. Each entry's type picks the row: -1 gives a
 * footer row, image and video types a four-column grid, and any other type a vertical list. One
 * FileIconResolver is shared by every nested adapter, so the host must forward pause, resume and
 * destroy calls to this adapter.
 */
package com.fm.filemanager.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.common.util.DisplayUtil;
import com.fm.filemanager.R;
import com.vallelia.cleaner.StringDecoder;

import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import dl.model.RecentFileItem;
import dl.model.FileCategory;
import app.storage.model.FileItem;

import java.util.ArrayList;
import java.util.List;

public class TimeSortFileAdapter extends RecyclerView.Adapter<TimeSortFileAdapter.ViewHolder> {

    /**
     * Stays null until setData or addData is called; getItemCount counts null as zero rows.
     */
    private List<RecentFileItem> data;
    private final Context context;
    private final FileIconResolver iconHelper;
    private final FileItemHub hub;

    public TimeSortFileAdapter(Context context, @NonNull FileItemHub hub) {
        this.context = context;
        this.iconHelper = new FileIconResolver();
        this.hub = hub;
    }

    /**
     * Appends to the current list and creates it on first use, so after setData this writes into
     * the caller's own list; a null argument throws from addAll.
     */
    public void addData(List<RecentFileItem> items) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(items);
        notifyDataSetChanged();
    }

    public List<RecentFileItem> getData() {
        return data;
    }

    /**
     * Flattens the groups in order and skips any group whose file list is null or empty, so groups
     * of 3, 0 and 2 files give 5 items; with no data the list is empty.
     */
    public List<FileItem> getFileItemList() {
        List<FileItem> list = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (RecentFileItem item : data) {
                if (item.getFiles() != null && item.getFiles().size() > 0) {
                    list.addAll(item.getFiles());
                }
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's own type, so -1 picks the footer layout in onCreateViewHolder; this
        // is not reached while data is null, because the count is then zero.
        return data.get(position).getType();
    }

    public void onDestroy() {
        iconHelper.release();
    }

    public void onPause(){
        iconHelper.pause();
    }

    public void onResume(){
        iconHelper.resume();
    }

    public void setData(List<RecentFileItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Footer rows come from a different layout, so nothing is bound for them.
        if (data.get(position).getType() == -1) return;
        LinearLayoutManager layoutManager;
        if (data.get(position).getType() == FileCategory.IMAGE.getType() || data.get(position).getType() == FileCategory.VIDEO.getType()) {
            layoutManager = new GridLayoutManager(context, 4);
            // Runs after this bind returns and edits the existing layout params in place to give
            // 16dp side margins; the cast assumes the nested list sits in a RelativeLayout.
            holder.rvRecent.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rvRecent.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtil.dp2px(16);
                    layoutParams.rightMargin = DisplayUtil.dp2px(16);
                }
            });
        } else {
            layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        }
        // A new layout manager is set on each bind because a recycled row may switch between grid
        // and list.
        holder.rvRecent.setLayoutManager(layoutManager);
        holder.txtTimeWhere.setText(data.get(position).getTitle());
        // Shows the group's file count followed by a fixed decoded suffix; getFiles() must not be
        // null here, unlike in getFileItemList.
        holder.txtCount.setText(data.get(position).getFiles().size() + StringDecoder.decode("qM6A"));
        // A recycled row keeps its nested adapter, so only its data is swapped; otherwise a new
        // adapter is built with the shared icon resolver and hub.
        if (holder.rvRecent.getAdapter() == null) {
            FileItemAdapter adapter = new FileItemAdapter(context, data.get(position).getFiles(), iconHelper, hub);
            holder.rvRecent.setAdapter(adapter);
        } else {
            FileItemAdapter adapter = (FileItemAdapter) holder.rvRecent.getAdapter();
            if (adapter != null) {
                adapter.setData(data.get(position).getFiles());
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.fm_item_foot_view, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.fm_item_recent_file, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtCount;
        private final TextView txtTimeWhere;
        private final RecyclerView rvRecent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtCount = itemView.findViewById(R.id.txt_count);
            txtTimeWhere = itemView.findViewById(R.id.txt_time_where);
            rvRecent = itemView.findViewById(R.id.list_main_recent_file);
        }

    }

}
