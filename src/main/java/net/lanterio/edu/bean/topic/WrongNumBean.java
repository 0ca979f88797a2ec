/*
 * Maps the wrong-question count reply. data.count reads 0 when the key is missing.
 */
package net.lanterio.edu.bean.topic;

/**
 * 错题数量 (topic_err/err_count).
 */
public class WrongNumBean {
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
        private int count;

        public int getCount() {
            return count;
        }
    }
}
