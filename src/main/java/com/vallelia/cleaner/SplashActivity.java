/*
 * First screen. Until the user has agreed to the terms it only shows the welcome dialog. After
 * that it starts the app's services, opens HomeActivity and closes itself.
 */
package com.vallelia.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.b.common.util.AgreementUtil;
import com.vallelia.cleaner.service.ServiceManager;

import app.welcome.WelcomeDialog;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without agreement, no services start and the screen stays open under the dialog.
        if (!AgreementUtil.isAgreed()) {
            new WelcomeDialog(this).show();
            return;
        }
        ServiceManager.getInstance().init();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
