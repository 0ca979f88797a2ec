/*
 * Looks up and saves the stored playback position for each video id. When it is built with a null
 * store, every call does nothing and lookups return null.
 */
package com.bokecc.vod.data;

import io.objectbox.BoxStore;
import io.objectbox.Box;

/**
 * 文件说明：数据库处理
 */

public class VideoPositionDBHelper {
    private VideoPosition videoPosition;
    Box<VideoPosition> box = null;

    public VideoPositionDBHelper(BoxStore boxStore) {
        if (boxStore != null) {
            box = boxStore.boxFor(VideoPosition.class);
        }

    }

    public VideoPosition getVideoPosition(String videoId) {
        if (box != null) {
            // findFirst returns null when no row matches, and that null also replaces the
            // previously cached result.
            videoPosition = box.query().equal(VideoPosition_.videoId, videoId).build().findFirst();
        }
        return videoPosition;
    }

    public void updateVideoPosition(VideoPosition videoPosition) {
        if (box != null) {
            box.put(videoPosition);
        }
    }
}
