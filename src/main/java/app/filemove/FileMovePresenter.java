/*
 * Presenter contract that lists a directory with a given sorter and moves or copies one or many
 * files into a target directory.
 */
package app.filemove;

import app.filebrowser.FileSorter;
import app.storage.model.FileItem;

import dl.mvp.BaseContract;

import java.util.List;

public interface FileMovePresenter extends BaseContract<FileMoveView> {
    void loadFiles(String path, FileSorter sorter, boolean update);

    void moveOrCopyFiles(List<FileItem> files, String targetDir, String mode);

    void moveOrCopyFile(FileItem item, String targetDir, String mode);
}
