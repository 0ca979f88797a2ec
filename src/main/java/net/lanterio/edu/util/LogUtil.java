/*
 * Writes debug-level lines to the Android log; the one-argument form uses the tag "LogUtil", and a
 * null message shows as "null".
 */
package net.lanterio.edu.util;

import android.util.Log;

/**
 * Debug log lines.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }
}
