package net.lanterio.edu.bean.my;

/**
 * Reply of the order/payment requests and of class/application. data is the payment order (any
 * JSON value) where there is one.
 */
public class NewPayBean {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
