package com.bokecc.vod.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * @generated
 */
public final class VideoPositionCursor extends Cursor<VideoPosition> {
    private final static VideoPosition_.VideoPositionIdGetter ID_GETTER = VideoPosition_.__ID_GETTER;


    private final static int __ID_videoId = VideoPosition_.videoId.id;
    private final static int __ID_position = VideoPosition_.position.id;


    public VideoPositionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoPosition_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VideoPosition entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(VideoPosition entity) {
        String videoId = entity.videoId;
        int __id1 = videoId != null ? __ID_videoId : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, __id1, videoId, 0, null, 0, null, 0, null,
                __ID_position, entity.position,
                0, 0L, 0, 0L,
                0, 0, 0, 0,
                0, 0, 0, 0.0f, 0, 0.0);
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * @generated
     */
    static final class Factory implements CursorFactory<VideoPosition> {
        @Override
        public Cursor<VideoPosition> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VideoPositionCursor(tx, cursor, boxStore);
        }
    }
}
