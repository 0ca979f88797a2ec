/*
 * Maps the practice statistics reply. data holds the all, do and err counts.
 */
package net.lanterio.edu.bean.topic;

import com.google.gson.annotations.SerializedName;

/**
 * 做题统计 (question/statistics): done, all and wrong counts.
 */
public class StatisticsBean {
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
        private int all;
        /**
         * do is a Java keyword, so the field is named doX, and Gson uses this annotation to map
         * the JSON key do onto it.
         */
        @SerializedName("do")
        private int doX;
        private int err;

        public int getAll() {
            return all;
        }

        public int getDoX() {
            return doX;
        }

        public int getErr() {
            return err;
        }
    }
}
