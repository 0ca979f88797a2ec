/*
 * Maps the wrong-question paper menu. Each Data row is a paper kind with type_id, type_name and
 * count. Its data list can be filled later through setData with WrongMenuChildBean rows.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 错题试卷目录 (topic_err/paper_menu); data holds the sub menu once loaded.
 */
public class WrongShiJuanMenuBean {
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
        private int type_id;
        private String type_name;
        private int count;
        private List<WrongMenuChildBean.Data> data;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public int getCount() {
            return count;
        }

        public List<WrongMenuChildBean.Data> getData() {
            return data;
        }

        /**
         * Stores the given list as it is, replacing whatever the reply set, so a row can take its
         * sub menu after it has loaded.
         */
        public void setData(List<WrongMenuChildBean.Data> data) {
            this.data = data;
        }
    }
}
