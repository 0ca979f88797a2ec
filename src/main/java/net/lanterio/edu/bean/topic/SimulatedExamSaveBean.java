/*
 * Maps the certificate reply. data gives the pass flag together with the title, content, date and
 * number shown on the certificate.
 */
package net.lanterio.edu.bean.topic;

/**
 * 模拟考试证书 (onlie_test_v1/get_certify); pass "1" means passed.
 */
public class SimulatedExamSaveBean {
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
         * A String, so test it with "1".equals(pass), which also returns false for null instead of
         * throwing.
         */
        private String pass;
        private String title;
        private String content;
        private String date;
        private String number;

        public String getPass() {
            return pass;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getNumber() {
            return number;
        }
    }
}
