// Stand-in for the Umeng push Honor vendor channel registrar (org.android.agoo.honor, not served): the real one hands
// the app to the Honor phone's own push service, which exists only on Honor phones. Here no vendor push service is
// present, so the app stays on the plain push channel (com.umeng.message.PushAgent).
package org.android.agoo.honor;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class HonorRegister {

    public static void register(Context context) {
        boolean vendorPhone = Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("honor");
        Log.i("HonorRegister", vendorPhone
                ? "Honor push service not available in this build: no vendor token"
                : "not a Honor phone: Honor push channel not used");
    }
}
