/*
 * Robolectric tests for FileExplorerActivity browsing the emulated external storage root. Each
 * opened folder adds a fragment page. Back pops one page or finishes at the root, and a path click
 * pops the pages above that path. The tests also cover folder creation through a dialog, moving
 * items passed in the intent with a replace dialog on conflict, pick mode through row checkboxes,
 * and opening files by type. The activity loads listings off the main thread, so waitFor polls the
 * main looper, and the private hub is read by reflection.
 */
package com.fm.filemanager.module.fileexplorer;

import static org.junit.Assert.*;
import static app.filebrowser.FileRulesTest.file;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fm.filemanager.R;
import com.fm.filemanager.module.filepreview.DocPreviewActivity;
import com.fm.filemanager.module.filepreview.MediaPreviewActivity;
import com.fm.filemanager.module.main.holder.CheckableItemHolder;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.x5.X5Init;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.filebrowser.FileItemHub;
import app.filebrowser.FileUtils;
import app.filetype.FileShowType;
import app.storage.model.FileItem;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerActivityTest {
    /**
     * Every test creates its files under this root. The expected listings, such as a single entry
     * after one folder is created, rely on it starting empty in each test.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Polls up to 500 times at 10 ms, idling the main looper each round. Unlike the Rx tests'
     * helper, it asserts at the end, so a timeout fails right here.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the private field by name. Renaming that field breaks these tests only at runtime.
     */
    private static FileItemHub hub(FileExplorerActivity activity) throws Exception {
        Field field = FileExplorerActivity.class.getDeclaredField("fileViewInteractionHub");
        field.setAccessible(true);
        return (FileItemHub) field.get(activity);
    }

    /**
     * Each opened folder is a fragment, so the fragment count is the depth of the page stack.
     */
    private static List<Fragment> pages(FileExplorerActivity activity) {
        return activity.getSupportFragmentManager().getFragments();
    }

    private static List<String> names(List<FileItem> items) {
        List<String> names = new ArrayList<>();
        for (FileItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    // Not made visible: a visible list lays out its rows, and FileCustomHolder's constructor stops at
    // Color.parseColor of a hidden colour (""), so the rows are never drawn here.
    // The first resume also asks for a reload (onResume) before the first page is committed:
    // getCurrentFragment() then reads index -1 and the presenter's error handler reports it;
    // the first load still shows its page.
    private static FileExplorerActivity open(Intent intent) throws Exception {
        FileExplorerActivity activity = Robolectric.buildActivity(FileExplorerActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        // Waits for both the first page and its loaded data, since the load finishes
        // asynchronously after resume.
        waitFor(() -> pages(activity).size() == 1 && activity.getAllData() != null);
        return activity;
    }

    @Test
    public void browseEntersFoldersAndGoesBack() throws Exception {
        // Alpha holds one normal file and one dot file. The root holds an empty folder beta, files
        // of 30 and 10 bytes, and a dot file.
        File alpha = new File(root, "Alpha");
        file(alpha, "one.txt", 1);
        file(alpha, ".secret", 1);
        new File(root, "beta").mkdirs();
        file(root, "a.log", 30);
        file(root, "b.txt", 10);
        file(root, ".hidden", 5);
        FileExplorerActivity activity = open(null);
        FileItemHub hub = hub(activity);
        // b.txt (10 bytes) before a.log (30 bytes) shows that files are ordered by ascending size.
        // .hidden does not appear in the listing.
        List<FileItem> items = activity.getAllData();
        // Folders first by name; files by size (the sorter's key is hidden, so its last comparator serves)
        assertEquals(List.of("Alpha", "beta", "b.txt", "a.log"), names(items));
        // Alpha counts 1, not 2, so dot files are excluded from a folder's count as well.
        assertEquals(1, items.get(0).getCount());

        // Index 1 is beta. Opening it pushes a second page showing beta's path.
        hub.onItemClick(items.get(1), null);
        waitFor(() -> pages(activity).size() == 2);
        assertEquals(new File(root, "beta").getPath(), hub.getCurrentPath());
        View page = pages(activity).get(1).getView();
        // beta is empty, so its page shows the no-file view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_no_file).getVisibility());

        // c.txt is created while beta is open. Seeing 5 items after going back proves the root is
        // reloaded rather than taken from the earlier listing.
        file(root, "c.txt", 1);
        activity.onBackPressed();
        waitFor(() -> activity.getAllData().size() == 5);
        assertEquals(1, pages(activity).size());
        assertEquals(root.getPath(), hub.getCurrentPath());
        // The first back only pops the page, and the activity stays open.
        assertFalse(activity.isFinishing());

        // With one page left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pathClickAfterBackPopsOnlyThePagesAboveIt() throws Exception {
        File alpha = new File(root, "Alpha");
        // The root holds only Alpha, so index 0 is Alpha. Inside it, index 0 is x and index 1 is
        // y. After opening x, going back, then opening y, the pages are root, Alpha and y.
        new File(alpha, "x").mkdirs();
        new File(alpha, "y").mkdirs();
        FileExplorerActivity activity = open(null);
        FileItemHub hub = hub(activity);
        hub.onItemClick(activity.getAllData().get(0), null);
        waitFor(() -> pages(activity).size() == 2);
        hub.onItemClick(activity.getAllData().get(0), null);
        waitFor(() -> pages(activity).size() == 3);
        activity.onBackPressed();
        waitFor(() -> pages(activity).size() == 2);
        hub.onItemClick(activity.getAllData().get(1), null);
        waitFor(() -> pages(activity).size() == 3);

        // Clicking Alpha's path pops only the y page. executePendingTransactions applies the pop
        // at once, so the count can be read synchronously.
        activity.onPathClick(alpha.getPath());
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, pages(activity).size());
        // The data now shows Alpha's listing.
        assertEquals(List.of("x", "y"), names(activity.getAllData()));
    }

    @Test
    public void createFolderReloadsAndRefusesAnExistingName() throws Exception {
        FileExplorerActivity activity = open(null);
        // The floating button opens the name dialog.
        activity.findViewById(R.id.create_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_input)).setText("Docs");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // A successful create closes the dialog and creates the folder. The reload then lists
        // exactly that one entry.
        assertFalse(dialog.isShowing());
        assertTrue(new File(root, "Docs").isDirectory());
        waitFor(() -> activity.getAllData().size() == 1);

        activity.findViewById(R.id.create_folder).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.edit_dialog_input)).setText("Docs");
        again.findViewById(R.id.btn_dialog_confirm).performClick();
        // Entering an existing name leaves the dialog open and shows a toast instead.
        assertTrue(again.isShowing());
        // The "exists" message is a hidden string ("")
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveItemsHereAndReplaceAConflict() throws Exception {
        File src = new File(root, "src");
        ArrayList<FileItem> picked = new ArrayList<>();
        // A 3-byte x.txt in src is the item to move. createFileItem builds it the same way the
        // explorer builds its own items.
        picked.add(FileUtils.createFileItem(file(src, "x.txt", 3)));
        // The operation's type and the items share one hidden extra key (""): an intent carries only
        // the items, so the type is null, the path bar stays hidden and the items are moved (renameFile)
        FileExplorerActivity activity = open(new Intent().putExtra("", picked));
        assertEquals(FileShowType.PHONE_STORAGE, activity.getItemShowType());
        assertEquals(View.GONE, activity.findViewById(R.id.path_selected_wrapper).getVisibility());

        activity.findViewById(R.id.img_confirm).performClick();
        // The move ends by setting RESULT_OK, which marks completion.
        waitFor(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertTrue(new File(root, "x.txt").exists());
        assertFalse(new File(src, "x.txt").exists());
        assertEquals("", ShadowToast.getTextOfLatestToast()); // the success message is hidden
        // The root now lists src and the moved x.txt.
        waitFor(() -> activity.getAllData().size() == 2);

        // A new 4-byte x.txt in src conflicts with the 3-byte one now in the root.
        file(src, "x.txt", 4);
        activity.findViewById(R.id.img_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog conflict = ShadowDialog.getLatestDialog();
        // The conflict dialog names the clashing file.
        assertEquals("x.txt", ((TextView) conflict.findViewById(R.id.txt_dialog_message)).getText().toString());
        // The toast count before confirming. One more toast marks the end of the replace.
        int toasts = ShadowToast.shownToastCount();
        conflict.findViewById(R.id.btn_dialog_confirm).performClick();
        assertFalse(conflict.isShowing());
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        // The root file now has 4 bytes, so the new file replaced the old one.
        assertEquals(4, new File(root, "x.txt").length());
        assertFalse(new File(src, "x.txt").exists());
        // renameFile then updates MediaStore with a hidden column and clause ("" = ?), which throws;
        // it answers false, so the failure toast shows instead of moveOrCopySuccess
    }

    @Test
    public void checkingEntersPickModeAndBackOrResultLeavesIt() throws Exception {
        // a.txt is the only entry, so index 0 of the data is that file.
        file(root, "a.txt", 1);
        FileExplorerActivity activity = open(null);
        FileItemHub hub = hub(activity);
        View fab = activity.findViewById(R.id.create_folder);
        FileItem item = activity.getAllData().get(0);
        // The plain checkable row: the list's own rows stop at the hidden colour
        CheckableItemHolder row = new CheckableItemHolder(
                LayoutInflater.from(activity).inflate(R.layout.fm_item_custom_file, null), hub);
        // Binding attaches the row to the item and the hub, so checkbox changes reach the hub.
        row.onBindView(item, activity.getIconHelper());

        // Checking a row switches the hub to pick mode and hides the floating button.
        row.checkBox.setChecked(true);
        assertEquals(FileItemHub.FileViewMode.PICK, hub.getMode());
        assertEquals(View.GONE, fab.getVisibility());
        // In pick mode a click unchecks the item. With nothing left checked, the hub returns to
        // view mode and the button shows again.
        hub.onItemClick(item, row);
        assertFalse(item.isChecked());
        assertEquals(FileItemHub.FileViewMode.VIEW, hub.getMode());
        assertEquals(View.VISIBLE, fab.getVisibility());

        row.checkBox.setChecked(true);
        // Back in pick mode leaves pick mode and unchecks the item instead of navigating or
        // finishing.
        activity.onBackPressed();
        assertEquals(FileItemHub.FileViewMode.VIEW, hub.getMode());
        assertFalse(item.isChecked());
        assertFalse(activity.isFinishing());

        // The row is bound again before the item is rechecked.
        row.onBindView(item, activity.getIconHelper());
        row.checkBox.setChecked(true);
        Intent other = new Intent();
        // Any RESULT_OK delivered for request 456 returns the hub to view mode and shows the
        // button again.
        activity.startActivityForResult(other, 456);
        shadowOf(activity).receiveResult(other, Activity.RESULT_OK, null);
        assertEquals(FileItemHub.FileViewMode.VIEW, hub.getMode());
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    /**
     * Builds an item with an explicit type, as the category lists supply, rather than the type the
     * explorer assigns itself.
     */
    private static FileItem typed(File file, int type) {
        FileItem item = new FileItem();
        item.setPath(file.getPath());
        item.setName(file.getName());
        item.setType(type);
        return item;
    }

    @Test
    public void openFilesByType() throws Exception {
        File apk = file(root, "app.apk", 2);
        FileExplorerActivity activity = open(null);
        FileItemHub hub = hub(activity);
        // Items as the category lists type them; the explorer's own items are all type 9 (below)
        hub.onItemClick(typed(apk, 1), null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.speed.butler.file.everyday/external/app.apk", install.getData().toString());

        File png = file(root, "p.png", 2);
        // Types 3 and 4 both open MediaPreviewActivity. The intent decides whether it shows the
        // photo view or the video view.
        hub.onItemClick(typed(png, 3), null);
        Intent media = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), media.getComponent().getClassName());
        MediaPreviewActivity photo = Robolectric.buildActivity(MediaPreviewActivity.class, media).setup().get();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.photo_view).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.video_view).getVisibility());
        hub.onItemClick(typed(file(root, "v.mp4", 2), 4), null);
        MediaPreviewActivity video = Robolectric.buildActivity(MediaPreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_view).getVisibility());

        // A document: the X5 mini browser while X5 init has stored no flag, the reader once it has
        hub.onItemClick(typed(file(root, "d.pdf", 2), 2), null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        X5Init.initX5();
        hub.onItemClick(typed(file(root, "d.pdf", 2), 2), null);
        Intent doc = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocPreviewActivity.class.getName(), doc.getComponent().getClassName());
        DocPreviewActivity reader = Robolectric.buildActivity(DocPreviewActivity.class, doc).setup().get();
        // Once the flag is stored, the reader embeds a TbsReaderView as the first child of its
        // wrapper.
        assertTrue(((ViewGroup) reader.findViewById(R.id.fl_file_wrapper)).getChildAt(0) instanceof TbsReaderView);

        // FileTypeMap's extensions are hidden (""), so an explorer item of any extension is type 9:
        // the external viewer, whose action and category are hidden ("") too
        hub.onItemClick(FileUtils.createFileItem(apk), null);
        // The explorer's own item for the same apk takes the external viewer path, with the same
        // content URI as the install intent.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("", viewer.getAction());
        assertEquals("content://com.speed.butler.file.everyday/external/app.apk", viewer.getData().toString());
    }
}
