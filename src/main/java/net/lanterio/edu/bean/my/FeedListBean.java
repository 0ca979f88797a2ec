package net.lanterio.edu.bean.my;

import java.util.List;

/**
 * Reply of feed_back/list.
 */
public class FeedListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type: the chosen tags, comma separated; urls: up to 3 image URLs; at: unix time.
     */
    public static class DataBean {
        private String content;
        private long at;
        private String type;
        private List<String> urls;

        public String getContent() {
            return content;
        }

        public long getAt() {
            return at;
        }

        public String getType() {
            return type;
        }

        public List<String> getUrls() {
            return urls;
        }
    }
}
