package com.vallelia.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.b.common.util.AgreementUtil;
import com.speed.butler.file.everyday.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.prefs.PrefsHelper;
import app.rentevik.PackageWatcher;
import app.welcome.WelcomeDialog;

@RunWith(RobolectricTestRunner.class)
public class StartSmokeTest {
    @Test
    public void freshInstallShowsWelcomeThenAgreeOpensHomeWithCategoriesAndTools() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WelcomeDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_double_agree).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AgreementUtil.isAgreed());
        // X5Init's flag: its key is hidden (""), the stand-in's init still reports back.
        assertTrue(PrefsHelper.getBoolean(""));
        assertTrue(packageWatcherRegistered());

        // A second launch goes straight to the home page.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = home.findViewById(R.id.rv_main_functions);
        RecyclerView tools = home.findViewById(R.id.list_tools);
        assertEquals(10, categories.getAdapter().getItemCount());
        assertEquals(6, tools.getAdapter().getItemCount());
        TextView firstTitle = categories.getChildAt(0).findViewById(R.id.txt_func_name);
        assertEquals(home.getString(R.string.fm_category_apk), firstTitle.getText().toString());
        // The recent card's "hidden" flag shares X5Init's hidden key (""): after agreeing it starts hidden.
        assertEquals(View.GONE, home.findViewById(R.id.list_recent_file).getVisibility());
    }

    // PackageWatcher is a process-wide singleton bound to the first application of the JVM, so its
    // own flag (not this application's receivers) tells whether registering went through.
    private static boolean packageWatcherRegistered() {
        try {
            Field registered = PackageWatcher.class.getDeclaredField("registered");
            registered.setAccessible(true);
            return registered.getBoolean(PackageWatcher.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
