/*
 * Models the settings reply as a code plus a list of entries, each pairing an id, a comment, a
 * status and a string value. There is no lookup by id, so readers scan the list.
 */
package net.lanterio.edu.bean;

import java.util.List;

/**
 * Reply of stu-center/basic_set/info: the app's settings, such as the service and complaint phone
 * numbers.
 */
public class SettingInfoBean {
    private int code;
    private String msg;
    private List<Datas> data;

    public int getCode() {
        return code;
    }

    public List<Datas> getData() {
        return data;
    }

    public static class Datas {
        private int id;
        private String comment;
        private int status;
        private String value;

        public int getId() {
            return id;
        }

        public String getComment() {
            return comment;
        }

        public int getStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }
    }
}
