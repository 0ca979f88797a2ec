/*
 * Same read-only code and message pair as the other clock-in replies.
 */
package net.lanterio.edu.bean;

/**
 * 打卡结果.
 */
public class IndexClockInSignBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
