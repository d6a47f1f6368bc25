/*
 * Ties a row's checkbox to its FileItem's checked flag, reports each user toggle to the hub and
 * gives subclasses a hook for it.
 */
package com.fm.filemanager.module.main.holder;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.fm.filemanager.R;

import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import app.filetype.FileShowType;
import app.storage.model.FileItem;

public class CheckableItemHolder extends AbsFileItemViewHolder {

    public final AppCompatCheckBox checkBox;
    protected final FileShowType itemShowType;

    public CheckableItemHolder(@NonNull View itemView, @NonNull FileItemHub hub) {
        super(itemView, hub);
        checkBox = itemView.findViewById(R.id.checkbox_file);
        // The show type is read once per holder, so a later change in the hub is not seen here.
        itemShowType = hub.getShowType();
    }

    @Override
    public void onBindView(FileItem item, FileIconResolver iconHelper) {
        if (itemShowType == FileShowType.MAIN_RECENT) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        // The listener is detached first so that restoring the bound item's state does not fire
        // the listener of the item this holder showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                itemView.setSelected(isChecked);
                item.setChecked(isChecked);
                // The item's flag changes before the hub is told, and the subclass hook runs after
                // that.
                hub.updateSelection(item);
                checkedChanged(isChecked);
            }
        });
    }

    protected void checkedChanged(boolean isChecked) {
        // ignore
    }

}
