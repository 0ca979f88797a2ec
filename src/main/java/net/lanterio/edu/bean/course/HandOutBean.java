/*
 * Maps the handout reply into code and msg with setters, plus data as a list of ListBean entries,
 * each a display name and a download URL.
 */
package net.lanterio.edu.bean.course;

import java.util.List;

/**
 * Reply of POST stu-center/live_stream/download_data: the handouts (PDF) of a subject.
 */
public class HandOutBean {

    private int code;
    private String msg;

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
    /**
     * Stays null when the key is absent, which is distinct from an empty list of handouts.
     */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public void setData(List<ListBean> data) {
        this.data = data;
    }

    public static class ListBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
