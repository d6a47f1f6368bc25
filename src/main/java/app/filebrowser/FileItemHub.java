/*
 * Keeps the folder a file list shows, at or below the external storage root, and whether the list
 * is browsing or picking. It reports each change to the FileModeListener passed to the
 * constructor. A click opens a folder, previews a file or flips a check box, depending on the
 * mode. Checking an item switches to PICK; unchecking the last one, or pressing back, returns to
 * VIEW and clears the selection. currentPath stays null until init or a folder click sets it.
 */
package app.filebrowser;

import android.os.Environment;

import com.fm.filemanager.module.main.holder.CheckableItemHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.filetype.FileShowType;
import app.storage.model.FileItem;

/** Controller of the file lists: the current folder, the view/pick mode and the checked items. */
public class FileItemHub {

    public enum FileViewMode {
        VIEW, PICK
    }

    private final FileModeListener listener;
    /**
     * Fixed when the hub is built; getParentPath never climbs above it.
     */
    private final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private final FileSorter sorter = new FileSorter();
    private final List<FileItem> checkedItems = new ArrayList<>();
    private String currentPath;
    private FileViewMode mode = FileViewMode.VIEW;

    public FileItemHub(FileModeListener listener) {
        this.listener = listener;
    }

    public FileShowType getShowType() {
        return listener.getItemShowType();
    }

    public void init() {
        currentPath = rootPath;
        listener.onRefreshList(currentPath, sorter);
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Moves currentPath up one level and returns it, without refreshing the list. For example,
     * root/Download/a becomes root/Download; at the root it stays put.
     */
    public String getParentPath() {
        if (!FileUtils.isSamePath(currentPath, rootPath)) {
            currentPath = new File(currentPath).getParent();
        }
        return currentPath;
    }

    public void onItemClick(FileItem item, CheckableItemHolder holder) {
        // In PICK mode a click only flips the row's check box; it neither navigates nor opens the
        // file.
        if (mode == FileViewMode.PICK) {
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        } else if (item.isDirectory()) {
            currentPath = item.getPath();
            listener.onRefreshList(currentPath, sorter);
        } else {
            FilePreviewOpener.open(listener.getContext(), item);
        }
    }

    /**
     * The contains check keeps checkedItems free of duplicates. The first checked item also moves
     * VIEW to PICK.
     */
    public void updateSelection(FileItem item) {
        if (item.isChecked()) {
            if (!checkedItems.contains(item)) {
                checkedItems.add(item);
            }
            if (mode == FileViewMode.VIEW) {
                setMode(FileViewMode.PICK);
            }
        } else {
            checkedItems.remove(item);
            if (checkedItems.isEmpty() && mode == FileViewMode.PICK) {
                setMode(FileViewMode.VIEW);
            }
        }
    }

    /**
     * Leaving for VIEW unchecks and drops every picked item. The listener hears of the mode and
     * the data even when the mode is unchanged.
     */
    public void setMode(FileViewMode mode) {
        this.mode = mode;
        if (mode == FileViewMode.VIEW) {
            for (FileItem item : checkedItems) {
                item.setChecked(false);
            }
            checkedItems.clear();
        }
        listener.onModeChanged(mode);
        listener.onDataChanged();
    }

    public FileViewMode getMode() {
        return mode;
    }

    /**
     * Returns true when the press was used to leave PICK, so the caller should not go back
     * further.
     */
    public boolean handleBackPress() {
        if (mode == FileViewMode.PICK) {
            setMode(FileViewMode.VIEW);
            return true;
        }
        return false;
    }
}
