package net.lanterio.edu.bean.my;

/**
 * Reply of query_file_url_by_fileid: data is the URL of the signed contract file.
 */
public class LookContractBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }
}
