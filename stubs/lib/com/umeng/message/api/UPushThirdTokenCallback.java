// Stand-in for Umeng push api.UPushThirdTokenCallback (not served): a vendor channel (Xiaomi, Huawei, ...) gave
// the device a token.
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String platform, String token);
}
