/*
 * Maps a wrong-question sub menu. Each Data row gives an entry's id, name, count and exam_id.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 错题子目录 (topic_err/chapter_sub_menu, paper_sub_menu).
 */
public class WrongMenuChildBean {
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

    /**
     * The chapter, paper and 月考 menu beans all store these rows as their sub menus, so a change
     * here affects all three.
     */
    public static class Data {
        private int id;
        private String name;
        private int count;
        private int exam_id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public int getExam_id() {
            return exam_id;
        }
    }
}
