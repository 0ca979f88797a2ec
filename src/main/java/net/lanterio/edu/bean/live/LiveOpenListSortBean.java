package net.lanterio.edu.bean.live;

import java.util.List;

/**
 * Local group of the open classes: one day and its classes.
 */
public class LiveOpenListSortBean {
    private String time;
    private List<LiveOpenBean.ListBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<LiveOpenBean.ListBean> getList() {
        return list;
    }

    public void setList(List<LiveOpenBean.ListBean> list) {
        this.list = list;
    }
}
