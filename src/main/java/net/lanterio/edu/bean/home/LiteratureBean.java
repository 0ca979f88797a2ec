/*
 * Maps the laws reply in two levels: a list of DataBean groups, each with a title and a next list
 * of DataItemBean documents that carry a title and a URL.
 */
package net.lanterio.edu.bean.home;

import java.util.List;

/**
 * Reply of index/laws_list: groups of laws and regulations, each with its documents (PDF links).
 */
public class LiteratureBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * next holds the group's documents, not a paging link. DataItemBean is declared at the top
         * level of this class, not inside DataBean.
         */
        private List<DataItemBean> next;

        public String getTitle() {
            return title;
        }

        public List<DataItemBean> getNext() {
            return next;
        }
    }

    public static class DataItemBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
