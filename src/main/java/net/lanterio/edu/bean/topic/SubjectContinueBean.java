/*
 * Maps the continue-practice reply. data names the unfinished practice by type, tq_id, t_dotype,
 * an s_type array and a name.
 */
package net.lanterio.edu.bean.topic;

/**
 * 继续做题 (question/continue_exam): the last unfinished practice.
 */
public class SubjectContinueBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private int tq_id;
        private int t_dotype;
        /**
         * Null when the key is missing. The getter returns the array itself, so writing into the
         * result changes this bean.
         */
        private int[] s_type;
        private String name;

        public int getType() {
            return type;
        }

        public int getTq_id() {
            return tq_id;
        }

        public int getT_dotype() {
            return t_dotype;
        }

        public int[] getS_type() {
            return s_type;
        }

        public String getName() {
            return name;
        }
    }
}
