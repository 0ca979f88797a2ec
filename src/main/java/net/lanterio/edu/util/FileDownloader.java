/*
 * Streams a URL's body into a file over the app's shared OkHttp client and reports progress in
 * whole percents. A URL that OkHttp cannot parse fails at once on the calling thread. Otherwise
 * the call is enqueued, and after any progress calls it ends in a success or failure call. A
 * failed write removes the partial file.
 */
package net.lanterio.edu.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.lanterio.edu.model.RxJavaDataImp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a path. The listener is called on OkHttp's worker thread.
 */
public class FileDownloader {
    /**
     * Shared with RxJavaDataImp, so that client's timeouts and its lanterio.api.base redirect also
     * apply to downloads.
     */
    private static final OkHttpClient client = RxJavaDataImp.client();

    public interface DownloadListener {
        void onDownloadSuccess(String filePath);

        /** Percent done, 0..100. */
        void onDownloading(int progress);

        void onDownloadFailed(String errorInfo);
    }

    public static void download(String url, final String path, final DownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL. That is
            // reported through onDownloadFailed instead of reaching the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status counts as a failure. The response is closed here because this
                // path returns before the finally below.
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadFailed("HTTP " + response.code());
                    response.close();
                    return;
                }
                File file = new File(path);
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported at all.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int reported = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // each percent once, not once a chunk
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        // Example: with total 1,000,000 and 8192-byte reads, the first chunk gives
                        // 0, which is reported because reported starts at -1; 1 follows only at
                        // 10,000 bytes. A chunk spanning several percents skips values. done*100
                        // is long arithmetic, so large files do not overflow.
                        if (total > 0 && percent != reported) {
                            reported = percent;
                            listener.onDownloading(percent);
                        }
                    }
                    out.flush();
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    // The streams are closed by try-with-resources before this runs, so the
                    // partial file is removed after its stream is closed. This also covers a path
                    // whose FileOutputStream could not be opened.
                    file.delete();
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }
}
