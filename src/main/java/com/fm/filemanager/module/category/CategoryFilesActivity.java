/*
 * Lists the files of one category passed in through the launching intent. The presenter loads them
 * and answers through showFileList, showGridList or showEmptyView. Those calls show the files
 * either as a flat list or as time-grouped items. Each of the two display paths creates its
 * adapter once and then reuses it on later loads. One FileItemHub is handed to every adapter and
 * gets the first chance at mode changes and back presses. Sort requests come back through
 * onRefreshList, which reloads the same category with the new sorter.
 */
package com.fm.filemanager.module.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.common.util.ActivityStyleUtil;
import com.fm.filemanager.R;
import com.fm.filemanager.module.main.adapter.FileItemAdapter;
import com.fm.filemanager.module.main.adapter.TimeSortFileAdapter;
import com.vallelia.cleaner.StringDecoder;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;

import app.files.category.CategoryPresenter;
import app.filebrowser.FileHandlerUtil;
import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import app.filebrowser.FileModeListener;
import app.filebrowser.FileSorter;
import app.filetype.FileShowType;
import app.storage.model.FileItem;
import dl.model.FileCategory;
import dl.model.RecentFileItem;
import dl.filelist.FileListView;

import java.util.List;

public class CategoryFilesActivity extends BaseModuleMVPActivity<CategoryPresenter> implements FileListView, FileModeListener {
    private RecyclerView listFileView;
    /**
     * Flat-list adapter, null until the first showFileList call; once set, getAllData reads from
     * it rather than from tsfAdapter.
     */
    private FileItemAdapter fileItemAdapter;
    /**
     * Time-grouped adapter, null until the first showGridList call.
     */
    private TimeSortFileAdapter tsfAdapter;
    /**
     * Read from the intent in initData; it stays null when the intent carries no category and is
     * then passed to the presenter as it is.
     */
    private FileCategory category;
    private FileIconResolver fileIconHelper;
    private View emptyView;
    private ImageView imgBack;
    private TextView txtTitle;
    private FileItemHub hub;
    private FrameLayout flAd;
    private ImageView imgSort;

    @Override
    protected void findView() {
        ActivityStyleUtil.setStatusBarColor(this, Color.TRANSPARENT);
        ActivityStyleUtil.setStatusBarTransparent(this);
        flAd = findViewById(R.id.fl_ad);
        listFileView = findViewById(R.id.file_list_view);
        imgBack = findViewById(R.id.img_back);
        emptyView = findViewById(R.id.view_no_file);
        txtTitle = findViewById(R.id.txt_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listFileView.setLayoutManager(linearLayoutManager);
        imgSort = findViewById(R.id.img_sort);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public List<FileItem> getAllData() {
        // The flat adapter wins when it exists; otherwise the list comes from tsfAdapter, so one
        // of the two adapters must have been created before this is called.
        if (fileItemAdapter != null) {
            return fileItemAdapter.getData();
        }
        return tsfAdapter.getFileItemList();
    }

    @Override
    public FileCategory getCategory() {
        return category;
    }

    public FileIconResolver getIconHelper() {
        return fileIconHelper;
    }

    @Override
    public FileShowType getItemShowType() {
        // Video, image and the two other listed categories use the recent-page item style; every
        // other category, including a null one, falls through to phone storage.
        if (category == FileCategory.VIDEO || category == FileCategory.IMAGE || category == FileCategory.QQ_FILE || category == FileCategory.WECHAT_FILE)
            return FileShowType.RECENT_PAGE;
        return FileShowType.PHONE_STORAGE;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fm_activity_file_list;
    }

    @Override
    public View getViewById(int id) {
        return findViewById(id);
    }

    @Override
    protected void initData() {
        fileIconHelper = new FileIconResolver();
        hub = new FileItemHub(this);
        Intent intent = getIntent();
        if (intent != null) {
            category = (FileCategory) intent.getSerializableExtra(StringDecoder.decode(""));
            // 设置标题
            if (category != null) {
                txtTitle.setText(category.getTitle());
            }
            // The sort icon is shown only for APK and DOC, so a null category hides it. txtTitle
            // is used above without a null check, so findView must already have bound it.
            if (imgSort != null) {
                if (category == FileCategory.APK || category == FileCategory.DOC) {
                    imgSort.setVisibility(View.VISIBLE);
                } else {
                    imgSort.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 456 puts the hub back into VIEW mode.
        if (requestCode == 456 && resultCode == RESULT_OK) {
            hub.setMode(FileItemHub.FileViewMode.VIEW);
        }
    }

    @Override
    public void onBackPressed() {
        // The hub sees the back press first; when it returns true the activity stays open.
        if (hub.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDataChanged() {
        // Both adapters are notified because either one, or both, may have been created by earlier
        // results.
        if (fileItemAdapter != null) {
            fileItemAdapter.notifyDataSetChanged();
        }
        if (tsfAdapter != null) {
            tsfAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshList(String path, FileSorter sortHelper) {
        // The path argument is ignored; the whole category is reloaded with the sorter passed in.
        mPresenter.showCategory(category, sortHelper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is loaded into the fl_ad container again on every resume.
        loadBannerAd(this, flAd, StringDecoder.decode(""));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The first load uses a fresh default FileSorter; later sort choices arrive through
        // onRefreshList.
        mPresenter.showCategory(category, new FileSorter());
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFileList(List<FileItem> items) {
        emptyView.setVisibility(View.GONE);
        // The first result creates the adapter and attaches it; later results only replace its
        // data, so the hub and icon resolver given here stay in use.
        if (fileItemAdapter == null) {
            fileItemAdapter = new FileItemAdapter(this, items, fileIconHelper, hub);
            listFileView.setAdapter(fileItemAdapter);
        } else {
            fileItemAdapter.setData(items);
        }
    }

    @Override
    public void showGridList(List<RecentFileItem> items) {
        emptyView.setVisibility(View.GONE);
        if (tsfAdapter == null) {
            tsfAdapter = new TimeSortFileAdapter(this, hub);
            // Attaching this adapter replaces whatever adapter the list held, so a grid result
            // after a list result switches the display.
            listFileView.setAdapter(tsfAdapter);
        }
        tsfAdapter.setData(items);
    }

    @Override
    protected CategoryPresenter bindPresenter() {
        return new CategoryPresenter();
    }

    @Override
    protected void activityAnim() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onModeChanged(FileItemHub.FileViewMode viewMode) {
        // Mode changes are handed to FileHandlerUtil together with this activity.
        FileHandlerUtil.onModeChanged(this, viewMode);
    }

    @Override
    public void onPathClick(String path) {
        // Path clicks are handed to FileHandlerUtil together with this activity.
        FileHandlerUtil.onPathClick(this, path);
    }
}
