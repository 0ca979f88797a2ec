package net.lanterio.edu.bean.home;

import java.util.List;

/**
 * Reply of index/notify_list: the notices rotated on the home page, each with an optional link.
 */
public class IndexNoticeBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
