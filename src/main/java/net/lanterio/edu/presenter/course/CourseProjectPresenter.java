/*
 * Fetches the bought course projects with a header-only GET and hands the single reply to
 * CourseProjectHaveBuyActivity on the main thread. A reply that ResponseUtil.isLoginInvalid
 * accepts sends the activity to startLogin. Any other reply becomes a CourseProlistBean for
 * onCoursesLoaded. Every failure on the way ends in showErrorState.
 */
package net.lanterio.edu.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.change.CourseProjectHaveBuyActivity;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * Loads the student's bought course projects (account/c_list) for CourseProjectHaveBuyActivity.
 */
public class CourseProjectPresenter {

    private CourseProjectHaveBuyActivity activity;
    private RxJavaDataImp dataSource;

    public CourseProjectPresenter(CourseProjectHaveBuyActivity activity) {
        this.activity = activity;
        dataSource = new RxJavaDataImp();
    }

    /**
     * The headers are the only input; getDatas adds no query string, so the URL is requested
     * unchanged.
     */
    public void requestCourseProjects(Map<String, Object> headers) {
        dataSource.getDatas("https://student.api.learning.example/stu-center/account/c_list", headers, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                parseCourses((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                // For an HTTP error status, RxJavaDataImp builds the message in the form "HTTP
                // 404".
                Log.i("error", e.getMessage() + "==courseProjects");
                if (activity != null) {
                    activity.showErrorState(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            // Any exception here, including one thrown by onCoursesLoaded, reaches showErrorState
            // with its message, the same method that network failures use. An empty body skips the
            // login test, and Gson returns null for it, which onCoursesLoaded then receives.
            public void parseCourses(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    if (!TextUtils.isEmpty(jsonString) && ResponseUtil.isLoginInvalid(jsonString)) {
                        if (activity != null) {
                            activity.startLogin(ResponseUtil.getErrorInfo(jsonString));
                        }
                    } else {
                        CourseProlistBean bean = new Gson().fromJson(jsonString, CourseProlistBean.class);
                        if (activity != null) {
                            activity.onCoursesLoaded(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (activity != null) {
                        activity.showErrorState(e.getMessage());
                    }
                }
            }
        });
    }
}
