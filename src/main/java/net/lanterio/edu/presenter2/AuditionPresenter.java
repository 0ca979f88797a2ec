/*
 * Loads trial-class data for two screens: index info for the audition course activity, and the
 * class list for the audition index fragment. Each constructor sets one of the two view fields,
 * and each request reports only to its own view. loadAuditionInfo therefore delivers results only
 * on an activity-built presenter, and loadAuditionList only on a fragment-built one. Both replies
 * are read as text, screened with fastjson for the login-expired code, then parsed with Gson;
 * transport errors and parse failures both end in the view's showError.
 */
package net.lanterio.edu.presenter2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.course.audition.AuditionCourseActivity;
import net.lanterio.edu.bean.course.IndexAuditionBean;
import net.lanterio.edu.bean.course.IndexAuditionListBean;
import net.lanterio.edu.fragment.course.audition.AuditionIndexCourseFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class AuditionPresenter {
    private AuditionCourseActivity activityView;
    private AuditionIndexCourseFragment fragmentView;
    private RxJavaDataImp dataModel;

    public AuditionPresenter(AuditionCourseActivity auditionCourseActivity) {
        this.activityView = auditionCourseActivity;
        dataModel = new RxJavaDataImp();
    }

    public AuditionPresenter(AuditionIndexCourseFragment auditionIndexCourseFragment) {
        this.fragmentView = auditionIndexCourseFragment;
        dataModel = new RxJavaDataImp();
    }

    /**
     * Called on a presenter built with the fragment, this still sends the request but delivers no
     * callback, since only activityView is consulted.
     */
    public void loadAuditionInfo(Map<String, Object> param, Map<String, Object> headers) {
        dataModel.getData("https://student.api.edu-platform.example/stu-center/trial_class/sid", param,headers,new Observer(){
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {

            }
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                if (activityView!=null){
                    activityView.showError(error.getMessage());
                }
            }

            protected void onResponse(ResponseBody object) {
                try {
                    final String res = object.string();
                    // An empty body ends the callback without notifying the activity.
                    if (!TextUtils.isEmpty(res)){
                        final JSONObject jsonObject = JSONObject.parseObject(res);
                        if (jsonObject.containsKey("code")){
                            // The cast requires fastjson to have parsed code as an Integer;
                            // another type throws into the catch block and reaches showError. A
                            // reply without code goes straight to Gson.
                            final int statusCode = (int) jsonObject.get("code");
                            final String errMsg = jsonObject.getString("msg");
                            // On expiry the activity is sent to login, and the return keeps the
                            // error reply from being parsed as index data.
                            if (statusCode==ResponseUtil.CODE_LOGIN_EXPIRED){
                                if (activityView!=null){
                                    activityView.startLogin(errMsg);
                                }
                                return;
                            }
                        }
                        IndexAuditionBean indexAuditionBean = new Gson().fromJson(res,IndexAuditionBean.class);
                        if (activityView!=null){
                            activityView.onIndexLoaded(indexAuditionBean);
                        }
                    }
                } catch (Exception e) {
                    // Failures here are printed and shown to the view as an error.
                    e.printStackTrace();
                    // showError touches bound views, which are null once the activity is gone.
                    if (activityView!=null && !activityView.isDestroyed()){
                        activityView.showError(e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Works like loadAuditionInfo but calls the list endpoint and reports to fragmentView instead
     * of the activity.
     */
    public void loadAuditionList(Map<String,Object> map, Map<String,Object> header) {
        dataModel.getData("https://student.api.edu-platform.example/stu-center/trial_class/list", map,header,new Observer(){
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                if (fragmentView!=null){
                    fragmentView.showError(error.getMessage());
                }
            }

            protected void onResponse(ResponseBody object) {
                try {
                    final String res = object.string();
                    // Empty text yields no callback at all.
                    if (!TextUtils.isEmpty(res)){
                        final JSONObject jsonObject = JSONObject.parseObject(res);
                        if (jsonObject.containsKey("code")){
                            final int statusCode = (int) jsonObject.get("code");
                            final String errMsg = jsonObject.getString("msg");
                            // An expired login sends the fragment to login and returns before the
                            // list is parsed.
                            if (statusCode==ResponseUtil.CODE_LOGIN_EXPIRED){
                                if (fragmentView!=null){
                                    fragmentView.startLogin(errMsg);
                                }
                                return;
                            }
                        }
                        // The whole reply text is handed to Gson for IndexAuditionListBean, not an
                        // extracted data field.
                        IndexAuditionListBean indexAuditionListBean = new Gson().fromJson(res, IndexAuditionListBean.class);
                        if (fragmentView!=null){
                            fragmentView.onListLoaded(indexAuditionListBean);
                        }
                    }
                } catch (Exception e) {
                    // As with the index call, parse failures are printed and shown to the
                    // fragment as an error.
                    e.printStackTrace();
                    if (fragmentView!=null){
                        fragmentView.showError(e.getMessage());
                    }
                }
            }
        });
    }
}
