/*
 * Holds one download record, which DataSet keeps in memory keyed by videoId and saves through
 * ObjectBox. DownloadInfoCursor reads the package-private fields directly, so a new field needs
 * matching entries there and in DownloadInfo_. DownloadService changes status, format, start and
 * end as a download goes on, then saves the record with DataSet.updateDownloadInfo. Fields the
 * long constructor does not set, such as format, videoCover and definition, stay at their defaults
 * until a setter runs.
 */
package com.bokecc.vod.data;

import java.io.Serializable;
import java.util.Date;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 文件说明：下载记录（ObjectBox 实体）。status 100 等待下载、200 下载中、300 暂停、400 下载完成；
 * start/end 为已下载/总字节数，format 为视频文件扩展名（如 ".mp4"），schedule 为观看进度（百分比），
 * currentTime 为上次播放位置（毫秒）。Serializable so it can travel as an intent extra.
 */
@Entity
public class DownloadInfo implements Serializable {
    /**
     * Zero for a new record. DownloadInfoCursor.put writes the id that ObjectBox assigns back into
     * this field, and the box removes or replaces stored rows by it.
     */
    @Id
    long id;
    /**
     * Key of DataSet's map, so at most one record per video is kept. DownloadService matches it
     * against the video ids of the download manager's tasks.
     */
    String videoId;
    String title;
    /**
     * Set by DownloadService when a download completes, to whatever follows the title in the video
     * file name: for example ".mp4", or an empty string when the name has no extension.
     */
    String format;
    int downloadMode;
    String videoCover;
    /**
     * When a download completes, DownloadService sets both start and end to the file length, so a
     * finished record has start equal to end.
     */
    long start;
    long end;
    /**
     * DataSet.getDownloadOverInfos selects the records with status 400, and DownloadService skips
     * them on every tick.
     */
    int status;
    /**
     * Stored as milliseconds. The cursor writes a null value as absent.
     */
    Date createTime;
    int definition;
    String proTitle;
    String stuId;
    String proId;
    String subject;
    /**
     * subjectId + title is also a file name prefix that DownloadService accepts when it looks for
     * the video file.
     */
    String subjectId;
    String videoTime;
    String course;
    String courseId;
    String courseNewId;
    String schedule;
    int currentTime;
    /**
     * The folder DownloadService lists to find the finished video. When this is null, completion
     * cannot be detected from the file.
     */
    String downloadPath;
    int firstSubtitleStatus;
    int secondSubtitleStatus;
    int subtitleNum;
    int subtitleModel;
    String marqueeData;
    int type;
    int years;
    boolean invisibleMarquee;

    /** Used by ObjectBox when it reads a record back. */
    public DownloadInfo() {
    }

    /**
     * Leaves id at 0, so ObjectBox assigns one on the first put. Also leaves format, definition
     * and the subtitle and marquee fields at their defaults.
     */
    public DownloadInfo(String videoId, String title, int status, long start, long end, Date createTime,
                        String proTitle, String stuId, String proId, String subject, String subjectId,
                        String course, String courseId, String videoTime, String downloadPath,
                        int type, int years, String courseNewId) {
        this.videoId = videoId;
        this.title = title;
        this.status = status;
        this.start = start;
        this.end = end;
        this.createTime = createTime;
        this.proTitle = proTitle;
        this.stuId = stuId;
        this.proId = proId;
        this.subject = subject;
        this.subjectId = subjectId;
        this.course = course;
        this.courseId = courseId;
        this.videoTime = videoTime;
        this.downloadPath = downloadPath;
        this.type = type;
        this.years = years;
        this.courseNewId = courseNewId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getProTitle() {
        return proTitle;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getProId() {
        return proId;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getCourse() {
        return course;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseNewId() {
        return courseNewId;
    }

    public String getSchedule() {
        return schedule;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public int getType() {
        return type;
    }

    public int getYears() {
        return years;
    }
}
