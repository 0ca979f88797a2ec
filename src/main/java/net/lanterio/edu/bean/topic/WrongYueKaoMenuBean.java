/*
 * Maps the wrong-question 月考 menu. Each Data row has an id, name and count, and its data list can
 * be filled later with WrongMenuChildBean rows.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 错题月考目录; data holds the sub menu once loaded.
 */
public class WrongYueKaoMenuBean {
    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String name;
        private int count;
        private List<WrongMenuChildBean.Data> data;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public List<WrongMenuChildBean.Data> getData() {
            return data;
        }

        /**
         * Stores the given list reference and replaces any list the reply held, so the sub menu
         * can be attached after it loads.
         */
        public void setData(List<WrongMenuChildBean.Data> data) {
            this.data = data;
        }
    }
}
