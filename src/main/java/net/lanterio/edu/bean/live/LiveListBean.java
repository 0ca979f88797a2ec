/*
 * Maps the live-list reply into code, msg and a DataBean whose list holds LiveItemBean rows.
 */
package net.lanterio.edu.bean.live;

import java.util.List;

/**
 * 直播预告 (live_stream/list).
 */
public class LiveListBean {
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

    public static class DataBean {
        /**
         * Rows are typed as LiveItemBean, so the parser fills them with the fields inherited from
         * LiveTimeItemBean.
         */
        private List<LiveItemBean> list;

        public List<LiveItemBean> getList() {
            return list;
        }
    }
}
