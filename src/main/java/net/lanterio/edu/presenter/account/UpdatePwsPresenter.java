/*
 * Runs the change-password screen's requests: resetting the password and sending a verification
 * code. Each method adds the fixed cid to the caller's map and posts it through RxJavaDataImp.
 * Results go to UpdatePwsActivity.handleResponse and failures to handleNetError, not to the
 * onResponse/onError pair used by the other account presenters. A body accepted by
 * ResponseUtil.isTokenResponse in retrievePassword goes to startLogin and is not parsed.
 * Subscriptions are added to the CompositeDisposable only while it is not disposed.
 */
package net.lanterio.edu.presenter.account;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.UpdatePwsActivity;
import net.lanterio.edu.bean.login.SingleGetCodeBean;
import net.lanterio.edu.bean.login.SingleLoginBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * 修改密码页面的Presenter
 */

public class UpdatePwsPresenter {
    /**
     * Receives every result. sendSignCode calls returnToken on it without a null check, so it must
     * be non-null when that method is called.
     */
    private UpdatePwsActivity activity;
    private CompositeDisposable disposables;
    /**
     * The model is created before the CompositeDisposable, but neither one depends on the other.
     */
    private RxJavaDataImp model;

    public UpdatePwsPresenter(UpdatePwsActivity updatePwsActivity) {
        this.activity = updatePwsActivity;
        this.model = new RxJavaDataImp();
        this.disposables = new CompositeDisposable();
    }

    public void retrievePassword(Map<String, Object> params) {
        // Adds the fixed cid to the caller's map, which must therefore be mutable.
        params.put("cid", "1043");
        model.postData("https://student.api.edu-app.example/stu-center/account/retrieve_pwd", params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // The isDisposed guard skips adding to a disposed composite, which would otherwise
                // dispose the new subscription at once. A skipped subscription keeps running and
                // can still reach the activity.
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            public void handleBody(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    if (!TextUtils.isEmpty(json)) {
                        // An accepted body goes to startLogin with the string from extractToken,
                        // and the return skips the SingleLoginBean parse.
                        if (ResponseUtil.isTokenResponse(json)) {
                            String msg = ResponseUtil.extractToken(json);
                            if (activity != null) {
                                activity.startLogin(msg);
                            }
                            return;
                        }
                        // Any other non-empty body becomes a SingleLoginBean for the
                        // handleResponse overload that takes it.
                        SingleLoginBean response = new Gson().fromJson(json, SingleLoginBean.class);
                        if (activity != null) {
                            activity.handleResponse(response);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are printed and passed to the activity's handleNetError, with
                    // no app-wide netErrors().
                    e.printStackTrace();
                    if (activity != null) {
                        activity.handleNetError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The logged tag, 2224, differs from the one in sendSignCode, 2225, so log lines
                // show which request failed.
                Log.i("error", e.getMessage() + "2224==========");
                if (activity != null) {
                    activity.handleNetError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void sendSignCode(Map<String, Object> params) {
        params.put("cid", "1043");
        // The base map from returnToken is sent apart from the params, which include the cid.
        Map<String, Object> baseParams = activity.returnToken(activity);
        model.postDatas("https://student.api.edu-app.example/stu-center/account/sign_send_code", baseParams, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Same guard as in retrievePassword: subscriptions are added only while the
                // composite is live.
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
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
                            activity.handleResponse(response);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure here is passed to the activity's handleNetError.
                    e.printStackTrace();
                    if (activity != null) {
                        activity.handleNetError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The message may be null, and in that case handleNetError receives null.
                Log.i("error", e.getMessage() + "2225==========");
                if (activity != null) {
                    activity.handleNetError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
