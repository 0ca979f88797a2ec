/*
 * Runs three account calls that end in a new phone number: sending a code, verifying a code, and
 * changing the phone. Each call reports to the one ChangePhoneActivity given to the constructor.
 * Every observer adds its Disposable to a shared CompositeDisposable, so cancelRequests can stop
 * all tracked calls at once. Replies are read to a string and checked for the expired-login code
 * before Gson maps them. Read and parse failures go to BaseApp.netErrors, while transport failures
 * go to the activity's handleError.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.ChangePhoneActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.login.ChangePhoneNewBean;
import net.lanterio.edu.bean.login.SingleGetCodeBean;
import net.lanterio.edu.bean.my.ChangePhoneBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class ChangePhoneRequest{

    private ChangePhoneActivity changePhoneActivity;
    private RxJavaDataImp rxDataImp;
    /**
     * Created once in the constructor and never replaced. After cancelRequests it stays disposed,
     * and the isDisposed checks in onSubscribe then skip adding new subscriptions. So later
     * requests still run but are no longer tracked.
     */
    private CompositeDisposable disposables;

    public ChangePhoneRequest(ChangePhoneActivity changePhoneActivity) {
        this.changePhoneActivity=changePhoneActivity;
        disposables=new CompositeDisposable();
        rxDataImp=new RxJavaDataImp();
    }

    /**
     * dispose() cancels every tracked subscription and marks the container disposed, so cancelled
     * calls deliver no further callbacks.
     */
    public void cancelRequests() {
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
    }

    /**
     * Gets its headers from the activity's returnToken rather than from the caller. If the JSON
     * carries the expired-login code, it calls startLogin and stops. Any other reply, including
     * one with an error code, is mapped to SingleGetCodeBean and passed to handleResponse.
     */
    public void sendCode(Map<String, Object> params) {
        // Map.put replaces any cid the caller already set, and it changes the caller's map. So
        // params must be a mutable map.
        params.put("cid","1043");
        Map<String, Object> headers = changePhoneActivity.returnToken(changePhoneActivity);
        String url="https://student.api.example/stu-center/account/sign_send_code";
        rxDataImp.postDatas(url,headers, params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "ggg==========");
                changePhoneActivity.handleError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNext:red " + str);
                    if (!TextUtils.isEmpty(str)) {
                        // Text that is not a JSON object makes parseObject throw, which lands in
                        // the catch and calls BaseApp.netErrors.
                        JSONObject jsonObject = JSONObject.parseObject(str.trim());
                        if (jsonObject.containsKey("code")) {
                            // The cast works when fastjson stored the code as an Integer. A value
                            // of any other type throws a ClassCastException, which ends in
                            // netErrors.
                            int code = (int) jsonObject.get("code");
                            String msg = jsonObject.getString("msg");
                            // code -5: the user has to log in again
                            if (code==ResponseUtil.CODE_LOGIN_EXPIRED) {
                                changePhoneActivity.startLogin(msg);
                                // Returning here keeps the Gson mapping and handleResponse from
                                // running for an expired session.
                                return;
                            }
                        }
                    }
                    // Also reached for an empty body, where Gson yields null and handleResponse
                    // receives null.
                    SingleGetCodeBean requestCodeBean = new Gson().fromJson(str, SingleGetCodeBean.class);
                    if (changePhoneActivity!=null)
                    changePhoneActivity.handleResponse(requestCodeBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * Branches on the numeric code. The expired-login code starts login, 0 is mapped to
     * ChangePhoneBean for handleResponse, and any other code sends msg to handleError. A reply
     * that is empty or has no code key produces no callback at all.
     */
    public void verifyCode(Map<String, Object> headers,Map<String, Object> params) {
        String url="https://student.api.example/stu-center/account/verify_code";
        rxDataImp.postDatas(url,headers, params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2020==========");
                if (changePhoneActivity!=null) {
                    changePhoneActivity.handleError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNext: " + str);
                    if (!TextUtils.isEmpty(str)) {
                        // Unlike sendCode, the text is not trimmed before parsing.
                        JSONObject jsonObject = JSONObject.parseObject(str);
                        if (jsonObject.containsKey("code")) {
                            int code = (int) jsonObject.get("code");
                            String msg = jsonObject.getString("msg");
                            if (code == ResponseUtil.CODE_LOGIN_EXPIRED) {
                                changePhoneActivity.startLogin(msg);
                            } else if (code == 0) {
                                ChangePhoneBean changePhoneBean = new Gson().fromJson(str, ChangePhoneBean.class);
                                if (changePhoneActivity!=null) {
                                    changePhoneActivity.handleResponse(changePhoneBean);
                                }
                            } else {
                                changePhoneActivity.handleError(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * Uses ResponseUtil.isLoginExpired rather than its own code parsing. Every other reply,
     * whatever its code, is mapped to ChangePhoneNewBean and passed to handleResponse for the
     * activity to inspect.
     */
    public void changePhone(Map<String, Object> headers,Map<String, Object> params) {
        String url="https://student.api.example/stu-center/account/change_phone";
        rxDataImp.postDatas(url,headers, params, new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                if (changePhoneActivity!=null) {
                    changePhoneActivity.handleError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
            public void handleBody(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str) && ResponseUtil.isLoginExpired(str)) {
                        String msg = ResponseUtil.getMsg(str);
                        if (changePhoneActivity!=null) {
                            changePhoneActivity.startLogin(msg);
                        }
                    } else {
                        ChangePhoneNewBean changePhoneNewBean = new Gson().fromJson(str, ChangePhoneNewBean.class);
                        if (changePhoneActivity!=null) {
                            // An empty body reaches this point with a null bean.
                            changePhoneActivity.handleResponse(changePhoneNewBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }
}
