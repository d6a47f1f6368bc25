/*
 * Exercises FileUtils' item creation, renaming, moving, deleting and path helpers, FileSorter's
 * order and the type and icon lookups, on real files written under Robolectric's external storage
 * folder. The move test registers ScanRecorder as the "media" provider so the media scan the move
 * requests can be observed.
 */
package app.filebrowser;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.fm.filemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.storage.model.FileItem;

@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Creates the folder and its parents if needed and writes size zero bytes, so File.length()
     * equals size; FileIconResolverTest uses it too.
     */
    public static File file(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** Stands in for MediaStore's provider to see the scan call. */
    public static class ScanRecorder extends ContentProvider {
        /**
         * Static and thread-safe: the scan call may arrive on another thread while the test polls
         * the list.
         */
        static final List<String> scanned = new CopyOnWriteArrayList<>();

        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Only the argument is kept; for a scan it holds the scanned path.
            scanned.add(arg);
            return null;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void createFileItemLeavesOutHiddenAndUnlistable() throws Exception {
        File dir = new File(root, "dir");
        file(dir, "a.txt", 1);
        file(dir, ".h", 1);
        File doc = file(root, "doc.pdf", 7);
        // A file whose name starts with a dot yields no item.
        assertNull(FileUtils.createFileItem(file(root, ".hidden", 1)));
        // A File whose listFiles returns null, as for an unreadable folder, yields no item either.
        assertNull(FileUtils.createFileItem(new File(dir.getPath()) {
            @Override
            public File[] listFiles() {
                return null;
            }
        }));
        FileItem folder = FileUtils.createFileItem(dir);
        assertTrue(folder.isDirectory());
        // The folder holds a.txt and .h; a count of 1 shows hidden children are left out of a
        // folder's count.
        assertEquals(1, folder.getCount());
        FileItem item = FileUtils.createFileItem(doc);
        assertFalse(item.isDirectory());
        assertEquals(doc.getPath(), item.getPath());
        assertEquals("doc.pdf", item.getName());
        assertEquals(7, item.getSize());
        // 9 is FileCategory.OTHER's type code.
        assertEquals(9, item.getFileType());
    }

    @Test
    public void renameFile() throws Exception {
        // A source that does not exist cannot be renamed.
        assertFalse(FileUtils.renameFile(root + "/none", root + "/other"));
        File empty = new File(root, "empty");
        empty.mkdirs();
        // An empty folder is renamed and is a folder at the new path.
        assertTrue(FileUtils.renameFile(empty.getPath(), root + "/moved"));
        assertTrue(new File(root, "moved").isDirectory());
        File full = new File(root, "full");
        file(full, "in.txt", 1);
        // A folder with files: its files' MediaStore rows are updated with a hidden column and
        // clause ("" = ?), which throws: renameFile answers false though the folder moved
        assertFalse(FileUtils.renameFile(full.getPath(), root + "/full2"));
        assertTrue(new File(root, "full2/in.txt").exists());
        assertFalse(full.exists());
    }

    @Test
    public void moveItemCopiesAndScansTheTarget() throws Exception {
        // Registers ScanRecorder under the "media" authority so MediaStore calls reach it.
        Robolectric.setupContentProvider(ScanRecorder.class, "media");
        File src = file(root, "s.txt", 5);
        String dst = root + "/sub/s.txt";
        assertTrue(FileUtils.moveItem(FileUtils.createFileItem(src), dst));
        // The source is still there after moveItem: the move copies to the target.
        assertTrue(src.exists());
        // The missing "sub" folder is created and the copy keeps all 5 bytes.
        assertEquals(5, new File(dst).length());
        // The scan arrives asynchronously; waits up to 200 rounds of 10 ms for it.
        for (int i = 0; i < 200 && ScanRecorder.scanned.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The only recorded scan is of the target path; the source is not scanned.
        assertEquals(Arrays.asList(dst), ScanRecorder.scanned);
    }

    @Test
    public void deleteDirectoryStopsAtTheMediaStoreDelete() throws Exception {
        File plain = file(root, "p.txt", 1);
        // A plain file is not a folder: deleteDirectory returns false and leaves it in place.
        assertFalse(FileUtils.deleteDirectory(plain));
        assertTrue(plain.exists());
        File dir = new File(root, "d");
        File inner = file(dir, "x.txt", 1);
        // deleteFile removes the file, then MediaStore's delete has a hidden clause and throws:
        // deleteFile answers false and deleteDirectory stops there
        assertFalse(FileUtils.deleteDirectory(dir));
        assertFalse(inner.exists());
        assertTrue(dir.exists());
    }

    @Test
    public void pathRules() throws Exception {
        File dir = new File(root, "k");
        File a = file(dir, "a", 1);
        File b = file(root, "b", 1);
        // Two files count as the same kind.
        assertTrue(FileUtils.isSameKind(a.getPath(), b.getPath()));
        // Two folders count as the same kind.
        assertTrue(FileUtils.isSameKind(dir.getPath(), root.getPath()));
        // A file and a folder do not.
        assertFalse(FileUtils.isSameKind(a.getPath(), dir.getPath()));
        // A path that does not exist matches neither kind.
        assertFalse(FileUtils.isSameKind(a.getPath(), root + "/none"));
        // A null on either side is never the same path.
        assertFalse(FileUtils.isSamePath(null, "/a"));
        assertFalse(FileUtils.isSamePath("/a", null));
        // A trailing slash does not change the path.
        assertTrue(FileUtils.isSamePath("/a/b/", "/a/b"));
        assertEquals("/a/b", FileUtils.joinPath("/a", "b"));
        // A separator is added only when the first part lacks one.
        assertEquals("/a/b", FileUtils.joinPath("/a/", "b"));
    }

    /**
     * Builds an item from name, folder flag and size only; sorting needs no file on disk.
     */
    private static FileItem item(String name, boolean folder, long size) {
        FileItem item = new FileItem();
        item.setName(name);
        item.setDirectory(folder);
        item.setSize(size);
        return item;
    }

    @Test
    public void sorterKeepsFoldersFirst() {
        List<FileItem> items = new ArrayList<>(Arrays.asList(item("a", false, 9), item("Z", true, 0),
                item("b", false, 1), item("y", true, 0)));
        items.sort(new FileSorter().getComparator());
        List<String> names = new ArrayList<>();
        for (FileItem item : items) {
            names.add(item.getName());
        }
        // Folders come first, in name order ignoring case (y before Z); after them the files, b (1
        // byte) before a (9 bytes).
        assertEquals(Arrays.asList("y", "Z", "b", "a"), names);
    }

    @Test
    public void typeAndIconOfUnknownExtensions() {
        // A name without an extension is type 9, OTHER.
        assertEquals(9, FileTypeMap.getFileType("/x/readme"));
        // An unknown extension is OTHER as well.
        assertEquals(9, FileTypeMap.getFileType("/x/a.qqq"));
        // Every known extension is hidden (""): even an apk is "other"
        assertEquals(9, FileTypeMap.getFileType("/x/a.apk"));
        // An unknown extension gets the generic unknown icon.
        assertEquals(R.mipmap.icon_sort_unknown, FileIconResolver.getIconRes("qqq"));
        // No extension meets the hidden key, where the archives' icon was registered last
        assertEquals(R.mipmap.icon_sort_zip, FileIconResolver.getIconRes(""));
    }
}
