/*
 * Holds the reply to the pre-answer request: a status code, a message and, in data, the tq_id of
 * the practice record to resume.
 */
package net.lanterio.edu.bean.topic;

/**
 * 答题前请求 (question/before_answer): the practice record to resume.
 */
public class CollSubjectInfoBean {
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
         * A primitive int, so it reads 0 when the reply leaves the key out.
         */
        private int tq_id;

        public int getTq_id() {
            return tq_id;
        }
    }
}
