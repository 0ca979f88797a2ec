// Stand-in for the Umeng push OPPO vendor channel registrar (org.android.agoo.oppo, not served): the real one hands
// the app to the OPPO phone's own push service, which exists only on OPPO phones. Here no vendor push service is
// present, so the app stays on the plain push channel (com.umeng.message.PushAgent).
package org.android.agoo.oppo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        boolean vendorPhone = Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("oppo");
        Log.i("OppoRegister", vendorPhone
                ? "OPPO push service not available in this build: no vendor token"
                : "not a OPPO phone: OPPO push channel not used");
    }
}
