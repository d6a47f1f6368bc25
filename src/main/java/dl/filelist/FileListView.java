package dl.filelist;

import java.util.List;

import app.storage.model.FileItem;
import dl.model.RecentFileItem;
import dl.mvp.BaseView;

/** View of a category's files: a plain list or a list grouped by day. */
public interface FileListView extends BaseView {
    void showEmptyView();

    void showFileList(List<FileItem> items);

    void showGridList(List<RecentFileItem> items);
}
