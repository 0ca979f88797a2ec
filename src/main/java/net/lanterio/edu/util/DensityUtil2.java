package net.lanterio.edu.util;

import android.content.Context;

/**
 * Converts sizes and reads screen sizes.
 */
public class DensityUtil2 {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /** Same as dip2px. */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the status bar in pixels, 0 when the system does not tell. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
