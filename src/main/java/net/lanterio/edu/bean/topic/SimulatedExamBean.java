/*
 * Maps the mock exam list. Each DataListItem gives an exam's id, title, has_score flag, start and
 * end values and current status, plus topic_info. topic_info splits the full score into
 * DataListItemInfoItem rows, each giving a question type, its question count and its score.
 */
package net.lanterio.edu.bean.topic;

import java.util.List;

/**
 * 模拟考试列表 (onlie_test_v1/list).
 */
public class SimulatedExamBean {
    private int code;
    private String msg;
    private List<DataListItem> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataListItem> getData() {
        return data;
    }

    public static class DataListItem {
        private int id;
        private String title;
        /**
         * Read through the is-prefixed getter below. It is false when the key is missing.
         */
        private boolean has_score;
        private int s_at;
        private int e_at;
        private int now_status;
        private DataListItemInfo topic_info;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isHas_score() {
            return has_score;
        }

        public int getS_at() {
            return s_at;
        }

        public int getE_at() {
            return e_at;
        }

        public int getNow_status() {
            return now_status;
        }

        public DataListItemInfo getTopic_info() {
            return topic_info;
        }

        public static class DataListItemInfo {
            /**
             * full_score and each row's score are Strings, so any sum or comparison has to parse
             * them first.
             */
            private String full_score;
            private List<DataListItemInfoItem> topics;

            public String getFull_score() {
                return full_score;
            }

            public List<DataListItemInfoItem> getTopics() {
                return topics;
            }
        }

        /**
         * Declared beside DataListItemInfo rather than inside it, but it is reached only through
         * that class's topics list.
         */
        public static class DataListItemInfoItem {
            private String type_name;
            private int quest_count;
            private String score;

            public String getType_name() {
                return type_name;
            }

            public int getQuest_count() {
                return quest_count;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
