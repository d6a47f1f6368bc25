package com.b.common.util;

import android.content.Context;
import android.text.format.Formatter;

/** Formats a size in bytes for display. */
public class SizeFormatter {
    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }
}
