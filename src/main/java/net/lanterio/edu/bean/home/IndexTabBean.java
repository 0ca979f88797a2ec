package net.lanterio.edu.bean.home;

import java.util.List;

/**
 * Reply of index/func_list: the function tiles of the home page. fun.types says what a tile opens
 * (1 classes, 2 audition courses, 3 teachers, 4 web page).
 */
public class IndexTabBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private FunBean fun;

        public FunBean getFun() {
            return fun;
        }

        public static class FunBean {
            private int types;
            private String name;
            private String icon;

            public int getTypes() {
                return types;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
