/*
 * Lists the main page's file categories, each with a numeric type code, a title string, an icon, a
 * mutable item count and a lowercase tag. RecentFileItem finds a category's title by matching its
 * type code, and the tests read 9 as OTHER and 1, 3, 4, 8 as APK, IMAGE, VIDEO, MUSIC.
 */
package dl.model;

import com.fm.filemanager.R;

import java.util.Locale;

/** The file categories of the main page, with the type codes MediaFileQuery and FileItem use. */
public enum FileCategory {
    APK(1, R.string.fm_category_apk, R.mipmap.fm_category_apk),
    DOC(2, R.string.fm_category_doc, R.mipmap.fm_category_doc),
    IMAGE(3, R.string.fm_category_image, R.mipmap.fm_category_image),
    VIDEO(4, R.string.fm_category_video, R.mipmap.fm_category_video),
    COMPRESS_FILE(5, R.string.fm_category_compress, R.mipmap.fm_category_compress),
    QQ_FILE(6, R.string.fm_category_qq, R.mipmap.fm_category_qq),
    WECHAT_FILE(7, R.string.fm_category_wechat, R.mipmap.fm_category_wechat),
    MUSIC(8, R.string.fm_category_music, R.mipmap.fm_category_music),
    OTHER(9, R.string.fm_category_other, R.mipmap.fm_category_other),
    SDCARD(0, R.string.fm_category_sdcard, R.mipmap.fm_category_sdcard);

    private final int type;
    private final int title;
    private final int iconRes;
    /**
     * Not final: each enum constant exists once per process, so a setCount from anywhere is seen
     * by every reader of that constant.
     */
    private int count;

    FileCategory(int type, int title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
        // SDCARD (type 0) starts at -1 and every other category at 0, so -1 sets the storage entry
        // apart from an empty category.
        this.count = type == 0 ? -1 : 0;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Locale-independent lowercase of the constant name, for example COMPRESS_FILE gives
     * "compress_file".
     */
    public String getTag() {
        return name().toLowerCase(Locale.US);
    }
}
