/*
 * Stores a logged-in user's data in AppPrefs and passes the device token to PushHelper. One second
 * later, on the main thread, it may open HomeActivity and finish the calling activity. Numbers are
 * saved as strings and the two lists as Gson JSON. Navigation happens only when isStart is true
 * and is_stu is 1 or 2; any other value leaves the caller on screen. A null bean does nothing.
 */
package net.lanterio.edu.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.bean.login.UserDataBean;

public class UserSessionUtil {
    public static void saveUserInfo(Activity context, UserDataBean bean) {
        // By default, saving is followed by navigation.
        saveUserInfo(context, bean, true);
    }

    public static void saveUserInfo(Activity context, UserDataBean bean, boolean isStart) {
        if (bean!=null) {
            int is_stu=bean.getIs_stu();
            int is_select=bean.getIs_select();
            int is_help=bean.getIs_help();
            // is_help is the only value kept as an int; the values below are stored as strings.
            AppPrefs.getInstance(context).putInt(Constants.is_help,is_help);
            String like_pid=bean.getLike_pid();
            String token=bean.getToken();
            // userbean is used without a null check, so the bean must carry a user.
            UserDataBean.UserBean userbean = bean.getUser();
            //学生手机号
            String stu_phone= userbean.getStu_phone();
            //用户邮箱
            String stu_email = userbean.getStu_email();
            //学生id
            int stu_id = userbean.getStu_id();
            int is_order= bean.getCount_order();
            int fagliv=bean.getFagliv();
            String stu_file=userbean.getStu_file();
            String stu_name=userbean.getStu_name();
            // An empty token leaves any previously stored token in place.
            if (!TextUtils.isEmpty(token)) {
                AppPrefs.getInstance(context).putString(Constants.token, token);
            }
            // Appending "" turns ints into strings; a null like_pid would be stored as the text
            // "null".
            AppPrefs.getInstance(context).putString(Constants.stu_id, stu_id+"");
            AppPrefs.getInstance(context).putString(Constants.userphone, stu_phone);
            AppPrefs.getInstance(context).putString(Constants.nickname,stu_name);
            AppPrefs.getInstance(context).putString(Constants.stu_email,stu_email);
            AppPrefs.getInstance(context).putString(Constants.is_stu, is_stu+"");
            AppPrefs.getInstance(context).putString(Constants.SHOWdirect, fagliv+"");
            AppPrefs.getInstance(context).putString(Constants.inte_pid, like_pid+"");
            AppPrefs.getInstance(context).putString(Constants.stu_file, stu_file);
            Gson gson=new Gson();
            List<UserDataBean.PListBean> like_list = bean.getP_list();
            AppPrefs.getInstance(context).putString(Constants.like_list,gson.toJson(like_list));
            // trialPid takes the id of the last entry in p_list and is left unchanged when the
            // list is empty.
            if(like_list.size()>0){
                AppPrefs.getInstance(context).putString(Constants.trialPid,like_list.get(like_list.size()-1).getId()+"");
            }
            List<CourseProlistBean.DataBean> projList = bean.getProjList();
            AppPrefs.getInstance(context).putString(Constants.pro_list,gson.toJson(projList));

            PushHelper.setServerUserInfo(userbean.getDevice_token());

            Log.i("UserInfoUtill:"+context.getLocalClassName(),System.currentTimeMillis()+"");
            // The rest runs a second later on the main thread, which is not held while it waits;
            // the two timestamp logs bracket this pause.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The appended 1 tells this second timestamp apart from the one logged before
                    // posting.
                    Log.i("UserInfoUtill:"+context.getLocalClassName()+1,System.currentTimeMillis()+"");
                    Log.e("UserInfoUtill","is_stu: "+is_stu);

                    // The pushdata extra from the intent that opened the caller is passed on so
                    // that HomeActivity receives it.
                    String pushData=context.getIntent().getStringExtra("pushdata");



                    // With isStart false, the method only saves and the caller stays open.
                    if (isStart) {
                        // Both accepted values lead to the same HomeActivity launch; finishing the
                        // caller removes it from the back stack.
                        if (is_stu == 1) {
                            Intent intent = new Intent(context, HomeActivity.class);
                            if(!TextUtils.isEmpty(pushData)){
                                intent.putExtra("pushdata",pushData);
                            }
                            context.startActivity(intent);
                            context.finish();
                        } else if (is_stu == 2) {
                            Intent intent = new Intent(context, HomeActivity.class);
                            if(!TextUtils.isEmpty(pushData)){
                                intent.putExtra("pushdata",pushData);
                            }
                            context.startActivity(intent);
                            context.finish();
                        }
                    }
                }
            }, 1000);
        }
    }
}
