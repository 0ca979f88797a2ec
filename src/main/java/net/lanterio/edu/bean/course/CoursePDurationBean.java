/*
 * Holds the parsed learn-time statistics reply: an envelope of code, msg and data, where Data
 * carries three int counters that have getters only.
 */
package net.lanterio.edu.bean.course;

/**
 * Reply of GET stu-center/statistics/learn_hour: study time of the student (seconds) and the number
 * of consecutive study days.
 */
public class CoursePDurationBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Seconds as an int. To show hours and minutes, 5400 gives 5400 / 3600 = 1 hour and 5400 %
         * 3600 / 60 = 30 minutes.
         */
        private int today_second;
        private int total_second;
        private int continue_duration;

        public int getToday_second() {
            return today_second;
        }

        public int getTotal_second() {
            return total_second;
        }

        public int getContinue_duration() {
            return continue_duration;
        }
    }
}
