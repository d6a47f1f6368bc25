/*
 * Drives the recent-files card. It has a vertical list fed by a TimeSortFileAdapter and an eye
 * toggle that hides or shows that list and remembers the choice in preferences. A more button
 * opens the full recent-file screen once storage permission is held. The holder also serves as the
 * FileModeListener behind the FileItemHub it gives the adapter: it answers context, show-type and
 * view lookups itself and forwards category, mode and path events to FileHandlerUtil. The owner
 * forwards pause, resume and destroy, and supplies data through setRecentFiles.
 */
package app.main.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;
import com.fm.filemanager.module.main.adapter.TimeSortFileAdapter;
import com.fm.filemanager.module.recent.RecentFileActivity;
import com.vallelia.cleaner.StringDecoder;

import zw.view.BaseView;
import app.filebrowser.FileHandlerUtil;
import app.filebrowser.FileItemHub;
import app.filebrowser.FileModeListener;
import app.filebrowser.FileSorter;
import app.filetype.FileShowType;
import dl.model.FileCategory;
import dl.model.RecentFileItem;
import app.prefs.PrefsHelper;
import dl.stats.EventTracker;
import app.storage.model.FileItem;
import dl.util.PermissionHelper;

import java.util.List;

/**
 * 最近文件卡片
 */
public class RecentFilesHolder extends BaseView implements View.OnClickListener, FileModeListener {

    // 是否隐藏最近文件列表的存储键
    private final static String hiddenKey = StringDecoder.decode("");
    private ImageView moreImage;
    private ImageView eyeImage;
    private RelativeLayout hiddenView;
    private RecyclerView recentList;
    private TimeSortFileAdapter recentAdapter;

    public RecentFilesHolder(View view) {
        super(view);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public FileShowType getItemShowType() {
        return FileShowType.MAIN_RECENT;
    }

    /**
     * Searches the whole Activity window, not only this card's view, and needs context to be an
     * Activity.
     */
    @Override
    public View getViewById(int id) {
        return ((Activity) context).findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // The eye is selected while the list is visible, so passing its current state flips it: a
        // selected eye leads to setHidden(true), which hides the list.
        if (v.getId() == R.id.image_eye) {
            boolean selected = eyeImage.isSelected();
            setHidden(selected);
        }
    }

    @Override
    public void onDataChanged() {
        // Reached through the FileItemHub when file data changes, and redraws every row.
        recentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void bindView(View view) {
        moreImage = view.findViewById(R.id.image_more);
        eyeImage = view.findViewById(R.id.image_eye);
        hiddenView = view.findViewById(R.id.rl_hidden_view);
        recentList = view.findViewById(R.id.list_recent_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recentList.setLayoutManager(layoutManager);
        // Hands this holder to the FileItemHub, which is how the adapter reaches the listener
        // methods below.
        recentAdapter = new TimeSortFileAdapter(context, new FileItemHub(this));
        recentList.setAdapter(recentAdapter);
        eyeImage.setOnClickListener(this);
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionHelper.hasPermissions(context, PermissionHelper.STORAGE_PERMISSIONS)) {
                    Intent intent = new Intent(context, RecentFileActivity.class);
                    context.startActivity(intent);
                } else {
                    // Without permission, requests storage access with request code 111 and does
                    // not open the recent screen. The event below is tracked in both cases.
                    PermissionHelper.requestPermissions(((Activity) context), StringDecoder.decode(""), 111, PermissionHelper.STORAGE_PERMISSIONS);
                }
                EventTracker.track(StringDecoder.decode(""));
            }
        });
        // Restores the saved hidden state. setHidden also writes the same value back to
        // preferences.
        setHidden(PrefsHelper.getBoolean(hiddenKey));
    }

    public void destroy() {
        // The null checks let lifecycle calls arrive before bindView has created the adapter.
        if (recentAdapter != null) {
            recentAdapter.onDestroy();
        }
    }

    public void pause() {
        if (recentAdapter != null) {
            recentAdapter.onPause();
        }
    }

    public void resume() {
        if (recentAdapter != null) {
            recentAdapter.onResume();
        }
    }

    private void setHidden(boolean hidden) {
        // The eye is selected exactly when the list is shown, which is what lets onClick toggle by
        // passing the current state.
        eyeImage.setSelected(!hidden);
        hiddenView.setVisibility(hidden ? View.VISIBLE : View.GONE);
        recentList.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // Saved on every call, so the choice survives into the next bindView.
        PrefsHelper.putBoolean(hiddenKey, hidden);
    }

    public void setRecentFiles(List<RecentFileItem> recentFiles) {
        // Unlike the lifecycle methods, this has no null check, so bindView must have run first.
        recentAdapter.setData(recentFiles);
    }

    @Override
    public void onRefreshList(String path, FileSorter fileSorter) {

    }

    @Override
    public List<FileItem> getAllData() {
        return null;
    }

    @Override
    public FileCategory getCategory() {
        return FileHandlerUtil.getCategory(this);
    }

    @Override
    public void onModeChanged(FileItemHub.FileViewMode viewMode) {
        FileHandlerUtil.onModeChanged(this, viewMode);
    }

    @Override
    public void onPathClick(String path) {
        FileHandlerUtil.onPathClick(this, path);
    }
}
