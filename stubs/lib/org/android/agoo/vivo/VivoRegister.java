// Stand-in for the Umeng push vivo vendor channel registrar (org.android.agoo.vivo, not served): the real one hands
// the app to the vivo phone's own push service, which exists only on vivo phones. Here no vendor push service is
// present, so the app stays on the plain push channel (com.umeng.message.PushAgent).
package org.android.agoo.vivo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class VivoRegister {

    public static void register(Context context) {
        boolean vendorPhone = Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("vivo");
        Log.i("VivoRegister", vendorPhone
                ? "vivo push service not available in this build: no vendor token"
                : "not a vivo phone: vivo push channel not used");
    }
}
