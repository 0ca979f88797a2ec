/*
 * Holds one shared BoxStore: init must run before get, which otherwise returns null, and also
 * passes the store to DataSet.
 */
package com.bokecc.vod.data;

import android.content.Context;

import io.objectbox.BoxStore;

/**
 * 文件说明：ObjectBox 的初始化
 */

public class ObjectBox {

    private static BoxStore boxStore;

    public static void init(Context context) {
        boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
        DataSet.init(boxStore);
    }

    public static BoxStore get() {
        return boxStore;
    }
}
