/*
 * Maps the learning-manager reply into code, msg and one ListBean of contact details, all
 * read-only strings filled from the reply's keys.
 */
package net.lanterio.edu.bean.course;

/**
 * Reply of learn_helper/get: the student's learning manager.
 */
public class TeacherBean {
    private int code;
    private String msg;
    /**
     * data is a single object despite its type name, so a reply whose data is a JSON array would
     * not map onto it.
     */
    private ListBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ListBean getData() {
        return data;
    }

    /**
     * wechat: URL of the WeChat QR code image.
     */
    public static class ListBean {
        private String name;
        /**
         * phone, qq and wechat are kept as strings, and an absent key leaves null. Check each one
         * before showing it or dialing.
         */
        private String phone;
        private String qq;
        private String wechat;
        private String avatar;
        private String note;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getQq() {
            return qq;
        }

        public String getWechat() {
            return wechat;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNote() {
            return note;
        }
    }
}
