/*
 * Queries and updates the Android MediaStore files table for category counts, per-category and
 * recent-file listings, renames, deletions and rescans. All work goes through one lazily created
 * singleton, which turns an integer category type into a selection string, optional date arguments
 * and a sort order, then passes them to the content resolver. Rows are mapped into FileItem
 * objects by queryFiles. Recent results are paged by a limit clause appended to the sort order,
 * then folded into RecentFileItem groups by groupFiles. Rename and delete act on index rows
 * matched by path, and moves are reflected by asking the MediaScanner to scan the target.
 */
package app.storage.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.filebrowser.FileUtils;
import app.filebrowser.MediaScanner;
import app.filetype.FileTypes;

import com.b.common.util.DateUtils;
import com.vallelia.cleaner.StringDecoder;
import com.kunyu.lib.app_proxy.app.AppProxy;

import dl.model.FileCategory;
import dl.model.RecentFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 文件管理器
 */
public class MediaFileQuery {

    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to a partly constructed instance.
     */
    private static volatile MediaFileQuery instance;

    /**
     * The scanner is built once with the context from AppProxy and reused by every moveFile call.
     */
    private MediaFileQuery() {
        mediaScanner = new MediaScanner(AppProxy.getContext());
    }

    /**
     * Runs one count query per category with the same selection, date arguments and sort order as
     * the listing query, and stores column 0 of the row on the category. If several rows came
     * back, the last one would win, and a null cursor leaves the previous count untouched.
     */
    private void countFiles(FileCategory category) {
        Cursor cursor = AppProxy.getContext().getContentResolver().query(MediaStore.Files.getContentUri(StringDecoder.decode("")), new String[]{StringDecoder.decode("")},
                buildSelection(category.getType()), buildDateArgs(category.getType()), buildSortOrder(category.getType()));

        if (cursor != null) {
            while (cursor.moveToNext()) {
                category.setCount((int) cursor.getLong(0));
            }
            cursor.close();
        }
    }

    /**
     * The unsynchronized first check keeps the common path lock-free. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static MediaFileQuery getInstance() {
        if (instance == null) {
            synchronized (MediaFileQuery.class) {
                if (instance == null) {
                    instance = new MediaFileQuery();
                }
            }
        }
        return instance;
    }


    /**
     * Appends one clause per entry of FileTypes.externalDirs and trims everything after the last
     * occurrence of a decoded marker, keeping the marker itself. It then appends a final condition
     * compared with 0.
     */
    private String buildDirSelection() {
        StringBuilder dirSelection = new StringBuilder();
        for (String dir : FileTypes.externalDirs) {
            dirSelection.append(StringDecoder.decode(""));
            dirSelection.append(StringDecoder.decode(""));
            dirSelection.append(StringDecoder.decode(""));
            dirSelection.append(dir);
            dirSelection.append(StringDecoder.decode(""));
        }
        return dirSelection.substring(0, dirSelection.lastIndexOf(StringDecoder.decode("")) + 1)
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + "0";
    }

    /**
     * Lists every index row matching a category; it returns null rather than an empty list when
     * the resolver gives no cursor.
     */
    public List<FileItem> queryFiles(FileCategory category) {
        String selection = buildSelection(category.getType());
        String[] args = buildDateArgs(category.getType());

        return queryFiles(category.getType(), selection, args, buildSortOrder(category.getType()));
    }


    /**
     * Maps each row through fixed column positions: 0 path, 1 size, 2 modified time, 3 access
     * time, 4 name, 5 MIME type, 6 media type and 7 media id. The projection order above must stay
     * in step with these indexes.
     */
    private List<FileItem> queryFiles(int type, String selection, String[] args, String sortOrder) {
        Cursor cursor = AppProxy.getContext().getContentResolver().query(MediaStore.Files.getContentUri(StringDecoder.decode("")),
                new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode("")
                },
                selection, args, sortOrder);
        if (cursor != null) {
            List<FileItem> files = new ArrayList<>();
            while (cursor.moveToNext()) {
                FileItem fileItem = new FileItem();
                fileItem.setPath(cursor.getString(0));
                String name = cursor.getString(4);
                fileItem.setSize(cursor.getLong(1));
                // The index stores seconds; multiplying by 1000 gives the milliseconds that
                // getRelativeTime compares against System.currentTimeMillis.
                fileItem.setDateModified(cursor.getLong(2) * 1000);
                fileItem.setLastAccessTime(cursor.getLong(3) * 1000);
                // Rows with an empty or null name fall back to the last segment of the path.
                if (TextUtils.isEmpty(name)) {
                    name = com.blankj.utilcode.util.FileUtils.getFileName(fileItem.getPath());
                }
                fileItem.setName(name);
                fileItem.setMimeType(cursor.getString(5));
                fileItem.setMediaType(cursor.getInt(6));
                fileItem.setMediaId(cursor.getLong(7));
                // Every item gets the query's type, not a per-file one; FileItem.getFileType
                // refines it for type 17 and the QQ/WeChat categories.
                fileItem.setType(type);
                files.add(fileItem);
            }
            cursor.close();
            return files;
        }
        return null;
    }

    /**
     * Only type 17 is bounded in time, with two arguments: the current epoch second minus 30 days,
     * and the current second. For example, now = 1,000,000,000 gives 997,408,000 and
     * 1,000,000,000. Every other type returns null, so its selection must carry no placeholders.
     */
    private String[] buildDateArgs(int type) {
        switch (type) {
            case 17:
                long now = System.currentTimeMillis() / 1000;
                return new String[]{String.valueOf(now - TimeUnit.DAYS.toSeconds(30)), String.valueOf(now)};
            default:
                return null;
        }
    }

    /**
     * Page 0 with 10 items, which is offset 0 and limit 10.
     */
    public List<RecentFileItem> getFirstPage() {
        return getPagedGroups(0, 10);
    }


    /**
     * Types 3, 4 and 17 share one decoded ordering, and every other type uses a second one;
     * getPagedGroups appends its limit clause to the type 17 ordering.
     */
    private String buildSortOrder(int type) {
        switch (type) {
            case 3:
            case 4:
            case 17:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }


    /**
     * Rewrites the path column of rows whose path equals oldPath; true means at least one row
     * changed. Only the index is updated here, not the file on disk.
     */
    public boolean renameFile(String oldPath, String renamePath) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), renamePath);
        //根据原来的路径更新数据路径
        int update = AppProxy.getContext().getContentResolver().update(MediaStore.Files.getContentUri(StringDecoder.decode("")), values,
                StringDecoder.decode(""), new String[]{oldPath});
        return update > 0;
    }

    /**
     * Builds the ten categories in a fixed order and fills their counts, issuing nine count
     * queries synchronously; SDCARD gets -1 instead of a query. The counts are written onto the
     * shared FileCategory objects themselves, so each call overwrites what a previous call stored.
     */
    public List<FileCategory> getFileTypes() {
        List<FileCategory> typeList = new ArrayList<>();
        typeList.add(FileCategory.APK);
        typeList.add(FileCategory.DOC);
        typeList.add(FileCategory.IMAGE);
        typeList.add(FileCategory.VIDEO);
        typeList.add(FileCategory.COMPRESS_FILE);
        typeList.add(FileCategory.QQ_FILE);
        typeList.add(FileCategory.WECHAT_FILE);
        typeList.add(FileCategory.MUSIC);
        typeList.add(FileCategory.OTHER);
        typeList.add(FileCategory.SDCARD);
        for (FileCategory fileCategory : typeList) {
            if (fileCategory == FileCategory.SDCARD) {
                fileCategory.setCount(-1);
            } else {
                countFiles(fileCategory);
            }
        }
        return typeList;
    }

    /**
     * The offset is page * size; for example, page 2 with size 10 gives offset 20 followed by 10,
     * and this limit text rides at the end of the sort order. The selection joins the APK,
     * document and archive filters with the type 17 filter and passes the 30-day arguments along.
     * Passing 17 as the type makes each item resolve its own file type.
     */
    public List<RecentFileItem> getPagedGroups(int page, int size) {
        String limitPart = (page * size) + StringDecoder.decode("") + size;
        List<FileItem> files = queryFiles(17,
                StringDecoder.decode("") + buildSelection(FileCategory.APK.getType()) +
                        StringDecoder.decode("") + buildSelection(FileCategory.DOC.getType()) +
                        StringDecoder.decode("") + buildSelection(FileCategory.COMPRESS_FILE.getType()) +
                        StringDecoder.decode("") + StringDecoder.decode("") +
                        StringDecoder.decode("") + buildSelection(17) + StringDecoder.decode(""), buildDateArgs(17),
                buildSortOrder(17) + StringDecoder.decode("") + limitPart);
        return groupFiles(files);
    }

    /**
     * Walks the list in order and starts a new group whenever the file type or the formatted
     * modification day differs from the previous item, so only adjacent matches merge. The input
     * must already be sorted for groups to be complete. A group's date ends up as the date of its
     * last file. Null or empty input yields an empty list.
     */
    public List<RecentFileItem> groupFiles(List<FileItem> files) {
        List<RecentFileItem> list = new ArrayList<>();
        RecentFileItem group = null;
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                if (i == 0 || files.get(i).getFileType() != files.get(i - 1).getFileType() || !TextUtils.equals(DateUtils.formatDate(files.get(i).getDateModified()), DateUtils.formatDate(files.get(i - 1).getDateModified()))) {
                    // group is null only on the first item, and every group reaching this point
                    // already holds at least one file.
                    if (group != null && group.getFiles().size() > 0) {
                        list.add(group);
                    }
                    group = new RecentFileItem();
                    group.setFileType(files.get(i).getFileType());

                }
                group.setDateModified(files.get(i).getDateModified());
                group.addFile(files.get(i));

            }
            // The final group is never closed inside the loop, so it is added here.
            if (group != null) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * Maps a category type to a selection string. Type 9 composes the APK, document, archive,
     * video, music and image selections with further decoded clauses, and unknown types return
     * null.
     */
    private String buildSelection(int type) {
        switch (type) {
            case 1:
                return StringDecoder.decode("");
            case 2:
                return joinArgs(FileTypes.docExtensions) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
            case 3:
                return joinArgs(FileTypes.imageExtensions) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + "1" + StringDecoder.decode("");
            case 4:
                return joinArgs(FileTypes.videoExtensions) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + "3" + StringDecoder.decode("");
            case 5:
                return joinArgs(FileTypes.compressExtensions);
            case 6:
                return buildDirSelection();
            case 7:
                return StringDecoder.decode("") + FileTypes.rootDir.toLowerCase() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + "0";
            case 8:
                return joinArgs(FileTypes.musicExtensions) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + "2" + StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("") + buildSelection(FileCategory.APK.getType()) +
                        StringDecoder.decode("") + buildSelection(FileCategory.DOC.getType()) +
                        StringDecoder.decode("") + buildSelection(FileCategory.COMPRESS_FILE.getType()) +
                        StringDecoder.decode("") + buildSelection(FileCategory.VIDEO.getType()) +
                        StringDecoder.decode("") + buildSelection(FileCategory.MUSIC.getType()) +
                        StringDecoder.decode("") + buildSelection(FileCategory.IMAGE.getType()) +
                        StringDecoder.decode("") + StringDecoder.decode("") +
                        StringDecoder.decode("") + StringDecoder.decode("") +
                        StringDecoder.decode("") + StringDecoder.decode("") +
                        StringDecoder.decode("") + StringDecoder.decode("");
            // Type 17 returns a single decoded clause; this is the type buildDateArgs pairs with
            // its two time arguments.
            case 17:
                return StringDecoder.decode("");
            default:
                return null;
        }
    }

    /**
     * Builds one clause per entry from the same pieces as buildDirSelection, then trims everything
     * after the last occurrence of a decoded marker, keeping the marker.
     */
    private String joinArgs(String[] paths) {
        StringBuilder sBuilder = new StringBuilder();
        for (String path : paths) {
            sBuilder.append(StringDecoder.decode(""));
            sBuilder.append(StringDecoder.decode(""));
            sBuilder.append(StringDecoder.decode(""));
            sBuilder.append(path);
            sBuilder.append(StringDecoder.decode(""));
        }
        return sBuilder.substring(0, sBuilder.lastIndexOf(StringDecoder.decode("")) + 1);
    }

    /**
     * Removes index rows whose path matches; true when at least one row was removed. This code
     * does not touch the file itself.
     */
    public boolean deleteByPath(String path) {
        int result = AppProxy.getContext().getContentResolver().delete(MediaStore.Files.getContentUri(StringDecoder.decode("")),
                StringDecoder.decode(""), new String[]{path});
        return result > 0;
    }

    /**
     * Expects the directory to already live at newPath. It lists the children there and, for each
     * child, updates the index row of the matching child under oldPath, recursing into
     * subdirectories. A missing or unreadable directory lists as null, so nothing is updated. The
     * directory's own row is not changed by this method.
     */
    public void renameDirectory(String oldPath, String newPath) {
        File file = new File(newPath);
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File value : files) {
                if (value.isDirectory()) {
                    renameDirectory(FileUtils.joinPath(oldPath, value.getName()), FileUtils.joinPath(newPath, value.getName()));
                } else {
                    renameFile(FileUtils.joinPath(oldPath, value.getName()), FileUtils.joinPath(newPath, value.getName()));
                }
            }
        }
    }

    /**
     * Final and assigned in the private constructor, so it exists before any method of the
     * singleton runs.
     */
    private final MediaScanner mediaScanner;

    /**
     * Only the target path and the item's MIME type reach the scanner; the item's old path is not
     * used here.
     */
    public void moveFile(FileItem fileItem, String targetPath) {
        File target = new File(targetPath);
        mediaScanner.scan(target, fileItem.getMimeType());
    }

}
