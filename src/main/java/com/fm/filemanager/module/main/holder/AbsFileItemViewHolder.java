/*
 * Base holder that keeps the FileItemHub and leaves the binding of a FileItem, with the shared
 * icon resolver, to subclasses.
 */
package com.fm.filemanager.module.main.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import app.storage.model.FileItem;

public abstract class AbsFileItemViewHolder extends RecyclerView.ViewHolder {

    protected FileItemHub hub;

    public AbsFileItemViewHolder(@NonNull View itemView, @NonNull FileItemHub hub) {
        super(itemView);
        this.hub = hub;
    }

    public abstract void onBindView(FileItem item, FileIconResolver iconHelper);

    /**
     * Does nothing by default; subclasses override it to release per-row resources.
     */
    public void onViewRecycled() {
        // ignore
    }

}
