/*
 * Loads the questions a user has mastered and those not yet mastered for PreviousPastActivity.
 * loadSkilledQuestions and loadInvalidQuestions follow one pattern. Each posts both maps, compares
 * any "code" field with ResponseUtil.CODE_LOGIN_EXPIRED, and otherwise decodes the body into
 * SubjectListNewBean or SubjectListWrongBean respectively. Decode failures and transport errors
 * both reach activity.netError, so the screen gets a single error path.
 */
package net.lanterio.edu.presenter3;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.subject.PreviousPastActivity;
import net.lanterio.edu.bean.topic.SubjectListNewBean;
import net.lanterio.edu.bean.topic.SubjectListWrongBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * 以前做过 P层
 */
public class PreviousPastPresenter {

    private RxJavaDataImp dataModel;
    private final PreviousPastActivity activity;

    public PreviousPastPresenter(PreviousPastActivity activity) {
        // The activity is assigned only here and the field is final, so every callback refers to
        // this one screen.
        this.activity = activity;
        dataModel = new RxJavaDataImp();
    }

    //掌握的题
    public void loadSkilledQuestions(Map<String,Object> map,Map<String,Object> params){

        dataModel.postDatas("https://student.api.learning.example/stu-center/question/skilled", map, params, new Observer() {
            // The Disposable is not kept, so nothing in this class can cancel the request.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                parseBody((ResponseBody) o);
            }

            public void parseBody(ResponseBody o){
                try {
                    // string() consumes and closes the body, so it is read once and reused for
                    // both parses.
                    String data = o.string();
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    if (jsonObject.containsKey("code")) {
                        // A non-integer "code" throws and is reported by the catch.
                        int code = (int) jsonObject.get("code");
                        String msg = jsonObject.getString("msg");
                        // For example, a reply whose "code" equals CODE_LOGIN_EXPIRED calls
                        // startLogin with its "msg" and returns, while any other code, or no
                        // "code" key, goes on to Gson.
                        if (code == ResponseUtil.CODE_LOGIN_EXPIRED) { //到登录页面
                            if(activity != null){
                                activity.startLogin(msg);
                            }
                            return;
                        }
                    }

                    // Gson decodes the full body into the mastered-question bean.
                    SubjectListNewBean bean = new Gson().fromJson(data,SubjectListNewBean.class);
                    activity.showSkilledList(bean);
                } catch (Exception e) {
                    // Printed and reported to the screen through netError.
                    e.printStackTrace();
                    activity.netError(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "mmmm==========");
                // Transport errors use the same netError callback as parse failures.
                activity.netError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //未掌握的题
    public void loadInvalidQuestions(Map<String,Object> map,Map<String,Object> params){

        dataModel.postDatas("https://student.api.learning.example/stu-center/question/invalid", map, params, new Observer() {
            // As with the mastered list, the Disposable is not stored and the request cannot be
            // cancelled here.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                parseBody((ResponseBody) o);
            }

            public void parseBody(ResponseBody o){
                try {
                    // The body is read once, because string() closes it.
                    String data = o.string();
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    if (jsonObject.containsKey("code")) {
                        int code = (int) jsonObject.get("code");
                        String msg = jsonObject.getString("msg");
                        // The same login-expired check as the mastered list applies: a match opens
                        // login and returns before decoding.
                        if (code == ResponseUtil.CODE_LOGIN_EXPIRED) { //到登录页面
                            if(activity != null){
                                activity.startLogin(msg);
                            }
                            return;
                        }
                    }

                    // Non-login replies are decoded into the not-mastered bean.
                    SubjectListWrongBean bean = new Gson().fromJson(data,SubjectListWrongBean.class);
                    activity.showInvalidList(bean);
                } catch (Exception e) {
                    // As above, a parse failure is reported to the screen through netError.
                    e.printStackTrace();
                    activity.netError(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "mmmm==========");
                // Transport errors reach netError, just as the parse failures above do.
                activity.netError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
