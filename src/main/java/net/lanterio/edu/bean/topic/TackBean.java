/*
 * Pairs a day label with that day's study sessions. It is filled through its setters, not parsed
 * from a reply.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;
import net.lanterio.edu.bean.course.CourseTrackBean;

/**
 * One day of the study track with its sessions. Built locally.
 */
public class TackBean {
    private String time;
    /**
     * Null until setListBeans runs, and the setter stores the given list reference as it is.
     */
    private List<CourseTrackBean.DataBean.ListBean> listBeans;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<CourseTrackBean.DataBean.ListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<CourseTrackBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }
}
