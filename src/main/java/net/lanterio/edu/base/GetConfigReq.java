package net.lanterio.edu.base;

/**
 * A configured category (question types of the online Q&A): the item type of the question-type wheel.
 */
public class GetConfigReq {

    public static class DatasBean {
        private int ID;
        private String categoryName;
        /** The category's order, as text. */
        private String state;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
