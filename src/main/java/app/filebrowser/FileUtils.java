/*
 * Static file helpers for the browser: existence and kind checks, path joining and comparison, APK
 * label and icon loading, video duration, content URIs, and building FileItem entries from File
 * objects. Rename, move and delete first change the file system and update the MediaFileQuery
 * singleton only when that succeeds, so its index follows the disk. deleteDirectory removes
 * entries through deleteFile, so each removed entry is also dropped from that index. The blankj
 * FileUtils shares this class's simple name, which is why moveItem calls it fully qualified.
 */
package app.filebrowser;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.storage.model.AppItem;
import app.storage.model.FileItem;
import app.storage.model.MediaFileQuery;

import com.vallelia.cleaner.StringDecoder;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.io.File;

public class FileUtils {

    /**
     * 判断文件是否存在。
     *
     * @param filePath 文件路径。
     * @return 如果文件存在，则返回true，否则返回false。
     */
    public static boolean fileExists(final String filePath) {
        return new File(filePath).exists();
    }

    /**
     * 读取 apk信息, 内存不足时返回null
     *
     * @param apkPath apk文件路径
     * @return apk信息，读取失败时返回null
     */
    public final static AppItem loadApkInfo(String apkPath) {
        PackageManager pm = AppProxy.getContext().getPackageManager();

        PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);

        // info is null when the archive cannot be parsed, and the method then returns null.
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source dirs at the archive lets loadIcon and loadLabel read resources
            // from an APK that is not installed.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            // Decoding the icon can run out of memory; the error is swallowed and null is
            // returned.
            try {
                AppItem localItem = new AppItem();
                localItem.setIcon(appInfo.loadIcon(pm));
                localItem.setPackageName(info.packageName);
                localItem.setLabel(appInfo.loadLabel(pm).toString());
                return localItem;
            } catch (OutOfMemoryError e) {
            }
        }
        return null;
    }

    /**
     * 获取视频时长。
     *
     * @param videoPath 视频路径。
     * @return 视频时长，如果视频路径错误或视频不存在，则返回0。
     */
    public static long getVideoDuration(final String videoPath) {
        long result = 0;
        try {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            final String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // With no duration in the metadata, time is null and parseInt throws. That failure, a
            // text beyond int range, or a bad data source is caught and leaves result at 0.
            result = Integer.parseInt(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Uri getFileUri(String filePath) {
        File file = new File(filePath);
        // A missing file gives null instead of a URI.
        if (!file.exists()) {
            return null;
        }
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppProxy.getContext(),
                    AppProxy.getContext().getPackageName() + StringDecoder.decode(""), file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static String joinPath(String base, String child) {
        // Example: joinPath("/sdcard/", "a") and joinPath("/sdcard", "a") both give "/sdcard/a";
        // base must not be null.
        if (base.endsWith(File.separator)) {
            return base + child;
        } else {
            return base + File.separator + child;
        }
    }

    //删除文件夹以及其中文件的静态方法
    public static boolean deleteDirectory(File file) {
        // Children are deleted depth first, then the directory itself. The first failure stops the
        // walk and returns false, and entries already deleted stay gone. A null or empty listing
        // goes straight to deleting the directory, and a path that is not a directory returns
        // false with nothing deleted.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File sub : files) {
                    if (sub.isDirectory()) {
                        if (!deleteDirectory(sub)) {
                            return false;
                        }
                    } else {
                        if (!deleteFile(sub)) {
                            return false;
                        }
                    }
                }
            }
            return deleteFile(file);
        }
        return false;
    }

    public static FileItem createFileItem(File childFile) {
        // Returns null for hidden entries and for directories whose listing fails, so callers must
        // skip null results.
        if (childFile.isHidden()) {
            return null;
        }
        FileItem item = new FileItem();
        String path = childFile.getAbsolutePath();
        item.setPath(path);

        item.setDirectory(childFile.isDirectory());
        item.setDateModified(childFile.lastModified());
        item.setName(childFile.getName());

        if (childFile.isDirectory()) {
            File[] files = childFile.listFiles();
            if (files == null) {
                return null;
            }
            // A directory carries a count of its visible, existing children instead of a size. A
            // file carries its length and a type from FileTypeMap.
            int count = 0;

            for (File file : files) {
                if (file.isHidden() || !file.exists()) {
                    continue;
                }
                count++;
            }
            item.setCount(count);
        } else {
            item.setSize(childFile.length());

            item.setType(FileTypeMap.getFileType(path));
        }
        return item;
    }

    public static boolean isSameKind(String src, String dst) {
        File srcFile = new File(src);
        File dstFile = new File(dst);

        // True only when both paths exist and both are directories or both are regular files; a
        // file paired with a directory gives false.
        if (!srcFile.exists() || !dstFile.exists()) {
            return false;
        }

        if (srcFile.isDirectory() && dstFile.isDirectory()) {
            return true;
        }

        if (srcFile.isFile() && dstFile.isFile()) {
            return true;
        }

        return false;
    }

    public static boolean renameFile(String src, String dst) {
        try {
            File srcFile = new File(src);
            if (!srcFile.exists()) {
                return false;
            }

            // 重命名后原路径已不存在，需提前判断是否为目录
            boolean isDirectory = srcFile.isDirectory();

            File dstFile = new File(dst);
            // renameTo can fail, for example across mount points, and false then leaves the media
            // index untouched. Any exception also yields false.
            if (!srcFile.renameTo(dstFile)) {
                return false;
            }

            if(isDirectory){
                MediaFileQuery.getInstance().renameDirectory(src,dst);
            }else {
                MediaFileQuery.getInstance().renameFile(src, dst);
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean moveItem(FileItem item, String dstPath) {
        // Copies the item to dstPath with the blankj helper and records the move in the media
        // index only when the copy succeeds.
        boolean success = com.blankj.utilcode.util.FileUtils.copy(item.getPath(), dstPath);
        if (success) {
            MediaFileQuery.getInstance().moveFile(item, dstPath);
        }
        return success;
    }

    public static boolean deleteFile(File file) {
        try {
            // Only a file that exists and is actually deleted is removed from the index. A missing
            // file, a failed delete or an exception returns false.
            if (file.exists()) {
                if (file.delete()) {
                    MediaFileQuery.getInstance().deleteByPath(file.getAbsolutePath());
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSamePath(String src, String dst) {
        // Either null gives false. Both paths are made absolute first, so a relative path is
        // resolved against the working directory. File drops a trailing separator, so "/a/b/"
        // equals "/a/b", but ".." segments are not resolved.
        if (src == null || dst == null) {
            return false;
        }
        File srcFile = new File(src);
        File dstFile = new File(dst);
        String srcPath = srcFile.getAbsolutePath();
        String dstPath = dstFile.getAbsolutePath();
        return TextUtils.equals(srcPath, dstPath);
    }
}
