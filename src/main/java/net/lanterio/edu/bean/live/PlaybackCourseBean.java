/*
 * Read-only reply for replays grouped by subject: a status code and a message, then one DataBean
 * per subject, each holding its CitemsBean courses. A course is reached in two steps, first data,
 * then a subject's list.
 */
package net.lanterio.edu.bean.live;

import java.util.List;

/**
 * 直播回放 by subject (live_stream/with_group).
 */
public class PlaybackCourseBean {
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

    /**
     * One subject, tagged with its project and subject ids, together with its courses.
     */
    public static class DataBean {
        private int project_id;
        private int subject_id;
        private String subject_name;
        private List<CitemsBean> list;

        public int getProject_id() {
            return project_id;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public List<CitemsBean> getList() {
            return list;
        }

        /**
         * One course of the subject, with its id, name, a count, its year and its teacher.
         */
        public static class CitemsBean {
            private int course_id;
            private String course_name;
            private int course_count;
            /**
             * The year is an int, not a formatted string.
             */
            private int year;
            private String teacher;

            public int getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public int getCourse_count() {
                return course_count;
            }

            public int getYear() {
                return year;
            }

            public String getTeacher() {
                return teacher;
            }
        }
    }
}
