package net.lanterio.edu.util.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector's crop step for the avatar. The picker's interactive crop screen (its uCrop fork)
 * is not available to this build, so the picked image is cropped to its centred square, scaled to
 * at most MAX_EDGE pixels and written to the picker's destination; the result is handed back to the
 * picker as its crop screen would (request code, RESULT_OK, output Uri).
 */
public class ImageCropEngine implements CropFileEngine {
    private static final int MAX_EDGE = 720;

    private final Activity activity;

    /** selectorStyle is the picker's look, which a crop screen would use; this one shows none. */
    public ImageCropEngine(Activity activity, PictureSelectorStyle selectorStyle) {
        this.activity = activity;
    }

    @Override
    public void onStartCrop(final Fragment fragment, final Uri srcUri, final Uri destinationUri,
                            ArrayList<String> dataSource, final int requestCode) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = new Intent();
                int code;
                try {
                    cropSquare(srcUri, destinationUri);
                    result.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
                    code = Activity.RESULT_OK;
                } catch (Exception e) {
                    result.putExtra(Crop.EXTRA_ERROR, e);
                    code = Crop.RESULT_CROP_ERROR;
                }
                final int resultCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.isAdded()) {
                            fragment.onActivityResult(requestCode, resultCode, result);
                        }
                    }
                });
            }
        }, "image-crop").start();
    }

    private void cropSquare(Uri srcUri, Uri destinationUri) throws IOException {
        Bitmap source;
        try (InputStream in = activity.getContentResolver().openInputStream(srcUri)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("Cannot read " + srcUri);
        }
        int edge = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - edge) / 2,
                (source.getHeight() - edge) / 2, edge, edge);
        Bitmap scaled = edge > MAX_EDGE ? Bitmap.createScaledBitmap(square, MAX_EDGE, MAX_EDGE, true) : square;
        try (OutputStream out = activity.getContentResolver().openOutputStream(destinationUri)) {
            if (out == null) {
                throw new IOException("Cannot write " + destinationUri);
            }
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            if (scaled != square) {
                scaled.recycle();
            }
            if (square != source) {
                square.recycle();
            }
            source.recycle();
        }
    }
}
