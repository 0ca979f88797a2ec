package net.lanterio.edu.bean.login;

/**
 * Reply of stu-center/index/stu_info: the signed-in student's data, refreshed at start.
 */
public class UserInfoBean {
    private int code;
    private String msg;
    private UserDataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserDataBean getData() {
        return data;
    }
}
