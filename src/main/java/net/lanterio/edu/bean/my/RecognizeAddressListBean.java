/*
 * Read-only reply of the address parser: a code and a message, then a DataBean with the recognised
 * province, city, area, town, detail, name and phone.
 */
package net.lanterio.edu.bean.my;

/**
 * Reply of the address parse service; code 200 means the text was recognised.
 */
public class RecognizeAddressListBean {
    /**
     * Success here is 200, unlike the 0 used by GlobalsBean replies, so the two cannot share one
     * check.
     */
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
        private String province;
        private String city;
        private String area;
        /**
         * town is a level below area, and AddressListBean has no town field to hold it.
         */
        private String town;
        private String detail;
        private String name;
        private String phone;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getTown() {
            return town;
        }

        public String getDetail() {
            return detail;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
