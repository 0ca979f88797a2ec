/*
 * Maps the reply that lists the student's contracts. code and msg report the outcome, data wraps
 * the list, and each DataList row gives one contract's signing state, identifiers, class, bill
 * number, student details and signing link. Every field is reached only through a getter, so
 * values are set only when the reply is parsed.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * Reply of ca/student/self/sign_state_list.
 */
public class ContractBean {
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
         * Null when the reply carries no list key, so callers must check it before iterating.
         */
        private List<DataList> list;

        public List<DataList> getList() {
            return list;
        }
    }

    /**
     * sign_state 1 unsigned, 2 signed, 3 cancelling, 4 cancelled, 5 signing, 7 refused.
     */
    public static class DataList {
        /**
         * Reads 0 when the key is missing, and 0 matches none of the listed states.
         */
        private int sign_state;
        private String flow_id;
        private String filled_file_id;
        private String class_name;
        private String bill_number;
        private String user_name;
        private String user_phone;
        private String sign_url;

        public int getSign_state() {
            return sign_state;
        }

        public String getFlow_id() {
            return flow_id;
        }

        public String getFilled_file_id() {
            return filled_file_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getBill_number() {
            return bill_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getSign_url() {
            return sign_url;
        }
    }
}
