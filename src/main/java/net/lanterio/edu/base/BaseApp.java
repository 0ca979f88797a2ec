package net.lanterio.edu.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bokecc.vod.data.ObjectBox;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.PushHelper;
import net.lanterio.edu.util.ToastHelper;

/**
 * The application: keeps the app context and the screen in front, opens the download store, and
 * starts the push service once the user has agreed to the privacy terms.
 */
public class BaseApp extends Application {
    private static final String TAG = "BaseApp";

    public static Context app;
    public static Context mContext;
    /** The screen in front, or the last one that was. */
    public static Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                activity = a;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (activity == a) {
                    activity = null;
                }
            }
        });
        try {
            ObjectBox.init(this);
        } catch (LinkageError e) {
            // ObjectBox's native library exists for some platforms only (README); downloads need it
            Log.e(TAG, "ObjectBox is not available here", e);
        }
        // Consent was given on an earlier start: the consent dialog, which calls initAbs, won't show.
        if (AppPrefs.getInstance(this).getInt(Constants.yinsi) == 1) {
            initAbs();
        }
    }

    /** Starts the SDKs that may only run after the user agreed to the privacy terms. */
    public static void initAbs() {
        PushAgent pushAgent = PushAgent.getInstance(app);
        PushHelper.configureAgent(pushAgent);
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                PushHelper.setUmToken(deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "push registration failed: " + errCode + " " + errDesc);
            }
        });
        PushHelper.registerVendors(app);
    }

    /** A reply could not be read or the request failed. */
    public static void netErrors() {
        if (app != null) {
            ToastHelper.showToast(app, "网络异常，请稍后重试");
        }
    }
}
