/*
 * Stores the application as the app-wide context at startup, so AppProxy can return it.
 */
package com.vallelia.cleaner;

import android.app.Application;

import zw.app.AppContext;

public class CleanerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // This must happen before any code calls AppProxy.getContext.
        AppContext.setAppContext(this);
    }
}
