/*
 * A TextView adding no behaviour of its own; both constructors pass straight to TextView's, and
 * the two-argument one lets layout XML inflate it.
 */
package com.bokecc.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文件说明：视频字幕显示控件（一行居中的字幕文本）
 */
public class SubtitleView extends TextView {

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
