package net.lanterio.edu.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.bean.login.UserDataBean;

/**
 * Keeps the course (or subject) the user opened last, with its describe/handout URL and project.
 */
public class CourseUtil {
    public static final String COURSE_ID = "course_info_id";
    public static final String COURSE_URL = "course_info_url";
    public static final String COURSE_PROJECT_ID = "course_info_project_id";
    public static final String COURSE_PROJECT_NAME = "course_info_project_name";
    public static final String COURSE_NAME = "course_info_name";

    /**
     * Stores the opened course. projectId is 0 and projectName "-" when the caller does not know
     * the project.
     */
    public static void saveCourseInfo(Context context, int courseId, String url, int projectId,
                                      String projectName, String name) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        prefs.putInt(COURSE_ID, courseId);
        prefs.putString(COURSE_URL, url == null ? "" : url);
        prefs.putInt(COURSE_PROJECT_ID, projectId);
        prefs.putString(COURSE_PROJECT_NAME, projectName == null ? "-" : projectName);
        prefs.putString(COURSE_NAME, name == null ? "" : name);
    }

    /**
     * The name of a project of the signed-in user (from the projects saved at login), or "-" when
     * it is not one of them.
     */
    public static String findProjectName(Context context, int projectId) {
        String likeJson = AppPrefs.getInstance(context).getString(Constants.like_list);
        if (!TextUtils.isEmpty(likeJson)) {
            List<UserDataBean.PListBean> likes = JsonUtil.fromJsonList(likeJson, UserDataBean.PListBean.class);
            if (likes != null) {
                for (UserDataBean.PListBean like : likes) {
                    if (like != null && like.getId() == projectId && !TextUtils.isEmpty(like.getName())) {
                        return like.getName();
                    }
                }
            }
        }
        String proJson = AppPrefs.getInstance(context).getString(Constants.pro_list);
        if (!TextUtils.isEmpty(proJson)) {
            List<CourseProlistBean.DataBean> projects = JsonUtil.fromJsonList(proJson, CourseProlistBean.DataBean.class);
            if (projects != null) {
                for (CourseProlistBean.DataBean project : projects) {
                    if (project != null && project.getId() == projectId && !TextUtils.isEmpty(project.getName())) {
                        return project.getName();
                    }
                }
            }
        }
        return "-";
    }
}
