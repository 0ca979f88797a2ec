/*
 * Models a response with a numeric code, a msg text and a DataBean of counters: continue_count,
 * planned and completed counts for questions and videos, and the is_sign flag. The counters
 * default to 0 and is_sign to false until they are set.
 */
package net.lanterio.edu.bean;

/**
 * 今日学习
 */
public class IndexClockInBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * DataBean is an inner class, not a static one, so code that creates it needs an enclosing
     * instance, as in outer.new DataBean().
     */
    public class DataBean{

        public int continue_count;
        /**
         * Planned and completed values are stored independently; nothing here checks that a
         * completed count stays at or below its planned count.
         */
        public int plan_question;
        public int plan_video;
        public int complete_question;
        public int complete_video;
        public boolean is_sign;

        public int getContinue_count() {
            return continue_count;
        }

        public void setContinue_count(int continue_count) {
            this.continue_count = continue_count;
        }

        public int getPlan_question() {
            return plan_question;
        }

        public void setPlan_question(int plan_question) {
            this.plan_question = plan_question;
        }

        public int getPlan_video() {
            return plan_video;
        }

        public void setPlan_video(int plan_video) {
            this.plan_video = plan_video;
        }

        public int getComplete_question() {
            return complete_question;
        }

        public void setComplete_question(int complete_question) {
            this.complete_question = complete_question;
        }

        public int getComplete_video() {
            return complete_video;
        }

        public void setComplete_video(int complete_video) {
            this.complete_video = complete_video;
        }

        /**
         * The boolean getter adds the "is" prefix to the field name is_sign, which gives
         * isIs_sign.
         */
        public boolean isIs_sign() {
            return is_sign;
        }

        public void setIs_sign(boolean is_sign) {
            this.is_sign = is_sign;
        }
    }
}
