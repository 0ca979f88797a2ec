/*
 * Maps the trial-subject reply into code, msg and a list of DataBean subjects, each an sid and a
 * name for display.
 */
package net.lanterio.edu.bean.course;

import java.util.List;

/**
 * Reply of GET stu-center/trial_class/sid: the subjects of a project that have trial classes.
 */
public class IndexAuditionBean {

    private int code;
    private String msg;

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
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A missing sid key leaves 0, so 0 cannot be told apart from an absent value.
         */
        private int sid;
        private String name;

        public int getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }
    }
}
