/*
 * Maps one page of practice records. DataBean carries a total and the rows, and each
 * TTnlogListBean gives a record's id, type_id, is_repair flag, time and subject name.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * Reply of question/exam_record: one page of practice records.
 */
public class RecodeBean {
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
        /**
         * Read from the reply, not counted from t_tnlog_list, so it can differ from that list's
         * size.
         */
        private int total;
        private List<TTnlogListBean> t_tnlog_list;

        public int getTotal() {
            return total;
        }

        public List<TTnlogListBean> getT_tnlog_list() {
            return t_tnlog_list;
        }

        /**
         * at: unix time.
         */
        public static class TTnlogListBean {
            private int id;
            private int type_id;
            private int is_repair;
            /**
             * Held as a long. Multiply it by 1000 before passing it to Date or Calendar, which
             * take milliseconds.
             */
            private long at;
            private String sname;

            public int getId() {
                return id;
            }

            public int getType_id() {
                return type_id;
            }

            public int getIs_repair() {
                return is_repair;
            }

            public long getAt() {
                return at;
            }

            public String getSname() {
                return sname;
            }
        }
    }
}
