/*
 * Loads the question list for QuestionTabFragment. The qa_list reply is read from the OkHttp
 * ResponseBody and checked with ResponseUtil for a login failure, which sends the fragment to
 * login with the extracted message. Otherwise the reply is parsed into a QuestionListBean for
 * onQuestionListLoaded. Network errors and read or parse failures both go to onLoadFailed.
 */
package net.lanterio.edu.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.bean.home.QuestionListBean;
import net.lanterio.edu.fragment.question.QuestionTabFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class QuestionTabRequest {

    /**
     * Receives loaded lists, failures and login redirects.
     */
    private QuestionTabFragment fragment;
    private RxJavaDataImp dataSource;


    public QuestionTabRequest(QuestionTabFragment fragment) {
        this.fragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    /**
     * The caller's header and query maps are forwarded unchanged to getData.
     */
    public void loadQuestionList(Map<String, Object> headers, Map<String, Object> queries) {

        dataSource.getData("https://learning-service.example/stu-center/quest_answer_stu/qa_list", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Assumes the data source emits an OkHttp ResponseBody; the cast sits outside the
                // parser's try block.
                parseQuestionList((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "mmmm==========");
                fragment.onLoadFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void parseQuestionList(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    // TextUtils.isEmpty covers null and empty, so an empty reply skips the login
                    // check and is parsed; Gson yields null for it, and onQuestionListLoaded
                    // receives null.
                    if (!TextUtils.isEmpty(jsonString) && ResponseUtil.isLoginInvalid(jsonString)) {
                        String errorInfo = ResponseUtil.getErrorInfo(jsonString);
                        if (fragment != null) {
                            fragment.startLogin(errorInfo);
                        }
                    } else {
                        QuestionListBean questionListBean = new Gson().fromJson(jsonString, QuestionListBean.class);
                        fragment.onQuestionListLoaded(questionListBean);
                    }
                } catch (Exception e) {
                    // Read or parse failures are printed and reported to the fragment.
                    e.printStackTrace();
                    fragment.onLoadFailed(e.getMessage());
                }
            }

        });
    }


}
