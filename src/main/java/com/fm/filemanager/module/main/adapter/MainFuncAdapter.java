/*
 * Shows the grid of file categories, each with an icon, a title and a file count. A tap opens the
 * category's file list, or the file explorer for SDCARD, but only once storage permission is held;
 * otherwise it requests the permission. The constructor seeds ten default categories, and setData
 * replaces them wholesale. A count of -1 hides the counter, and counts of 10000 or more show a
 * fixed label instead of the number.
 */
package com.fm.filemanager.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;
import com.fm.filemanager.module.category.CategoryFilesActivity;
import com.fm.filemanager.module.fileexplorer.FileExplorerActivity;
import com.vallelia.cleaner.StringDecoder;
import com.tencent.bugly.crashreport.CrashReport;

import dl.util.PermissionHelper;
import dl.stats.EventTracker;
import dl.model.FileCategory;

import java.util.ArrayList;
import java.util.List;

public class MainFuncAdapter extends RecyclerView.Adapter<MainFuncAdapter.ViewHolder> {
    private final Context context;
    private List<FileCategory> data = new ArrayList<>();

    public MainFuncAdapter(Context context) {
        this.context = context;

        // This is the default display order, shown until setData supplies another list.
        data.add(FileCategory.APK);
        data.add(FileCategory.DOC);
        data.add(FileCategory.IMAGE);
        data.add(FileCategory.VIDEO);
        data.add(FileCategory.COMPRESS_FILE);
        data.add(FileCategory.QQ_FILE);
        data.add(FileCategory.WECHAT_FILE);
        data.add(FileCategory.MUSIC);
        data.add(FileCategory.OTHER);
        data.add(FileCategory.SDCARD);
    }
    
    /**
     * Returns the adapter's own list, so changes made through it affect what the grid shows.
     */
    public List<FileCategory> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<FileCategory> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.imageIcon.setImageResource(data.get(position).getIconRes());
        viewHolder.txtName.setText(data.get(position).getTitle());
        // -1 marks a category with no count to show, so the counter is hidden rather than reading
        // "-1".
        if (data.get(position).getCount() == -1) {
            viewHolder.txtCount.setVisibility(View.GONE);
        } else {
            viewHolder.txtCount.setVisibility(View.VISIBLE);
            String value;
            int count = data.get(position).getCount();
            // For example, 9999 is shown as "9999", while 10000 shows the fixed label.
            if (count >= 10000) {
                value = StringDecoder.decode("");
            } else {
                value = String.valueOf(count);
            }
            viewHolder.txtCount.setText(value);
        }
        // A new listener is set on every bind and captures the position at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileCategory category = data.get(position);
                // The event value is a fixed prefix followed by the category's tag.
                EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode("") + category.getTag());
                if (position < 0) {
                    CrashReport.postCatchedException(new Throwable(StringDecoder.decode("")));
                    return;
                }

                // Without storage permission the tap only requests it with code 111 and opens
                // nothing, so the user has to tap again after granting.
                if (PermissionHelper.hasPermissions(context, PermissionHelper.STORAGE_PERMISSIONS)) {
                    if (category != FileCategory.SDCARD) {
                        Intent intent = new Intent(context, CategoryFilesActivity.class);
                        // The FileCategory constant itself goes in as the extra; as an enum it is
                        // Serializable.
                        intent.putExtra(StringDecoder.decode(""), category);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, FileExplorerActivity.class));
                    }
                } else {
                    // The cast requires this adapter to have been built with an Activity context;
                    // any other context throws ClassCastException here.
                    PermissionHelper.requestPermissions((Activity) context, StringDecoder.decode(""), 111, PermissionHelper.STORAGE_PERMISSIONS);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fm_item_main_func, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageIcon;
        private final TextView txtCount;
        private final TextView txtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The IDs come from fm_item_main_func; txtCount is the view whose visibility
            // onBindViewHolder toggles.
            txtCount = itemView.findViewById(R.id.txt_file_count);
            txtName = itemView.findViewById(R.id.txt_func_name);
            imageIcon = itemView.findViewById(R.id.image_func_icon);
        }
    }
}
