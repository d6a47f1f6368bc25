package dl.record;

import com.b.common.util.DateUtils;

import app.prefs.PrefsHelper;

/** The junk size cleaned today, as the clean module records it per day in the key-value store. */
public class JunkSizeProvider {
    public static long getTodayCleanedSize() {
        return PrefsHelper.getLong("cleaned_size_" + DateUtils.formatDate(System.currentTimeMillis()));
    }
}
