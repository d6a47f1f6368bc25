/*
 * Opens CategoryFilesActivity for the image category, waits until its own background load has
 * failed, and then hands the list two rows built by hand to check how group rows and footer rows
 * are laid out. RxJava errors that reach the global handler are collected in a list, and the test
 * polls until the first one arrives. Afterwards the plugins are reset so that the handler cannot
 * leak into other tests. The group row must hold a nested file grid with a 16 dp left margin and a
 * count label, while the footer row is a single text view with no nested list.
 */
package com.fm.filemanager.module.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.common.util.DisplayUtil;
import com.fm.filemanager.R;
import com.fm.filemanager.module.category.CategoryFilesActivity;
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
import dl.model.RecentFileItem;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class TimeSortFileAdapterTest {
    @After
    public void resetRx() {
        // RxJavaPlugins is global to the JVM, so the handler installed by the test is removed
        // after each run.
        RxJavaPlugins.reset();
    }

    @Test
    public void imageGroupGetsGridWithMarginsAndFooterRowHasNoList() throws Exception {
        // The screen's own query stops at hidden SQL (see CategoryFilesActivityTest): wait for that error.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // Without a handler, an error that RxJava cannot deliver goes to the thread's uncaught
        // exception handler; collecting it here lets the test wait for it instead.
        RxJavaPlugins.setErrorHandler(errors::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryFilesActivity.class)
                .putExtra(StringDecoder.decode(""), FileCategory.IMAGE);
        CategoryFilesActivity activity = Robolectric.buildActivity(CategoryFilesActivity.class, intent).setup().get();
        // Polls for up to 250 rounds of 20 ms, about five seconds in all, draining the main looper
        // on each round so that results posted from background threads reach the activity; the
        // loop stops as soon as one error has arrived.
        for (int i = 0; i < 250 && errors.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An image group without files: every file row stops at a hidden colour, parsed in the constructors
        // of FileImageHolder (line 35) and FileCustomHolder (line 37).
        RecentFileItem images = new RecentFileItem();
        // With file type 3 the row must bind as an image group and get a grid. No files are set,
        // so the nested list stays empty.
        images.setFileType(3);
        RecentFileItem footer = new RecentFileItem();
        // File type -1 marks the footer row.
        footer.setFileType(-1);
        // The rows go straight to the activity after its own load has failed, so the list shows
        // exactly these two.
        activity.showGridList(Arrays.asList(images, footer));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.file_list_view);
        assertEquals(2, list.getChildCount());
        View group = list.getChildAt(0);
        // The label is the group's file count, here 0, followed by a fixed suffix decoded at run
        // time.
        assertEquals("0" + StringDecoder.decode("qM6A"), ((TextView) group.findViewById(R.id.txt_count)).getText().toString());
        RecyclerView files = group.findViewById(R.id.list_main_recent_file);
        assertTrue(files.getLayoutManager() instanceof GridLayoutManager);
        // dp2px(16) converts with the test display's density, so the margin is compared in pixels,
        // as the layout stores it.
        assertEquals(DisplayUtil.dp2px(16), ((ViewGroup.MarginLayoutParams) files.getLayoutParams()).leftMargin);
        View foot = list.getChildAt(1);
        assertEquals(activity.getString(R.string.fm_no_more), ((TextView) foot).getText().toString());
        // The footer is a bare TextView, so looking up the nested list inside it finds nothing.
        assertNull(foot.findViewById(R.id.list_main_recent_file));
    }
}
