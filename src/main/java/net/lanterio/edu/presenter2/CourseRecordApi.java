/*
 * Requests course records, learning hours and the list of bought classes, and routes the replies
 * to either a CourseFragment or a CourseRecordActivity depending on which constructor was used.
 * postRecord sends only headers through getDataH, fetchLearnHours uses getData, and
 * fetchBuyerClasses posts with postDatas. Each anonymous Observer reads the ResponseBody, sends
 * login replies to the fragment's startLogin and parses the rest with Gson. The activity receives
 * only fetchLearnHours results and errors; the other two methods deliver to the fragment alone.
 */
package net.lanterio.edu.presenter2;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.course.CourseRecordActivity;
import net.lanterio.edu.bean.course.ClassListBean;
import net.lanterio.edu.bean.course.CoursePDurationBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.fragment.course.CourseFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class CourseRecordApi {

    private RxJavaDataImp dataSource;
    /**
     * The constructors set exactly one of fragment and activity, and the other stays null.
     */
    private CourseFragment fragment;
    private CourseRecordActivity activity;

    public CourseRecordApi(CourseFragment fragment) {
        this.fragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    public CourseRecordApi(CourseRecordActivity activity) {
        this.activity = activity;
        dataSource = new RxJavaDataImp();
    }

    /**
     * The headers map is the only input, and the reply is parsed into a GlobalsBean and handed to
     * the fragment.
     */
    public void postRecord(Map<String,Object> headers) {
        dataSource.getDataH("https://student.api.example/stu-center/index/add_record", headers, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResponseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleResponseBody(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    // The login check applies only to non-empty bodies, and returning afterwards
                    // keeps the login reply out of GlobalsBean parsing.
                    if (!TextUtils.isEmpty(json) && ResponseUtil.needsLogin(json)) {
                        String message = ResponseUtil.getMessage(json);
                        if (fragment != null) {
                            fragment.startLogin(message);
                        }
                        return;
                    }
                    GlobalsBean bean = new Gson().fromJson(json, GlobalsBean.class);
                    fragment.handleResponse(bean);
                } catch (Exception e) {
                    // Failures here are only printed, and no callback reports them.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads learning-hour totals as a CoursePDurationBean, preferring the fragment over the
     * activity for both results and errors.
     */
    public void fetchLearnHours(Map<String,Object> paths, Map<String,Object> params) {
        dataSource.getData("https://student.api.example/stu-center/statistics/learn_hour", paths, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResponseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {

                // The fragment is tried first and the activity second; with neither set, the error
                // is dropped.
                if (fragment != null) {
                    fragment.onLoadFail(e.getMessage());
                } else if (activity != null) {
                    activity.showFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponseBody(ResponseBody responseBody)
            {
                try {
                    String json=responseBody.string();
                    // A login reply reaches only the fragment, so an instance built with an
                    // activity gets no callback for it.
                    if(!TextUtils.isEmpty(json) && ResponseUtil.needsLogin(json)) {
                        String message= ResponseUtil.getMessage(json);
                        if (fragment!=null) {
                            fragment.startLogin(message);
                        }
                        return;
                    }
                    CoursePDurationBean bean =new Gson().fromJson(json, CoursePDurationBean.class);
                    if (fragment!=null) {
                        fragment.handleResponse(bean);
                    }else if (activity!=null) {
                        activity.showDuration(bean);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    // Calling the Observer's own onError routes read and parse failures through
                    // the same fragment-or-activity choice as transport errors.
                    onError(e);
                }
            }
        });
    }

    /**
     * Posts for the classes the user has bought and delivers a ClassListBean to the fragment, so
     * an instance built with an activity receives nothing from this call.
     */
    public void fetchBuyerClasses(Map<String,Object> paths, Map<String,Object> params) {
        dataSource.postDatas("https://student.api.example/stu-center/index/get_buyer_class", paths, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResponseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                if (fragment!=null) {
                    fragment.onLoadFail(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponseBody(ResponseBody responseBody)
            {
                try {
                    String json=responseBody.string();
                    if(!TextUtils.isEmpty(json) && ResponseUtil.needsLogin(json)) {
                        String message= ResponseUtil.getMessage(json);
                        if (fragment!=null) {
                            fragment.startLogin(message);
                        }
                        return;
                    }
                    ClassListBean bean =new Gson().fromJson(json, ClassListBean.class);
                    if (fragment!=null) {
                        fragment.handleResponse(bean);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    // Read and parse failures become onLoadFail on the fragment by way of onError.
                    onError(e);
                }
            }
        });
    }
}
