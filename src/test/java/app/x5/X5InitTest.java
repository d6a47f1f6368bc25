package app.x5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallelia.cleaner.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class X5InitTest {
    @Test
    public void initSetsItsFlagWhenTheViewInitFinishes() {
        // The flag's key is a hidden string ("" here); the X5 stand-in reports that no core loaded.
        assertFalse(PrefsHelper.getBoolean(StringDecoder.decode("")));
        X5Init.initX5();
        assertTrue(PrefsHelper.getBoolean(StringDecoder.decode("")));
    }
}
