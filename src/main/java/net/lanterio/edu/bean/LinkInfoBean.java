package net.lanterio.edu.bean;

/**
 * Comment data of a linked item. Only the nested reply model (CommentBean.SonBean) is read, by
 * CommentItemsAdpater.
 */
public class LinkInfoBean {

    public static class CommentBean {

        /**
         * One reply under a comment.
         */
        public static class SonBean {
            private String comment_time;
            private String comment_text;
            private String user_name;

            public String getComment_time() {
                return comment_time;
            }

            public String getComment_text() {
                return comment_text;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
