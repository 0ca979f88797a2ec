/*
 * Read-only reply listing message categories, each an id, a name, a title and an unread flag.
 */
package net.lanterio.edu.bean.my;

import java.util.List;

/**
 * Reply of msg_push/first_layer: the message categories.
 */
public class InformationBean {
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
     * un_read 1: the category has unread messages.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String title;
        /**
         * un_read is an int flag, and only the value 1 has a stated meaning.
         */
        private int un_read;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getUn_read() {
            return un_read;
        }
    }
}
