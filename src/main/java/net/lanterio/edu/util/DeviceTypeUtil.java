package net.lanterio.edu.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells a tablet from a phone.
 */
public class DeviceTypeUtil {

    /** True on a large or extra-large screen. */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
