/*
 * Models one page of the student's own questions. The top level carries code, msg and data; data
 * holds the question list; each question holds its reply floors. Every member has getters only.
 * The lists have no default value, so a list the reply omits stays null.
 */
package net.lanterio.edu.bean;

import java.util.List;

/**
 * Reply of quest_answer_stu/qa_self_list: one page of the student's questions.
 */
public class QuestListBean {
    private int code;
    private String msg;
    /**
     * Is null when the reply has no data object, so check it before calling getList.
     */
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
        private List<QuesBean> list;

        public List<QuesBean> getList() {
            return list;
        }

        /**
         * at: unix time; qa_list: the reply floors.
         */
        public static class QuesBean {
            private String title;
            private String content;
            private List<String> image_urls;
            /**
             * Kept as a long. java.util.Date takes milliseconds, so a value in unix seconds must
             * be multiplied by 1000 first, for example 1700000000 becomes 1700000000000.
             */
            private long at;
            private String project_name;
            private String type_name;
            /**
             * May be null or empty for a question nobody has answered yet.
             */
            private List<RepsBean> qa_list;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImage_urls() {
                return image_urls;
            }

            public long getAt() {
                return at;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getType_name() {
                return type_name;
            }

            public List<RepsBean> getQa_list() {
                return qa_list;
            }

            /**
             * One floor: qa_type 2 is a teacher reply, else a student follow-up; at: unix time.
             */
            public static class RepsBean {
                private int question_id;
                private String content;
                private List<String> images;
                private long at;
                /**
                 * Only the value 2 marks a teacher. 0, 1 or any other number all count as a
                 * student follow-up.
                 */
                private int qa_type;
                private String replyer;

                public int getQuestion_id() {
                    return question_id;
                }

                public String getContent() {
                    return content;
                }

                public List<String> getImages() {
                    return images;
                }

                /**
                 * Same unit as the question's own time, so the two can be compared directly to
                 * order floors against the question.
                 */
                public long getAt() {
                    return at;
                }

                public int getQa_type() {
                    return qa_type;
                }

                public String getReplyer() {
                    return replyer;
                }
            }
        }
    }
}
