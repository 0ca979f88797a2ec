package net.lanterio.edu.bean.my;

/**
 * Reply of account/verify_code (old phone number verified).
 */
public class ChangePhoneBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
