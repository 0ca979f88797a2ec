/*
 * Groups watch-history lessons under one section title for display. It is filled through its
 * setters, not parsed from a reply.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;
import net.lanterio.edu.bean.course.CourseHistoryBean;

/**
 * One section of the watch history ("今天", "一周内", "更早") with its lessons. Built locally.
 */
public class RecodeHistory {
    private String title;
    /**
     * Stays null until setNewCourseHistoryBeans runs, and the setter stores the given list
     * reference as it is.
     */
    private List<CourseHistoryBean.DataBean.ListBean> newCourseHistoryBeans;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CourseHistoryBean.DataBean.ListBean> getNewCourseHistoryBeans() {
        return newCourseHistoryBeans;
    }

    public void setNewCourseHistoryBeans(List<CourseHistoryBean.DataBean.ListBean> newCourseHistoryBeans) {
        this.newCourseHistoryBeans = newCourseHistoryBeans;
    }
}
