package net.lanterio.edu.bean.home.classs;

import java.util.List;

/**
 * Reply of class/tag_list: the descriptive tags of a class; the detail screen shows the first two.
 */
public class ClassTagBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
