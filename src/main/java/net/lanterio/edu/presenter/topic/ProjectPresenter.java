/*
 * Fetches the student's question-bank projects with a header-only GET and passes the single reply
 * to QuestionProjectHaveBuyActivity on the main thread. When ResponseUtil.isLoginInvalid accepts
 * the reply, the activity is sent to startLogin. Otherwise the JSON is parsed into a ProjectBean
 * for onProjectsLoaded. Network, HTTP and parse failures all end in showErrorState.
 */
package net.lanterio.edu.presenter.topic;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.change.QuestionProjectHaveBuyActivity;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * Loads the student's question-bank projects (account/t_first) for QuestionProjectHaveBuyActivity.
 */
public class ProjectPresenter {

    private QuestionProjectHaveBuyActivity activity;
    private RxJavaDataImp dataSource;

    public ProjectPresenter(QuestionProjectHaveBuyActivity activity) {
        this.activity = activity;
        dataSource = new RxJavaDataImp();
    }

    /**
     * getDatas sends only these headers, with no query string added to the URL.
     */
    public void requestProjects(Map<String, Object> headers) {
        dataSource.getDatas("https://student.api.learning.example/stu-center/account/t_first", headers, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                parseProjects((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                // A non-2xx status arrives here as an IOException whose message reads like "HTTP
                // 401".
                Log.i("error", e.getMessage() + "==projects");
                if (activity != null) {
                    activity.showErrorState(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            // An exception from reading, from Gson or from onProjectsLoaded itself is caught here
            // and shown through showErrorState. An empty body bypasses the login test, and Gson
            // parses it to null.
            public void parseProjects(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    if (!TextUtils.isEmpty(jsonString) && ResponseUtil.isLoginInvalid(jsonString)) {
                        if (activity != null) {
                            activity.startLogin(ResponseUtil.getErrorInfo(jsonString));
                        }
                    } else {
                        ProjectBean bean = new Gson().fromJson(jsonString, ProjectBean.class);
                        if (activity != null) {
                            activity.onProjectsLoaded(bean);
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
