/*
 * Read-only reply listing a user's addresses; each DataBean holds the recipient, phone, province,
 * city and area names, the detail and the default flag.
 */
package net.lanterio.edu.bean.my;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of student_info/list_addr. A DataBean is passed to the edit screen as an extra.
 */
public class AddressListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * is_default: 1 default address, 2 not.
     */
    public static class DataBean implements Serializable {
        /**
         * Serializable lets a whole DataBean travel as an Intent extra; every field is a String or
         * an int, so each one serializes with no extra work.
         */
        private int id;
        private String name;
        private String phone;
        /**
         * Province, city and area are stored as names rather than ids.
         */
        private String pro_name;
        private String city_name;
        private String area_name;
        private String detail;
        /**
         * A value of 0 is neither stated state; it is what the field holds if it is never set.
         */
        private int is_default;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getDetail() {
            return detail;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
