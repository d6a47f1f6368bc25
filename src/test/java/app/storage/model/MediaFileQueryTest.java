/*
 * Robolectric tests for MediaFileQuery. groupFiles splits files into RecentFileItem groups by type
 * and calendar day, each with a date-and-type title. renameFile and deleteByPath answer true only
 * when the content resolver reports a changed row, which is checked here against a stub provider
 * registered under the "media" authority.
 */
package app.storage.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.b.common.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.List;

import dl.model.RecentFileItem;

@RunWith(RobolectricTestRunner.class)
public class MediaFileQueryTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Rounds a fixed instant down to a UTC day boundary and adds half a day: 1700000000000 /
     * 86400000 = 19675, times DAY gives 1699920000000, plus 43200000 gives 1699963200000. A minute
     * later stays on the same UTC day, and NOON + DAY falls on the next.
     */
    private static final long NOON = 1700000000000L / DAY * DAY + DAY / 2;

    /**
     * Sets only type and modification time, the two fields the grouping reads here.
     */
    private static FileItem file(int type, long modified) {
        FileItem item = new FileItem();
        item.setType(type);
        item.setDateModified(modified);
        return item;
    }

    @Test
    public void groupFilesStartsAGroupPerTypeAndPerDay() {
        FileItem apk1 = file(1, NOON);
        FileItem apk2 = file(1, NOON + 60_000);
        FileItem doc = file(2, NOON);
        FileItem docNextDay = file(2, NOON + DAY);
        FileItem apkAgain = file(1, NOON + DAY);
        // The four files give four distinct (type, day) pairs. apk1 and apk2 are one minute apart
        // with the same type, so they share the first group. The groups follow the order in which
        // each pair first appears.
        List<RecentFileItem> groups = MediaFileQuery.getInstance()
                .groupFiles(Arrays.asList(apk1, apk2, doc, docNextDay, apkAgain));

        assertEquals(4, groups.size());
        assertEquals(Arrays.asList(apk1, apk2), groups.get(0).getFiles());
        assertEquals(Arrays.asList(doc), groups.get(1).getFiles());
        assertEquals(Arrays.asList(docNextDay), groups.get(2).getFiles());
        assertEquals(Arrays.asList(apkAgain), groups.get(3).getFiles());
        assertEquals(2, groups.get(2).getType());
        // The title is the formatted day followed by " Documents" for type 2. It is built with the
        // same DateUtils call, so the expectation follows its locale and time zone.
        assertEquals(DateUtils.formatDate(NOON + DAY) + " Documents", groups.get(2).getTitle());

        // A null list yields an empty result instead of an exception.
        assertTrue(MediaFileQuery.getInstance().groupFiles(null).isEmpty());
    }

    @Test
    public void renameAndDeleteAnswerWhetherTheMediaStoreChangedARow() {
        // A media store that knows one path
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            // Reports one changed row only when the first selection argument is "/known", so both
            // methods must pass the old path as their first argument.
            public int delete(Uri u, String s, String[] a) { return "/known".equals(a[0]) ? 1 : 0; }
            // update reuses delete's rule, so renameFile's answer depends only on the old path.
            public int update(Uri u, ContentValues v, String s, String[] a) { return delete(u, s, a); }
        });
        MediaFileQuery query = MediaFileQuery.getInstance();
        // true because the update reported one row, and false for the unknown path, which changed
        // none.
        assertTrue(query.renameFile("/known", "/renamed"));
        assertFalse(query.renameFile("/unknown", "/renamed"));
        assertTrue(query.deleteByPath("/known"));
        assertFalse(query.deleteByPath("/unknown"));
    }
}
