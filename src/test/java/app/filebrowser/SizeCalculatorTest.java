/*
 * Checks that SizeCalculator totals a folder tree both synchronously and asynchronously, and that
 * the asynchronous total reaches its listener on the main thread.
 */
package app.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SizeCalculatorTest {
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void totalsAFolderTreeAndHandsItToTheListenerOnMain() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "tree");
        write(new File(root, "a.txt"), 10);
        write(new File(root, "sub/b.bin"), 20);
        write(new File(root, "sub/deeper/c.bin"), 300);
        // An empty folder adds nothing: 10 + 20 + 300 = 330.
        new File(root, "sub/empty").mkdirs();
        // The synchronous call returns the total directly, so no listener is needed.
        assertEquals(330, new SizeCalculator(null).calculateSize(root.getPath()));

        // Starts at -1 so that a delivered total of 0 could still be told apart from no call at
        // all.
        AtomicLong last = new AtomicLong(-1);
        AtomicReference<Thread> thread = new AtomicReference<>();
        new SizeCalculator(progress -> { last.set(progress); thread.set(Thread.currentThread()); })
                .calculateSizeAsync(root.getPath());
        // Up to 100 rounds of a short sleep for the worker and 100 ms of main-looper time to run
        // what it posted; stops once 330 arrives.
        for (int i = 0; i < 100 && last.get() != 330; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(330, last.get());
        // The listener must have run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}
