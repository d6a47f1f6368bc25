/*
 * Shows recent files in a vertical list backed by a TimeSortFileAdapter, and lets the user
 * collapse that list behind a placeholder view. The collapsed choice is saved in AppSettings under
 * hiddenKey and restored on each bind. As a FileListView it hands category, mode and path events
 * to FileListActions and feeds the adapter through a FileModeListener built on itself. bindView
 * must run before setData or onDataChanged, because the adapter is created there; onPause,
 * onResume and onDestroy do nothing until then.
 */
package app.home.ui;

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
import com.vallelia.cleaner.ObfStrings;

import java.util.List;

import zw.view.BaseView;
import app.filetypes.ShowType;
import zw.file.FileItem;
import zw.media.Album;
import zw.media.FileCategory;
import app.image.FileListActions;
import app.image.FileListView;
import app.image.FileModeListener;
import app.image.FileQuery;
import zw.permission.PermissionChecker;
import zw.settings.AppSettings;
import zw.stats.StatsTracker;

public class RecentFilesHolder extends BaseView implements View.OnClickListener, FileListView {

    /**
     * Settings key for the persisted flag; true means the list is collapsed and the placeholder
     * shows.
     */
    private static final String hiddenKey = ObfStrings.get("");

    private ImageView moreButton;
    private ImageView eyeButton;
    private RelativeLayout hiddenView;
    private RecyclerView recentList;
    private TimeSortFileAdapter adapter;

    public RecentFilesHolder(View itemView) {
        super(itemView);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ShowType getItemShowType() {
        return ShowType.MAIN_RECENT;
    }

    @Override
    public View getViewById(int viewId) {
        // Searches the whole activity window rather than this item view, so context must be an
        // Activity or the cast fails.
        return ((Activity) context).findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_eye:
                // The eye is selected while the list shows, so passing its current state flips it:
                // a visible list (selected true) becomes hidden, and a hidden one (selected false)
                // comes back.
                updateHiddenState(eyeButton.isSelected());
                break;
        }
    }

    @Override
    public void onRefreshList(String s, FileQuery fileQuery) {

    }

    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<FileItem> getAllData() {
        return null;
    }

    @Override
    public FileCategory getCategory() {
        return FileListActions.getCategory(this);
    }

    @Override
    public void onModeChanged(FileModeListener.ViewMode viewMode) {
        FileListActions.onModeChanged(this, viewMode);
    }

    @Override
    public void onPathClick(String currentPath) {
        FileListActions.onPathClick(this, currentPath);
    }

    public void onDestroy() {
        if (adapter != null) adapter.onDestroy();
    }

    @Override
    protected void bindView(View convertView) {
        moreButton = (ImageView) convertView.findViewById(R.id.image_more);
        eyeButton = (ImageView) convertView.findViewById(R.id.image_eye);
        hiddenView = (RelativeLayout) convertView.findViewById(R.id.rl_hidden_view);
        recentList = (RecyclerView) convertView.findViewById(R.id.list_recent_file);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recentList.setLayoutManager(linearLayoutManager);
        // The mode listener wraps this holder, so mode changes from the adapter come back through
        // onModeChanged.
        adapter = new TimeSortFileAdapter(context, new FileModeListener(this));
        recentList.setAdapter(adapter);

        eyeButton.setOnClickListener(this);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full recent-files screen only when PermissionChecker.permission is
                // granted; otherwise it asks for it with request code 111.
                if (PermissionChecker.check(context, PermissionChecker.permission)) {
                    context.startActivity(new Intent(context, RecentFileActivity.class));
                } else {
                    PermissionChecker.request((Activity) context, ObfStrings.get(""), 111, PermissionChecker.permission);
                }
                // Tracked on every tap, whether or not the screen opened.
                StatsTracker.track(ObfStrings.get(""));
            }
        });

        // show or hide
        updateHiddenState(AppSettings.getBoolean(hiddenKey));
    }

    public void onPause() {
        if (adapter != null) adapter.onPause();
    }

    public void onResume() {
        if (adapter != null) adapter.onResume();
    }

    private void updateHiddenState(boolean hidden) {
        // Selection is the inverse of hidden, which is what onClick relies on to toggle.
        eyeButton.setSelected(!hidden);
        hiddenView.setVisibility(hidden ? View.VISIBLE : View.GONE);
        recentList.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // Saving here means both the click path and the bind path persist the state.
        AppSettings.putBoolean(hiddenKey, hidden);
    }

    public void setData(List<Album> dataList) {
        adapter.setData(dataList);
    }
}
