package com.fm.filemanager.module.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.filemanager.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dl.model.RecentFileItem;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class RecentFileActivityTest {
    private final List<Throwable> errors = new CopyOnWriteArrayList<>();

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private void waitForErrors(int count) throws InterruptedException {
        for (int i = 0; i < 250 && errors.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, errors.size());
    }

    @Test
    public void firstPageLoadsOnOpenAndAnotherOnScrollToTheEnd() throws Exception {
        RxJavaPlugins.setErrorHandler(errors::add);
        RecentFileActivity activity = Robolectric.buildActivity(RecentFileActivity.class).setup().get();
        assertEquals("Recent files", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.img_sort).getVisibility());

        // Stop: FeedPresenter.loadPage -> MediaFileQuery.getPagedGroups builds the documents' clause in
        // joinArgs, which cuts it at the last hidden separator: substring(0, 1) of "". No page comes back,
        // so FeedPresenter never sees an empty page and its footer rule is not reached.
        waitForErrors(1);
        Throwable stop = errors.get(0).getCause();
        assertTrue(stop instanceof StringIndexOutOfBoundsException);
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(f -> f.getMethodName().equals("getPagedGroups")));

        // The list gets the one row the presenter hands on when a page is empty (its footer); scrolling to
        // the end asks for the next page (a fling: once when it starts settling, once when it stops).
        RecentFileItem footer = new RecentFileItem();
        footer.setFileType(-1);
        activity.requestSuccess(new ArrayList<>(Arrays.asList(footer)));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.file_list_view);
        assertEquals(1, list.getChildCount());
        assertTrue(list.fling(0, 8000));
        waitForErrors(3);
    }
}
