/*
 * Parses the study-track reply into an envelope, a DataBean with a total and the list, and one
 * ListBean per session. Sessions carry display names and no ids. Every class has getters only, so
 * the data is read-only once parsed.
 */
package net.lanterio.edu.bean.course;

import java.util.List;

/**
 * Reply of GET stu-center/lecturen_notes/route_v2: the study track, one entry per study session.
 */
public class CourseTrackBean {
    private int code;
    private String msg;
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
         * total comes from the reply apart from list, so it need not equal list.size().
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
         * One study session: last_learn_at in unix seconds, total_time in seconds. is_live as in
         * CourseHistoryBean.
         */
        public static class ListBean {
            private String course_name;
            private String subject_name;
            private String record_name;
            private int years;
            private int is_live;
            /**
             * total_time is seconds in an int, so 2700 gives 2700 / 60 = 45 minutes. Widen
             * last_learn_at to long before multiplying it by 1000 for milliseconds.
             */
            private int total_time;
            private int last_learn_at;

            public String getCourse_name() {
                return course_name;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public String getRecord_name() {
                return record_name;
            }

            public int getYears() {
                return years;
            }

            public int getIs_live() {
                return is_live;
            }

            public int getTotal_time() {
                return total_time;
            }

            public int getLast_learn_at() {
                return last_learn_at;
            }
        }
    }
}
