/*
 * Holds one course record: its own identifying fields plus six progress fields (version, study_at,
 * lecture_at, rate, rate_dur, status) that it inherits from CourseRecordChild, so one object
 * carries both levels. The full constructor fills every field except rowid, which is set
 * separately and is left out of both map forms. The two toMap methods put the same nine top-level
 * keys and differ only in the "list" entry. The no-argument form wraps this record's own progress
 * into a one-element list, while the other form uses the list the caller passes in.
 */
package net.lanterio.edu.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Because the progress fields are inherited, toMap() can copy them straight into a new
 * CourseRecordChild without extra lookups.
 */
public class CourseRecord extends CourseRecordChild {

    /**
     * Neither constructor sets rowid and neither map includes it; only its accessors and toString
     * touch it, and it stays 0 until setRowid is called.
     */
    public long rowid;
    public String name;
    public long total_at;
    public int typ;
    public int cc_id;
    public int project_id;//项目id
    public String url;
    public int years;

    public int course_id;

    public String record_id;

    public CourseRecord() {
    }

    /**
     * The six inherited progress values come last, in the order version, study_at, lecture_at,
     * rate, rate_dur, status. project_id comes before cc_id here, unlike the field order, so two
     * swapped int arguments still compile.
     */
    public CourseRecord(String name, long total_at, int typ, int project_id, int cc_id, String url,
                        int years, int course_id, String record_id, int version, long study_at, int lecture_at, float rate, int rate_dur, String status) {
        this.name = name;
        this.total_at = total_at;
        this.typ = typ;
        this.project_id = project_id;
        this.cc_id = cc_id;
        this.url = url;
        this.years = years;
        this.course_id = course_id;
        this.record_id = record_id;
        this.version = version;
        this.study_at = study_at;
        this.lecture_at = lecture_at;
        this.rate = rate;
        this.rate_dur = rate_dur;
        this.status = status;
    }


    public long getRowid() {
        return rowid;
    }

    public void setRowid(long rowid) {
        this.rowid = rowid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTotal_at() {
        return total_at;
    }

    public void setTotal_at(long total_at) {
        this.total_at = total_at;
    }

    public int getTyp() {
        return typ;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public int getCc_id() {
        return cc_id;
    }

    public void setCc_id(int cc_id) {
        this.cc_id = cc_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    /**
     * These overrides read and write the same inherited fields as the parent's accessors, so the
     * results are the same whether the object is used as a CourseRecord or as a CourseRecordChild.
     */
    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public long getStudy_at() {
        return study_at;
    }

    @Override
    public void setStudy_at(long study_at) {
        this.study_at = study_at;
    }

    @Override
    public int getLecture_at() {
        return lecture_at;
    }

    @Override
    public void setLecture_at(int lecture_at) {
        this.lecture_at = lecture_at;
    }

    @Override
    public float getRate() {
        return rate;
    }

    @Override
    public void setRate(float rate) {
        this.rate = rate;
    }

    @Override
    public int getRate_dur() {
        return rate_dur;
    }

    @Override
    public void setRate_dur(int rate_dur) {
        this.rate_dur = rate_dur;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }


    /**
     * Builds ten entries, with primitives boxed (Long for total_at, Integer for the int fields).
     * HashMap keeps no key order, so consumers must look entries up by key.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", getName());
        map.put("total_at", getTotal_at());
        map.put("typ", getTyp());
        map.put("cc_id", getCc_id());
        map.put("project_id", getProject_id());
        map.put("url", getUrl());
        map.put("years", getYears());
        map.put("course_id", getCourse_id());
        map.put("record_id", getRecord_id());


        // The list and its single child are new on every call, so changing them later leaves this
        // record untouched.
        List<CourseRecordChild> list = new ArrayList<>();
        CourseRecordChild courseRecordChild = new CourseRecordChild();
        courseRecordChild.setVersion(getVersion());
        courseRecordChild.setStudy_at(getStudy_at());
        courseRecordChild.setLecture_at(getLecture_at());
        courseRecordChild.setRate(getRate());
        courseRecordChild.setRate_dur(getRate_dur());
        // The status comes from a literal, not from this record: a record whose status is
        // "offline" still yields a child with status "online".
        courseRecordChild.setStatus("online");
        list.add(courseRecordChild);

        map.put("list", list);
        return map;
    }

    /**
     * Puts the same nine keys as toMap(), but stores the caller's list by reference, so later
     * changes to that list show in the map. A null list becomes a null value, which HashMap
     * accepts. This record's own progress fields are not included.
     */
    public Map<String, Object> toMap(List<CourseRecordChild> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", getName());
        map.put("total_at", getTotal_at());
        map.put("typ", getTyp());
        map.put("project_id", getProject_id());
        map.put("cc_id", getCc_id());
        map.put("url", getUrl());
        map.put("years", getYears());
        map.put("course_id", getCourse_id());
        map.put("record_id", getRecord_id());
        map.put("list", list);
        return map;
    }

    @Override
    public String toString() {
        // Unlike the map forms, this prints rowid and all six inherited fields at the top level.
        return "CourseRecord{" +
                "rowid=" + rowid +
                ", name='" + name + '\'' +
                ", total_at=" + total_at +
                ", typ=" + typ +
                ", cc_id=" + cc_id +
                ", project_id=" + project_id +
                ", url='" + url + '\'' +
                ", years=" + years +
                ", course_id=" + course_id +
                ", record_id='" + record_id + '\'' +
                ", version=" + version +
                ", study_at=" + study_at +
                ", lecture_at=" + lecture_at +
                ", rate=" + rate +
                ", rate_dur=" + rate_dur +
                ", status='" + status + '\'' +
                '}';
    }
}
