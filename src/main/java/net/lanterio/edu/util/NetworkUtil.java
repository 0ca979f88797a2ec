package net.lanterio.edu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network connection.
 */
public class NetworkUtil {
    /** Connected through a mobile (or any other non-Wi-Fi) network. */
    public static final int NETWORK_MOBILE = 0;
    /** Not connected. */
    public static final int NETWORK_NONE = 1;
    /** Connected through Wi-Fi. */
    public static final int NETWORK_WIFI = 2;

    /** One of NETWORK_MOBILE, NETWORK_NONE, NETWORK_WIFI. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    /** Same as getNetworkType. */
    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }

    /** True while any network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /** Same as isNetworkAvailable. */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Same as isNetworkAvailable. */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
