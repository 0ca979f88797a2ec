// Stand-in for Umeng push api.UPushConnectStateListener (not served): the push channel connected or dropped.
package com.umeng.message.api;

public interface UPushConnectStateListener {
    void onConnectStateChanged(boolean connected);
}
