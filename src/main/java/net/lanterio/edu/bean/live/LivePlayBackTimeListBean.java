/*
 * A mutable holder that puts LiveTimeItemBean replays under one day label, with setters so local
 * code can build each group after a reply arrives.
 */
package net.lanterio.edu.bean.live;

import java.util.List;

/**
 * Local group of the replays: one day, its index and its replays.
 */
public class LivePlayBackTimeListBean {
    private String time;
    /**
     * The index is kept with the group; here it is only stored and returned.
     */
    private int position;
    private List<LiveTimeItemBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<LiveTimeItemBean> getList() {
        return list;
    }

    public void setList(List<LiveTimeItemBean> list) {
        this.list = list;
    }
}
