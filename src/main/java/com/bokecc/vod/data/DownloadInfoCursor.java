package com.bokecc.vod.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DownloadInfo, written by hand in the form ObjectBox's generator gives (like
 * VideoPositionCursor). put() hands the 30 values over in several collect calls: the first one
 * opens the record (PUT_FLAG_FIRST), the last one closes it with the id (PUT_FLAG_COMPLETE).
 */
public final class DownloadInfoCursor extends Cursor<DownloadInfo> {
    private final static DownloadInfo_.DownloadInfoIdGetter ID_GETTER = DownloadInfo_.__ID_GETTER;


    private final static int __ID_videoId = DownloadInfo_.videoId.id;
    private final static int __ID_title = DownloadInfo_.title.id;
    private final static int __ID_format = DownloadInfo_.format.id;
    private final static int __ID_downloadMode = DownloadInfo_.downloadMode.id;
    private final static int __ID_videoCover = DownloadInfo_.videoCover.id;
    private final static int __ID_start = DownloadInfo_.start.id;
    private final static int __ID_end = DownloadInfo_.end.id;
    private final static int __ID_status = DownloadInfo_.status.id;
    private final static int __ID_createTime = DownloadInfo_.createTime.id;
    private final static int __ID_definition = DownloadInfo_.definition.id;
    private final static int __ID_proTitle = DownloadInfo_.proTitle.id;
    private final static int __ID_stuId = DownloadInfo_.stuId.id;
    private final static int __ID_proId = DownloadInfo_.proId.id;
    private final static int __ID_subject = DownloadInfo_.subject.id;
    private final static int __ID_subjectId = DownloadInfo_.subjectId.id;
    private final static int __ID_videoTime = DownloadInfo_.videoTime.id;
    private final static int __ID_course = DownloadInfo_.course.id;
    private final static int __ID_courseId = DownloadInfo_.courseId.id;
    private final static int __ID_courseNewId = DownloadInfo_.courseNewId.id;
    private final static int __ID_schedule = DownloadInfo_.schedule.id;
    private final static int __ID_currentTime = DownloadInfo_.currentTime.id;
    private final static int __ID_downloadPath = DownloadInfo_.downloadPath.id;
    private final static int __ID_firstSubtitleStatus = DownloadInfo_.firstSubtitleStatus.id;
    private final static int __ID_secondSubtitleStatus = DownloadInfo_.secondSubtitleStatus.id;
    private final static int __ID_subtitleNum = DownloadInfo_.subtitleNum.id;
    private final static int __ID_subtitleModel = DownloadInfo_.subtitleModel.id;
    private final static int __ID_marqueeData = DownloadInfo_.marqueeData.id;
    private final static int __ID_type = DownloadInfo_.type.id;
    private final static int __ID_years = DownloadInfo_.years.id;
    private final static int __ID_invisibleMarquee = DownloadInfo_.invisibleMarquee.id;


    public DownloadInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DownloadInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DownloadInfo entity) {
        String videoId = entity.videoId;
        int __idvideoId = videoId != null ? __ID_videoId : 0;
        String title = entity.title;
        int __idtitle = title != null ? __ID_title : 0;
        String format = entity.format;
        int __idformat = format != null ? __ID_format : 0;
        String videoCover = entity.videoCover;
        int __idvideoCover = videoCover != null ? __ID_videoCover : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __idvideoId, videoId, __idtitle, title, __idformat, format, __idvideoCover, videoCover);

        String proTitle = entity.proTitle;
        int __idproTitle = proTitle != null ? __ID_proTitle : 0;
        String stuId = entity.stuId;
        int __idstuId = stuId != null ? __ID_stuId : 0;
        String proId = entity.proId;
        int __idproId = proId != null ? __ID_proId : 0;
        String subject = entity.subject;
        int __idsubject = subject != null ? __ID_subject : 0;
        collect400000(cursor, 0, 0, __idproTitle, proTitle, __idstuId, stuId, __idproId, proId, __idsubject, subject);

        String subjectId = entity.subjectId;
        int __idsubjectId = subjectId != null ? __ID_subjectId : 0;
        String videoTime = entity.videoTime;
        int __idvideoTime = videoTime != null ? __ID_videoTime : 0;
        String course = entity.course;
        int __idcourse = course != null ? __ID_course : 0;
        String courseId = entity.courseId;
        int __idcourseId = courseId != null ? __ID_courseId : 0;
        collect400000(cursor, 0, 0, __idsubjectId, subjectId, __idvideoTime, videoTime, __idcourse, course, __idcourseId, courseId);

        String courseNewId = entity.courseNewId;
        int __idcourseNewId = courseNewId != null ? __ID_courseNewId : 0;
        String schedule = entity.schedule;
        int __idschedule = schedule != null ? __ID_schedule : 0;
        String downloadPath = entity.downloadPath;
        int __iddownloadPath = downloadPath != null ? __ID_downloadPath : 0;
        String marqueeData = entity.marqueeData;
        int __idmarqueeData = marqueeData != null ? __ID_marqueeData : 0;
        collect400000(cursor, 0, 0, __idcourseNewId, courseNewId, __idschedule, schedule, __iddownloadPath, downloadPath, __idmarqueeData, marqueeData);

        java.util.Date createTime = entity.createTime;
        int __idcreateTime = createTime != null ? __ID_createTime : 0;
        collect004000(cursor, 0, 0,
                __ID_downloadMode, entity.downloadMode, __ID_start, entity.start, __ID_end, entity.end, __ID_status, entity.status);

        collect004000(cursor, 0, 0,
                __idcreateTime, __idcreateTime != 0 ? createTime.getTime() : 0, __ID_definition, entity.definition, __ID_currentTime, entity.currentTime, __ID_firstSubtitleStatus, entity.firstSubtitleStatus);

        collect004000(cursor, 0, 0,
                __ID_secondSubtitleStatus, entity.secondSubtitleStatus, __ID_subtitleNum, entity.subtitleNum, __ID_subtitleModel, entity.subtitleModel, __ID_type, entity.type);

        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_years, entity.years, __ID_invisibleMarquee, entity.invisibleMarquee ? 1 : 0,
                0, 0, 0, 0.0f, 0, 0.0);
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * @generated
     */
    static final class Factory implements CursorFactory<DownloadInfo> {
        @Override
        public Cursor<DownloadInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadInfoCursor(tx, cursor, boxStore);
        }
    }
}
