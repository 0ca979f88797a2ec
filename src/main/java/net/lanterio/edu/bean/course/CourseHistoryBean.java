/*
 * Holds the parsed watch-history reply in three nested levels: the envelope with code and msg, a
 * DataBean with a total and the rows, and one ListBean per watched lesson. None of the classes has
 * setters, so the fields are filled by reflection during JSON deserialization. Field names must
 * keep matching the reply's keys exactly, underscores included.
 */
package net.lanterio.edu.bean.course;

import java.util.List;

/**
 * Reply of GET stu-center/lecturen_notes/history_v2: the lessons the student watched, newest first.
 */
public class CourseHistoryBean {
    private int code;
    private String msg;
    /**
     * Stays null when the reply has no data key, so check getData before reading total or list.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is read from the JSON apart from list, so it need not equal list.size().
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One watched lesson. is_live: 1 recorded, 2 live replay, 3 rebroadcast. Times are unix seconds,
         * record_lecture_at and total_time are seconds.
         */
        public static class ListBean {
            private int id;
            private int project_id;
            private int subject_id;
            private String subject_name;
            private int course_id;
            private String course_name;
            private int years;
            private String record_name;
            private String record_url;
            /**
             * record_lecture_at and last_learn_at are unix seconds held in an int. To get
             * milliseconds, multiply as a long: 1600000000 * 1000L gives 1600000000000. The same
             * multiply done in int overflows.
             */
            private int record_lecture_at;
            private int total_time;
            private int watched_percent;
            private int is_live;
            private int last_learn_at;

            public int getId() {
                return id;
            }

            public int getProject_id() {
                return project_id;
            }

            public int getSubject_id() {
                return subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public int getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public int getYears() {
                return years;
            }

            public String getRecord_name() {
                return record_name;
            }

            public String getRecord_url() {
                return record_url;
            }

            public int getRecord_lecture_at() {
                return record_lecture_at;
            }

            public int getTotal_time() {
                return total_time;
            }

            public int getWatched_percent() {
                return watched_percent;
            }

            public int getIs_live() {
                return is_live;
            }

            public int getLast_learn_at() {
                return last_learn_at;
            }
        }
    }
}
