package com.bokecc.vod.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.vod.data.DataSet;
import com.bokecc.vod.data.DownloadInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件说明：下载服务。视频由 VodDownloadManager 下载；本服务每秒把各下载任务的状态
 * （100 等待、200 下载中、300 暂停、400 完成）写回 DataSet 中的下载记录。下载完成时记下视频文件的
 * 格式和大小，并通知已下载页面（OnUpdateDownloadedView，在计时线程上调用）。
 */
public class DownloadService extends Service {

    private static OnUpdateDownloadedView onUpdateDownloadedView;
    private Timer timer;

    public static void setOnUpdateDownloadedView(OnUpdateDownloadedView view) {
        onUpdateDownloadedView = view;
    }

    public interface OnUpdateDownloadedView {
        void updateDownloadedView(DownloadInfo info);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started again on every visit of the download manager; one timer serves them all.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateDownloadInfos();
                }
            }, 0, 1000);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void updateDownloadInfos() {
        for (DownloadInfo downloadInfo : DataSet.getDownloadInfos()) {
            if (downloadInfo.getStatus() == 400) {
                continue;
            }
            DownloadOperator operator = findOperator(downloadInfo.getVideoId());
            File videoFile = null;
            int status;
            if (operator != null) {
                status = operator.getStatus();
            } else {
                // The manager no longer holds the task: finished if its video file is there.
                videoFile = findVideoFile(downloadInfo);
                status = videoFile != null ? 400 : downloadInfo.getStatus();
            }
            if (status == downloadInfo.getStatus()) {
                continue;
            }
            if (status == 400) {
                if (videoFile == null) {
                    videoFile = findVideoFile(downloadInfo);
                }
                if (videoFile != null) {
                    downloadInfo.setFormat(videoFormat(downloadInfo, videoFile.getName()));
                    downloadInfo.setStart(videoFile.length());
                    downloadInfo.setEnd(videoFile.length());
                }
            }
            downloadInfo.setStatus(status);
            DataSet.updateDownloadInfo(downloadInfo);
            if (status == 400 && onUpdateDownloadedView != null) {
                onUpdateDownloadedView.updateDownloadedView(downloadInfo);
            }
        }
    }

    private DownloadOperator findOperator(String videoId) {
        for (DownloadOperator operator : VodDownloadManager.getInstance().getDownloadOperators()) {
            if (videoId != null && videoId.equals(operator.getVodDownloadBean().getVideoId())) {
                return operator;
            }
        }
        return null;
    }

    /**
     * The video is saved in the record's download folder as title + format, or subjectId + title +
     * format (the names DownloadController.removeFile deletes); subtitle files are skipped.
     */
    private File findVideoFile(DownloadInfo downloadInfo) {
        if (downloadInfo.getDownloadPath() == null || downloadInfo.getTitle() == null) {
            return null;
        }
        File[] files = new File(downloadInfo.getDownloadPath()).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && !name.endsWith(".srt") && !name.endsWith(".json")
                    && videoFormat(downloadInfo, name) != null) {
                return file;
            }
        }
        return null;
    }

    /**
     * What follows the title (or subjectId + title) in a file name, when that is only an extension
     * or nothing, so that "lesson 1" does not match "lesson 10.mp4"; else null.
     */
    private static String videoFormat(DownloadInfo downloadInfo, String name) {
        String title = downloadInfo.getTitle();
        String subjectTitle = downloadInfo.getSubjectId() + title;
        String rest = name.startsWith(title) ? name.substring(title.length())
                : name.startsWith(subjectTitle) ? name.substring(subjectTitle.length()) : null;
        return rest != null && (rest.isEmpty() || (rest.startsWith(".") && rest.indexOf('.', 1) < 0)) ? rest : null;
    }
}
