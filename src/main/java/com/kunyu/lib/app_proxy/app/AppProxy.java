/*
 * Gives static access to the context that the application stored in AppContext when it started.
 */
package com.kunyu.lib.app_proxy.app;

import android.app.Application;
import android.content.Context;

import zw.app.AppContext;

/** The application context, handed on from zw.app.AppContext. */
public class AppProxy {
    public static Context getContext() {
        return AppContext.getAppContext();
    }

    public static Application getApplication() {
        // The cast holds only because the stored context is the Application object itself.
        return (Application) AppContext.getAppContext();
    }
}
