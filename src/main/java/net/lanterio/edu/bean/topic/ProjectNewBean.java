/*
 * Maps the home project list. Each DataBean row pairs a TprojListBean, whose pid, pname and
 * exam_at are readable, with an OldProjListBean that holds the bank project's id, name and item
 * list. All values are read through getters only.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * The home project list: each entry pairs the exam project (pro_list, pid used by the home
 * requests) with its question-bank project (id_list) and that project's subjects.
 */
public class ProjectNewBean {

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
        /**
         * Either half may be null when its key is missing from a row, so check both before use.
         */
        private TprojListBean pro_list;
        private OldProjListBean id_list;

        public TprojListBean getPro_list() {
            return pro_list;
        }

        public OldProjListBean getId_list() {
            return id_list;
        }
    }

    /**
     * id and state are filled from the reply but have no getter, so only pid, pname and exam_at
     * reach callers.
     */
    public static class TprojListBean {
        private int id;
        private int pid;
        private String pname;
        private int exam_at;
        private int state;

        public int getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }

        public int getExam_at() {
            return exam_at;
        }
    }

    public static class OldProjListBean {
        /**
         * These ids are Strings, unlike the int pid above, so they are compared as text and never
         * as numbers.
         */
        private String id;
        private String name;
        private List<OldProjListItemBean> list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<OldProjListItemBean> getList() {
            return list;
        }
    }

    public static class OldProjListItemBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
