/*
 * A LinearLayout adding no behaviour of its own; both constructors pass straight to
 * LinearLayout's, and the two-argument one lets layout XML inflate it.
 */
package com.bokecc.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 文件说明：视频问答面板（播放中弹出的问题）
 */
public class QAView extends LinearLayout {

    public QAView(Context context) {
        super(context);
    }

    public QAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
