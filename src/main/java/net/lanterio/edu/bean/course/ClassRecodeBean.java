package net.lanterio.edu.bean.course;

import java.util.List;

/**
 * Reply of GET stu-center/statistics/calendar: the days of one month on which the class was studied.
 */
public class ClassRecodeBean {
    private int code;
    private String msg;
    private Datas data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Datas getData() {
        return data;
    }

    public static class Datas {
        private List<Data> month_list;

        public List<Data> getMonth_list() {
            return month_list;
        }

        /**
         * One studied day: date as "yyyy-MM-dd" and the day's figures.
         */
        public static class Data {
            private String date;
            private DataChild info;

            public String getDate() {
                return date;
            }

            public DataChild getInfo() {
                return info;
            }
        }

        /**
         * duration in seconds; today_start_at and today_end_at in unix seconds.
         */
        public static class DataChild {
            private long duration;
            private long today_start_at;
            private long today_end_at;

            public long getDuration() {
                return duration;
            }

            public long getToday_start_at() {
                return today_start_at;
            }

            public long getToday_end_at() {
                return today_end_at;
            }
        }
    }
}
