/*
 * Read-only reply listing question types; each TypesBean is a name, an id and an order.
 */
package net.lanterio.edu.bean.my;

import java.util.List;

/**
 * Reply of quest_answer_stu/type_list.
 */
public class QuestionTypeBean {
    private int code;
    private String msg;
    private List<TypesBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TypesBean> getData() {
        return data;
    }

    public static class TypesBean {
        private String name;
        private int id;
        /**
         * order is a plain int, and the list is not sorted by it here.
         */
        private int order;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }
    }
}
