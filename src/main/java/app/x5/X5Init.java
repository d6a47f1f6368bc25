/*
 * Asks QbSdk to set up the X5 web environment with the app context, and stores true under a
 * boolean preference once view initialization reports finished.
 */
package app.x5;

import app.prefs.PrefsHelper;

import com.vallelia.cleaner.StringDecoder;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.tencent.smtt.sdk.QbSdk;

public class X5Init {
    public static void initX5() {
        QbSdk.initX5Environment(AppProxy.getContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                PrefsHelper.putBoolean(StringDecoder.decode(""), true);
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
    }
}
