/*
 * Models the purchased-projects reply: the envelope holds a list of DataBean projects, each
 * carrying its subject list and its class list. DataBean and both of its nested types implement
 * Serializable, so a whole project with its lists can go into an intent extra. Any field added to
 * them must itself be serializable, or writing the object fails.
 */
package net.lanterio.edu.bean.course;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET stu-center/account/c_list: the student's bought projects with their subjects and
 * classes. DataBean is also kept as JSON in the prefs and handed on in intents.
 */
public class CourseProlistBean {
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

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * Kept as the raw string from the reply; nothing here parses it into a date.
         */
        private String exam_at;
        private List<SubjectListBean> subject_list;
        private List<ClassList> class_list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * setName and setSubject_list are the only setters, so a caller can rename a project or
         * swap its subjects after parsing. The change then travels with the object when it is
         * serialized or stored as JSON.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getExam_at() {
            return exam_at;
        }

        public List<SubjectListBean> getSubject_list() {
            return subject_list;
        }

        public void setSubject_list(List<SubjectListBean> subject_list) {
            this.subject_list = subject_list;
        }

        public List<ClassList> getClass_list() {
            return class_list;
        }

        public static class SubjectListBean implements Serializable {
            private int s_id;
            private String s_name;
            /**
             * Read as given; nothing here checks that it equals the id of the enclosing project.
             */
            private int s_pid;

            public int getS_id() {
                return s_id;
            }

            public String getS_name() {
                return s_name;
            }

            public int getS_pid() {
                return s_pid;
            }
        }

        public static class ClassList implements Serializable {
            private int class_id;
            private String class_name;

            public int getClass_id() {
                return class_id;
            }

            public String getClass_name() {
                return class_name;
            }
        }
    }
}
