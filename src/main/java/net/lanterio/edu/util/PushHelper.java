/*
 * Sets up the push agent, reacts to its messages, and keeps the app's push token in step with the
 * server. configureAgent installs logging callbacks, a delivery handler and the shared click
 * handler. Those handlers read a JSON "custom" payload from each message and either refresh the
 * home screen or open a screen chosen by its "type". The static token fields form a small
 * handshake: setUmToken and setServerUserInfo each record one side and then call
 * writeTokenIfReady, which uploads only once both sides are known and they differ.
 */
package net.lanterio.edu.util;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushConnectStateListener;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;

import net.lanterio.edu.presenter.account.DeviceTokenPresenter;
import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.base.Constants;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {
    private static final String TAG = "UPush-PushHelper";

    //小米
    public static String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    public static String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
    // oppo
    public static String oppoAppSecret = "YOUR_OPPO_APP_SECRET";
    public static String oppoAppKey = "YOUR_OPPO_APP_KEY";

    //channel
    public static String defaultChannel = "main";

    public static String secondaryAppKey = "YOUR_APP_KEY";
    public static String secondaryAppSecret = "YOUR_APP_SECRET";

    // 推送版本
    public static int msgVersion = 2;
    /**
     * With msgVersion above, which is both the highest payload version handled in full and the
     * version uploaded with the token, these hold the sync state. umToken is the agent's own
     * token, lastSyncedToken is the token the server last reported or was last sent, and the flags
     * record which side has arrived and whether syncing is done.
     */
    public static String umToken = "";
    public static String lastSyncedToken = "";
    public static boolean hasUmToken = false;
    public static boolean hasServerUserInfo = false;
    public static boolean tokenWritten = false;

    public static void configureAgent(PushAgent mPushAgent) {
        mPushAgent.setResourcePackageName("net.lanterio.edu");
        mPushAgent.setDisplayNotificationNumber(0);

        // The click handler is the shared static field below. The vendor-token and connection
        // callbacks that follow only log and change no state.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        // 注册厂商推送Token回调
        mPushAgent.setThirdTokenCallback(new UPushThirdTokenCallback() {
            @Override
            public void onToken(String platform, String token) {
                Log.d(TAG, "push type:" + platform + " deviceToken:" + token);
            }
        });

        mPushAgent.setConnectStateListener(new UPushConnectStateListener() {
            @Override
            public void onConnectStateChanged(boolean connected) {
                Log.d(TAG, "connect state changed: " + connected);
            }
        });

        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // The default handling runs first, so the notification is still shown; the payload
                // check only adds a side effect.
                super.dealWithNotificationMessage(context, msg);
                JSONObject jsonObject = msg.getRaw();
                try {
                    // The payload is read as body.custom, a JSON string that is parsed again. A
                    // missing key or bad JSON throws JSONException, which is printed and skips the
                    // refresh, while the raw message is still logged after the catch.
                    String customString = jsonObject.getJSONObject("body").getString("custom");
                    JSONObject customJson = new JSONObject(customString);
                    int userMessageVersion = customJson.getInt("msg_version");
                    // Only payloads of a version this build knows and of type 7 act on delivery,
                    // refreshing the home screen if it is the current activity. For example,
                    // msg_version 3 is ignored here while msgVersion stays 2.
                    if (userMessageVersion <= msgVersion) {
                        int type = customJson.getInt("type");
                        if (type == 7) {
                            if (BaseApp.activity instanceof HomeActivity) {
                                ((HomeActivity) BaseApp.activity).refreshCLHome();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "notification receiver:\n" + msg.getRaw().toString());
            }

            /**
             * 获取通知实例的回调方法
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Log.i(TAG, "getNotification receiver:\n" + msg.getRaw().toString());
                return super.getNotification(context, msg);
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:\n" + msg.getRaw().toString());
            }
        });
    }

    /**
     * Routes a tapped notification by its custom payload. Each branch that starts an activity adds
     * FLAG_ACTIVITY_NEW_TASK, because the given Context need not be an Activity.
     */
    public static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            Log.d(TAG, "click dealWithCustomAction:\n" + msg.getRaw().toString());
            JSONObject jsonObject = msg.getRaw();
            try {
                String customString = jsonObject.getJSONObject("body").getString("custom");
                JSONObject customJson = new JSONObject(customString);
                int userMessageVersion = customJson.getInt("msg_version");
                // A payload newer than this build understands falls back to the home screen on tab
                // 1, e.g. msg_version 3 against msgVersion 2.
                if (userMessageVersion > msgVersion) {
                    Intent backIntent3 = new Intent(context, HomeActivity.class);
                    backIntent3.putExtra("tab", 1);
                    backIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(backIntent3);

                } else {
                    int type = customJson.getInt("type");
                    // Type mapping: 1 opens home tab 1; 2 opens a web page from the payload url; 3
                    // opens a web page for msg_id; 4 opens home tab 2; 5 and 6 open home tab 3
                    // with "course" or "live"; 7 refreshes without navigating; anything else opens
                    // home tab 1.
                    if (type == 1) {
                        Intent backIntent3 = new Intent(context, HomeActivity.class);
                        backIntent3.putExtra("tab", 1);
                        backIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(backIntent3);
                    } else if (type == 2) {
                        Intent backIntent1 = new Intent(context, WebViewActivity.class);
                        backIntent1.putExtra("title", msg.getTitle());
                        String url = customJson.getString("url");
                        // The saved login token is appended as a "token" query parameter, so the
                        // page receives whatever AppPrefs holds, which is the empty string when no
                        // token is saved.
                        url = UrlUtil.addParam(url, "token", AppPrefs.getInstance(context).getString(Constants.token));
                        backIntent1.putExtra("url", url);
                        backIntent1.putExtra("type", 3);
                        backIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(backIntent1);
                    } else if (type == 3) {
                        String msgId = customJson.getString("msg_id");
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("title", msg.getTitle());
                        intent.putExtra("msgid", msgId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (type == 4) {
                        Intent backIntent = new Intent(context, HomeActivity.class);
                        backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        backIntent.putExtra("tab", 2);
                        context.startActivity(backIntent);
                    } else if (type == 5) {
                        Intent backIntent2 = new Intent(context, HomeActivity.class);
                        backIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        backIntent2.putExtra("tab", 3);
                        backIntent2.putExtra("type", "course");
                        context.startActivity(backIntent2);
                    } else if (type == 6) {
                        Intent backIntent2 = new Intent(context, HomeActivity.class);
                        backIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        backIntent2.putExtra("tab", 3);
                        backIntent2.putExtra("type", "live");
                        context.startActivity(backIntent2);
                    } else if (type == 7) {
                        // Type 7 opens nothing: it only refreshes when the home screen is the
                        // current activity, and otherwise the tap has no effect here.
                        if (BaseApp.activity instanceof HomeActivity) {
                            ((HomeActivity) BaseApp.activity).refreshCLHome();
                        }
                    } else {
                        Intent backIntent3 = new Intent(context, HomeActivity.class);
                        backIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        backIntent3.putExtra("tab", 1);
                        context.startActivity(backIntent3);
                    }
                }

            } catch (JSONException e) {
                // A malformed payload is printed, and the tap opens nothing from this handler.
                e.printStackTrace();
            }
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            // These overrides keep the library's default behaviour and only add logging.
            super.openActivity(context, msg);
            Log.d(TAG, "click open activity:\n" + msg.getRaw().toString());
        }

        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);
            Log.d(TAG, "click launch app:\n" + msg.getRaw().toString());
        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            super.openUrl(context, msg);
            Log.d(TAG, "click open deeplink:\n" + msg.getRaw().toString());
        }

        @Override
        public void dismissNotification(Context context, UMessage msg) {
            super.dismissNotification(context, msg);
            Log.d(TAG, "dismissNotification:\n" + msg.getRaw().toString());
        }
    };

    public static void registerVendors(Context applicationContext) {
        // Each vendor registrar is called unconditionally with the application context, using the
        // static keys declared above.
        MiPushRegistar.register(applicationContext, xiaomiAppId, xiaomiAppKey, false);
        HuaWeiRegister.register(applicationContext);
        OppoRegister.register(applicationContext, oppoAppKey, oppoAppSecret);
        VivoRegister.register(applicationContext);
        HonorRegister.register(applicationContext);
    }

    public static void setUmToken(String umToken) {
        PushHelper.umToken = umToken;
        Log.d(TAG, "setGetUmToken");
        // An empty token is stored but neither sets the flag nor triggers a write, so a later
        // non-empty call is needed to complete the handshake.
        if(!TextUtils.isEmpty(umToken)){
            hasUmToken = true;
            writeTokenIfReady();
        }
    }

    public static void setServerUserInfo(String deviceToken) {
        Log.d(TAG, "setGetServerUserInfo");
        // The server's current device token overwrites lastSyncedToken, and the flag is set even
        // when that token is empty or null.
        lastSyncedToken = deviceToken;
        hasServerUserInfo = true;
        writeTokenIfReady();
    }

    /**
     * Synchronized, so concurrent callers evaluate the flags one at a time. Nothing happens until
     * both sides have arrived. Then an empty or different stored token is replaced by umToken and
     * uploaded, while a match marks the sync done. Uploading does not set tokenWritten, so the
     * next call finds the tokens equal and finishes. For example, server "a" and agent "b" uploads
     * "b" once, and a repeat call marks it written.
     */
    public synchronized static void writeTokenIfReady(){
        Log.d(TAG, "isWriteToken");
        if (tokenWritten) {
            return;
        }
        Log.d(TAG, "isWriteToken0");
        if(hasServerUserInfo && hasUmToken){
            if(TextUtils.isEmpty(lastSyncedToken)){
                Log.d(TAG, "isWriteToken1");
                lastSyncedToken = umToken;
                uploadDeviceToken();
            }else if(!lastSyncedToken.equals(umToken)){
                Log.d(TAG, "isWriteToken2");
                lastSyncedToken = umToken;
                uploadDeviceToken();
            }else{
                Log.d(TAG, "isWriteToken3");
                tokenWritten = true;
            }
        }
    }

    public static void uploadDeviceToken() {
        HashMap<String, Object> params = new HashMap<>();
        // The request carries the agent token, a fixed os_type and msgVersion, with the saved
        // login token sent as-is in the Authorization header.
        params.put("device_token", umToken);
        params.put("os_type", 0);
        params.put("msg_version", msgVersion);
        String token = AppPrefs.getInstance(BaseApp.app).getString(Constants.token);
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", token);
        DeviceTokenPresenter presenter = new DeviceTokenPresenter();
        presenter.writeDeviceToken(headers, params);
    }
}
