/*
 * Runs the forgot-password screen's two requests: resetting the password and sending a
 * verification code. Each method adds the fixed cid to the caller's map, posts it through
 * RxJavaDataImp, and reads the body once. Both methods register their subscription in one
 * CompositeDisposable, which release() cancels. For retrievePassword, a body that
 * ResponseUtil.isTokenResponse accepts goes to PwsForgetActivity.startLogin; any other body is
 * parsed into SingleLoginBean for onResponse. Every failure, whether parsing or transport, reaches
 * activity.onError.
 */
package net.lanterio.edu.presenter.account;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.login.PwsForgetActivity;
import net.lanterio.edu.bean.login.SingleGetCodeBean;
import net.lanterio.edu.bean.login.SingleLoginBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * 忘记或者修改手机密码的Presenter
 */

public class PwsForgetPresenter {
    /**
     * Null checks protect each callback, but sendSignCode calls returnToken on it first, so it
     * must be non-null when that method is called.
     */
    private PwsForgetActivity activity;
    /**
     * After release() has disposed it, any later subscription added here is disposed at once, so
     * this presenter is single-use.
     */
    private CompositeDisposable disposables;
    private RxJavaDataImp model;

    public PwsForgetPresenter(PwsForgetActivity pwsForgetActivity) {
        this.activity = pwsForgetActivity;
        this.disposables = new CompositeDisposable();
        this.model = new RxJavaDataImp();
    }

    /**
     * Stops delivery of replies still pending to the activity, for example when the screen closes.
     */
    public void release() {
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
    }

    public void retrievePassword(Map<String, Object> params) {
        // Adds the fixed cid to the caller's map, which therefore must be mutable.
        params.put("cid", "1043");
        model.postData("https://student.api.edu-app.example/stu-center/account/retrieve_pwd", params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            public void handleBody(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    if (!TextUtils.isEmpty(json)) {
                        // The token check runs before Gson parsing. A body that passes it is never
                        // parsed as SingleLoginBean; the string from extractToken goes to
                        // startLogin, and the return skips onResponse.
                        if (ResponseUtil.isTokenResponse(json)) {
                            String msg = ResponseUtil.extractToken(json);
                            if (activity != null) {
                                activity.startLogin(msg);
                            }
                            // This return still runs when activity is null, so such a body never
                            // reaches the bean parse.
                            return;
                        }
                        SingleLoginBean response = new Gson().fromJson(json, SingleLoginBean.class);
                        if (activity != null) {
                            activity.onResponse(response);
                        }
                    }
                } catch (Exception e) {
                    // Read or parse failures here reach the activity's onError, as in
                    // sendSignCode below.
                    e.printStackTrace();
                    if (activity != null) activity.onError(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (activity != null) activity.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void sendSignCode(Map<String, Object> params) {
        params.put("cid", "1043");
        // The base map from returnToken is sent apart from the request params, which now include
        // the cid.
        Map<String, Object> baseParams = activity.returnToken(activity);
        model.postDatas("https://student.api.edu-app.example/stu-center/account/sign_send_code", baseParams, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            public void handleBody(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    if (!TextUtils.isEmpty(json)) {
                        // There is no token check here, so every non-empty body is parsed as
                        // SingleGetCodeBean.
                        SingleGetCodeBean response = new Gson().fromJson(json, SingleGetCodeBean.class);
                        if (activity != null) {
                            activity.onResponse(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (activity != null) activity.onError(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Transport errors are logged and passed on by message only. No bean is built.
                if (activity != null) activity.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
