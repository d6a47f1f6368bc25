/*
 * Robolectric tests for VirusDetailDialog. Built from a VirusInfo, it shows the virus block filled
 * from that object. Built from a ClipInfo, it shows the clipboard block instead. The action
 * buttons pass the dialog to the builder's listener, and the close icon dismisses it. Each test
 * records listener calls in a list held by the test instance.
 */
package app.virus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.b.common.util.DateUtils;
import com.mf.mainfunctions.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dl.antivirus.ClipInfo;
import dl.antivirus.VirusInfo;

@RunWith(RobolectricTestRunner.class)
public class VirusDetailDialogTest {
    /**
     * A plain activity to host the dialog. JUnit creates a new test instance per method, so each
     * test gets its own activity and an empty actions list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The listener appends the dialog it is given, so both the number of calls and the instance
     * can be checked.
     */
    private final List<Dialog> actions = new ArrayList<>();

    /**
     * Idling the main looper after show runs any queued main-thread work before the views are
     * inspected.
     */
    private VirusDetailDialog show(Object data) {
        VirusDetailDialog dialog = new VirusDetailDialog.Builder(activity).setData(data).setListener(actions::add).build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Casts the view to TextView, so an id that names another view type fails with
     * ClassCastException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void virusInfoShowsVirusBlockAndUninstallCallsListener() {
        long date = 1700000000000L;
        // VirusInfo takes the app name, package, description, path and date in that order,
        // matching the assertions below.
        VirusDetailDialog dialog = show(new VirusInfo("Bad App", "com.bad.app", "Trojan", "/data/app/bad.apk", date));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_virus_wrapper).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_clip_wrapper).getVisibility());
        assertEquals("Bad App", text(dialog, R.id.tv_app_name));
        assertEquals("com.bad.app", text(dialog, R.id.tv_pkg_name));
        assertEquals("Trojan", text(dialog, R.id.tv_virus_desc));
        assertEquals("/data/app/bad.apk", text(dialog, R.id.tv_virus_path));
        // Compared through DateUtils.formatDate rather than a fixed string, so the test does not
        // depend on locale or time zone.
        assertEquals(DateUtils.formatDate(date), text(dialog, R.id.tv_virus_date));
        dialog.findViewById(R.id.btn_uninstall).performClick();
        assertEquals(1, actions.size());
        // The listener receives the dialog instance itself.
        assertSame(dialog, actions.get(0));
    }

    @Test
    public void clipInfoShowsClipBlockAndCloseIconDismisses() {
        VirusDetailDialog dialog = show(new ClipInfo("card 1234"));
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_virus_wrapper).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_clip_wrapper).getVisibility());
        assertEquals("card 1234", text(dialog, R.id.tv_clip_content));
        dialog.findViewById(R.id.btn_clean).performClick();
        // The clean button of the clipboard block reaches the same listener, called once.
        assertEquals(1, actions.size());
        dialog.findViewById(R.id.iv_close).performClick();
        // Runs queued main-thread work so that the dismissal has taken effect before isShowing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
