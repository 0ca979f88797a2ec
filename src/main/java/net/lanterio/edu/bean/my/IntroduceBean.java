/*
 * Read-only reply for a paper introduction: data holds tq_type_list, with one TqTypeListBean per
 * question type giving its name and count.
 */
package net.lanterio.edu.bean.my;

import java.util.List;

/**
 * 试卷介绍 (question/misc_type): question counts per type.
 */
public class IntroduceBean {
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
        private List<TqTypeListBean> tq_type_list;

        public List<TqTypeListBean> getTq_type_list() {
            return tq_type_list;
        }

        public static class TqTypeListBean {
            private String name;
            /**
             * num is the count for that type; summing num over the list gives a total, so counts
             * of 10 and 5 make 15.
             */
            private int num;

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
