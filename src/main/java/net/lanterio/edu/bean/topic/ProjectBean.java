/*
 * Maps the reply that names the student's question-bank projects. DataBean holds the project list,
 * and each TprojListBean holds its subjects as SubjectListBean rows. The outer bean does not
 * implement Serializable, so only DataBean and the classes below it can go into an Intent. The two
 * setters on TprojListBean let callers rename a project or replace its subjects after parsing.
 */
package net.lanterio.edu.bean.topic;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of account/t_first: the question-bank projects the student has, each with its subjects.
 * The project entries travel between screens as Intent extras, hence Serializable.
 */
public class ProjectBean {

    private int code;
    private int err;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Typed as Object, so its shape is whatever the parser builds. DataBean can be serialized
         * only while this value is null or itself Serializable.
         */
        private Object fist_topic;
        private List<TprojListBean> tproj_list;

        public Object getFist_topic() {
            return fist_topic;
        }

        public List<TprojListBean> getTproj_list() {
            return tproj_list;
        }

        /**
         * Serializing a project also serializes its subject_list, which is why SubjectListBean
         * implements Serializable as well.
         */
        public static class TprojListBean implements Serializable {
            private int id;
            private String name;
            private int exam_at;
            private List<SubjectListBean> subject_list;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getExam_at() {
                return exam_at;
            }

            public List<SubjectListBean> getSubject_list() {
                return subject_list;
            }

            /**
             * Stores the given list reference itself, so later edits to that list show through
             * this project.
             */
            public void setSubject_list(List<SubjectListBean> subject_list) {
                this.subject_list = subject_list;
            }

            public static class SubjectListBean implements Serializable {
                private int s_id;
                private String s_name;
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
        }
    }
}
