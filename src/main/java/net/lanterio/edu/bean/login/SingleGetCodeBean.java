/*
 * Read-only status reply with a code, a message and a data string.
 */
package net.lanterio.edu.bean.login;

/**
 * Reply of account/sign_send_code (SMS code sent).
 */
public class SingleGetCodeBean {
    private int code;
    private String msg;
    /**
     * data is a plain String, not a nested object.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
