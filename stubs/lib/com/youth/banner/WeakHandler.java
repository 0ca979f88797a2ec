// Stand-in for Banner 1.4 WeakHandler (com.youth.banner, not served): posts the banner's loop runnable on the
// main thread, delayed or not, and removes it again.
package com.youth.banner;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {

    private final Handler mExec = new Handler(Looper.getMainLooper());

    public final boolean post(Runnable r) {
        return mExec.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mExec.removeCallbacks(r);
    }
}
