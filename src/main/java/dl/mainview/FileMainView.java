package dl.mainview;

import java.util.List;

import dl.model.FileCategory;
import dl.model.RecentFileItem;
import dl.mvp.BaseView;

/** View of the file manager's main page. */
public interface FileMainView extends BaseView {
    void showMainFuncData(List<FileCategory> data);

    void showRecentFiles(List<RecentFileItem> data);
}
