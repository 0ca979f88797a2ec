/*
 * Plain mutable holder for one live entry: int ids, flags and start and end values, names, a
 * lecturer, a subject, a course and a client URL, each reached through its own getter and setter.
 * None of the methods checks or converts a value, and the class is not Parcelable.
 */
package net.lanterio.edu.bean.live;

public class LiveTimeItemBean {

    /**
     * Until a setter runs, every int field reads as 0 and every String field as null, so a 0 id
     * cannot be told apart from an unset one.
     */
    private int live_id;
    private int is_live;
    private int is_mark;
    /**
     * Nothing here requires live_at_end to be at or after live_at_start, or duration to agree with
     * the two.
     */
    private int live_at_start;
    private int live_at_end;
    private String live_name;
    private String live_lecturer;
    private String subject_name;
    private int subject_id;
    private int course_id;
    private String course_name;
    /**
     * Kept as a raw String; it is neither parsed nor checked when set.
     */
    private String client_url;
    private int live_type;
    private int years;
    private int duration;

    /**
     * Each getter returns its field unchanged and each setter overwrites it, with no range or null
     * check.
     */
    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public int getIs_mark() {
        return is_mark;
    }

    public void setIs_mark(int is_mark) {
        this.is_mark = is_mark;
    }

    public int getLive_at_start() {
        return live_at_start;
    }

    public void setLive_at_start(int live_at_start) {
        this.live_at_start = live_at_start;
    }

    public int getLive_at_end() {
        return live_at_end;
    }

    public void setLive_at_end(int live_at_end) {
        this.live_at_end = live_at_end;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getLive_lecturer() {
        return live_lecturer;
    }

    public void setLive_lecturer(String live_lecturer) {
        this.live_lecturer = live_lecturer;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }
}
