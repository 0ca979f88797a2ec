package com.bokecc.vod.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 文件说明：视频播放位置（ObjectBox 实体），记录每个视频上次播放到的位置
 */
@Entity
public class VideoPosition {
    @Id
    public long id;
    public String videoId;
    /** Last play position of the video. */
    public int position;
}
