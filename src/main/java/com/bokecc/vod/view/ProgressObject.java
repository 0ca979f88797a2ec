package com.bokecc.vod.view;

/**
 * 文件说明：GIF 录制进度的数据，duration 为已录制的时长（毫秒），由 ProgressView 显示
 */
public class ProgressObject {
    private int duration;

    public int getDuration() {
        return duration;
    }
}
