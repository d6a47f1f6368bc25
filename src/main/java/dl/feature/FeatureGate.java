package dl.feature;

import com.b.common.util.DateUtils;

import app.prefs.PrefsHelper;

/** Whether a feature (by id) has been done today, as its module records the day in the key-value store. */
public class FeatureGate {
    public static boolean isDone(int id) {
        return DateUtils.formatDate(System.currentTimeMillis()).equals(PrefsHelper.getString("feature_done_" + id));
    }
}
