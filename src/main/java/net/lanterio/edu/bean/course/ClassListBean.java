/*
 * Maps a response made of a code, a mag text and a DataBean payload. The Gson annotation import
 * shows it is read with Gson, which fills private fields by reflection and matches JSON keys to
 * field names unless @SerializedName sets the key. DataBean holds a list of ListBean entries, a
 * now_data list of Data1Bean entries and a total. Data1Bean is nested directly in ClassListBean,
 * not in DataBean, and it carries two lists of small nested beans for subjects and subject types.
 * Keys missing from the input leave fields at their Java defaults of 0, 0.0 or null.
 */
package net.lanterio.edu.bean.course;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * code and mag sit beside data, so a caller can still read them when data is null.
 */
public class ClassListBean {

    private DataBean data;
    private int code;
    /**
     * The field is spelled mag, so under Gson's default naming it binds only a JSON key spelled
     * "mag".
     */
    private String mag;

    /**
     * Returns null when the input had no data key; callers should check before reading lists or
     * total.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMag() {
        return mag;
    }

    public void setMag(String mag) {
        this.mag = mag;
    }

    /**
     * Static, so it can be created without an enclosing ClassListBean instance.
     */
    public static class DataBean {
        private List<ListBean> list;
        /**
         * now_data holds Data1Bean items, whose fields carry the cord_ prefix, while list holds
         * ListBean items.
         */
        private List<Data1Bean> now_data;

        /**
         * total is read as its own value; nothing here ties it to the size of list or now_data.
         */
        private int total;

        public List<Data1Bean> getNow_data() {
            return now_data;
        }

        public void setNow_data(List<Data1Bean> now_data) {
            this.now_data = now_data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of list. Every field is private and is reached only through the accessors
         * below.
         */
        public static class ListBean {

            private int id;
            private int pid;
            private int total_duration;
            private int duration;
            private int live_type;
            /**
             * progress is the only floating-point field in this entry, so fractional values fit
             * here, while the duration fields are ints and take whole numbers only.
             */
            private double progress;
            private String name;
            private int at;
            private int start;
            private int year;
            private int sort;
            private int typ;
            private String cover_url;
            private String course_url;
            private int has_free;
            private int count;
            /**
             * teach_name has two accessor pairs, getTeach_name/setTeach_name and
             * getTNames/setTNames, and both read and write this one field.
             */
            private String teach_name;

            public String getTeach_name() {
                return teach_name;
            }

            public void setTeach_name(String teach_name) {
                this.teach_name = teach_name;
            }

            /**
             * company_id is a String, while id and pid are ints, so code that compares these ids
             * must not mix the two types.
             */
            private String company_id;

            public String getCompany_id() {
                return company_id;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public int getTotal_duration() {
                return total_duration;
            }

            public void setTotal_duration(int total_duration) {
                this.total_duration = total_duration;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public double getProgress() {
                return progress;
            }

            public void setProgress(double progress) {
                this.progress = progress;
            }

            public int getLive_type() {
                return live_type;
            }

            public void setLive_type(int live_type) {
                this.live_type = live_type;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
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

            public int getAt() {
                return at;
            }

            public void setAt(int at) {
                this.at = at;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getTyp() {
                return typ;
            }

            public void setTyp(int typ) {
                this.typ = typ;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getCourse_url() {
                return course_url;
            }

            public void setCourse_url(String course_url) {
                this.course_url = course_url;
            }

            public int getHas_free() {
                return has_free;
            }

            public void setHas_free(int has_free) {
                this.has_free = has_free;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * Alias of getTeach_name(); both return teach_name.
             */
            public String getTNames() {
                return teach_name;
            }

            /**
             * Alias of setTeach_name(); a value written here is also what getTeach_name() returns.
             */
            public void setTNames(String teach_name) {
                this.teach_name = teach_name;
            }
        }


    }

    /**
     * A static nested class of ClassListBean, so it is named ClassListBean.Data1Bean even though
     * DataBean's now_data is the only field here that uses it.
     */
    public static class Data1Bean {
        /**
         * watched_percent and every cord_ number are ints, including cord_total_at and cord_dur,
         * so only whole numbers fit. When Gson reads a JSON value that is not an exact int into
         * one of these fields, it fails with an exception.
         */
        private int watched_percent;
        private int cord_id;
        private int cord_typ;
        private int cord_cc_id;
        private int cord_study_at;
        private int cord_lecture_at;
        private int cord_cid;
        private int cord_lec_count;
        private int cord_at;
        private int cord_s_id;
        private int cord_sign;
        private int cord_uid;
        private int cord_years;
        @SerializedName("cord_name")
        private String cord_name;
        private int cord_total_at;
        private String cord_url;
        private int cord_dur;
        /**
         * Both subject lists are null when they are absent from the input, so callers must check
         * for null before iterating.
         */
        private List<SNameBean> subject_list;
        private List<SsNameBean> subject_type_list;

        public int getWatched_percent() {
            return watched_percent;
        }

        public void setWatched_percent(int watched_percent) {
            this.watched_percent = watched_percent;
        }

        public int getCord_years() {
            return cord_years;
        }

        public void setCord_years(int cord_years) {
            this.cord_years = cord_years;
        }

        public int getCord_typ() {
            return cord_typ;
        }

        public void setCord_typ(int cord_typ) {
            this.cord_typ = cord_typ;
        }

        public int getCord_id() {
            return cord_id;
        }

        public void setCord_id(int cord_id) {
            this.cord_id = cord_id;
        }

        public int getCord_uid() {
            return cord_uid;
        }

        public void setCord_uid(int cord_uid) {
            this.cord_uid = cord_uid;
        }

        public int getCord_s_id() {
            return cord_s_id;
        }

        public void setCord_s_id(int cord_s_id) {
            this.cord_s_id = cord_s_id;
        }

        public int getCord_cid() {
            return cord_cid;
        }

        public void setCord_cid(int cord_cid) {
            this.cord_cid = cord_cid;
        }

        public String getCord_name() {
            return cord_name;
        }

        public void setCord_name(String cord_name) {
            this.cord_name = cord_name;
        }

        public int getCord_study_at() {
            return cord_study_at;
        }

        public void setCord_study_at(int cord_study_at) {
            this.cord_study_at = cord_study_at;
        }

        public int getCord_lecture_at() {
            return cord_lecture_at;
        }

        public void setCord_lecture_at(int cord_lecture_at) {
            this.cord_lecture_at = cord_lecture_at;
        }

        public int getCord_total_at() {
            return cord_total_at;
        }

        public void setCord_total_at(int cord_total_at) {
            this.cord_total_at = cord_total_at;
        }

        public String getCord_url() {
            return cord_url;
        }

        public void setCord_url(String cord_url) {
            this.cord_url = cord_url;
        }

        public int getCord_lec_count() {
            return cord_lec_count;
        }

        public void setCord_lec_count(int cord_lec_count) {
            this.cord_lec_count = cord_lec_count;
        }

        public int getCord_at() {
            return cord_at;
        }

        public void setCord_at(int cord_at) {
            this.cord_at = cord_at;
        }

        public int getCord_cc_id() {
            return cord_cc_id;
        }

        public void setCord_cc_id(int cord_cc_id) {
            this.cord_cc_id = cord_cc_id;
        }

        public int getCord_sign() {
            return cord_sign;
        }

        public void setCord_sign(int cord_sign) {
            this.cord_sign = cord_sign;
        }

        public int getCord_dur() {
            return cord_dur;
        }

        public void setCord_dur(int cord_dur) {
            this.cord_dur = cord_dur;
        }

        /**
         * Returns the stored list itself, so adding to or removing from it changes this bean.
         */
        public List<SNameBean> getSubject_list() {
            return subject_list;
        }

        public void setSubject_list(List<SNameBean> subject_list) {
            this.subject_list = subject_list;
        }

        public List<SsNameBean> getSubject_type_list() {
            return subject_type_list;
        }

        public void setSubject_type_list(List<SsNameBean> subject_type_list) {
            this.subject_type_list = subject_type_list;
        }

        /**
         * Holds one subject type as an id and a name; an entry missing a key keeps 0 or null.
         */
        public static class SsNameBean {

            private int subject_type_id;
            private String subject_type_name;

            public int getSubject_type_id() {
                return subject_type_id;
            }

            public void setSubject_type_id(int subject_type_id) {
                this.subject_type_id = subject_type_id;
            }

            public String getSubject_type_name() {
                return subject_type_name;
            }

            public void setSubject_type_name(String subject_type_name) {
                this.subject_type_name = subject_type_name;
            }
        }

        /**
         * Holds one subject: an id, a name and describe_url. Any of these keys missing from the
         * input leaves 0 or null.
         */
        public static class SNameBean {

            private int subject_id;
            private String subject_name;
            private String describe_url;

            public int getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            public String getDescribe_url() {
                return describe_url;
            }

            public void setDescribe_url(String describe_url) {
                this.describe_url = describe_url;
            }
        }


    }
}
