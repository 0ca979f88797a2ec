/*
 * Maps the paper or chapter list. Each DataItemBean gives an entry's id and name with its total,
 * remain and skill values.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 试卷/章节列表 (question/skilled) with the student's skill per entry.
 */
public class SubjectListNewBean {
    private int code;
    private String msg;
    private List<DataItemBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataItemBean> getData() {
        return data;
    }

    /**
     * SubjectListWrongBean reuses this row type, so any change to these fields changes how both
     * replies are parsed.
     */
    public static class DataItemBean {
        private int id;
        private String name;
        private int total;
        private int remain;
        private int skill;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public int getRemain() {
            return remain;
        }

        public int getSkill() {
            return skill;
        }
    }
}
