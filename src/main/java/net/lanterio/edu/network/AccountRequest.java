/*
 * Sends account requests for three screens (account cancellation, profile info update and nickname
 * update) and hands each parsed reply back to the screen that built the instance. Each constructor
 * stores one screen and creates its own RxJavaDataImp, leaving the other two screen fields null.
 * The response handlers test those fields for null to decide who is told. Every request passes an
 * anonymous Observer whose onNext reads the body as a string, parses it with Gson into a bean and
 * calls the screen. Read or parse failures go to BaseApp.netErrors, while stream errors go to the
 * screen's own failure method.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.AccountCancellationActivity;
import net.lanterio.edu.activity.my.UpdateInfoActivity;
import net.lanterio.edu.activity.my.UpdateNickActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.UploadFileBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class AccountRequest {

    /**
     * Created by each constructor; all three requests in this class are sent through it.
     */
    private RxJavaDataImp model;
    /**
     * Exactly one of these three is set, by whichever constructor was used; the rest stay null,
     * and that is how the handlers below pick a receiver.
     */
    private AccountCancellationActivity cancelActivity;
    private UpdateInfoActivity infoActivity;
    private UpdateNickActivity nickActivity;

    public AccountRequest(AccountCancellationActivity cancelActivity) {
        this.cancelActivity = cancelActivity;
        model = new RxJavaDataImp();
    }

    public AccountRequest(UpdateInfoActivity infoActivity) {
        this.infoActivity = infoActivity;
        model = new RxJavaDataImp();
    }

    public AccountRequest(UpdateNickActivity activity) {
        this.nickActivity = activity;
        model = new RxJavaDataImp();
    }

    /**
     * Sends the cancellation call with only a header map, through getDataH. The reply reaches a
     * screen only when the instance was built with an AccountCancellationActivity; otherwise the
     * null checks below skip every callback.
     */
    public void cancelAccount(Map<String, Object> header) {
        String url= "https://student.api.eduplatform.example/stu-center/account/cancel_account";
        model.getDataH(url, header, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // The cast sits outside handleResponse's try, so a value of another type is not
                // caught by its catch block.
                handleResponse((ResponseBody) value);
            }

            /**
             * 解析网络请求的返回信息
             * */
            public void handleResponse(ResponseBody value) {
                try {
                    // OkHttp's ResponseBody.string reads the whole body and can be consumed only
                    // once; an IOException here lands in the catch below.
                    String json = value.string();
                    // An empty body skips the login check and goes straight to Gson; a body
                    // flagged as needing login stops here, so it is never parsed as a GlobalsBean.
                    if (!TextUtils.isEmpty(json) && ResponseUtil.isLoginRequired(json)) {
                        String loginInfo = ResponseUtil.extractLoginInfo(json);
                        // 跳转到登录界面
                        if (cancelActivity != null) {
                            cancelActivity.startLogin(loginInfo);
                        }
                        return; // 停止处理后续数据
                    }
                    GlobalsBean bean = new Gson().fromJson(json, GlobalsBean.class);
                    // 处理正常数据
                    if (cancelActivity != null) {
                        cancelActivity.onAccountCancelled(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read and parse failures go to the app-wide network error handler, not to the
                    // cancellation screen.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and the cancellation screen tells the user the request failed.
                Log.i("errors",e.getMessage()+"==========");
                if (cancelActivity != null) {
                    cancelActivity.netError(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 上传文件
     * */
    public void uploadFile(MultipartBody.Part file) {
        // The first argument goes unchanged to the model's uploadFile. The reply is parsed as
        // UploadFileBean and delivered only to an UpdateInfoActivity, with no login check before
        // parsing.
        model.uploadFile("1", file, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody) value);
            }

            /**
             * 处理上传的返回信息
             * */
            public void handleResponse(ResponseBody value) {
                try {
                    String json = value.string();
                    Log.e("tag", "onNext: "+json );
                    UploadFileBean bean = new Gson().fromJson(json, UploadFileBean.class);
                    // 调用公共方法处理返回数据
                    if (infoActivity != null) {
                        // setBaseInfo also calls this screen method, with a GlobalsBean, so it
                        // receives both kinds of reply.
                        infoActivity.onUploadOrUpdateResult(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"yyy==========");
                if (infoActivity != null) {
                    // The raw exception message is passed on and may be null.
                    infoActivity.onRequestFailed(e.getMessage()); // 调用Activity的错误处理方法
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * 修改设置基本信息
     * */
    public void setBaseInfo(Map<String, Object> header,Map<String, Object> fields) {
        String  url="https://student.api.eduplatform.example/stu-center/student_info/set_base_info";
        // Both screen fields are checked in turn below, but a constructor sets only one, so at
        // most one screen is notified. For example, when built from UpdateNickActivity,
        // infoActivity is null and only onUpdateResult runs.
        model.postDatas(url, fields,header, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

               handleResponse((ResponseBody) value);
            }

            /**
             * 处理更新的返回信息
             * */
            public void handleResponse(ResponseBody value) {
                try {
                    String json = value.string();
                    GlobalsBean bean = new Gson().fromJson(json, GlobalsBean.class);
                    // 判断是哪个Activity发起的请求，并调用相应的回调
                    if (infoActivity != null) {
                        infoActivity.onUploadOrUpdateResult(bean);
                    }
                    if (nickActivity != null) {
                        nickActivity.onUpdateResult(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null message is concatenated as the text null.
                Log.i("error",e.getMessage()+"iii==========");
                // 判断是哪个Activity发起的请求，并调用相应的错误处理方法
                if (infoActivity != null) {
                    infoActivity.onRequestFailed(e.getMessage());
                }
                if (nickActivity != null) {
                    nickActivity.onRequestError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }



}
