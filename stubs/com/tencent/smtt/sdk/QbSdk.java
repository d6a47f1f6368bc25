// Stand-in for Tencent's X5 browser SDK (QbSdk): no X5 core exists here, so init reports failure and nothing opens.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean success);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public static void startMiniQBToLoadUrl(Context context, String url, HashMap<String, String> params, ValueCallback<String> callback) {
    }
}
