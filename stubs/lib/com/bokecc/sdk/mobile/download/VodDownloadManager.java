// Stand-in for the BokeCC VOD SDK download.VodDownloadManager (proprietary, not served): the list of video
// download tasks. Tasks are added waiting (100); one at a time is downloading (200), paused ones (300) wait for
// resume. The fetching of the video bytes is the SDK's (later work); the manager tells its OnUpdateDownload
// listener whenever the task list or a status changes.
package com.bokecc.sdk.mobile.download;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class VodDownloadManager {

    private static VodDownloadManager instance;

    private final CopyOnWriteArrayList<DownloadOperator> operators = new CopyOnWriteArrayList<>();
    private OnUpdateDownload onUpdateDownload;
    private boolean downloadSubtitle;

    public interface OnUpdateDownload {
        void updateDownload();
    }

    public static synchronized VodDownloadManager getInstance() {
        if (instance == null) {
            instance = new VodDownloadManager();
        }
        return instance;
    }

    /** Whether a task with this file name is in the list. */
    public boolean isExistDownloadInfo(String fileName) {
        for (DownloadOperator operator : operators) {
            if (fileName != null && fileName.equals(operator.getVodDownloadBean().getFileName())) {
                return true;
            }
        }
        return false;
    }

    public void insertBatchDownload(ArrayList<DownloadConfig> configs) {
        for (DownloadConfig config : configs) {
            operators.add(new DownloadOperator(config));
        }
        startNext();
        notifyUpdate();
    }

    /** Whether subtitle files are fetched along with the videos. */
    public void setDownloadSubtitle(boolean downloadSubtitle) {
        this.downloadSubtitle = downloadSubtitle;
    }

    public void deleteDownloadInfo(DownloadOperator operator) {
        operators.remove(operator);
        startNext();
        notifyUpdate();
    }

    public void pauseDownload(DownloadOperator operator) {
        if (operator.getStatus() == DownloadOperator.DOWNLOAD || operator.getStatus() == DownloadOperator.WAIT) {
            operator.setStatus(DownloadOperator.PAUSE);
            startNext();
            notifyUpdate();
        }
    }

    public void resumeDownload(DownloadOperator operator) {
        if (operator.getStatus() == DownloadOperator.PAUSE) {
            operator.setStatus(DownloadOperator.WAIT);
            startNext();
            notifyUpdate();
        }
    }

    public void pauseAllDownload() {
        for (DownloadOperator operator : operators) {
            if (operator.getStatus() == DownloadOperator.DOWNLOAD || operator.getStatus() == DownloadOperator.WAIT) {
                operator.setStatus(DownloadOperator.PAUSE);
            }
        }
        notifyUpdate();
    }

    public void resumeAllDownload() {
        for (DownloadOperator operator : operators) {
            if (operator.getStatus() == DownloadOperator.PAUSE) {
                operator.setStatus(DownloadOperator.WAIT);
            }
        }
        startNext();
        notifyUpdate();
    }

    public void setOnUpdateDownload(OnUpdateDownload onUpdateDownload) {
        this.onUpdateDownload = onUpdateDownload;
    }

    public CopyOnWriteArrayList<DownloadOperator> getDownloadOperators() {
        return operators;
    }

    public int getDownloadingCount() {
        return countStatus(DownloadOperator.DOWNLOAD);
    }

    public int getPauseAndWaitCount() {
        return countStatus(DownloadOperator.PAUSE) + countStatus(DownloadOperator.WAIT);
    }

    private int countStatus(int status) {
        int count = 0;
        for (DownloadOperator operator : operators) {
            if (operator.getStatus() == status) {
                count++;
            }
        }
        return count;
    }

    /** The first waiting task starts when none is downloading. */
    private void startNext() {
        if (countStatus(DownloadOperator.DOWNLOAD) > 0) {
            return;
        }
        for (DownloadOperator operator : operators) {
            if (operator.getStatus() == DownloadOperator.WAIT) {
                operator.setStatus(DownloadOperator.DOWNLOAD);
                return;
            }
        }
    }

    private void notifyUpdate() {
        if (onUpdateDownload != null) {
            onUpdateDownload.updateDownload();
        }
    }
}
