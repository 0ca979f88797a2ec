package net.lanterio.edu.bean.home;

import java.util.List;

/**
 * Reply of index/carousel_list: the images of the home top carousel and the page each one links to
 * (the server spells the key deta_like).
 */
public class IndexBannerBean {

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
        private String image_url;
        private String deta_like;

        public String getImage_url() {
            return image_url;
        }

        public String getDeta_like() {
            return deta_like;
        }
    }
}
