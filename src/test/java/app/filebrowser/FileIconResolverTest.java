/*
 * Checks that loading an icon for a file without a thumbnail leaves the type icon on the view and
 * lets the main looper settle. The loader works across threads, so the test alternates short
 * sleeps with draining the main looper before checking.
 */
package app.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.storage.model.FileItem;

@RunWith(RobolectricTestRunner.class)
public class FileIconResolverTest {
    @Test
    public void aFileWithoutThumbnailKeepsItsTypeIconAndLoadingStops() throws Exception {
        File file = FileRulesTest.file(Environment.getExternalStorageDirectory(), "readme", 1);
        FileItem item = new FileItem();
        item.setPath(file.getPath());
        item.setType(1);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new FileIconResolver().loadIcon(item, view);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Twenty rounds of a 10 ms sleep followed by a main-looper idle let background steps post
        // back and run on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            main.idle();
        }
        // Not an apk: no icon is loaded, and the loader's threads stop handing the request back and forth
        Thread.sleep(100);
        assertTrue(main.isIdle());
        // The file "readme" has no extension, so the expected icon is the one getIconRes gives for
        // an empty extension.
        assertEquals(FileIconResolver.getIconRes(""), shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
