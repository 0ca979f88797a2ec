package net.lanterio.edu.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap counts only when at least MIN_INTERVAL ms passed since the last one
 * that counted. The four names are the ones the screens use; they share one clock.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime = 0;

    public static synchronized boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean canClick() {
        return isNotFastClick();
    }

    public static boolean isClickAllowed() {
        return isNotFastClick();
    }

    public static boolean isValidClick() {
        return isNotFastClick();
    }
}
