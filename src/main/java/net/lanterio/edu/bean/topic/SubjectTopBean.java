/*
 * Maps today's practice reply. data carries total and err_count.
 */
package net.lanterio.edu.bean.topic;

/**
 * 今日做题 (index/practice): today's count and wrong count.
 */
public class SubjectTopBean {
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
         * Both counts arrive as Strings, so they can be shown directly but must be parsed before
         * any sum.
         */
        private String total;
        private String err_count;

        public String getTotal() {
            return total;
        }

        public String getErr_count() {
            return err_count;
        }
    }
}
