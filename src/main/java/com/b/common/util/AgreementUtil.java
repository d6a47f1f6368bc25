package com.b.common.util;

import app.prefs.PrefsHelper;

/** Whether the user has agreed to the terms, kept in the default key-value store. */
public class AgreementUtil {
    private static final String KEY_AGREED = "agreement_agreed";

    public static void onAgreed() {
        PrefsHelper.putBoolean(KEY_AGREED, true);
    }

    public static boolean isAgreed() {
        return PrefsHelper.getBoolean(KEY_AGREED, false);
    }
}
