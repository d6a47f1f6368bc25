/*
 * Static helpers that take a FileModeListener; as shown, getCategory returns null, and
 * onModeChanged and onPathClick do nothing.
 */
package app.filebrowser;

import dl.model.FileCategory;

public final class FileHandlerUtil {

    public static FileCategory getCategory(FileModeListener listener) {
        return null;
    }

    public static void onModeChanged(FileModeListener listener, FileItemHub.FileViewMode viewMode) {

    }

    public static void onPathClick(FileModeListener listener, String path) {

    }
}
