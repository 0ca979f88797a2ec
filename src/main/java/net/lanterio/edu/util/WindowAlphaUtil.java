package net.lanterio.edu.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims an activity's window (for example 0.6 while a popup is open, 1 when it closes).
 */
public class WindowAlphaUtil {

    public static void setWindowAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /** Same as setWindowAlpha. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        setWindowAlpha(activity, alpha);
    }
}
