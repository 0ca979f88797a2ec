package com.bokecc.vod;

import android.app.Activity;

/**
 * 文件说明：点播模块的全局配置
 */
public class ConfigUtil {
    /**
     * Which page of the download manager is shown: 1 = downloaded, 2 = downloading (the downloading
     * page offers its edit mode only then).
     */
    public static int DOWNLOADING = 1;

    /** The home screen, kept so the vod module can reach a running activity. */
    public static Activity activity;
}
