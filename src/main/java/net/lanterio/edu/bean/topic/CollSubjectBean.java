/*
 * Read-only reply for collected questions: each DataBean groups SqListBean entries under a
 * type_id, and each entry has an nid, a name and a total.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 收藏列表 (question/collect_list): one group per paper kind.
 */
public class CollSubjectBean {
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
         * type_id is the key of the group.
         */
        private int type_id;
        private List<SqListBean> list;

        public int getType_id() {
            return type_id;
        }

        public List<SqListBean> getList() {
            return list;
        }

        public static class SqListBean {
            private int nid;
            private String name;
            /**
             * total is a count per entry; adding the totals across a group gives its size, so 12
             * and 8 make 20.
             */
            private int total;

            public int getNid() {
                return nid;
            }

            public String getName() {
                return name;
            }

            public int getTotal() {
                return total;
            }
        }
    }
}
