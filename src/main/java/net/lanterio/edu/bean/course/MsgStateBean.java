package net.lanterio.edu.bean.course;

/**
 * Reply of msg_push/has_unread: data is true while the student has unread messages.
 */
public class MsgStateBean {

    private int code;
    private String msg;
    private boolean data;

    public int getCode() {
        return code;
    }

    public boolean isData() {
        return data;
    }
}
