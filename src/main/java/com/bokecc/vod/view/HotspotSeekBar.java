/*
 * A plain SeekBar subclass: both constructors pass straight to SeekBar and add no drawing or
 * behaviour.
 */
package com.bokecc.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 文件说明：播放进度条（可标记视频打点位置的 SeekBar）
 */
public class HotspotSeekBar extends SeekBar {

    public HotspotSeekBar(Context context) {
        super(context);
    }

    public HotspotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
