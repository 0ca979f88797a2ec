// Stand-in for uCrop's util.BitmapLoadUtils (com.yalantis:ucrop): the served 2.2.0 is built on the old support
// library (appcompat-v7, its own res), which this AndroidX build can't take; only this one helper is used.
package com.yalantis.ucrop.util;

import android.graphics.BitmapFactory;

public class BitmapLoadUtils {

    /** The smallest power of 2 sample size with which the decoded image fits in reqWidth x reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
