// Stand-in for the BokeCC VOD SDK play.MarqueeView (proprietary, not served): the text line that runs across
// the video picture. Here a TextView of the video screen's layout that scrolls its text (marquee) when
// longer than the view.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
