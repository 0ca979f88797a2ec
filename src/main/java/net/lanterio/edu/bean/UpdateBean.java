package net.lanterio.edu.bean;

/**
 * Reply of stu-center/basic_set/android_version: the lowest allowed version, the newest version
 * and how to get it.
 */
public class UpdateBean {
    private int code;
    private String msg;
    private InfoBean data;

    public int getCode() {
        return code;
    }

    public InfoBean getData() {
        return data;
    }

    public static class InfoBean {
        /** Version code below which the update is forced. */
        private int version;
        /** Version code of the newest build. */
        private int max_version;
        private String max_version_name;
        private int need_update;
        private int must_update;
        private String content;
        private String download_url;

        public int getVersion() {
            return version;
        }

        public int getMax_version() {
            return max_version;
        }

        public String getMax_version_name() {
            return max_version_name;
        }

        public int getNeed_update() {
            return need_update;
        }

        public int getMust_update() {
            return must_update;
        }

        public String getContent() {
            return content;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
