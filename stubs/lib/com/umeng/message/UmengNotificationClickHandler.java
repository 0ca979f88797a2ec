// Stand-in for Umeng push UmengNotificationClickHandler (com.umeng.umsdk:push; see PushAgent): what a tap on a
// push notification does, by the message's after_open: go_app opens the app, go_url the message's url,
// go_activity the message's activity, go_custom dealWithCustomAction (the app's own).
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Hands a tapped message to the method for its after_open. */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.NOTIFICATION_GO_URL.equals(msg.after_open)) {
            openUrl(context, msg);
        } else if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(msg.after_open)) {
            openActivity(context, msg);
        } else if (UMessage.NOTIFICATION_GO_CUSTOM.equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openActivity(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.activity)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, msg.activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A go_custom tap carries data for the app: apps override this to use it. */
    public void dealWithCustomAction(Context context, UMessage msg) {
        android.util.Log.i("UmengClickHandler", "custom action of message " + msg.msg_id + " left to the app");
    }

    /** The user swiped the notification away. */
    public void dismissNotification(Context context, UMessage msg) {
        android.util.Log.i("UmengClickHandler", "notification of message " + msg.msg_id + " dismissed");
    }
}
