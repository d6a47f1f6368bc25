/*
 * Contract between the category files view and its presenter.
 */
package dl.categoryview;

import app.filebrowser.FileSorter;
import dl.filelist.FileListView;
import dl.model.FileCategory;
import dl.mvp.BaseContract;

/** Contract of the category files presenter. */
public interface CategoryContract extends BaseContract<FileListView> {
    /**
     * Asks the presenter to show one category's files in the order given by the sorter.
     */
    void showCategory(FileCategory category, FileSorter sorter);
}
