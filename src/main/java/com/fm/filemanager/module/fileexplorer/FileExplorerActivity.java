/*
 * Browses the file system one directory per FileListFragment, stacking a new fragment for each
 * directory the presenter loads. It can also act as a copy or move destination picker when the
 * intent carries a mode. Three pieces of navigation state must stay in step: pathStack holds the
 * loaded paths in order, upLevelPath holds the latest one, and the fragment back stack holds the
 * matching lists. onRefreshList pushes a path and asks the presenter to load it, showFileList then
 * adds the fragment, and onBackPressed or onPathClick pop both stacks together. Copy and move run
 * through the presenter, which answers through moveOrCopySuccess or targetExists.
 */
package com.fm.filemanager.module.fileexplorer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.b.common.util.ActivityStyleUtil;
import com.fm.filemanager.R;
import com.fm.filemanager.dialog.BottomInputDialog;
import com.fm.filemanager.dialog.SimpleBottomDialog;
import com.fm.filemanager.module.main.adapter.FileItemAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallelia.cleaner.StringDecoder;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;

import app.files.ops.FileOperationPresenter;
import app.filebrowser.FileHandlerUtil;
import app.filebrowser.FileIconResolver;
import app.filebrowser.FileItemHub;
import app.filebrowser.FileModeListener;
import app.filebrowser.FileSorter;
import app.filebrowser.FileUtils;
import app.filemove.FileMoveView;
import app.filetype.FileShowType;
import app.storage.model.FileItem;
import dl.report.ErrorReporter;
import dl.model.FileCategory;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FileExplorerActivity extends BaseModuleMVPActivity<FileOperationPresenter> implements
        FileModeListener, FileMoveView, View.OnClickListener {

    private TextView txtTitle;
    private ImageView imgBack;
    private FileIconResolver iconHelper;
    private TextView pathSelectTitle;
    private RelativeLayout pathSelectedWrapper;
    private ImageView imgConfirm;
    private ImageView imgCancel;
    private FloatingActionButton createFolder;
    private FileSorter sortHelper;
    private FrameLayout loadingView;
    private FragmentTransaction transaction;
    private FileItemAdapter adapter;
    private String mode;

    /**
     * The path most recently loaded or clicked. It is null until the first onRefreshList, and new
     * paths are compared with it to decide whether to load.
     */
    private String upLevelPath = null;
    private FileItemHub fileViewInteractionHub;
    /**
     * Loaded paths in order. Each push goes with one fragment, so the pops done on back and on
     * breadcrumb clicks keep the two stacks aligned.
     */
    private final LinkedList<String> pathStack = new LinkedList<>();
    /**
     * True until the first list is shown, so that first fragment replaces the container instead of
     * joining the back stack.
     */
    private boolean isRootPath = true;
    /**
     * Items to copy or move, read from the intent and handed to the presenter unchanged on
     * confirm.
     */
    private List<FileItem> operatorData;
    private FrameLayout flAd;

    private FileListFragment getCurrentFragment() {
        // Drops every fragment that is not a FileListFragment, then takes the last one left as the
        // directory on top. At least one FileListFragment must be attached, or the final get has
        // no element to return.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Iterator<Fragment> iterator = fragments.iterator();
        if (fragments.size() > 0) {
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (!(fragment instanceof FileListFragment)) {
                    iterator.remove();
                }
            }
        }
        return (FileListFragment) fragments.get(fragments.size() - 1);
    }

    @Override
    protected void findView() {
        ActivityStyleUtil.setStatusBarColor(this, Color.TRANSPARENT);
        ActivityStyleUtil.setStatusBarTransparent(this);
        txtTitle = findViewById(R.id.txt_title);
        imgBack = findViewById(R.id.img_back);
        flAd = findViewById(R.id.fl_ad);
        pathSelectTitle = findViewById(R.id.txt_path_selected_title);
        imgConfirm = findViewById(R.id.img_confirm);
        imgCancel = findViewById(R.id.img_cancel_path_select);
        pathSelectedWrapper = findViewById(R.id.path_selected_wrapper);
        createFolder = findViewById(R.id.create_folder);
        loadingView = findViewById(R.id.loading_view);
        // Both the back arrow and the cancel icon go through onBackPressed, so each one lets the
        // hub handle the press before any navigation happens.
        imgBack.setOnClickListener(v -> onBackPressed());
        imgCancel.setOnClickListener(v -> onBackPressed());

        txtTitle.setText(StringDecoder.decode(""));
        createFolder.setOnClickListener(this);
    }

    @Override
    public List<FileItem> getAllData() {
        return getCurrentFragment().getData();
    }

    public FileIconResolver getIconHelper() {
        return iconHelper;
    }

    @Override
    public FileShowType getItemShowType() {
        if (getIntent() != null) {
            // A non-empty mode extra switches items to the PATH_SELECTED style.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("")))) {
                return FileShowType.PATH_SELECTED;
            }
        }
        return FileShowType.PHONE_STORAGE;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fm_activity_file_explorer;
    }

    @Override
    public View getViewById(int id) {
        return findViewById(id);
    }

    @Override
    protected void initData() {
        fileViewInteractionHub = new FileItemHub(this);
        iconHelper = new FileIconResolver();
        if (getIntent() != null) {
            Intent intent = getIntent();
            mode = intent.getStringExtra(StringDecoder.decode(""));
            operatorData = (List<FileItem>) intent.getSerializableExtra(StringDecoder.decode(""));
            // The path-selection bar appears only when the mode is non-empty. One of the two
            // compared mode values picks the copy title and the other picks the move title; any
            // other value leaves the title unset.
            if (!TextUtils.isEmpty(mode)) {
                pathSelectedWrapper.setVisibility(View.VISIBLE);
                if (TextUtils.equals(mode, StringDecoder.decode(""))) {
                    pathSelectTitle.setText(R.string.fm_copy_to_current_dir);
                } else if (TextUtils.equals(mode, StringDecoder.decode(""))) {
                    pathSelectTitle.setText(R.string.fm_move_to_current_dir);
                }
            }
        }
        imgConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the intent's items to the presenter, with the current path as the
                // destination and the mode unchanged.
                mPresenter.moveOrCopyFiles(operatorData, fileViewInteractionHub.getCurrentPath(), mode);
            }
        });
    }

    @Override
    public void moveOrCopySuccess(String mode) {
        // Reports one of two messages depending on mode. It then reloads the current directory,
        // hides the confirm bar and marks the result OK for the caller.
        if (TextUtils.equals(mode, StringDecoder.decode(""))) {
            ErrorReporter.report(StringDecoder.decode(""));
        } else {
            ErrorReporter.report(StringDecoder.decode(""));
        }
        mPresenter.loadFiles(fileViewInteractionHub.getCurrentPath(), new FileSorter(), true);
        pathSelectedWrapper.setVisibility(View.GONE);
        setResult(RESULT_OK, new Intent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 456 && resultCode == RESULT_OK) {
            fileViewInteractionHub.setMode(FileItemHub.FileViewMode.VIEW);
        }
    }

    @Override
    public void onBackPressed() {
        // The hub sees the press first; if it consumed it, no navigation happens.
        if (fileViewInteractionHub.handleBackPress()) {
            return;
        }
        // The old upLevelPath is kept, upLevelPath moves to the hub's parent path, and the top of
        // pathStack is dropped before super pops the matching fragment, or finishes the activity
        // when no fragment is left to pop.
        String tempUpPath = upLevelPath;
        upLevelPath = fileViewInteractionHub.getParentPath(); // 获取上层目录路径
        pathStack.pollLast();
        super.onBackPressed();
        // Reloads the directory now shown, but only once a sorter has been recorded and only if
        // the level just left was not the root. For example, leaving a subfolder of the root
        // reloads the root's listing, while pressing back at the root does not.
        if (sortHelper != null && !FileUtils.isSamePath(tempUpPath, fileViewInteractionHub.getRootPath())) {
            mPresenter.loadFiles(fileViewInteractionHub.getCurrentPath(), sortHelper, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_folder) {
            BottomInputDialog inputDialog = new BottomInputDialog(this);
            inputDialog.setTitle(StringDecoder.decode(""))
                    .setInputHint(StringDecoder.decode(""))
                    .setOnEditConfirmClickListener(new BottomInputDialog.OnEditConfirmClickListener() {
                @Override
                public void onConfirm(String folderName, View view) {
                    // The new folder path is the current directory, a separator and the typed
                    // name. A name that already exists is reported and the dialog stays open.
                    String filePath = fileViewInteractionHub.getCurrentPath() + File.separator + folderName;
                    if (FileUtils.fileExists(filePath)) {
                        ErrorReporter.report(StringDecoder.decode(""));
                        return;
                    }
                    // The dialog closes and the list reloads only when the directory was created;
                    // if creation fails, the dialog simply stays open.
                    if (com.blankj.utilcode.util.FileUtils.createOrExistsDir(filePath)) {
                        inputDialog.dismiss();
                        mPresenter.loadFiles(fileViewInteractionHub.getCurrentPath(), new FileSorter(), true);
                    }
                }
            }).show();
        }
    }

    @Override
    public void onDataChanged() {
        getCurrentFragment().refreshList();
    }

    @Override
    public void onModeChanged(FileItemHub.FileViewMode viewMode) {
        // Folder creation is hidden while items are being picked and shown in every other mode.
        if (viewMode == FileItemHub.FileViewMode.PICK) {
            createFolder.setVisibility(View.GONE);
        } else {
            createFolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPathClick(String path) {
        // Pops pathStack and the fragment back stack one entry at a time until the clicked path is
        // on top, then makes it upLevelPath. The clicked path must already be on the stack, or
        // popping runs until getLast has nothing left.
        while (!FileUtils.isSamePath(pathStack.getLast(), path)) {
            pathStack.removeLast();
            getSupportFragmentManager().popBackStack();
        }
        upLevelPath = path;
    }

    @Override
    public void onRefreshList(String path, FileSorter sortHelper) {
        if (upLevelPath != null) {
            // A path contained in upLevelPath but not equal to it skips loading. With upLevelPath
            // "/s/Download", a refresh for "/s" returns here, while "/s/Download/a" goes on to
            // load.
            if (upLevelPath.contains(path) && !FileUtils.isSamePath(path, upLevelPath)) {
                return;
            }
        }
        // The third argument is true only when the path equals upLevelPath. Every load that gets
        // this far pushes its path, makes it upLevelPath and keeps the sorter for the reloads in
        // onBackPressed and onResume.
        mPresenter.loadFiles(path, sortHelper, FileUtils.isSamePath(path, upLevelPath));
        pathStack.addLast(path);
        upLevelPath = path;
        this.sortHelper = sortHelper;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBannerAd(this, flAd, StringDecoder.decode(""));
        // Reloads on resume only after a first navigation has happened, a sorter is known and the
        // hub is in VIEW mode.
        if (upLevelPath != null) {
            if (sortHelper != null && fileViewInteractionHub.getMode() == FileItemHub.FileViewMode.VIEW)
                mPresenter.loadFiles(fileViewInteractionHub.getCurrentPath(), sortHelper, true);
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        fileViewInteractionHub.init();
    }

    @Override
    public void showFileList(List<FileItem> items) {
        // Every directory load builds a new adapter and a new fragment; fragments that already
        // exist are not reused.
        FileListFragment listFragment = FileListFragment.getInstance(
                new FileItemAdapter(this, items, iconHelper, fileViewInteractionHub));
        transaction = getSupportFragmentManager().beginTransaction();
        // The first list replaces the container without a back-stack entry. Later lists are added
        // on top and back-stacked, so super.onBackPressed reveals the previous directory.
        if (isRootPath) {
            isRootPath = false;
            transaction.replace(R.id.frame_list, listFragment);
        } else {
            transaction.add(R.id.frame_list, listFragment);
            transaction.addToBackStack(null);
        }
        // Committing with state loss allowed lets this run even after state is saved. Executing
        // pending transactions right away makes getCurrentFragment see the new fragment
        // immediately.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void targetExists(List<FileItem> existingFiles) {
        // One dialog is shown per conflicting file, all at once. Confirming sends only that file
        // to the presenter with the current path and mode; cancelling leaves it alone.
        for (FileItem item : existingFiles) {
            SimpleBottomDialog dialog = new SimpleBottomDialog(this);
            dialog.setTitle(StringDecoder.decode(""));
            dialog.setMessage(item.getName() + StringDecoder.decode(""));
            dialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.moveOrCopyFile(item, fileViewInteractionHub.getCurrentPath(), mode);
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void updateCurrentList(List<FileItem> fileItems) {
        // Only the topmost directory's list gets the new items.
        getCurrentFragment().updateData(fileItems);
    }

    @Override
    protected FileOperationPresenter bindPresenter() {
        return new FileOperationPresenter();
    }

    @Override
    protected void activityAnim() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public FileCategory getCategory() {
        // The category is supplied by FileHandlerUtil for this activity.
        return FileHandlerUtil.getCategory(this);
    }
}
