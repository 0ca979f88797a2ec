/*
 * Holds the collected-course reply: code, msg and data have setters. Each DataBean is a named
 * group with a list of CollClassListBean courses, and each course is an id, a name, a year and a
 * class URL.
 */
package net.lanterio.edu.bean.my;

import java.util.List;

/**
 * Reply of GET stu-center/collect_course/coll_class_list: the collected courses grouped by project.
 */
public class CollProBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The list passed in is stored as is, so later changes to it show through.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group: name is its label and coll_class_list holds its courses.
     */
    public static class DataBean {
        private String name;
        private List<CollClassListBean> coll_class_list;

        public String getName() {
            return name;
        }

        public List<CollClassListBean> getColl_class_list() {
            return coll_class_list;
        }

        /** One collected course (class) of the group. */
        public static class CollClassListBean {
            /**
             * id identifies the course; it is an int, while the link is kept as a String.
             */
            private int id;
            private String name;
            private int year;
            /**
             * s_class_url is a String kept as received.
             */
            private String s_class_url;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getYear() {
                return year;
            }

            public String getS_class_url() {
                return s_class_url;
            }
        }
    }
}
