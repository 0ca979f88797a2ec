package net.lanterio.edu.bean.my;

import java.util.List;

/**
 * Reply of GET stu-center/collect_course/co_list: the collected lessons of one course.
 */
public class CollListBean {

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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One collected lesson: coll_sid is the collection (play) id, kc_id the course id, coll_url the
     * video id and coll_lecture_at the last watched position.
     */
    public static class DataBean {
        private int type;
        private int kc_id;
        private int coll_sid;
        private String coll_url;
        private String coll_name;
        private int coll_lecture_at;

        public int getType() {
            return type;
        }

        public int getKc_id() {
            return kc_id;
        }

        public int getColl_sid() {
            return coll_sid;
        }

        public String getColl_url() {
            return coll_url;
        }

        public String getColl_name() {
            return coll_name;
        }

        public int getColl_lecture_at() {
            return coll_lecture_at;
        }
    }
}
