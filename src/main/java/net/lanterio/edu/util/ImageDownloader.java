/*
 * saveImage queues a request on a shared OkHttp client. The response handler names the file,
 * passes the body stream to save and reports the saved content Uri or the failure through
 * ImageCallback. save chooses a storage route by Android version, and both routes write the bytes
 * through copy.
 */
package net.lanterio.edu.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.lanterio.edu.model.RxJavaDataImp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an image and saves it to the device's pictures. The callback is called on OkHttp's
 * worker thread.
 */
public class ImageDownloader {
    private static final OkHttpClient client = RxJavaDataImp.client();

    public interface ImageCallback {
        void onSuccess(Uri uri, String displayName);

        void onError(Exception e);
    }

    public static void saveImage(final Activity activity, String url, final ImageCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // A malformed url, or one that is not http or https, makes the builder throw, so
            // onError runs at once on the calling thread, not on a worker thread.
            callback.onError(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    // A status outside 2xx, or a missing body, becomes an IOException that goes to
                    // onError through the same catch as a storage failure; for example a 404 gives
                    // the message "HTTP 404".
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The name comes from the current time in milliseconds, so 1700000000000 gives
                    // IMG_1700000000000.jpg; the type is always recorded as JPEG.
                    String displayName = "IMG_" + System.currentTimeMillis() + ".jpg";
                    Uri uri = save(activity, body.byteStream(), displayName);
                    callback.onSuccess(uri, displayName);
                } catch (Exception e) {
                    // This also catches an exception thrown by onSuccess itself, which then goes
                    // to onError.
                    callback.onError(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Uri save(Activity activity, InputStream in, String displayName) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        // On Android 10 and up the MediaStore row is created first, under Pictures through
        // RELATIVE_PATH, and the bytes go into that row, so no file path is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("MediaStore refused the image");
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                copy(in, out);
            } catch (IOException | RuntimeException e) {
                // Removes the row so a failed copy leaves no empty image entry; the exception
                // still goes to the caller.
                resolver.delete(uri, null, null);
                throw e;
            }
            return uri;
        }
        // Older versions write the file straight into the public Pictures folder, creating the
        // folder if needed, and then register it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, displayName);
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // If registration returns null the image is still on disk, so a file Uri is returned
        // instead.
        return uri != null ? uri : Uri.fromFile(file);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // openOutputStream can return null; turning that into an IOException makes the Android 10
        // branch delete its row.
        if (out == null) {
            throw new IOException("No output stream");
        }
        byte[] buffer = new byte[8192];
        int read;
        // Copies in 8192-byte chunks until read returns -1; for example 20000 bytes go as 8192,
        // 8192 and 3616.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
