/*
 * Tests for the static PrefsHelper accessors. A value of each type is written and read back, and
 * missing keys, contains, remove and the defaults returned after a removal are checked. Each test
 * starts from an empty store, as the first reads of "agreed" and "level" show.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {
    @Test
    public void eachTypeRoundTripsThroughTheDefaultStore() {
        // A missing boolean reads false, while the overload with a default returns the supplied
        // default.
        assertFalse(PrefsHelper.getBoolean("agreed"));
        assertTrue(PrefsHelper.getBoolean("agreed", true));
        PrefsHelper.putBoolean("agreed", true);
        assertTrue(PrefsHelper.getBoolean("agreed"));
        PrefsHelper.putInt("count", 4);
        assertEquals(4, PrefsHelper.getInt("count"));
        // 1L << 40 (1099511627776) does not fit in an int, so the round trip proves the value is
        // stored as a long without truncation.
        PrefsHelper.putLong("time", 1L << 40);
        assertEquals(1L << 40, PrefsHelper.getLong("time"));
        PrefsHelper.putString("name", "a");
        assertEquals("a", PrefsHelper.getString("name"));
        // putString2 writes to the same key and store that getString reads, replacing the "a"
        // written just before.
        PrefsHelper.putString2("name", "b");
        assertEquals("b", PrefsHelper.getString("name"));
    }

    @Test
    public void removeContainsAndIntDefault() {
        // Reading with a default does not store that default: contains stays false afterwards.
        assertEquals(9, PrefsHelper.getIntOrDefault("level", 9));
        assertFalse(PrefsHelper.contains("level"));
        PrefsHelper.putInt("level", 2);
        assertTrue(PrefsHelper.contains("level"));
        assertEquals(2, PrefsHelper.getIntOrDefault("level", 9));
        // remove reports true only when the key existed, so a second remove of "level" returns
        // false.
        assertTrue(PrefsHelper.remove("level"));
        assertFalse(PrefsHelper.contains("level"));
        assertFalse(PrefsHelper.remove("level"));
        // After removal the int getter falls back to 0 and the string getter to null.
        assertEquals(0, PrefsHelper.getInt("level"));
        assertNull(PrefsHelper.getString("level"));
    }
}
