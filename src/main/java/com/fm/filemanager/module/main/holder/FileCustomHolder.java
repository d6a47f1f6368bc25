/*
 * Binds a list row for a file or folder: name, icon, an info line with a date or size, and a
 * right-hand field with a count or size chosen by the show type, plus the app label and install
 * state for APKs. It extends its parent's checkbox binding and may then hide the checkbox again.
 */
package com.fm.filemanager.module.main.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.b.common.util.SizeFormatter;
import com.b.common.util.PackageUtils;
import com.b.common.util.DateUtils;
import com.fm.filemanager.R;
import com.vallelia.cleaner.StringDecoder;
import com.kunyu.lib.app_proxy.app.AppProxy;

import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import app.filebrowser.FileUtils;
import app.filetype.FileShowType;
import app.storage.model.AppItem;
import app.storage.model.FileItem;
import dl.model.FileCategory;

public class FileCustomHolder extends CheckableItemHolder {

    private final TextView txtName;
    private final TextView txtInfo;
    private final ImageView imageLogo;
    private final TextView txtChildCount;

    public FileCustomHolder(@NonNull View itemView, @NonNull FileItemHub hub) {
        super(itemView, hub);
        txtName = itemView.findViewById(R.id.txt_name);
        txtInfo = itemView.findViewById(R.id.txt_info);
        imageLogo = itemView.findViewById(R.id.img_logo);
        imageLogo.setColorFilter(Color.parseColor(StringDecoder.decode("")));
        txtChildCount = itemView.findViewById(R.id.txt_child_count);
    }

    @SuppressLint("")
    private void handleApkData(FileItem item) {
        // Reads package info from the file; if it loads, the info line is replaced by the label
        // and an installed or not-installed marker, otherwise a fixed suffix is added to the size
        // or date text already set.
        AppItem data = FileUtils.loadApkInfo(item.getPath());
        if (data != null) {
            txtInfo.setText(StringDecoder.decode("") + data.getLabel() + "   " + StringDecoder.decode(PackageUtils.isInstalled(data.getPackageName()) ? "" : ""));
        } else {
            txtInfo.setText(txtInfo.getText() + StringDecoder.decode(""));
        }
    }

    @Override
    public void onBindView(FileItem item, FileIconResolver iconHelper) {
        super.onBindView(item, iconHelper);
        itemView.setSelected(item.isChecked());
        txtName.setText(item.getName());
        // Modified date, formatted with a decoded pattern; folders always show it, files only in
        // the default show type.
        String txtInfoText = DateUtils.formatDate(item.getDateModified(), StringDecoder.decode(""));
        if (item.isDirectory()) {
            //日期在文件大小位置
            imageLogo.setImageResource(R.mipmap.icon_sort_file_folder);
            txtInfo.setText(txtInfoText);
            txtChildCount.setVisibility(View.VISIBLE);
            //显示count
            txtChildCount.setText(itemView.getContext().getString(R.string.fm_item_count, item.getCount()));
        } else {
            // Spaces are removed, so a value formatted as "1.2 MB" shows as "1.2MB".
            String txtChildCountText = SizeFormatter.formatSize(AppProxy.getContext(), item.getSize()).replace(" ", "");
            // Both recent views put the size in the info line and hide the count field; other show
            // types put the date there and the size on the right.
            if (itemShowType == FileShowType.MAIN_RECENT) {
                txtChildCount.setVisibility(View.GONE);
                txtInfo.setText(txtChildCountText);
            } else if (itemShowType == FileShowType.RECENT_PAGE) {
                txtChildCount.setVisibility(View.GONE);
                txtInfo.setText(txtChildCountText);
            } else {
                txtChildCount.setVisibility(View.VISIBLE);
                txtChildCount.setText(txtChildCountText);
                txtInfo.setText(txtInfoText);
            }
            iconHelper.loadIcon(item, imageLogo);
            if (item.getFileType() == FileCategory.APK.getType()) {
                handleApkData(item);
            }
        }
        // Must come after super.onBindView, which has just made the checkbox visible for this show
        // type.
        if (hub.getShowType() == FileShowType.PATH_SELECTED) {
            checkBox.setVisibility(View.GONE);
        }
    }

}
