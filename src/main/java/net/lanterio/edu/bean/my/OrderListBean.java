/*
 * Read-only reply listing orders. Each DataBean has an id, a number, a state and a sub_order_list
 * of OrderClassListBean rows, and each row is a class with its price, project name and class name.
 */
package net.lanterio.edu.bean.my;

import java.util.List;

/**
 * Reply of my_order/list_v2.
 */
public class OrderListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * state 0 unpaid, 1 paid, 2 closed.
     */
    public static class DataBean {
        private int order_id;
        private String order_num;
        private int state;
        /**
         * An order can hold several class rows; adding their prices, for example 10000 and 2990,
         * gives 12990 cents.
         */
        private List<OrderClassListBean> sub_order_list;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public int getState() {
            return state;
        }

        public List<OrderClassListBean> getSub_order_list() {
            return sub_order_list;
        }

        /**
         * price in cents.
         */
        public static class OrderClassListBean {
            /**
             * price is an int in cents, so 12990 shows as 129.90 after dividing by 100.
             */
            private int price;
            private String project_name;
            private String class_name;
            private int real_class_id;

            public int getPrice() {
                return price;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public int getReal_class_id() {
                return real_class_id;
            }
        }
    }
}
