/*
 * Holds one process-wide Context in a static field; setAppContext must be called before
 * getAppContext, which returns that context's application context.
 */
package zw.app;

import android.content.Context;

public class AppContext {

    private static Context appContext;


    /**
     * 设置 Application 上下文
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * 获取 Application 上下文
     */
    public static Context getAppContext() {
        // Throws NullPointerException if setAppContext has not yet been called.
        return appContext.getApplicationContext();
    }


}
