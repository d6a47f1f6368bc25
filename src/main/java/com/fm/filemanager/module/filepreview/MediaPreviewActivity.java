/*
 * Previews a FileItem passed in the intent. Video and music play through a VideoView with standard
 * media controls, and any other type is loaded as an image into a zoomable PhotoView. Only the
 * view that matches the item is made visible. The pause and resume overrides keep the video view
 * in step with the activity lifecycle.
 */
package com.fm.filemanager.module.filepreview;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;
import android.graphics.Color;

import com.b.common.util.ActivityStyleUtil;
import com.bumptech.glide.Glide;
import com.fm.filemanager.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.vallelia.cleaner.StringDecoder;
import com.su.bs.ui.activity.BaseActivity;

import app.storage.model.FileItem;

import java.io.File;
import dl.model.FileCategory;

public class MediaPreviewActivity extends BaseActivity {
    private VideoView videoView;
    private PhotoView photoView;

    @Override
    protected void findView() {
        videoView = findViewById(R.id.video_view);
        photoView = findViewById(R.id.photo_view);
        ActivityStyleUtil.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fm_activity_media_detail;
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            FileItem item = (FileItem) getIntent().getSerializableExtra(StringDecoder.decode(""));
            if (item != null) {
                // Music takes the same path as video, because VideoView's MediaPlayer also plays
                // audio-only files; the controller is then the only visible UI.
                if (item.getFileType() == FileCategory.VIDEO.getType() || item.getFileType() == FileCategory.MUSIC.getType()) {
                    MediaController controller = new MediaController(this);
                    videoView.setMediaController(controller);
                    videoView.setVideoPath(item.getPath());
                    videoView.setVisibility(View.VISIBLE);
                    // Playback starts by itself as soon as the player has prepared the source,
                    // with no tap needed.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                } else {
                    // Glide decodes the file asynchronously and binds the result to the PhotoView,
                    // whose zoom gestures then apply to it.
                    Glide.with(this).load(new File(item.getPath())).into(photoView);
                    photoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is suspended while the activity is in the background; onResume below calls
        // resume on the same view.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }
}
