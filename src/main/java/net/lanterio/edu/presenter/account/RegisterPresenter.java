/*
 * Runs the registration screen's two requests: sending a verification code and creating the
 * account. Each adds the fixed cid to the caller's map and posts it through RxJavaDataImp,
 * registering the subscription in a shared CompositeDisposable that release() cancels.
 * sendSignCode parses every non-empty reply as SingleGetCodeBean. register first passes a body
 * accepted by ResponseUtil.isTokenResponse to RegisterActivity.startLogin, and parses any other
 * body as SingleLoginBean. Parse and transport failures both end in activity.onError.
 */
package net.lanterio.edu.presenter.account;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.login.RegisterActivity;
import net.lanterio.edu.bean.login.SingleGetCodeBean;
import net.lanterio.edu.bean.login.SingleLoginBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * 注册页面的Presenter
 */

public class RegisterPresenter {
    /**
     * Receives all results. sendSignCode calls returnToken on it without a null check, so it must
     * be set before that method runs.
     */
    private RegisterActivity activity;
    private CompositeDisposable disposables;
    /**
     * Holds the subscriptions of both requests. Disposing it in release() also disposes anything
     * added afterwards, so the presenter is not reused after release.
     */
    private RxJavaDataImp model;

    public RegisterPresenter(RegisterActivity registerActivity) {
        this.activity = registerActivity;
        this.disposables = new CompositeDisposable();
        this.model = new RxJavaDataImp();
    }

    /**
     * The activity should call this on teardown so that late replies are dropped, not delivered.
     */
    public void release() {
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
    }

    public void sendSignCode(Map<String, Object> params) {
        params.put("cid", "1043");
        // The base map from returnToken goes to postDatas apart from params.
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
                        // An empty body skips parsing and calls nothing, so the activity gets
                        // neither onResponse nor onError.
                        SingleGetCodeBean response = new Gson().fromJson(json, SingleGetCodeBean.class);
                        if (activity!=null){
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
                if (activity != null) activity.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void register(Map<String, Object> params) {
        // put() writes into the caller's map. A map that cannot be changed makes this throw before
        // any request is sent.
        params.put("cid", "1043");
        // postData sends only params, without a base map from returnToken.
        model.postData("https://student.api.edu-app.example/stu-center/account/register", params, new Observer() {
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
                        // The token check comes first. An accepted body is never parsed as
                        // SingleLoginBean; its extracted string goes to startLogin.
                        if (ResponseUtil.isTokenResponse(json)) {
                            String msg = ResponseUtil.extractToken(json);
                            if (activity != null) {
                                activity.startLogin(msg);
                            }
                            // Returning here keeps onResponse from also firing for the same reply.
                            return;
                        }
                        SingleLoginBean response = new Gson().fromJson(json, SingleLoginBean.class);
                        if (activity != null) {
                            activity.onResponse(response);
                        }

                    }
                } catch (Exception e) {
                    // Read or parse failures are printed and passed to activity.onError.
                    e.printStackTrace();
                    if (activity != null) activity.onError(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Because getMessage() can return null, onError may receive null.
                if (activity != null) activity.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
