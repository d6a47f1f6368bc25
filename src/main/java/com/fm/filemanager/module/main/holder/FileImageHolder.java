/*
 * Binds a square thumbnail cell for an image or video: Glide loads the file into the image view,
 * videos also show their duration, and the tint switches when the checkbox is toggled.
 */
package com.fm.filemanager.module.main.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fm.filemanager.R;
import com.vallelia.cleaner.StringDecoder;
import com.wx.widget.SquareImageView;

import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import app.filebrowser.FileUtils;
import app.storage.model.FileItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import dl.model.FileCategory;

public class FileImageHolder extends CheckableItemHolder {

    private final SquareImageView imgPic;
    private final RelativeLayout videoWrapper;
    private final TextView txtVideoTime;

    public FileImageHolder(@NonNull View itemView, @NonNull FileItemHub hub) {
        super(itemView, hub);
        imgPic = itemView.findViewById(R.id.img_pic);
        videoWrapper = itemView.findViewById(R.id.video_wrapper);
        txtVideoTime = itemView.findViewById(R.id.txt_video_time);
        imgPic.setColorFilter(Color.parseColor(StringDecoder.decode("")));
    }

    /**
     * Formats the millisecond value as a date-time with a decoded pattern and the default locale,
     * building a new formatter on each call.
     */
    private String formatDuration(long durationMs) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        return sdf.format(durationMs);
    }

    /**
     * Called from the parent's checkbox listener only when the user toggles the box, not during
     * bind.
     */
    @Override
    protected void checkedChanged(boolean isChecked) {
        if (isChecked) {
            imgPic.setColorFilter(Color.parseColor(StringDecoder.decode("")));
        } else {
            imgPic.setColorFilter(Color.parseColor(StringDecoder.decode("")));
        }
    }

    @Override
    public void onBindView(FileItem item, FileIconResolver iconHelper) {
        super.onBindView(item, iconHelper);
        // The tint is reset on each bind, whatever the item's checked state.
        imgPic.setColorFilter(Color.parseColor(StringDecoder.decode("")));
        Glide.with(itemView.getContext())
                .load(new File(item.getPath()))
                .into(imgPic);
        if (item.getFileType() == FileCategory.VIDEO.getType()) {
            // The duration is read from the file each time a video cell is bound.
            long videoTime = FileUtils.getVideoDuration(item.getPath());
            txtVideoTime.setText(formatDuration(videoTime));
            videoWrapper.setVisibility(View.VISIBLE);
        } else {
            videoWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled() {
        // Clears the pending or finished load so that a reused cell does not receive this file's
        // image.
        Glide.with(itemView.getContext()).clear(imgPic);
    }

}
