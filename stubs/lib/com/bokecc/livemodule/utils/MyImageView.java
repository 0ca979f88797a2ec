// Stand-in for the BokeCC live demo module's utils.MyImageView (com.bokecc.livemodule, not served): an
// ImageView of the video screen's layout (the course intro picture).
package com.bokecc.livemodule.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
