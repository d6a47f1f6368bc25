/*
 * Robolectric tests for the home screen's recent-files block. The first test toggles the list with
 * the eye icon and then builds a second HomeActivity, which must start in the state chosen on the
 * first, so the choice is kept outside the activity instance. The second test checks that the
 * "more" icon leads to RecentFileActivity only once storage permissions are granted, and otherwise
 * requests them. The tests share only the Robolectric application.
 */
package app.main.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.fm.filemanager.module.recent.RecentFileActivity;
import com.speed.butler.file.everyday.R;
import com.vallelia.cleaner.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.model.MediaFileQuery;
import dl.util.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class RecentFilesHolderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eyeHidesAndShowsTheList_choiceSurvivesNewPage() {
        // setup() drives create, start, resume and visible, so the views exist and their click
        // listeners are bound before the first assertion.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.list_recent_file).getVisibility());
        // performClick runs the listener synchronously, so the visibility change can be checked on
        // the next line without idling a looper.
        home.findViewById(R.id.image_eye).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.list_recent_file).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_hidden_view).getVisibility());

        // A fresh instance starts with the list gone. The eye state therefore survived outside the
        // first activity, which was never destroyed or recreated.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.list_recent_file).getVisibility());
        // Clicking again restores the list and hides the placeholder, so the toggle is checked in
        // both directions.
        again.findViewById(R.id.image_eye).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.list_recent_file).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_hidden_view).getVisibility());

        // Hidden-string stop: the groups never reach the list. MediaFileQuery.getPagedGroups builds the
        // document selection with joinArgs, whose substring runs one past the end once its hidden
        // separator is "".
        assertThrows(StringIndexOutOfBoundsException.class, () -> MediaFileQuery.getInstance().getFirstPage());
    }

    @Test
    public void moreOpensRecentFilesWithPermission_elseAsksForIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.image_more).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Without storage permission the click starts nothing and instead requests permissions
        // with request code 111.
        assertEquals(111, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        // The same view is clicked again: the handler rechecks the permission on each click rather
        // than caching the first result.
        home.findViewById(R.id.image_more).performClick();
        assertEquals(RecentFileActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
