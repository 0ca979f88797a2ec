/*
 * Carries only code and msg, which give the outcome of the mode change.
 */
package net.lanterio.edu.bean.topic;

/**
 * 错题本模式修改结果 (topic_err/modify_mode).
 */
public class WrongSetStateBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
