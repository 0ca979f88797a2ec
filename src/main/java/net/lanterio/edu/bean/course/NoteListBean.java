package net.lanterio.edu.bean.course;

import java.util.List;

/**
 * Reply of GET stu-center/note/get: the notes of the student grouped by course (name).
 */
public class NoteListBean {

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
    private List<DatasBean> data;

    public List<DatasBean> getData() {
        return data;
    }

    public void setData(List<DatasBean> data) {
        this.data = data;
    }

    public static class DatasBean {
        private String name;
        private List<DataBean> list;

        public String getName() {
            return name;
        }

        public List<DataBean> getList() {
            return list;
        }
    }

    /**
     * One note; time_point is the marked video position in seconds. rootName is not in the JSON:
     * the list screen sets it on the first note of a group to show the group's name.
     */
    public static class DataBean {
        private int id;
        private String desc;
        private String pyaclass_name;
        private int time_point;
        private transient String rootName;

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public String getPyaclass_name() {
            return pyaclass_name;
        }

        public int getTime_point() {
            return time_point;
        }

        public String getRootName() {
            return rootName;
        }

        public void setRootName(String rootName) {
            this.rootName = rootName;
        }
    }
}
