// Stand-in for Umeng push PushAgent (com.umeng.umsdk:push; the served 6.0.1 lacks isNotificationEnabled,
// openNotificationSettings and the api callbacks the app uses): the app's entry to the push service. There is
// no push server here: the agent keeps the handlers and callbacks the app registers, so that a push message
// can be handed to them (getMessageHandler().handleMessage(..), getNotificationClickHandler().handleMessage(..)),
// answers whether the app may show notifications and opens the system's notification settings.
package com.umeng.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.umeng.message.api.UPushConnectStateListener;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushThirdTokenCallback;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private UPushThirdTokenCallback thirdTokenCallback;
    private UPushConnectStateListener connectStateListener;
    private String deviceToken;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resourcePackageName = this.context.getPackageName();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** The package whose R holds the notification resources (icon, layout). */
    public void setResourcePackageName(String packageName) {
        this.resourcePackageName = packageName;
    }

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    /** How many of the app's push notifications stay shown at once; 0 = no limit. */
    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }

    public int getDisplayNotificationNumber() {
        return displayNotificationNumber;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
        this.thirdTokenCallback = callback;
    }

    public UPushThirdTokenCallback getThirdTokenCallback() {
        return thirdTokenCallback;
    }

    public void setConnectStateListener(UPushConnectStateListener listener) {
        this.connectStateListener = listener;
    }

    public UPushConnectStateListener getConnectStateListener() {
        return connectStateListener;
    }

    /** Registers the device with the push service: the callback gets the device's token on the main thread. */
    public void register(UPushRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = java.util.UUID.randomUUID().toString().replace("-", "") + "umpush";
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system screen where the user allows the app's notifications; false when none could be opened. */
    public boolean openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
