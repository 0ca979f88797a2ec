package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * Reply of index/get_by_pid: the days left until each exam event of a project.
 */
public class ProjectCountDownBean {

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
        private String type_name;
        private int remain_day;

        public String getType_name() {
            return type_name;
        }

        public int getRemain_day() {
            return remain_day;
        }
    }
}
