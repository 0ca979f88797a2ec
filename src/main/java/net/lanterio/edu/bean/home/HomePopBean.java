package net.lanterio.edu.bean.home;

/**
 * Reply of pop_up/info: whether the home page shows its pop-up image, and the image.
 */
public class HomePopBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public boolean show;
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
