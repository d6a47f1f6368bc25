/*
 * Builds a view intent for the APK's content URI with the package-archive MIME type and starts it.
 */
package com.b.common.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.filebrowser.FileUtils;

/** Opens the system installer for an APK file, through the FileProvider. */
public class ApkUtils {
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getFileUri(apk.getAbsolutePath()), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start it; the read grant lets the installer open
        // the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
