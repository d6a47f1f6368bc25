/*
 * Robolectric test for CategoryFilesActivity opened with a FileCategory extra. It checks that the
 * title and the sort icon follow the category: APK shows the icon, VIDEO hides it. The file query
 * then runs off the main thread and ends in an error delivered to the RxJavaPlugins handler. The
 * test collects these errors and uses the arrival of each one to know that a load has finished.
 */
package com.fm.filemanager.module.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;
import com.vallelia.cleaner.StringDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dl.model.FileCategory;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class CategoryFilesActivityTest {
    /**
     * Copy-on-write because errors are added from Rx worker threads while the test thread reads
     * the list.
     */
    private final List<Throwable> errors = new CopyOnWriteArrayList<>();

    @After
    public void resetRx() {
        // Clears the global error handler installed by the test.
        RxJavaPlugins.reset();
    }

    /**
     * Builds and sets up the activity, then polls up to 250 times at 20 ms. Each round idles the
     * main looper, and polling stops once a new error appears, which marks the end of this
     * activity's load.
     */
    private CategoryFilesActivity open(FileCategory category) throws InterruptedException {
        // As MainFuncAdapter and JunkCardHolder send it: the category under a hidden extra key ("" here).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryFilesActivity.class)
                .putExtra(StringDecoder.decode(""), category);
        // The count before opening lets the loop wait for an error from this activity rather than
        // one left by a previous call.
        int before = errors.size();
        CategoryFilesActivity activity = Robolectric.buildActivity(CategoryFilesActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && errors.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void titleAndSortIconFromCategoryThenQueryStopsAtHiddenSql() throws Exception {
        // Installed before any activity opens, so errors from the loads go to the list rather than
        // to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(errors::add);

        CategoryFilesActivity apk = open(FileCategory.APK);
        assertEquals("APK", ((TextView) apk.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, apk.findViewById(R.id.img_sort).getVisibility());
        // Stop: MediaFileQuery.queryFiles hands the media store eight hidden column names.
        Throwable apkError = errors.get(0).getCause();
        assertTrue(apkError instanceof SQLiteException);
        assertTrue(apkError.getMessage().contains("SELECT , , , , , , ,  FROM files"));
        // No adapter is set on the list, since no result arrived.
        assertNull(((RecyclerView) apk.findViewById(R.id.file_list_view)).getAdapter());

        CategoryFilesActivity video = open(FileCategory.VIDEO);
        assertEquals("Videos", ((TextView) video.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.GONE, video.findViewById(R.id.img_sort).getVisibility());
        // Stop: MediaFileQuery.joinArgs cuts its clause at the last hidden separator: substring(0, 1) of "".
        Throwable videoError = errors.get(1).getCause();
        assertTrue(videoError instanceof StringIndexOutOfBoundsException);
        assertTrue(Arrays.stream(videoError.getStackTrace()).anyMatch(f -> f.getMethodName().equals("joinArgs")));
        assertEquals(View.GONE, video.findViewById(R.id.view_no_file).getVisibility());
    }
}
