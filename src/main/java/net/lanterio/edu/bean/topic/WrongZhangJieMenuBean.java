/*
 * Maps the wrong-question chapter menu. Each Data row is a subject with subject_id, subject_name
 * and count, and its data list takes WrongMenuChildBean rows later through setData.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 错题章节目录 (topic_err/chapter_menu); data holds the sub menu once loaded.
 */
public class WrongZhangJieMenuBean {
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
        private int subject_id;
        private String subject_name;
        private int count;
        private List<WrongMenuChildBean.Data> data;

        public int getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public int getCount() {
            return count;
        }

        public List<WrongMenuChildBean.Data> getData() {
            return data;
        }

        /**
         * Stores the given list reference and replaces any value from the reply, so later edits to
         * that list show through this row.
         */
        public void setData(List<WrongMenuChildBean.Data> data) {
            this.data = data;
        }
    }
}
