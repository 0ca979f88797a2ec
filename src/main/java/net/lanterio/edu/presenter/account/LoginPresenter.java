/*
 * Runs the login screen's account requests: WeChat login, binding a phone to WeChat, password
 * login, SMS login and sending verification codes. Each method adds fixed fields to the caller's
 * map, posts it through RxJavaDataImp, and parses the body with Gson into the bean that the
 * LoginActivity onResponse overload expects. Every subscription goes into one CompositeDisposable,
 * and release() cancels all of them. The WeChat paths report transport failures as a bean with
 * code -98. The account and SMS paths call activity.onError instead.
 */
package net.lanterio.edu.presenter.account;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.course.NoteBean;
import net.lanterio.edu.bean.login.IsWxRegistBean;
import net.lanterio.edu.bean.login.SingleGetCodeBean;
import net.lanterio.edu.bean.login.SingleLoginBean;
import net.lanterio.edu.bean.login.WxLoginBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

/**
 * 登录页面的Presenter
 */

public class LoginPresenter {
    /**
     * All results are delivered here. Each callback checks for null before using it, but
     * sendWxPhoneCode and sendSignCode call returnToken on it directly, so it must be non-null
     * when they start.
     */
    private LoginActivity activity;
    /**
     * Shared by every request. Once release() has disposed it, RxJava disposes anything added
     * later right away, so this presenter cannot run new requests after release().
     */
    private CompositeDisposable disposables;
    private RxJavaDataImp model;

    public LoginPresenter(LoginActivity loginActivity) {
        this.activity = loginActivity;
        this.disposables = new CompositeDisposable();
        this.model = new RxJavaDataImp();
    }

    /**
     * The activity should call this when it goes away, so that responses still in flight stop
     * reaching it.
     */
    public void release() {
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
    }

    public void loginByWechat(Map<String, Object> params) {
        // put() changes the caller's map, so the map must be mutable. An immutable map throws
        // UnsupportedOperationException here.
        params.put("ip", "0.0.0.0");
        // Uses postDatasj with a single map and no base map from returnToken, unlike
        // sendWxPhoneCode.
        model.postDatasj("https://student.api.edu-app.example/stu-center/account/wechat_login", params, new Observer() {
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
                        // A WeChat login reply and a phone-bind reply are both parsed as
                        // WxLoginBean, so the activity gets them through the same onResponse
                        // overload.
                        WxLoginBean response = new Gson().fromJson(json, WxLoginBean.class);
                        if (activity != null) {
                            activity.onResponse(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read or parse failure here only reaches BaseApp.netErrors. The activity
                    // gets no callback, unlike the transport-error path below.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("getWxInfo error", e.getMessage() + "==========");
                if (activity != null) {
                    WxLoginBean response = new WxLoginBean();
                    // A failure without a server reply is turned into a WxLoginBean with code -98
                    // and the exception message, so the activity handles it through its normal
                    // response path.
                    response.setCode(-98);
                    response.setMsg(e.getMessage());
                    activity.onResponse(response);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void sendWxPhoneCode(Map<String, Object> params) {
        // The base map comes from the activity's returnToken and is passed to postDatas apart from
        // the request params.
        Map<String, Object> baseParams = activity.returnToken(activity);
        // Uses the same endpoint as sendSignCode, but adds no cid and parses the reply as
        // IsWxRegistBean.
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
                        IsWxRegistBean response = new Gson().fromJson(json, IsWxRegistBean.class);
                        if (activity != null) {
                            activity.onResponse(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("getWxPhoneCode error", e.getMessage() + "==========");
                if (activity != null) {
                    // Success and failure arrive as different types. A reply is an IsWxRegistBean,
                    // while a transport error is a NoteBean with code -98, so two onResponse
                    // overloads are used.
                    NoteBean response = new NoteBean();
                    response.setCode(-98);
                    response.setMsg(e.getMessage());
                    activity.onResponse(response);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unlike sendWxPhoneCode, the caller supplies baseParams here.
     */
    public void bindWechatPhone(Map<String, Object> baseParams, Map<String, Object> params) {
        model.postDatas("https://student.api.edu-app.example/stu-center/account/wecaht_bind_phone", baseParams, params, new Observer() {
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
                        WxLoginBean response = new Gson().fromJson(json, WxLoginBean.class);
                        if (activity != null) {
                            activity.onResponse(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("getWxBindPhone error", e.getMessage() + "==========");
                if (activity != null) {
                    WxLoginBean response = new WxLoginBean();
                    response.setCode(-98);
                    response.setMsg(e.getMessage());
                    activity.onResponse(response);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //账号登录
    public void accountLogin(Map<String, Object> params) {
        // Sets the cid field to the fixed value 1043. The same value is added to smsLogin and
        // sendSignCode.
        params.put("cid", "1043");
        // postData takes only the request map; no base map from returnToken is sent.
        model.postData("https://student.api.edu-app.example/stu-center/account/acc_login", params, new Observer() {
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
                        SingleLoginBean response = new Gson().fromJson(json, SingleLoginBean.class);
                        if (activity != null) {
                            activity.onResponse(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                    // A read or parse failure calls both the app-wide BaseApp.netErrors and
                    // activity.onError. The transport-error path below calls only onError.
                    if (activity != null) activity.onError(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // e.getMessage() can be null, and in that case onError receives null.
                if (activity != null) activity.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //短信登录
    public void smsLogin(Map<String, Object> params) {
        params.put("cid", "1043");
        // This follows the same flow as accountLogin, with the same SingleLoginBean and the same
        // error routing; only the endpoint differs.
        model.postData("https://student.api.edu-app.example/stu-center/account/sms_login", params, new Observer() {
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
                        SingleLoginBean response = new Gson().fromJson(json, SingleLoginBean.class);
                        if (activity != null) {
                            activity.onResponse(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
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

    //短信登录获取验证码
    public void sendSignCode(Map<String, Object> params) {
        params.put("cid", "1043");
        // Both the cid and the base map are added here, whereas sendWxPhoneCode adds only the base
        // map.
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
                        SingleGetCodeBean response = new Gson().fromJson(json, SingleGetCodeBean.class);
                        if (activity != null) {
                            activity.onResponse(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This path does not call BaseApp.netErrors, unlike the login methods above.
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

}
