/*
 * Loads a student's course-collection data for two screens and returns the parsed beans to
 * whichever screen created the instance. Each constructor keeps one screen and a new
 * RxJavaDataImp; the other screen field stays null. Both fetch methods share one shape: read the
 * body, send login-required replies to startLogin, and otherwise parse with Gson and call
 * handleResult. Read, parse and network failures all go to the screen's onRequestFailed, not to an
 * app-wide handler.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.course.CollectCourseActiity;
import net.lanterio.edu.activity.course.CollectCourseListActivity;
import net.lanterio.edu.bean.my.CollListBean;
import net.lanterio.edu.bean.my.CollProBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class CollectCourseRequest {

    private RxJavaDataImp model;
    /**
     * Only one of these two is non-null for an instance. fetchCollectClassList answers the first
     * and fetchCollectCourseList the second, so calling the other method leaves its reply with no
     * receiver.
     */
    private CollectCourseActiity collectCourseActivity;
    private CollectCourseListActivity collectCourseListActivity;

    public CollectCourseRequest(CollectCourseActiity activity) {
        this.collectCourseActivity = activity;
        model = new RxJavaDataImp();
    }

    public CollectCourseRequest(CollectCourseListActivity activity) {
        this.collectCourseListActivity = activity;
        model = new RxJavaDataImp();
    }

    /**
     * 获取收藏课程
     * */
    public void fetchCollectClassList(Map<String, Object> fields) {
        String  url="https://student.api.eduplatform.example/stu-center/collect_course/coll_class_list";
        model.getDatas(url , fields, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody) value);
            }

            public void handleResponse(ResponseBody value) {
                try {
                    // The body is read once here and the string is reused for the log, the login
                    // check and the parse.
                    String jsons=  value.string();
                    Log.e("tag", "onNextnnnnnn: "+jsons );
                    // The login check runs before parsing, so a login reply never reaches
                    // handleResult; an empty body bypasses the check.
                    if (!TextUtils.isEmpty(jsons) && ResponseUtil.isLoginRequired(jsons)) {
                        String loginInfo = ResponseUtil.extractLoginInfo(jsons);
                        // 跳转到登录界面
                        if (collectCourseActivity != null) {
                            collectCourseActivity.startLogin(loginInfo);
                        }
                        return; // 停止处理后续数据
                    }
                    CollProBean bean = new Gson().fromJson(jsons, CollProBean.class);
                    if (collectCourseActivity != null) {
                        collectCourseActivity.handleResult(bean);
                    }
                } catch (Exception e) {
                    // Failures are printed and reported to the screen, with no network-error
                    // hook.
                    e.printStackTrace();
                    if (collectCourseActivity != null) {
                        // The screen receives the raw exception message, which may be null.
                        collectCourseActivity.onRequestFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"3534==========");
                if (collectCourseActivity != null) {
                    collectCourseActivity.onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取收藏课程列表
     * */
    public void fetchCollectCourseList(Map<String, Object> fields, Map<String, Object> params) {
        String  url="https://student.api.eduplatform.example/stu-center/collect_course/co_list";
        model.getData(url ,fields, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody) value);
            }

            public void handleResponse(ResponseBody value) {
                try {
                    String jsons=  value.string();
                    Log.e("tag", "onNextnnnnnn: "+jsons );
                    if (!TextUtils.isEmpty(jsons) && ResponseUtil.isLoginRequired(jsons)) {
                        String loginInfo = ResponseUtil.extractLoginInfo(jsons);
                        // 跳转到登录界面
                        if (collectCourseListActivity != null) {
                            collectCourseListActivity.startLogin(loginInfo);
                        }
                        return; // 停止处理后续数据
                    }
                    CollListBean bean = new Gson().fromJson(jsons, CollListBean.class);
                    if (collectCourseListActivity != null) {
                        collectCourseListActivity.handleResult(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (collectCourseListActivity != null) {
                        collectCourseListActivity.onRequestFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors take the same onRequestFailed path as read or parse errors, so
                // the screen cannot tell them apart from this call.
                Log.i("error",e.getMessage()+"4543==========");
                if (collectCourseListActivity != null) {
                    collectCourseListActivity.onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
