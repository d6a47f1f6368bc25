package app.filetype;

/** Where a file list is shown, which decides its rows' look and actions. */
public enum FileShowType {
    MAIN_RECENT, RECENT_PAGE, PHONE_STORAGE, PATH_SELECTED
}
