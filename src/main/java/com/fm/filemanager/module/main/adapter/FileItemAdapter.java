/*
 * Lists FileItem entries in one of two row layouts and forwards clicks to a FileItemHub. The view
 * type is the item's file category type, and onCreateViewHolder combines it with the hub's show
 * type to choose between a generic row and an image tile. Binding is delegated to the holder
 * together with the shared icon resolver, and recycling is passed on to the holder as well.
 */
package com.fm.filemanager.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;
import com.fm.filemanager.module.main.holder.AbsFileItemViewHolder;
import com.fm.filemanager.module.main.holder.CheckableItemHolder;
import com.fm.filemanager.module.main.holder.FileCustomHolder;
import com.fm.filemanager.module.main.holder.FileImageHolder;

import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import app.filetype.FileShowType;
import app.storage.model.FileItem;

import java.util.List;
import dl.model.FileCategory;

public class FileItemAdapter extends RecyclerView.Adapter<AbsFileItemViewHolder> {
    private final Context context;
    /**
     * May be null, in which case getItemCount reports zero; setData swaps the reference and
     * redraws every row.
     */
    private List<FileItem> data;
    private final FileItemHub hub;
    private final FileIconResolver iconHelper;

    public FileItemAdapter(Context context, List<FileItem> data, FileIconResolver iconHelper, @NonNull FileItemHub hub) {
        this.context = context;
        this.data = data;
        this.iconHelper = iconHelper;
        this.hub = hub;
    }

    private View getItemView(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    public List<FileItem> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the file category type, e.g. FileCategory.IMAGE.getType() for a
        // picture, which lets onCreateViewHolder pick the layout.
        return data.get(position).getFileType();
    }

    public void setData(List<FileItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AbsFileItemViewHolder viewHolder, int position) {
        viewHolder.onBindView(data.get(position), iconHelper);
    }

    @NonNull
    @Override
    public AbsFileItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckableItemHolder viewHolder;
        // The image tile is used only when the show type is neither PHONE_STORAGE nor
        // PATH_SELECTED and the item is a video or image. For example, a video in MAIN_RECENT gets
        // the tile, the same video in PHONE_STORAGE gets the custom row, and a document always
        // gets the custom row.
        if (hub.getShowType() == FileShowType.PHONE_STORAGE
                || hub.getShowType() == FileShowType.PATH_SELECTED
                || !(viewType == FileCategory.VIDEO.getType() || viewType == FileCategory.IMAGE.getType())) {
            viewHolder = new FileCustomHolder(getItemView(R.layout.fm_item_custom_file, parent), hub);
        } else {
            viewHolder = new FileImageHolder(getItemView(R.layout.fm_item_file_image, parent), hub);
        }
        viewHolder.itemView.setOnClickListener(v -> {
            int position = viewHolder.getAbsoluteAdapterPosition();
            // NO_POSITION means the holder is no longer bound to a data row, so the click is
            // dropped.
            if (position == RecyclerView.NO_POSITION) return;
            FileItem item = data.get(position);
            hub.onItemClick(item, viewHolder);
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press does nothing in the recent list or in path-selection mode, and
                // returning false leaves the event unconsumed.
                if (hub.getShowType() == FileShowType.MAIN_RECENT
                        || hub.getShowType() == FileShowType.PATH_SELECTED)
                    return false;

                // In every other mode a long press ticks the row's checkbox and consumes the
                // event.
                viewHolder.checkBox.setChecked(true);
                return true;
            }
        });
        return viewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull AbsFileItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release whatever it set up in onBindView.
        holder.onViewRecycled();
    }
}
