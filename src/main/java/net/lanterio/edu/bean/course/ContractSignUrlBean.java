/*
 * Holds the sign-URL reply. Code and msg also have setters, so a caller can build or change one,
 * while data stays read-only.
 */
package net.lanterio.edu.bean.course;

/**
 * Reply of ca/student/self/sign_url: data is the signing page URL.
 */
public class ContractSignUrlBean {
    private int code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }
}
