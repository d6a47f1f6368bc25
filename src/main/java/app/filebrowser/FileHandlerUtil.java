package app.filebrowser;

import dl.category.FileCategory;

public final class FileHandlerUtil {

    public static FileCategory getCategory(FileModeListener listener) {
        return null;
    }

    public static void setViewMode(FileModeListener listener, FileItemHub.FileViewMode viewMode) {

    }

    public static void setCategory(FileModeListener listener, String category) {

    }
}
