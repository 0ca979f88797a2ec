/*
 * Read-only status reply with only a code and a message, and no data.
 */
package net.lanterio.edu.bean.login;

/**
 * Reply of account/change_phone.
 */
public class ChangePhoneNewBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
