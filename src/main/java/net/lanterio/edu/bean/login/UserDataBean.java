/*
 * Mutable holder for a login result: a token string, a nested UserBean, several int flags and
 * counts, and three lists, each list of a different element type. The nested static classes
 * UserBean, PListBean and AgreeIdAppListBean are further plain getter and setter holders, and
 * projList reuses CourseProlistBean.DataBean from the course package. No method holds any logic or
 * validation, none of these classes implements Parcelable, and any field that is never set stays
 * at 0 for ints and null for objects.
 */
package net.lanterio.edu.bean.login;

import java.util.List;

import net.lanterio.edu.bean.course.CourseProlistBean;

public class UserDataBean {

    /**
     * Kept as a plain String; the getter hands it back exactly as it was set, and it is null until
     * set.
     */
    private String token;
    private UserBean user;
    private int is_stu;
    private int is_select;
    private int is_help;
    /**
     * A String, unlike the int id fields used elsewhere in this class, so callers comparing it
     * with numeric ids have to convert it.
     */
    private String like_pid;
    private int count_order;
    private int fagliv;
    /**
     * The element type belongs to the course package, so changes to CourseProlistBean.DataBean
     * change what this list holds.
     */
    private List<CourseProlistBean.DataBean> projList;
    /**
     * All three lists are null until their setters run; callers should check for null before
     * iterating.
     */
    private List<PListBean> p_list;
    private List<AgreeIdAppListBean> agree_id_app_list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getIs_stu() {
        return is_stu;
    }

    public void setIs_stu(int is_stu) {
        this.is_stu = is_stu;
    }

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    public int getIs_help() {
        return is_help;
    }

    public void setIs_help(int is_help) {
        this.is_help = is_help;
    }

    public String getLike_pid() {
        return like_pid;
    }

    public void setLike_pid(String like_pid) {
        this.like_pid = like_pid;
    }

    public int getCount_order() {
        return count_order;
    }

    public void setCount_order(int count_order) {
        this.count_order = count_order;
    }

    public int getFagliv() {
        return fagliv;
    }

    public void setFagliv(int fagliv) {
        this.fagliv = fagliv;
    }

    public List<CourseProlistBean.DataBean> getProjList() {
        return projList;
    }

    /**
     * Stores the passed list reference without copying, so later changes to that list show through
     * getProjList.
     */
    public void setProjList(List<CourseProlistBean.DataBean> projList) {
        this.projList = projList;
    }

    public List<PListBean> getP_list() {
        return p_list;
    }

    public void setP_list(List<PListBean> p_list) {
        this.p_list = p_list;
    }

    public List<AgreeIdAppListBean> getAgree_id_app_list() {
        return agree_id_app_list;
    }

    public void setAgree_id_app_list(List<AgreeIdAppListBean> agree_id_app_list) {
        this.agree_id_app_list = agree_id_app_list;
    }

    /**
     * Nested holder for the user record carried in the login result: strings for contact details
     * and a device token, and ints for the id and counters.
     */
    public static class UserBean {

        /**
         * Null until set; nothing ties this token to the outer token field.
         */
        private String device_token;
        private int stu_id;
        private String stu_phone;
        private String stu_name;
        /**
         * Held as plain ints with no check that stu_last_at is later than stu_at or that counters
         * are non-negative.
         */
        private int stu_at;
        private int stu_last_at;
        private int stu_coun;
        private String stu_file;
        private String stu_email;
        private String stu_address;
        private int stu_start;
        private int stu_col;
        private int stu_day_co;
        private int stu_rat;

        public String getDevice_token() {
            return device_token;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        /**
         * A stu_id of 0 is also what an unset field reads as.
         */
        public int getStu_id() {
            return stu_id;
        }

        public void setStu_id(int stu_id) {
            this.stu_id = stu_id;
        }

        public String getStu_phone() {
            return stu_phone;
        }

        public void setStu_phone(String stu_phone) {
            this.stu_phone = stu_phone;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public int getStu_at() {
            return stu_at;
        }

        public void setStu_at(int stu_at) {
            this.stu_at = stu_at;
        }

        public int getStu_last_at() {
            return stu_last_at;
        }

        public void setStu_last_at(int stu_last_at) {
            this.stu_last_at = stu_last_at;
        }

        public int getStu_coun() {
            return stu_coun;
        }

        public void setStu_coun(int stu_coun) {
            this.stu_coun = stu_coun;
        }

        public String getStu_file() {
            return stu_file;
        }

        public void setStu_file(String stu_file) {
            this.stu_file = stu_file;
        }

        public String getStu_email() {
            return stu_email;
        }

        public void setStu_email(String stu_email) {
            this.stu_email = stu_email;
        }

        public String getStu_address() {
            return stu_address;
        }

        public void setStu_address(String stu_address) {
            this.stu_address = stu_address;
        }

        public int getStu_start() {
            return stu_start;
        }

        public void setStu_start(int stu_start) {
            this.stu_start = stu_start;
        }

        public int getStu_col() {
            return stu_col;
        }

        public void setStu_col(int stu_col) {
            this.stu_col = stu_col;
        }

        public int getStu_day_co() {
            return stu_day_co;
        }

        public void setStu_day_co(int stu_day_co) {
            this.stu_day_co = stu_day_co;
        }

        public int getStu_rat() {
            return stu_rat;
        }

        public void setStu_rat(int stu_rat) {
            this.stu_rat = stu_rat;
        }
    }

    /**
     * Small holder with two separate int ids and a name; nothing enforces that crm_id and id match
     * or are unique within p_list.
     */
    public static class PListBean {

        private int crm_id;
        private int id;
        private String name;

        public int getCrm_id() {
            return crm_id;
        }

        public void setCrm_id(int crm_id) {
            this.crm_id = crm_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holder for one element of agree_id_app_list; bill_no is a String while every other field is
     * an int.
     */
    public static class AgreeIdAppListBean {

        private int c_id;
        private String bill_no;
        private int type;
        private int agr_id;
        private int agr_cou;


        /**
         * Plain accessors; no combination of c_id, type, agr_id and agr_cou is checked here.
         */
        public int getC_id() {
            return c_id;
        }

        public void setC_id(int c_id) {
            this.c_id = c_id;
        }

        public String getBill_no() {
            return bill_no;
        }

        public void setBill_no(String bill_no) {
            this.bill_no = bill_no;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAgr_id() {
            return agr_id;
        }

        public void setAgr_id(int agr_id) {
            this.agr_id = agr_id;
        }

        /**
         * Returns whatever was last set, or 0 if it was never set.
         */
        public int getAgr_cou() {
            return agr_cou;
        }

        public void setAgr_cou(int agr_cou) {
            this.agr_cou = agr_cou;
        }
    }
}
