package net.lanterio.edu.bean.live;

import java.util.List;

/**
 * Local group of the live list: one day and its classes.
 */
public class LiveListSortBean {
    private String time;
    private List<LiveItemBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<LiveItemBean> getList() {
        return list;
    }

    public void setList(List<LiveItemBean> list) {
        this.list = list;
    }
}
