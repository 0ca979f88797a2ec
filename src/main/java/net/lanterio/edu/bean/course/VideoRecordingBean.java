package net.lanterio.edu.bean.course;

import net.lanterio.edu.bean.CourseRecord;

/**
 * Reply of POST stu-center/record/video_add_v2. On code -1 (record already stored) data names the
 * stored record. courseRecord is not part of the JSON: the sender attaches the record it uploaded.
 */
public class VideoRecordingBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    private FailData data;
    private transient CourseRecord courseRecord;

    public FailData getData() {
        return data;
    }

    public void setData(FailData data) {
        this.data = data;
    }

    public CourseRecord getCourseRecord() {
        return courseRecord;
    }

    public void setCourseRecord(CourseRecord courseRecord) {
        this.courseRecord = courseRecord;
    }

    public static class FailData {
        private String record_id;

        public String getRecord_id() {
            return record_id;
        }
    }
}
