package com.bokecc.vod.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DownloadInfo". Can be used for QueryBuilder and for referencing DB names.
 * Written by hand in the form ObjectBox's generator gives (no annotation processor in the build);
 * ordinals follow MyObjectBox's listing, ids match the model there.
 */
public final class DownloadInfo_ implements EntityInfo<DownloadInfo> {

    public static final String __DB_NAME = "DownloadInfo";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "DownloadInfo";

    public static final Class<DownloadInfo> __ENTITY_CLASS = DownloadInfo.class;

    public static final CursorFactory<DownloadInfo> __CURSOR_FACTORY = new DownloadInfoCursor.Factory();

    static final DownloadInfoIdGetter __ID_GETTER = new DownloadInfoIdGetter();

    public final static DownloadInfo_ __INSTANCE = new DownloadInfo_();

    public final static Property<DownloadInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");

    public final static Property<DownloadInfo> videoId = new Property<>(__INSTANCE, 1, 2, String.class,
            "videoId");

    public final static Property<DownloadInfo> title = new Property<>(__INSTANCE, 2, 3, String.class,
            "title");

    public final static Property<DownloadInfo> format = new Property<>(__INSTANCE, 3, 4, String.class,
            "format");

    public final static Property<DownloadInfo> downloadMode = new Property<>(__INSTANCE, 4, 5, int.class,
            "downloadMode");

    public final static Property<DownloadInfo> videoCover = new Property<>(__INSTANCE, 5, 6, String.class,
            "videoCover");

    public final static Property<DownloadInfo> start = new Property<>(__INSTANCE, 6, 7, long.class,
            "start");

    public final static Property<DownloadInfo> end = new Property<>(__INSTANCE, 7, 8, long.class,
            "end");

    public final static Property<DownloadInfo> status = new Property<>(__INSTANCE, 8, 9, int.class,
            "status");

    public final static Property<DownloadInfo> createTime = new Property<>(__INSTANCE, 9, 10, java.util.Date.class,
            "createTime");

    public final static Property<DownloadInfo> definition = new Property<>(__INSTANCE, 10, 11, int.class,
            "definition");

    public final static Property<DownloadInfo> proTitle = new Property<>(__INSTANCE, 11, 12, String.class,
            "proTitle");

    public final static Property<DownloadInfo> stuId = new Property<>(__INSTANCE, 12, 13, String.class,
            "stuId");

    public final static Property<DownloadInfo> proId = new Property<>(__INSTANCE, 13, 14, String.class,
            "proId");

    public final static Property<DownloadInfo> subject = new Property<>(__INSTANCE, 14, 15, String.class,
            "subject");

    public final static Property<DownloadInfo> subjectId = new Property<>(__INSTANCE, 15, 16, String.class,
            "subjectId");

    public final static Property<DownloadInfo> videoTime = new Property<>(__INSTANCE, 16, 19, String.class,
            "videoTime");

    public final static Property<DownloadInfo> course = new Property<>(__INSTANCE, 17, 17, String.class,
            "course");

    public final static Property<DownloadInfo> courseId = new Property<>(__INSTANCE, 18, 18, String.class,
            "courseId");

    public final static Property<DownloadInfo> courseNewId = new Property<>(__INSTANCE, 19, 31, String.class,
            "courseNewId");

    public final static Property<DownloadInfo> schedule = new Property<>(__INSTANCE, 20, 20, String.class,
            "schedule");

    public final static Property<DownloadInfo> currentTime = new Property<>(__INSTANCE, 21, 21, int.class,
            "currentTime");

    public final static Property<DownloadInfo> downloadPath = new Property<>(__INSTANCE, 22, 22, String.class,
            "downloadPath");

    public final static Property<DownloadInfo> firstSubtitleStatus = new Property<>(__INSTANCE, 23, 23, int.class,
            "firstSubtitleStatus");

    public final static Property<DownloadInfo> secondSubtitleStatus = new Property<>(__INSTANCE, 24, 24, int.class,
            "secondSubtitleStatus");

    public final static Property<DownloadInfo> subtitleNum = new Property<>(__INSTANCE, 25, 25, int.class,
            "subtitleNum");

    public final static Property<DownloadInfo> subtitleModel = new Property<>(__INSTANCE, 26, 26, int.class,
            "subtitleModel");

    public final static Property<DownloadInfo> marqueeData = new Property<>(__INSTANCE, 27, 27, String.class,
            "marqueeData");

    public final static Property<DownloadInfo> type = new Property<>(__INSTANCE, 28, 29, int.class,
            "type");

    public final static Property<DownloadInfo> years = new Property<>(__INSTANCE, 29, 30, int.class,
            "years");

    public final static Property<DownloadInfo> invisibleMarquee = new Property<>(__INSTANCE, 30, 28, boolean.class,
            "invisibleMarquee");

    @SuppressWarnings("unchecked")
    public final static Property<DownloadInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            videoId,
            title,
            format,
            downloadMode,
            videoCover,
            start,
            end,
            status,
            createTime,
            definition,
            proTitle,
            stuId,
            proId,
            subject,
            subjectId,
            videoTime,
            course,
            courseId,
            courseNewId,
            schedule,
            currentTime,
            downloadPath,
            firstSubtitleStatus,
            secondSubtitleStatus,
            subtitleNum,
            subtitleModel,
            marqueeData,
            type,
            years,
            invisibleMarquee
    };

    public final static Property<DownloadInfo> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<DownloadInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<DownloadInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DownloadInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * @generated
     */
    static final class DownloadInfoIdGetter implements IdGetter<DownloadInfo> {
        @Override
        public long getId(DownloadInfo object) {
            return object.id;
        }
    }

}
