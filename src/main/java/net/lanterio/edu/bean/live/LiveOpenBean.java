/*
 * Holds the public-class reply as read-only data: a status code and a message wrap a list of
 * ListBean entries. Each entry is one class with its course, subject, teacher and video.
 * LiveOpenListSortBean groups these same ListBean objects by day.
 */
package net.lanterio.edu.bean.live;

import java.util.List;

/**
 * 公开课 (live_stream/public_live).
 */
public class LiveOpenBean {
    /**
     * Reply status, read through getCode; with no setter, it keeps whatever value the reply gave
     * it.
     */
    private int code;
    private String msg;
    private List<ListBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getData() {
        return data;
    }

    /**
     * One class of the reply, read only through getters.
     */
    public static class ListBean {
        private int id;
        /**
         * Start and end are plain int values from the reply, and duration is stored on its own
         * rather than worked out from them.
         */
        private int start_at;
        private int end_at;
        private int duration;
        private int is_live;
        private int course_id;
        private String course_name;
        private int subject_id;
        private String subject_name;
        private String teacher_name;
        private String video_name;
        /**
         * The video id is a String while the other ids are int, so it can carry ids that are not
         * numbers.
         */
        private String video_id;
        private String client_url;

        public int getId() {
            return id;
        }

        public int getStart_at() {
            return start_at;
        }

        public int getEnd_at() {
            return end_at;
        }

        public int getDuration() {
            return duration;
        }

        public int getIs_live() {
            return is_live;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getClient_url() {
            return client_url;
        }
    }
}
