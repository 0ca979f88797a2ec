package net.lanterio.edu.bean.my;

/**
 * Reply of invoice_intent/check: data true means the invoice prompt should be shown.
 */
public class GetInvoicePopBean {
    private int code;
    private String msg;
    private boolean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isData() {
        return data;
    }
}
