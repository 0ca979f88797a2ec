/*
 * Holds the replay-list reply for one course: the envelope, a DataBean wrapping the list, and one
 * ListBean per lesson. The envelope and DataBean have setters, so a reply can also be built or
 * changed in code. ListBean has getters only and is filled by reflection from the JSON keys.
 */
package net.lanterio.edu.bean.course;

import java.util.List;

/**
 * Reply of GET stu-center/live_stream/replay_list: the lessons (recorded or live replays) of one course.
 */
public class CourseTabBean {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null when the key is absent. setList lets a caller replace the rows after parsing.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One lesson. status 2 = replay still being generated; platform 2 lessons are not played here.
         */
        public static class ListBean {
            private int id;
            private String title;
            private int duration;
            private String video_id;
            private String teacher;
            /**
             * A missing is_coll key leaves the Java default false, so an absent flag reads the
             * same as an explicit false.
             */
            private boolean is_coll;
            private int subject_id;
            private int course_id;
            private int years;
            private int watched_percent;
            private int watching_at;
            /**
             * status and platform default to 0 when their keys are missing. A value of 0 matches
             * neither of the two cases listed above, so such a lesson falls outside both special
             * cases.
             */
            private int status;
            private int platform;
            /**
             * Stays null when absent, so check it before loading or opening it.
             */
            private String describe_url;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getDuration() {
                return duration;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getTeacher() {
                return teacher;
            }

            public boolean getIs_coll() {
                return is_coll;
            }

            public int getSubject_id() {
                return subject_id;
            }

            public int getCourse_id() {
                return course_id;
            }

            public int getYears() {
                return years;
            }

            public int getWatched_percent() {
                return watched_percent;
            }

            public int getWatching_at() {
                return watching_at;
            }

            public int getStatus() {
                return status;
            }

            public int getPlatform() {
                return platform;
            }

            public String getDescribe_url() {
                return describe_url;
            }
        }
    }
}
