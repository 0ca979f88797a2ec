// Stand-in for Umeng push api.UPushRegisterCallback (not served): the answer to the device's registration with
// the push service, its device token.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
