/*
 * Decodes an image file into a Bitmap shrunk by a power-of-two sample factor so that neither side
 * exceeds 1000 pixels. It first reads only the image size, then does a full decode.
 */
package net.lanterio.edu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.lanterio.edu.bean.ImageItem;

public class BitmapUtil {
    public static ArrayList<ImageItem> imageItems = new ArrayList<>();
    public static int imageCount;

    public static Bitmap decodeSampledBitmap(String path) throws IOException {

        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding, decodeStream returns no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;

        final Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream, null,options);
        bufferedInputStream.close();

        int length = 1000;
        int be = 0;

        // Halve until both width and height fit within the limit
        while (options.outWidth >> be > length || options.outHeight >> be > length) {
            // For 3000x2000, be goes to 1 (1500 is still too wide) and then to 2 (750x500 fits),
            // so inSampleSize becomes 4.
            be++;
        }

        // The first stream was read and closed, so the file is opened again for the real decode.
        bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, be);
        options.inJustDecodeBounds = false;


        try {
            return BitmapFactory.decodeStream(bufferedInputStream, null, options);
        } finally {
            bufferedInputStream.close();
        }
    }

}
