/*
 * Holds one entry of a video list (title, id, cover, duration, watch progress, catalogue ids and
 * UI flags) and can be passed between Android components as a Parcelable. Getters and setters only
 * store and return fields, with no checks. writeToParcel and the Parcel constructor form a pair
 * that must write and read the same fields in the same order. The platform rebuilds instances
 * through CREATOR, which calls that constructor.
 */
package com.bokecc.vod.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件说明：点播课程中的列表子目录
 */

public class HuodeVideoInfo implements Parcelable {

    private String videoTitle; // 目录名称
    private String videoId; // 返回的课程Id
    private String videoTime;
    private String videoCover;

    /**
     * Set by the five-argument constructor but never written to the Parcel, so a copy rebuilt from
     * one has it null.
     */
    private String headurl;
    private String nickname;
    private String strTimes;// 时长时间
    private int watched_percent; // 点播观看记录  课程观察进度
    private int strTime;
    /**
     * isSelected, isSelectedDownload and isShowSelectButton are UI state that is not parcelled, so
     * they always come back false after a Parcel round trip.
     */
    private boolean isSelected; // 是否被选中
    private boolean isSelectedDownload;
    private boolean isShowSelectButton;
    /**
     * Travels through the Parcel as an int, 1 for true and 0 for false.
     */
    private boolean is_coll;
    private String colId;
    private String sid;
    private String cid;
    private String year;
    private int type;

    /**
     * Fields not passed here keep their defaults: null for strings, 0 for ints and false for
     * flags.
     */
    public HuodeVideoInfo(String videoTitle, String videoId, String videoTime, String headurl, String nickname) {
        this.videoTitle = videoTitle;
        this.videoId = videoId;
        this.videoTime = videoTime;
        this.headurl = headurl;
        this.nickname = nickname;
    }

    /**
     * Empty instance to be filled through the setters.
     */
    public HuodeVideoInfo() {

    }

    public int getWatched_percent() {
        return watched_percent;
    }

    public void setWatched_percent(int watched_percent) {
        this.watched_percent = watched_percent;
    }

    public String getYear() {
        return year;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getColId() {
        return colId;
    }

    public void setColId(String colId) {
        this.colId = colId;
    }

    public boolean getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(boolean is_coll) {
        this.is_coll = is_coll;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isSelectedDownload() {
        return isSelectedDownload;
    }

    public void setSelectedDownload(boolean selectedDownload) {
        isSelectedDownload = selectedDownload;
    }

    public boolean isShowSelectButton() {
        return isShowSelectButton;
    }

    public void setShowSelectButton(boolean showSelectButton) {
        isShowSelectButton = showSelectButton;
    }

    public void setStrTimes(String str) {
        this.strTimes = str;
    }

    public String getStrTimes() {
        return strTimes;
    }

    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setStrTime(Integer str) {
        this.strTime = str;
    }

    public int getStrTime() {
        return strTime;
    }

    @Override
    public String toString() {
        return "HuodeVideoInfo{" +
                "videoTitle='" + videoTitle + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoTime='" + videoTime + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", headurl='" + headurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", strTimes='" + strTimes + '\'' +
                ", watched_percent=" + watched_percent +
                ", strTime=" + strTime +
                ", isSelected=" + isSelected +
                ", isSelectedDownload=" + isSelectedDownload +
                ", isShowSelectButton=" + isShowSelectButton +
                ", is_coll=" + is_coll +
                ", colId='" + colId + '\'' +
                ", sid='" + sid + '\'' +
                ", cid='" + cid + '\'' +
                ", year='" + year + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a read out of order would shift
     * every later value into the wrong field.
     */
    protected HuodeVideoInfo(Parcel in) {
        videoTitle = in.readString();
        videoId = in.readString();
        videoTime = in.readString();
        videoCover = in.readString();
        nickname = in.readString();
        strTimes = in.readString();
        strTime = in.readInt();
        watched_percent = in.readInt();
        // Any nonzero int counts as true, which matches the 1 or 0 that writeToParcel writes.
        is_coll = in.readInt() != 0;
        colId = in.readString();
        sid = in.readString();
        cid = in.readString();
        year = in.readString();
        type = in.readInt();
    }

    /**
     * Used by the platform to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<HuodeVideoInfo> CREATOR = new Creator<HuodeVideoInfo>() {
        @Override
        public HuodeVideoInfo createFromParcel(Parcel in) {
            return new HuodeVideoInfo(in);
        }

        @Override
        public HuodeVideoInfo[] newArray(int size) {
            return new HuodeVideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here must mirror the Parcel constructor, and headurl is left out on both sides.
        parcel.writeString(videoTitle);
        parcel.writeString(videoId);
        parcel.writeString(videoTime);
        parcel.writeString(videoCover);
        parcel.writeString(nickname);
        parcel.writeString(strTimes);
        parcel.writeInt(strTime);
        parcel.writeInt(watched_percent);
        parcel.writeInt(is_coll ? 1 : 0);
        parcel.writeString(colId);
        parcel.writeString(sid);
        parcel.writeString(cid);
        parcel.writeString(year);
        // type is the last value; a new field must be added at the same position in this method
        // and in the Parcel constructor.
        parcel .writeInt(type );
    }
}
