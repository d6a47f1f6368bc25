package com.vallelia.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.speed.butler.file.everyday.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = home.findViewById(R.id.rv_main_functions);
        RecyclerView tools = home.findViewById(R.id.list_tools);
        assertEquals(10, categories.getAdapter().getItemCount());
        assertEquals(6, tools.getAdapter().getItemCount());
        TextView firstTitle = categories.getChildAt(0).findViewById(R.id.txt_func_name);
        assertEquals(home.getString(R.string.fm_category_apk), firstTitle.getText().toString());
    }
}
