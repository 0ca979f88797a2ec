/*
 * Carries one set of progress values (version, study_at, lecture_at, rate, rate_dur, status) as
 * public fields with matching accessors. CourseRecord extends this class and also builds new
 * instances of it for the "list" entry of its maps. A new instance has 0 in every number and a
 * null status.
 */
package net.lanterio.edu.bean;

public class CourseRecordChild {
    public int version;
    public long study_at;
    public int lecture_at;
    public float rate;
    public int rate_dur;
    public String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getStudy_at() {
        return study_at;
    }

    public void setStudy_at(long study_at) {
        this.study_at = study_at;
    }

    public int getLecture_at() {
        return lecture_at;
    }

    public void setLecture_at(int lecture_at) {
        this.lecture_at = lecture_at;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getRate_dur() {
        return rate_dur;
    }

    public void setRate_dur(int rate_dur) {
        this.rate_dur = rate_dur;
    }
}
