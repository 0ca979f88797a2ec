/*
 * Reads device facts: a cached Android ID, this app's PackageInfo, the display metrics, the model
 * name and the OS release string.
 */
package net.lanterio.edu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class DeviceUtil {
    public static String getAndroidId(final Context context) {

        SharedPreferences sPreferences = context.getSharedPreferences("systemInfo", Context.MODE_PRIVATE);
        // "error" marks that no ID has been cached yet. The first call reads
        // Settings.Secure.ANDROID_ID and stores it with a blocking commit; later calls return the
        // stored value.
        String androidId = sPreferences.getString("androidId", "error");

        if (androidId.equals("error")) {
            String uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            SharedPreferences.Editor editor = sPreferences.edit();
            editor.putString("androidId", uniqueId);
            editor.commit();

            return uniqueId;
        } else {
            return androidId;
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        // A null context or an unknown package name gives null instead of an exception.
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Metrics come from the context's resources, so they reflect that context's configuration.
        return context.getResources().getDisplayMetrics();
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
}
