/*
 * Loads the subject tabs for QuestionFragment. It requests the subject list through RxJavaDataImp
 * and reads the OkHttp ResponseBody. If ResponseUtil marks the reply as a login failure, the user
 * is sent to login; otherwise the reply is parsed into a QuestionTablistBean for onSuccess.
 * Network errors and read or parse failures both reach onFailure.
 */
package net.lanterio.edu.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.bean.home.QuestionTablistBean;
import net.lanterio.edu.fragment.question.QuestionFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class QuestionListRequest {

    /**
     * Receives successes, failures and login redirects.
     */
    private QuestionFragment fragment;
    private RxJavaDataImp dataSource;


    public QuestionListRequest(QuestionFragment fragment) {
        this.fragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    public void loadSubjects(Map<String, Object> headers, Map<String, Object> queries) {

        dataSource.getData("https://learning-service.example/stu-center/quest_answer_stu/subject", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Assumes the data source emits an OkHttp ResponseBody; the cast sits outside the
                // parser's try block.
                parseSubjects((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "mmmm==========");
                // Only the message string reaches the fragment.
                fragment.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void parseSubjects(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    // TextUtils.isEmpty covers null and empty, so an empty reply skips the login
                    // check and is parsed; Gson yields null for it, and onSuccess receives null.
                    if (!TextUtils.isEmpty(jsonString) && ResponseUtil.isLoginInvalid(jsonString)) {
                        String errorInfo = ResponseUtil.getErrorInfo(jsonString);
                        if (fragment != null) {
                            fragment.startLogin(errorInfo);
                        }
                    } else {
                        QuestionTablistBean questionTablistBean = new Gson().fromJson(jsonString, QuestionTablistBean.class);
                        fragment.onSuccess(questionTablistBean);
                    }
                } catch (Exception e) {
                    // Read or parse failures are printed and passed to onFailure.
                    e.printStackTrace();
                    fragment.onFailure(e.getMessage());
                }
            }

        });
    }


}
