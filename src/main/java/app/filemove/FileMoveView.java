/*
 * View callbacks for the move screen: loading state, file listings, items already present at the
 * target, and success for a given mode.
 */
package app.filemove;

import app.storage.model.FileItem;

import dl.mvp.BaseView;

import java.util.List;

public interface FileMoveView extends BaseView {
    void showLoadingView();

    void hideLoadingView();

    void showFileList(List<FileItem> items);

    void updateCurrentList(List<FileItem> items);

    void targetExists(List<FileItem> items);

    void moveOrCopySuccess(String mode);
}
