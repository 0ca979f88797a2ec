/*
 * Builds a three-level tree of finished downloads in memory: a product holds CourseBeanList
 * entries, each course holds SubjectListData entries, and each subject holds the player library's
 * DownloadInfo records. Every field has a setter and none is read from JSON here, so callers group
 * the records and fill in each level themselves, counts included. No class here implements
 * Serializable, so the tree cannot go into an intent as a Serializable extra.
 */
package net.lanterio.edu.bean.course;

import com.bokecc.vod.data.DownloadInfo;
import java.util.List;

/**
 * Finished downloads grouped by product, course and subject. Built locally from DownloadInfo.
 */
public class NewDownLoadInfo {
    /**
     * The product keeps a courseId of its own, apart from the ids of its CourseBeanList entries.
     * Nothing here keeps the two in step.
     */
    private String courseId;
    private String proId;
    private String proTitle;
    /**
     * Starts null, so it must be set before getCourseBeanLists is iterated.
     */
    private List<CourseBeanList> courseBeanLists;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
    }

    public List<CourseBeanList> getCourseBeanLists() {
        return courseBeanLists;
    }

    public void setCourseBeanLists(List<CourseBeanList> courseBeanLists) {
        this.courseBeanLists = courseBeanLists;
    }

    /**
     * One course with the subjects of which videos were downloaded.
     */
    public static class CourseBeanList {
        private String courseId;
        private String courseTitle;
        private String proId;
        /**
         * Ids at every level are Strings, so grouping code must compare them with equals, not ==.
         * For example, two separately built "12" strings can differ under ==.
         */
        private String stuId;
        private String subjectId;
        private List<SubjectListData> subjectListData;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public List<SubjectListData> getSubjectListData() {
            return subjectListData;
        }

        public void setSubjectListData(List<SubjectListData> subjectListData) {
            this.subjectListData = subjectListData;
        }

        /**
         * One subject with its downloaded videos; num is their count.
         */
        public static class SubjectListData {
            private String subjecttitle;
            private String subjectId;
            /**
             * A subject row keeps its own copy of the course title, since it holds no link back to
             * its parent CourseBeanList.
             */
            private String courseTitle;
            private List<DownloadInfo> downloadInfos;
            /**
             * num is stored apart from downloadInfos. After adding or removing a record, update
             * num as well; three records should give num 3.
             */
            private int num;

            public String getSubjecttitle() {
                return subjecttitle;
            }

            public void setSubjecttitle(String subjecttitle) {
                this.subjecttitle = subjecttitle;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public List<DownloadInfo> getDownloadInfos() {
                return downloadInfos;
            }

            public void setDownloadInfos(List<DownloadInfo> downloadInfos) {
                this.downloadInfos = downloadInfos;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
