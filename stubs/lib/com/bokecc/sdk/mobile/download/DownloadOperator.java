// Stand-in for the BokeCC VOD SDK download.DownloadOperator (proprietary, not served): one download task, its
// status (100 waiting, 200 downloading, 300 paused, 400 done) and its progress. VodDownloadManager fetches the
// video file into it over HTTP.
package com.bokecc.sdk.mobile.download;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

public class DownloadOperator {

    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    final DownloadConfig config;
    private final VodDownloadBean bean;
    private volatile int status = WAIT;
    final File file;
    long downloadedBytes;
    long totalBytes;
    long bytesPerSecond;
    HttpURLConnection connection;
    InputStream in;

    DownloadOperator(DownloadConfig config, File file) {
        this.config = config;
        this.bean = new VodDownloadBean(config.videoId, config.fileName);
        this.file = file;
    }

    public VodDownloadBean getVodDownloadBean() {
        return bean;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    /** Percent done, 0..100. */
    public long getDownloadProgressBarValue() {
        return totalBytes <= 0 ? 0 : downloadedBytes * 100 / totalBytes;
    }

    /** Done and total size, e.g. "1.2M/4.5M". */
    public String getDownloadProgressText(Context context) {
        return String.format(Locale.US, "%.1fM/%.1fM", downloadedBytes / 1048576f, totalBytes / 1048576f);
    }

    /** Current speed, e.g. "320KB/s". */
    public String getSpeed(Context context) {
        return (bytesPerSecond / 1024) + "KB/s";
    }
}
