/*
 * Fetches the learning helper for the teacher screen and passes a parsed TeacherBean to it. The
 * single constructor stores the screen and a new RxJavaDataImp, and fetchLearnHelper sends params
 * through getDataH. Login-required replies go to startLogin. Read or parse failures and network
 * errors both go to the screen's onError.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.MyTeacherActivity;
import net.lanterio.edu.bean.course.TeacherBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class TeacherRequest {

    private RxJavaDataImp model;
    private MyTeacherActivity teacherActivity;

    public TeacherRequest(MyTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
        model = new RxJavaDataImp();
    }

    /**
     * 获取我的老师信息
     * */
    public void fetchLearnHelper(Map<String, Object> params) {
        // The reply is parsed as TeacherBean only after the login check has passed.
        String url = "https://student.api.eduplatform.example/stu-center/learn_helper/get";
        model.getDataH(url, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody) value);
            }

            /**
             * 对返回信息进行处理
             * */
            public void handleResponse(ResponseBody value) {
                try {
                    String json = value.string();
                    // Logged before the login check, so login replies are logged as well.
                    Log.e("tag", "onNext: "+json );
                    if (!TextUtils.isEmpty(json) && ResponseUtil.isLoginRequired(json)) {
                        String loginInfo = ResponseUtil.extractLoginInfo(json);
                        // 跳转到登录界面
                        if (teacherActivity != null) {
                            teacherActivity.startLogin(loginInfo);
                        }
                        return; // 停止处理后续数据
                    }

                    TeacherBean bean = new Gson().fromJson(json, TeacherBean.class);
                    teacherActivity.handleResult(bean);
                } catch (Exception e) {
                    // Failures are printed and reported to the screen through its error callback.
                    e.printStackTrace();
                    // The raw exception message goes to onError and may be null.
                    if (teacherActivity != null) {
                        teacherActivity.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null message is concatenated as the text null.
                Log.i("error",e.getMessage()+"==========");
                teacherActivity.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
