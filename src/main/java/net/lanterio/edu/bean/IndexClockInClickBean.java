/*
 * Holds the clock-in reply's code and message, with getters only and no setters.
 */
package net.lanterio.edu.bean;

/**
 * 打卡结果 (index/sign_plan).
 */
public class IndexClockInClickBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
