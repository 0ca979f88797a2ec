/*
 * Read-only reply holding a status code, a message and a DataBean whose list carries the
 * LiveTimeItemBean replays.
 */
package net.lanterio.edu.bean.live;

import java.util.List;

/**
 * 直播回放 by date (live_stream/with_time).
 */
public class LiveTimeListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Wrapper object: the replays sit one level below data, under list.
     */
    public static class DataBean {
        private List<LiveTimeItemBean> list;

        public List<LiveTimeItemBean> getList() {
            return list;
        }
    }
}
