// Stand-in for the Umeng push Xiaomi vendor channel registrar (org.android.agoo.xiaomi, not served): the real one hands
// the app to the Xiaomi phone's own push service, which exists only on Xiaomi phones. Here no vendor push service is
// present, so the app stays on the plain push channel (com.umeng.message.PushAgent).
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey, boolean isInternational) {
        boolean vendorPhone = Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("xiaomi");
        Log.i("MiPushRegistar", vendorPhone
                ? "Xiaomi push service not available in this build: no vendor token"
                : "not a Xiaomi phone: Xiaomi push channel not used");
    }
}
