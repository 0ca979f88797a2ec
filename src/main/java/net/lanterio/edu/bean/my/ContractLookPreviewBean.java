package net.lanterio.edu.bean.my;

/**
 * Reply of the contract template preview: data is the URL of the PDF.
 */
public class ContractLookPreviewBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
