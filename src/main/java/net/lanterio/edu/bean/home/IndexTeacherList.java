/*
 * Maps the teacher-list reply into code, msg and a list of DataItemBean entries, each holding a
 * teacher's name, comment, tags and avatar.
 */
package net.lanterio.edu.bean.home;

import java.util.List;

/**
 * Reply of index/teacher_list: the teachers of a project. tags is a comma-separated list.
 */
public class IndexTeacherList {

    private int code;
    private String msg;
    private List<DataItemBean> data;

    public int getCode() {
        return code;
    }

    public List<DataItemBean> getData() {
        return data;
    }

    public static class DataItemBean {
        private String name;
        private String comment;
        /**
         * Arrives as one string. split(",") on "a,b" yields two tags. Check for null first, and
         * note that "".split(",") yields one empty element rather than none.
         */
        private String tags;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getComment() {
            return comment;
        }

        public String getTags() {
            return tags;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
