package net.lanterio.edu.base;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lanterio.edu.bean.topic.ProjectNewBean;

/**
 * App-wide values: the preference keys (each key is its own name, so the few literal keys in the code, such as
 * "token" and "like_list", meet the same entries) and the values that screens hand to each other.
 */
public class Constants {
    /** Customer-service phone; replaced by the server's setting (basic_set/info) once the home screen loads it. */
    public static String PHONE = "400-800-6688";
    /** Complaint phone; replaced by the server's setting. */
    public static String PHONETS = "400-800-6688";
    /** WeChat open platform app id; the pay order from the server brings its own. */
    public static String WX_APP_ID = "wx_lanterio_edu";
    /** The home screen, finished on logout. */
    public static Activity Activity;
    /** The order pager of the order screen. */
    public static ViewPager ORDERPAGER;
    /** The projects the home tab loaded last. */
    public static List<ProjectNewBean.DataBean> listIndexData;
    /** Part of the message of a failed host lookup (java.net.UnknownHostException). */
    public static String hostError = "Unable to resolve host";

    public static final String isFirst = "isFirst";
    public static final String yinsi = "yinsi";
    public static final String token = "token";
    public static final String stu_id = "stu_id";
    public static final String userphone = "userphone";
    public static final String nickname = "nickname";
    public static final String stu_email = "stu_email";
    public static final String stu_name = "stu_name";
    public static final String stu_file = "stu_file";
    public static final String is_stu = "is_stu";
    public static final String is_help = "is_help";
    public static final String SHOWdirect = "SHOWdirect";
    public static final String inte_pid = "inte_pid";
    public static final String like_list = "like_list";
    public static final String pro_list = "pro_list";
    public static final String trialPid = "trialPid";
    public static final String trial = "trial";
    public static final String logAppVersion = "logAppVersion";
    public static final String fourphone = "fourphone";
    public static final String tsphone = "tsphone";
    public static final String tongzhiDay = "tongzhiDay";
    public static final String wxopenid = "wxopenid";
    public static final String wxnikename = "wxnikename";
    public static final String new_pid = "new_pid";
    public static final String new_pname = "new_pname";
    public static final String new_sid = "new_sid";
    public static final String new_sname = "new_sname";
    public static final String new_index_pid = "new_index_pid";
    public static final String new_index_name = "new_index_name";
    public static final String course_home_select_pid = "course_home_select_pid";
    public static final String course_home_select_pname = "course_home_select_pname";
    public static final String course_home_select_sid = "course_home_select_sid";
    public static final String course_home_select_sname = "course_home_select_sname";
    public static final String course_downloading_proid = "course_downloading_proid";
    public static final String course_downloading_proname = "course_downloading_proname";
    public static final String COURSEPROJECTJSON = "COURSEPROJECTJSON";
    public static final String COURSESELECTSUBJECTJSON = "COURSESELECTSUBJECTJSON";
    public static final String TOPICPROJECTJSON = "TOPICPROJECTJSON";
    public static final String class_type = "class_type";
    public static final String liveuid = "liveuid";
    public static final String liveroomid = "liveroomid";
    public static final String liveusername = "liveusername";
    public static final String livepassword = "livepassword";
    public static final String refsh = "refsh";
}
