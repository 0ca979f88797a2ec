/*
 * Static helpers for the vod module: the download folder path, status bar colouring and toasts.
 * They read BaseApp.mContext or the activity they are given, and keep no state of their own.
 */
package com.bokecc.vod.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.io.File;

import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.util.ToastHelper;

/**
 * 文件说明：点播模块的工具方法
 */
public class MultiUtils {

    /**
     * 下载目录：外部存储可用时为应用外部文件目录下的 video，否则为内部文件目录下的 video。
     * The folder is created when missing.
     */
    public static String createDownloadPath() {
        File baseDir;
        // Uses the external files folder only while external storage is mounted; otherwise it uses
        // internal storage. Downloads can therefore land in either base folder across runs.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            baseDir = BaseApp.mContext.getExternalFilesDir("");
        } else {
            baseDir = BaseApp.mContext.getFilesDir();
        }
        File downloadDir = new File(baseDir, "video");
        if (!downloadDir.exists()) {
            // mkdirs also creates any missing parent folders.
            downloadDir.mkdirs();
        }
        return downloadDir.getAbsolutePath();
    }

    /**
     * 设置状态栏颜色。colorId is a colour resource; lightStatusBar true asks for dark status bar
     * icons (for a light colour), false for light icons.
     */
    public static void setStatusBarColor(Activity activity, int colorId, boolean lightStatusBar) {
        Window window = activity.getWindow();
        // The window must draw the system bar background and must not be translucent, or the
        // colour set next does not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        // The light-icon flag exists from API 23 on; on older devices only the colour changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Reads the flags already set so that other system UI flags are kept; only the light
            // status bar bit is set or cleared.
            int flags = decorView.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static void showToast(Context context, String msg) {
        ToastHelper.showToast(context, msg);
    }
}
