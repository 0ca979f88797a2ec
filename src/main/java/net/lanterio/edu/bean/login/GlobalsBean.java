package net.lanterio.edu.bean.login;

/**
 * Plain {code, msg} reply shared by many write calls (set_base_info, cancel_account, addresses,
 * note update, feedback, questions, QR login). Code 0 is success.
 */
public class GlobalsBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
