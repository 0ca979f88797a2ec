package net.lanterio.edu.bean.login;

/**
 * Reply of the sign-in calls (account/acc_login, sms_login, register, retrieve_pwd): the user's
 * data with its token.
 */
public class SingleLoginBean {
    private int code;
    private String msg;
    private UserDataBean data;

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

    public UserDataBean getData() {
        return data;
    }
}
