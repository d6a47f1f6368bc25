/*
 * Starts the given activity class with an explicit Intent built from the calling activity.
 */
package dl.util;

import android.app.Activity;
import android.content.Intent;

/** Opens an activity from another. */
public class ActivityLauncher {
    public static void launch(Class<? extends Activity> cls, Activity activity) {
        activity.startActivity(new Intent(activity, cls));
    }
}
