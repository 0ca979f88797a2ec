/*
 * Holds the plan-setting reply's code and message, read-only like the clock-in replies.
 */
package net.lanterio.edu.bean;

/**
 * 学习计划设置结果 (index/add_plan).
 */
public class IndexClockInSetBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
