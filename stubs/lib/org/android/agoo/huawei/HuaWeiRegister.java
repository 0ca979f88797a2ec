// Stand-in for the Umeng push Huawei vendor channel registrar (org.android.agoo.huawei, not served): the real one hands
// the app to the Huawei phone's own push service, which exists only on Huawei phones. Here no vendor push service is
// present, so the app stays on the plain push channel (com.umeng.message.PushAgent).
package org.android.agoo.huawei;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Context context) {
        boolean vendorPhone = Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei");
        Log.i("HuaWeiRegister", vendorPhone
                ? "Huawei push service not available in this build: no vendor token"
                : "not a Huawei phone: Huawei push channel not used");
    }
}
