package net.lanterio.edu.bean;

/**
 * Reply of the file upload: data holds the URL of the stored file.
 */
public class UploadFileBean {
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
