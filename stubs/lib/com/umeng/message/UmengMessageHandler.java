// Stand-in for Umeng push UmengMessageHandler (com.umeng.umsdk:push; see PushAgent): what happens when a push
// message arrives. handleMessage sends a "notification" message to dealWithNotificationMessage, which shows it
// in the status bar (built by getNotification), and a "custom" message to dealWithCustomMessage, the app's own.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    static final String CHANNEL_ID = "upush_default";
    private static int notificationCount = 0;

    /** Hands an arrived message to the method for its display type. */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    /** Shows the message in the status bar. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int limit = PushAgent.getInstance(context).getDisplayNotificationNumber();
        int id = limit > 0 ? notificationCount % limit : notificationCount;
        notificationCount++;
        manager.notify(id, getNotification(context, msg));
    }

    /** The status-bar notification of a message: its title and text; a tap opens the app. */
    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /** A "custom" message is data for the app, shown nowhere: apps override this to use it. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
        android.util.Log.i("UmengMessageHandler", "custom message " + msg.msg_id + " left to the app");
    }
}
