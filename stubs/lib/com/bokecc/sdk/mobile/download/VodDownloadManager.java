// Stand-in for the BokeCC VOD SDK download.VodDownloadManager (proprietary, not served): the list of video
// download tasks. Tasks are added waiting (100); one at a time is downloading (200), paused ones (300) wait for
// resume, finished ones (400) leave the list. The downloading task fetches its video over HTTP from the
// stand-in server (/files/videos/VIDEO_ID.mp4 at the address of the system property lanterio.api.base) into
// the app's download folder (video/ in its external files folder, else its files folder) as FILE_NAME.mp4,
// READ_PER_SECOND bytes each second of the main looper's clock, so that the host's waits move it. Delete drops
// an unfinished file. The OnUpdateDownload listener hears of every change.
package com.bokecc.sdk.mobile.download;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class VodDownloadManager {

    static final int READ_PER_SECOND = 400 * 1024;

    private static VodDownloadManager instance;

    private final CopyOnWriteArrayList<DownloadOperator> operators = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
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
            operators.add(new DownloadOperator(config, new File(folder(), config.fileName + ".mp4")));
        }
        startNext();
        notifyUpdate();
    }

    /** Whether subtitle files are fetched along with the videos (the stand-in's videos have none). */
    public void setDownloadSubtitle(boolean downloadSubtitle) {
        this.downloadSubtitle = downloadSubtitle;
    }

    public void deleteDownloadInfo(DownloadOperator operator) {
        operators.remove(operator);
        close(operator);
        if (operator.getStatus() != DownloadOperator.FINISH) {
            operator.file.delete();
        }
        startNext();
        notifyUpdate();
    }

    public void pauseDownload(DownloadOperator operator) {
        if (operator.getStatus() == DownloadOperator.DOWNLOAD || operator.getStatus() == DownloadOperator.WAIT) {
            pause(operator);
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
                pause(operator);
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

    private void pause(DownloadOperator operator) {
        operator.setStatus(DownloadOperator.PAUSE);
        operator.bytesPerSecond = 0;
        close(operator);
    }

    /** The first waiting task starts when none is downloading. */
    private void startNext() {
        handler.removeCallbacks(tick);
        if (countStatus(DownloadOperator.DOWNLOAD) == 0) {
            for (DownloadOperator operator : operators) {
                if (operator.getStatus() == DownloadOperator.WAIT) {
                    operator.setStatus(DownloadOperator.DOWNLOAD);
                    break;
                }
            }
        }
        if (countStatus(DownloadOperator.DOWNLOAD) > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** One second of downloading: the downloading task reads on from where its file ends. */
    private void tick() {
        for (DownloadOperator operator : operators) {
            if (operator.getStatus() == DownloadOperator.DOWNLOAD) {
                try {
                    read(operator);
                } catch (IOException e) {
                    pause(operator);
                }
            }
        }
        startNext();
        notifyUpdate();
    }

    private void read(DownloadOperator operator) throws IOException {
        if (operator.in == null) {
            operator.downloadedBytes = operator.file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("lanterio.api.base",
                    "https://vod.bokecc.example") + "/files/videos/" + operator.config.videoId + ".mp4").openConnection();
            operator.connection = connection;
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            operator.totalBytes = connection.getContentLengthLong();
            operator.in = connection.getInputStream();
            operator.in.skipNBytes(operator.downloadedBytes);
        }
        byte[] buffer = new byte[8192];
        int read = 0;
        try (FileOutputStream out = new FileOutputStream(operator.file, true)) {
            while (read < READ_PER_SECOND) {
                int n = operator.in.read(buffer, 0, Math.min(buffer.length, READ_PER_SECOND - read));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                read += n;
            }
        }
        operator.downloadedBytes += read;
        operator.bytesPerSecond = read;
        if (operator.downloadedBytes >= operator.totalBytes) {
            close(operator);
            operator.bytesPerSecond = 0;
            operator.setStatus(DownloadOperator.FINISH);
            operators.remove(operator);
        }
    }

    private static void close(DownloadOperator operator) {
        try {
            if (operator.in != null) {
                operator.in.close();
            }
        } catch (IOException ignored) {
            // the task starts over from its file's end
        }
        if (operator.connection != null) {
            operator.connection.disconnect();
        }
        operator.in = null;
        operator.connection = null;
    }

    private void notifyUpdate() {
        if (onUpdateDownload != null) {
            onUpdateDownload.updateDownload();
        }
    }

    private static File folder() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? app.getExternalFilesDir("") : app.getFilesDir();
        File folder = new File(base, "video");
        folder.mkdirs();
        return folder;
    }
}
