package net.lanterio.edu.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The installed app's version code and name.
 */
public class AppVersionProvider {
    private static volatile AppVersionProvider instance;

    public static AppVersionProvider getInstance() {
        if (instance == null) {
            synchronized (AppVersionProvider.class) {
                if (instance == null) {
                    instance = new AppVersionProvider();
                }
            }
        }
        return instance;
    }

    /** 0 when the package can't be read. */
    public int getVersionCode(Context context) {
        PackageInfo info = DeviceUtil.getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** "" when the package can't be read. */
    public String getVersionName(Context context) {
        PackageInfo info = DeviceUtil.getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
