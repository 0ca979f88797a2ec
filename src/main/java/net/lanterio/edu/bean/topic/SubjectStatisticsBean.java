/*
 * Maps the progress reply. data lists one DataBean per paper kind, each with its type_id and rate.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 做题进度 (question/progress): rate per paper kind.
 */
public class SubjectStatisticsBean {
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
        private int type_id;
        /**
         * A String, so it has to be parsed before any comparison or arithmetic.
         */
        private String rate;

        public int getType_id() {
            return type_id;
        }

        public String getRate() {
            return rate;
        }
    }
}
