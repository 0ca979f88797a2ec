package net.lanterio.edu.bean.topic;

/**
 * 错题本模式 (topic_err/get_mode): 1 removes a wrong question once it is answered right.
 */
public class WrongStateBean {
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
        private int mode;

        public int getMode() {
            return mode;
        }
    }
}
