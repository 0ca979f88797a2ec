/*
 * Read-only reply for one page of a category's messages. data is a PageBean whose list holds
 * DataBean messages, each with an id, a version, a jump type, a URL, a title, a time and a read
 * flag.
 */
package net.lanterio.edu.bean.my;

import java.util.List;

/**
 * Reply of msg_push/list: one page of messages of a category.
 */
public class InformationListBean {
    private int code;
    private String msg;
    private PageBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PageBean getData() {
        return data;
    }

    /**
     * PageBean adds one level, so messages are reached as getData().getList().
     */
    public static class PageBean {
        private List<DataBean> list;

        public List<DataBean> getList() {
            return list;
        }
    }

    /**
     * jump_type 2 opens url; is_read 1: already read; at: unix time.
     */
    public static class DataBean {
        private int msg_id;
        /**
         * msg_version is a String kept beside msg_id.
         */
        private String msg_version;
        private int jump_type;
        private String url;
        private String title;
        /**
         * at is a long rather than an int.
         */
        private long at;
        private int is_read;

        public int getMsg_id() {
            return msg_id;
        }

        public String getMsg_version() {
            return msg_version;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public long getAt() {
            return at;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
