/*
 * Contract through which browsing code gets items, show type, category, context and views from its
 * host, and reports path clicks, view-mode changes, refresh requests with a sorter, and data
 * changes.
 */
package app.filebrowser;

import android.content.Context;
import android.view.View;

import app.filetype.FileShowType;
import app.storage.model.FileItem;

import dl.model.FileCategory;

import java.util.List;

public interface FileModeListener {
    FileShowType getItemShowType();

    List<FileItem> getAllData();

    Context getContext();

    View getViewById(int id);

    void onPathClick(String path);

    void onModeChanged(FileItemHub.FileViewMode mode);

    void onRefreshList(String path, FileSorter sort);

    void onDataChanged();

    FileCategory getCategory();
}
