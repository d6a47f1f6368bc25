/*
 * Picks an icon for a file from a static table that maps lower-cased extensions to mipmap
 * resources, falling back to an unknown-file icon, and loadIcon shows that icon at once. For APK,
 * image and video items it then asks its ThumbnailLoader for a thumbnail, which either appears
 * immediately from the cache or is queued and drawn later over the type icon. pause and resume
 * pass straight through to the loader, and release stops the loader's worker thread and clears its
 * shared state.
 */
package app.filebrowser;

import android.widget.ImageView;

import com.fm.filemanager.R;
import com.vallelia.cleaner.StringDecoder;
import app.storage.model.FileItem;
import dl.model.FileCategory;

import java.util.HashMap;

/**
 * 文件图标与缩略图显示
 */
public class FileIconResolver {

    /**
     * Filled once by the static block; keys are lower-cased, so a later registration of the same
     * extension replaces the earlier icon.
     */
    private static final HashMap<String, Integer> iconsByExtension = new HashMap<>();
    /**
     * There is one loader per resolver, but its cache and pending map are static, so all resolvers
     * share them.
     */
    private final ThumbnailLoader thumbnailLoader;
    static {
        // APK
        registerIcons(new String[]{StringDecoder.decode("")}, R.mipmap.icon_sort_apk);
        // MP3
        registerIcons(new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")}, R.mipmap.icon_sort_mp3);
        // MP4
        registerIcons(new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")}, R.mipmap.icon_sort_mp4);
        // PNG
        registerIcons(new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")}, R.mipmap.icon_sort_png);
        // 文本文件
        registerIcons(new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")}, R.mipmap.icon_sort_txt);
        // Word文档
        registerIcons(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, R.mipmap.icon_sort_word);
        // PPT演示文稿
        registerIcons(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, R.mipmap.icon_sort_ppt);
        // Excel表格
        registerIcons(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, R.mipmap.icon_sort_excel);
        // PDF文档
        registerIcons(new String[]{StringDecoder.decode("")}, R.mipmap.icon_sort_pdf);
        // 压缩文件
        registerIcons(new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")}, R.mipmap.icon_sort_zip);
    }
    
    /**
     * 将多个类型注册到同一个图标资源
     */
    private static void registerIcons(String[] extensions, int iconRes) {
        // A null array registers nothing, while a null element inside the array would fail in
        // toLowerCase.
        if (extensions == null) {
            return;
        }
        for (String ext : extensions) {
            iconsByExtension.put(ext.toLowerCase(), iconRes);
        }
    }

    public FileIconResolver() {
        thumbnailLoader = new ThumbnailLoader();
    }

    /**
     * 暂停异步线程
     */
    public void pause() {
        thumbnailLoader.pause();
    }

    /**
     * 重启异步线程
     */
    public void resume() {
        thumbnailLoader.resume();
    }

    public static int getIconRes(String extension) {
        // Lower-casing the query as well as the keys makes the lookup case-insensitive, so an
        // upper-case extension finds the same icon as its lower-case form.
        Integer res = iconsByExtension.get(extension.toLowerCase());
        // Any extension that was never registered gets the unknown-file icon.
        return res == null ? R.mipmap.icon_sort_unknown : res;
    }

    /**
     * 绑定项目图标
     */
    public void loadIcon(FileItem item, ImageView view) {
        long mediaId = item.getMediaId();
        String path = item.getPath();
        String fileExt = com.blankj.utilcode.util.FileUtils.getFileExtension(path);
        // 根据文件后缀获取对应的图标
        view.setImageResource(getIconRes(fileExt));
        // Drops any thumbnail request still pending for this view, so a recycled view does not
        // later receive the thumbnail of the item it showed before.
        thumbnailLoader.cancel(view);
        int type = item.getFileType();
        // 为apk、图片和视频加载缩略图，未能立即显示时使用类型图标
        if (type == FileCategory.APK.getType() || type == FileCategory.IMAGE.getType() || type == FileCategory.VIDEO.getType()) {
            // On false the loader has queued the request, so the thumbnail replaces the type icon
            // once the worker thread loads it; on true the cached thumbnail is already shown.
            if (!thumbnailLoader.loadThumbnail(view, path, mediaId, type)) {
                view.setImageResource(getIconRes(fileExt));
            }
        }
    }

    /**
     * Pauses the loader, quits its worker thread and empties the cache and pending map, which are
     * shared by every resolver.
     */
    public void release() {
        thumbnailLoader.release();
    }
}
