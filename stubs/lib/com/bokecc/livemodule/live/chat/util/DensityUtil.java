// Stand-in for the BokeCC live demo module's live.chat.util.DensityUtil (com.bokecc.livemodule, not served):
// dp to pixels.
package com.bokecc.livemodule.live.chat.util;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
