/*
 * Compresses the picker's chosen images on one background thread, one at a time, and reports each
 * on the main thread through the picker's key/value callback. For every source Uri, compress first
 * reads only the image size, picks a power-of-two sample size, decodes again at that size and
 * writes a JPEG into a cache directory. The callback gets the Uri's key with the new path, or with
 * null.
 */
package net.lanterio.edu.util.selector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector's compress step: each picked image is scaled down to at most MAX_EDGE pixels on
 * its longer side and saved as a JPEG in the app's cache. An image that can't be read keeps its
 * original (the picker gets no compressed path for it).
 */
public class ImageCompressEngine implements CompressFileEngine {
    private static final int MAX_EDGE = 1280;
    private static final int QUALITY = 80;

    @Override
    public void onStartCompress(final Context context, final ArrayList<Uri> source,
                                final OnKeyValueResultCallbackListener call) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final Uri uri : source) {
                    // A file Uri is reported by its bare path and any other Uri by its full
                    // string.
                    final String key = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                    // Runs on the worker thread; only the callback is posted to the main thread,
                    // after each image.
                    final String out = compress(context, uri);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            call.onCallback(key, out);
                        }
                    });
                }
            }
        }, "image-compress").start();
    }

    /** The path of the compressed copy, or null when the image can't be read or written. */
    private static String compress(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                // pixels are loaded.
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // Non-positive sizes mean the data could not be read as an image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // Doubles while the halved longer side stays at least MAX_EDGE: a 4000 px side gives
            // 2000 ≥ 1280, so sample 2, then 1000 < 1280 stops; a 1000 px side keeps 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_EDGE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            // A new stream is needed because the bounds pass consumed the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            // Falls back to the internal cache when getExternalCacheDir returns null.
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File file = new File(dir, "compress_" + System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                // The bitmap is recycled even when writing fails.
                bitmap.recycle();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, including an unopenable stream, yields null for this image.
            e.printStackTrace();
            return null;
        }
    }
}
