/*
 * Wraps code, msg and a data list whose rows are parsed with the same keys and class as the
 * skilled list.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 高频错题列表 (question/invalid); rows have the shape of SubjectListNewBean's.
 */
public class SubjectListWrongBean {
    private int code;
    private String msg;
    private List<SubjectListNewBean.DataItemBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SubjectListNewBean.DataItemBean> getData() {
        return data;
    }
}
