/*
 * Checks the notification-manager entry on HomeActivity's page: a red dot shows while the app
 * lacks notification access, and once access is granted and records are stored, the dot gives way
 * to a count of those records. It also checks that the settings button and the
 * notification-manager button start their screens. The second test grants access through
 * Settings.Secure and writes rows into ExpressDatabase before the activity is built, since the
 * assertions run right after setup.
 */
package com.vallelia.cleaner.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.d.database.db.ExpressDatabase;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.speed.butler.file.everyday.R;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class FileManagerFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutAccessRedDotShows_buttonsOpenTheirScreens() {
        // The controller is kept so that the activity can later be paused and resumed, which the
        // last check of the dot depends on.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Drops intents started during setup, so the reads below return only what the button taps
        // start.
        shadowOf(home).clearNextStartedActivities();
        // No notification listener is enabled in this test, so the dot shows and the count stays
        // hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_red_dot).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_notify).getVisibility());

        home.findViewById(R.id.action_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_notify_manager).performClick();
        assertEquals(NotifyOriActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Once the notify manager has been opened, the dot is gone on return.
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.view_red_dot).getVisibility());
    }

    @Test
    public void withAccessAndStoredRecordsTheCountShows() {
        // The setting lists listener components as package/class, and an entry under this app's
        // package is what grants the page notification access here.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        // Three rows go into the record table with only a title set, so the count shown must be 3.
        for (int i = 0; i < 3; i++) {
            ExpressDatabase.getInstance(app).getWritableDatabase()
                    .execSQL("INSERT INTO record (title) VALUES (?)", new Object[]{"n" + i});
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The looper is not idled after setup, so both the dot and the count must already be set
        // by the time setup returns.
        assertEquals(View.GONE, home.findViewById(R.id.view_red_dot).getVisibility());
        TextView count = home.findViewById(R.id.tv_notify);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());
    }
}
