/*
 * Drives HomeActivity under Robolectric to check the junk card: a scan of the app's cache folders
 * shows its total, a later refresh reuses the cached total, the card's parts open their screens,
 * and without storage permission a tap prompt shows until a scan finds something. Scans run on
 * another thread and post to the main looper, so the tests wait on JunkCleanManager's total and
 * then drain the main looper.
 */
package app.main.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.fm.filemanager.module.category.CategoryFilesActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.speed.butler.file.everyday.R;
import com.vallelia.cleaner.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import dl.junkclean.JunkCleanManager;
import dl.model.FileCategory;
import dl.util.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class JunkCardHolderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noScanYet() {
        // The last scan's total lives for the process; each test starts as a fresh one.
        JunkCleanManager.getInstance().setCachedJunkSize(0);
    }

    @Test
    public void scanShowsCacheTotal_keepsIt_andCardClicksOpenScreens() throws Exception {
        // Granted before setup, so the first resume can already scan.
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        write(new File(app.getCacheDir(), "a.tmp"), 3000);
        // In a subfolder, so the result also shows the scan descends into folders: 3000 + 2000 =
        // 5000.
        write(new File(app.getExternalCacheDir(), "glide/b.tmp"), 2000);
        // setup() runs create, start and resume, and the resume starts the scan.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        awaitScan();
        TextView size = home.findViewById(R.id.txt_size);
        assertEquals(5000, JunkCleanManager.getInstance().getCachedJunkSize());
        // The card shows the system byte formatting of the total.
        assertEquals(Formatter.formatFileSize(app, 5000), size.getText().toString());

        // The next refresh shows the kept total without scanning again: a new file is not counted.
        write(new File(app.getCacheDir(), "c.tmp"), 7000);
        // A pause and resume refreshes the card.
        controller.pause().resume();
        idle();
        // Still 5000: the 7000-byte file written after the scan is not counted because the cached
        // total is reused.
        assertEquals(Formatter.formatFileSize(app, 5000), size.getText().toString());

        home.findViewById(R.id.rl_clean_top).performClick();
        assertEquals(JunkCleanActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        home.findViewById(R.id.we_chat_wrapper).performClick();
        assertEquals(WxJunkCleanActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        home.findViewById(R.id.image_wrapper).performClick();
        assertEquals(GalleryActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        home.findViewById(R.id.video_wrapper).performClick();
        Intent videos = nextScreen(home);
        assertEquals(CategoryFilesActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(FileCategory.VIDEO, videos.getSerializableExtra(""));
    }

    @Test
    public void withoutPermissionAsksToTap_emptyCacheKeepsZeroAndScansAgain() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView size = controller.get().findViewById(R.id.txt_size);
        // With no permission granted the card shows the tap prompt instead of a size.
        assertEquals(app.getString(R.string.fm_click_to_clean), size.getText().toString());

        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        // Refresh after granting, which starts a scan.
        controller.pause().resume();
        // A fixed wait instead of awaitScan: with empty cache folders the total stays 0, and
        // awaitScan would run its full limit.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
        // Empty cache folders: the total stays 0 and no size arrives (the tap text stays).
        assertEquals(0, JunkCleanManager.getInstance().getCachedJunkSize());
        assertEquals(app.getString(R.string.fm_click_to_clean), size.getText().toString());

        // Now a file exists; the cached 0 lets the next refresh scan again.
        write(new File(app.getCacheDir(), "a.tmp"), 1500);
        controller.pause().resume();
        awaitScan();
        assertEquals(Formatter.formatFileSize(app, 1500), size.getText().toString());
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so each click must be
     * followed by exactly one check.
     */
    private static Intent nextScreen(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    private static void awaitScan() throws InterruptedException {
        // Up to 100 rounds of 20 ms for the background scan to store a nonzero total; a total of 0
        // runs the full wait.
        for (int i = 0; i < 100 && JunkCleanManager.getInstance().getCachedJunkSize() == 0; i++) {
            Thread.sleep(20);
        }
        // Then the main looper runs the callbacks the scan posted.
        idle();
    }

    private static void idle() {
        // Runs due main-looper tasks while advancing its clock by 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
