/*
 * Shows recent files in a vertical list and loads them page by page from a FeedPresenter,
 * appending each page to a TimeSortFileAdapter through requestSuccess. findView wires the views,
 * creates the FileItemHub that the adapter and activity share, and attaches a scroll listener that
 * asks for another page when the last row is visible. initWidget uses txtTitle and imgBack, so it
 * depends on findView having run first. processLogic requests the first page. Back presses and
 * activity results go to the hub so it can leave or reset its view mode.
 */
package com.fm.filemanager.module.recent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.common.util.ActivityStyleUtil;
import com.fm.filemanager.R;
import com.fm.filemanager.module.main.adapter.TimeSortFileAdapter;
import com.vallelia.cleaner.StringDecoder;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;

import app.filebrowser.FileHandlerUtil;
import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import app.filebrowser.FileModeListener;
import app.filebrowser.FileSorter;
import dl.filecontract.FileListCallback;
import dl.model.FileCategory;
import dl.model.RecentFileItem;
import app.feed.FeedPresenter;
import app.filetype.FileShowType;
import app.storage.model.FileItem;

import java.util.List;

/**
 * 近期文件
 */
public class RecentFileActivity extends BaseModuleMVPActivity<FeedPresenter> implements FileListCallback, FileModeListener {
    private ImageView imgBack;
    private TextView txtTitle;
    private RecyclerView listRecent;
    private FrameLayout flAd;
    private TimeSortFileAdapter adapter;
    /**
     * Shared with the adapter; the activity uses it to restore VIEW mode after a result and to
     * take back presses first.
     */
    private FileItemHub hub;

    @Override
    protected FeedPresenter bindPresenter() {
        return new FeedPresenter();
    }

    @Override
    protected void activityAnim() {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fm_activity_file_list;
    }

    @Override
    protected void initWidget() {
        ActivityStyleUtil.setStatusBarColor(this, Color.TRANSPARENT);
        ActivityStyleUtil.setLightStatusBar(this);
        txtTitle.setText(R.string.fm_recent_file);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Requests only the first page; later pages come from the scroll listener, and results
        // arrive in requestSuccess.
        mPresenter.loadPage();
    }

    @Override
    protected void findView() {
        // 找到各 View
        imgBack = findViewById(R.id.img_back);
        txtTitle = findViewById(R.id.txt_title);
        listRecent = findViewById(R.id.file_list_view);
        flAd = findViewById(R.id.fl_ad);
        ImageView imgSort = findViewById(R.id.img_sort);
        // Unlike the other views, this lookup is null-checked, so a layout without the button
        // still works; when the button exists, sorting is hidden on this screen.
        if (imgSort != null) {
            imgSort.setVisibility(View.GONE);
        }
        // 设置列表
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        listRecent.setLayoutManager(layoutManager);
        // 工具类
        hub = new FileItemHub(this);
        // 适配器
        adapter = new TimeSortFileAdapter(this, hub);
        listRecent.setAdapter(adapter);
        // 滚动监听
        listRecent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition = 0;
            int prevVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 items and row 19 as the last visible one, 19 + 1 == 20 asks for
                // a page. The check runs on each state change (dragging, settling, idle), so
                // staying at the end can request more than once.
                if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // 加载更多
                    mPresenter.loadPage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Math.abs(layoutManager.findLastVisibleItemPosition() - prevVisiblePosition) > 0) {
                    prevVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
                // Refreshed on every scroll so the state-change check sees the current row. With
                // an empty list findLastVisibleItemPosition gives -1, and -1 + 1 == 0 also asks
                // for a page.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public View getViewById(int id) {
        return findViewById(id);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FileShowType getItemShowType() {
        // Tells the shared file-list code to render items in the recent-page style.
        return FileShowType.RECENT_PAGE;
    }

    @Override
    public FileCategory getCategory() {
        return FileHandlerUtil.getCategory(this);
    }

    @Override
    public void onRefreshList(String path, FileSorter fileSorter) {
        // 清空数据
        adapter.getData().clear();
        mPresenter.reset();
    }

    @Override
    public void onDataChanged() {
        // Redraws the whole list, not a changed range.
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<FileItem> getAllData() {
        return adapter.getFileItemList();
    }

    public FileIconResolver getIconHelper() {
        return null;
    }

    @Override
    public void onPathClick(String path) {
        FileHandlerUtil.onPathClick(this, path);
    }

    @Override
    public void onModeChanged(FileItemHub.FileViewMode mode) {
        FileHandlerUtil.onModeChanged(this, mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 456 puts the hub back in VIEW mode; every other
        // result leaves the mode as it is.
        if (requestCode == 456 && resultCode == Activity.RESULT_OK) {
            hub.setMode(FileItemHub.FileViewMode.VIEW);
        }
    }

    /**
     * 近期文件加载成功
     */
    @Override
    public void requestSuccess(List<RecentFileItem> data) {
        // Each successful page is added after the items already shown.
        adapter.addData(data);
    }

    @Override
    public void onBackPressed() {
        // A true return means the hub consumed the press, so the activity stays open.
        if (hub.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner in flAd is loaded again each time the screen returns
        // to the foreground.
        loadBannerAd(this, flAd, StringDecoder.decode(""));
    }
}
