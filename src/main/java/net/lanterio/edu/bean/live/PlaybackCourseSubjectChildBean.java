/*
 * Read-only reply listing courses behind a status code and a message; each DataBean carries an id,
 * name, year, type, count and teacher.
 */
package net.lanterio.edu.bean.live;

import java.util.List;

/**
 * 回放课程 (live_stream_v2/get_course).
 */
public class PlaybackCourseSubjectChildBean {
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
        private int course_id;
        private String course_name;
        private int year;
        /**
         * live_type is a plain int whose values are not defined here.
         */
        private int live_type;
        /**
         * class_count is an int count, returned as received.
         */
        private int class_count;
        private String teacher_name;

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public int getYear() {
            return year;
        }

        public int getLive_type() {
            return live_type;
        }

        public int getClass_count() {
            return class_count;
        }

        public String getTeacher_name() {
            return teacher_name;
        }
    }
}
