package net.lanterio.edu.bean.course;

import java.util.List;

/**
 * Reply of GET stu-center/trial_class/list: the trial classes of one subject.
 */
public class IndexAuditionListBean {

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

    /** One trial class: id is the course whose lessons are played, typ its lesson type. */
    public static class DataBean {
        private int id;
        private String name;
        private String teacher;
        private String img_url;
        private int typ;
        private int years;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getTyp() {
            return typ;
        }

        public int getYears() {
            return years;
        }
    }
}
