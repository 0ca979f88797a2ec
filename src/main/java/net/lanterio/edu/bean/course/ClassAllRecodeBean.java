/*
 * Models the class's study panel: code and msg at the top, then one Data block of whole-number
 * totals and a list of per-replay entries. Every member is read-only and has no setter.
 */
package net.lanterio.edu.bean.course;

import java.util.List;

/**
 * Reply of GET stu-center/statistics/data_panel: the class's study statistics. Durations are in
 * seconds, rates in percent.
 */
public class ClassAllRecodeBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int learn_day;
        /**
         * Seconds as an int. For hours and minutes, 5400 gives 5400 / 3600 = 1 h and 5400 % 3600 /
         * 60 = 30 min.
         */
        private int today_second;
        private int total_second;
        private int live_valid_duration;
        private int live_back_count;
        /**
         * A whole percent, so 87 means 87% and there is no fractional part.
         */
        private int live_done_rate;
        private int estimate_count;
        private int estimate_done_rate;
        /**
         * Stays null if the reply leaves the field out, so check before iterating.
         */
        private List<DataChild> lessons;

        public int getLearn_day() {
            return learn_day;
        }

        public int getToday_second() {
            return today_second;
        }

        public int getTotal_second() {
            return total_second;
        }

        public int getLive_valid_duration() {
            return live_valid_duration;
        }

        public int getLive_back_count() {
            return live_back_count;
        }

        public int getLive_done_rate() {
            return live_done_rate;
        }

        public int getEstimate_count() {
            return estimate_count;
        }

        public int getEstimate_done_rate() {
            return estimate_done_rate;
        }

        public List<DataChild> getLessons() {
            return lessons;
        }

        /**
         * One watched replay: its name, the watched share in percent and the seconds watched.
         */
        public static class DataChild {
            private String name;
            /**
             * A whole percent from 0 to 100, so a progress bar with max 100 can take it as it is.
             */
            private int done_rate;
            private int seconds;

            public String getName() {
                return name;
            }

            public int getDone_rate() {
                return done_rate;
            }

            public int getSeconds() {
                return seconds;
            }
        }
    }
}
