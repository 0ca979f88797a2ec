/*
 * Read-only reply listing invoices, each with a bill number, an amount, a time and a state.
 */
package net.lanterio.edu.bean.my;

import java.util.List;

/**
 * Reply of invoice/list.
 */
public class InvoiceListBean {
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

    /**
     * state 1 applied, 2 being issued, 3 issued; add_time: unix time.
     */
    public static class DataBean {
        private String bill_no;
        /**
         * amount is a String, so it can be shown as received without parsing a number.
         */
        private String amount;
        /**
         * add_time is a long unix time in seconds; multiply it by 1000 to get milliseconds for a
         * Date.
         */
        private long add_time;
        private int state;

        public String getBill_no() {
            return bill_no;
        }

        public String getAmount() {
            return amount;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getState() {
            return state;
        }
    }
}
