package net.lanterio.edu.bean.home;

import java.util.List;

/**
 * Reply of quest_answer_stu/qa_list: one page of answered questions of a subject. at is the time
 * the question was asked, in seconds.
 */
public class QuestionListBean {

    private int code;
    private String msg;
    private List<DatasBean> datas;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String user_name;
        private long at;
        private String quest;
        private String answer;

        public String getUser_name() {
            return user_name;
        }

        public long getAt() {
            return at;
        }

        public String getQuest() {
            return quest;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
