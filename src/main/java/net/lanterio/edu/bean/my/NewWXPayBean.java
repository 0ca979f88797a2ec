/*
 * Read-only reply whose DataBean carries the fields a WeChat PayReq is built from.
 */
package net.lanterio.edu.bean.my;

/**
 * Reply of new_crm/pay/gen_qr_mobile_stu for WeChat Pay: the fields of a WeChat PayReq.
 */
public class NewWXPayBean {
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
        private String appid;
        private String partnerid;
        /**
         * prepayid is the order id created before payment.
         */
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is a String here, like the timestamp field of a PayReq.
         */
        private String timestamp;
        /**
         * The sign is computed over the other fields, so they must be passed on unchanged.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
