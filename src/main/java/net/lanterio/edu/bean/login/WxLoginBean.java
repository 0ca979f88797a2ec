/*
 * Holds the WeChat sign-in reply. code and msg have setters while data is read-only. DatasBean
 * nests the token, the WeChat account as WXDataBean, and the UserDataBean.
 */
package net.lanterio.edu.bean.login;

/**
 * Reply of account/wechat_login and account/wecaht_bind_phone: a token, the WeChat account
 * ("login", student_id 0 while no phone is bound) and the user's data.
 */
public class WxLoginBean {
    private int code;
    private String msg;
    private DatasBean data;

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

    public DatasBean getData() {
        return data;
    }

    public static class DatasBean {
        private String token;
        /**
         * login and user_info are public fields without getters, so callers read them directly.
         */
        public WXDataBean login;
        public UserDataBean user_info;

        public String getToken() {
            return token;
        }
    }

    public static class WXDataBean {
        private int student_id;
        /**
         * The open id and the nickname are kept as received.
         */
        private String wc_open_id;
        private String wc_nick_name;

        public int getStudent_id() {
            return student_id;
        }

        public String getWc_open_id() {
            return wc_open_id;
        }

        public String getWc_nick_name() {
            return wc_nick_name;
        }
    }
}
