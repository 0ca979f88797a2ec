package com.bokecc.vod.data;

import io.objectbox.BoxStore;
import io.objectbox.a_2;

/**
 * 文件说明：数据库处理
 */

public class VideoPositionDBHelper {
    private VideoPosition videoPosition;
    a_2<VideoPosition> box = null;

    public VideoPositionDBHelper(BoxStore boxStore) {
        if (boxStore != null) {
            box = boxStore.d(VideoPosition.class);
        }

    }

    /**
     * With no store this always returns null. Otherwise each lookup overwrites the kept field with
     * its result.
     */
    public VideoPosition getVideoPosition(String videoId) {
        if (box != null) {
            videoPosition = box.f().a(VideoPosition_.videoId, videoId).b().c();
        }
        return videoPosition;
    }

    public void updateVideoPosition(VideoPosition videoPosition) {
        if (box != null) {
            box.b(videoPosition);
        }
    }
}
