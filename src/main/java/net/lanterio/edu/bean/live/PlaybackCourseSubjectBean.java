/*
 * Read-only reply listing subjects as id and name pairs, behind a status code and a message.
 */
package net.lanterio.edu.bean.live;

import java.util.List;

/**
 * 回放科目 (live_stream_v2/get_subject).
 */
public class PlaybackCourseSubjectBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each DataBean is only an id and a display name, with no courses nested.
         */
        private int subject_id;
        private String subject_name;

        public int getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }
    }
}
