package net.lanterio.edu.util;

import android.app.Activity;
import android.content.Intent;

import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.base.Constants;

/**
 * Ends the signed-in session and brings the user back to the login screen.
 */
public class AccountUtil {

    /**
     * Opens the login screen on top of a cleared task and closes the home screen and the caller.
     * The stored preferences are left as they are.
     */
    public static void forceLogout(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        if (Constants.Activity != null && Constants.Activity != activity) {
            Constants.Activity.finish();
        }
        activity.finish();
    }

    /**
     * Forgets everything stored for the user except the privacy consent, then does forceLogout.
     */
    public static void logout(Activity activity) {
        AppPrefs.getInstance(activity).clear();
        AppPrefs.getInstance(activity).putInt(Constants.yinsi, 1);
        forceLogout(activity);
    }
}
