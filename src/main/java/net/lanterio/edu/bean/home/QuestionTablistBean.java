/*
 * Maps the Q&A subject reply into code, msg and a list of DataBean tabs, each an s_id and an
 * s_name.
 */
package net.lanterio.edu.bean.home;

import java.util.List;

/**
 * Reply of quest_answer_stu/subject: the subjects shown as tabs of the Q&A page.
 */
public class QuestionTablistBean {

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
        private int s_id;
        private String s_name;

        public int getS_id() {
            return s_id;
        }

        /**
         * Unlike the envelope, DataBean has setters, so tabs can also be built or changed in code
         * with the same shape as parsed ones.
         */
        public void setS_id(int s_id) {
            this.s_id = s_id;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }
    }
}
