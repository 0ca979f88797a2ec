/*
 * Read-only reply listing chapter question types, each an id and a name.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 章节练习的题型 (question/chapter_type); entry 0 stands for all types.
 */
public class ChapterBean {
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

    public static class DataBean {
        private int id;
        /**
         * name is kept as received.
         */
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
