/*
 * Sends contract-signing, invoice-intent, like and pop-up requests through one RxJavaDataImp and
 * routes each reply to whichever activity built the presenter. Each constructor stores one
 * activity and leaves the other field null, so every callback null-checks before calling; a
 * request meant only for one screen does nothing visible when the presenter was built for the
 * other. Each request passes an anonymous Observer whose onNext casts the value to ResponseBody
 * and reads it. Most replies are then checked for the login-expired code before Gson turns them
 * into the bean for that endpoint. Read and parse failures print a stack trace and call
 * BaseApp.netErrors, while transport errors arrive in onError.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.my.ContractActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.course.ContractSignUrlBean;
import net.lanterio.edu.bean.home.HomePopBean;
import net.lanterio.edu.bean.my.GetInvoicePopBean;
import net.lanterio.edu.bean.my.LookContractBean;
import net.lanterio.edu.bean.topic.ContractBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class ContractPresenter {
    /**
     * Created in either constructor and used by every request method below; the presenter keeps no
     * other per-request state.
     */
    private RxJavaDataImp dataImp;
    /**
     * Set only by the HomeActivity constructor and null otherwise, so results routed only here are
     * dropped when the presenter serves ContractActivity.
     */
    private HomeActivity homeActivity;
    /**
     * Set only by the ContractActivity constructor; at most one of the two activity fields is ever
     * non-null, since both are private and assigned only in the constructors.
     */
    private ContractActivity contractActivity;

    public ContractPresenter(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
        dataImp = new RxJavaDataImp();
    }

    public ContractPresenter(ContractActivity contractActivity) {
        this.contractActivity = contractActivity;
        dataImp = new RxJavaDataImp();
    }

    //获取电子签约状态
    public void getSignState(Map<String, Object> headers, Map<String, Object> bodys) {
        // Writes a fixed c_id into the caller's own map before sending, so the map must accept
        // put, and the entry stays in it if the caller reuses the map.
        bodys.put("c_id", "1043");
        dataImp.postData("https://contract.example/ca/student/self/sign_state_list", headers, bodys, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // The Observer is raw, so onNext receives Object and the value is cast to
                        // ResponseBody before parsing.
                        parseResponse((ResponseBody) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", e.getMessage() + "==========");
                        // Only ContractActivity is told about transport errors here; a
                        // HomeActivity caller gets just the log line.
                        if (contractActivity != null)
                            contractActivity.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void parseResponse(ResponseBody value) {
                        try {
                            // string() consumes the body, so it is read once into s and that
                            // string serves both the fastjson check and the Gson parse.
                            String s = value.string();
                            // An empty body produces no callback at all: no login prompt, no bean
                            // and no netErrors.
                            if (!TextUtils.isEmpty(s)) {
                                // fastjson is used only to look at code and msg; a body without a
                                // code key, or with any code other than CODE_LOGIN_EXPIRED, goes
                                // on to Gson as a ContractBean.
                                JSONObject jsonResult = JSONObject.parseObject(s.trim());
                                //判断是否需要重新登录
                                if (jsonResult.containsKey("code") && jsonResult.getIntValue("code") == ResponseUtil.CODE_LOGIN_EXPIRED) {
                                    String msg = jsonResult.getString("msg");
                                    // The login prompt follows the same order as the data below:
                                    // HomeActivity first, otherwise ContractActivity.
                                    if (homeActivity != null)
                                        homeActivity.startLogin(msg);
                                    else if (contractActivity != null)
                                        contractActivity.startLogin(msg);
                                } else {
                                    // The bean goes to HomeActivity.handleResponse or
                                    // ContractActivity.onDataLoaded, depending on which
                                    // constructor was used.
                                    ContractBean bean = new Gson().fromJson(s, ContractBean.class);
                                    if (homeActivity != null)
                                        homeActivity.handleResponse(bean);
                                    else {
                                        if (contractActivity != null)
                                            contractActivity.onDataLoaded(bean);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Catches a failed body read, malformed JSON in either parser, and any
                            // exception thrown by the activity callbacks, because those callbacks
                            // run inside this try.
                            e.printStackTrace();
                            BaseApp.netErrors();
                        }
                    }
                }
        );
    }

    //查询开票意向接口
    public void checkInvoiceIntent(Map<String, Object> headers) {
        // GET with headers only and no body map. Transport errors are only logged, so the screen
        // hears nothing when the request fails.
        dataImp.getDataH("https://student-api.example/stu-center/invoice_intent/check", headers, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    String s = value.string();
                    //判断是否需要重新登录
                    if (!TextUtils.isEmpty(s) && ResponseUtil.isLoginInvalid(s)) {
                        // This method uses ResponseUtil.isLoginInvalid on the raw string instead
                        // of reading code through fastjson. Only HomeActivity is prompted.
                        String msg = ResponseUtil.getMsg(s);
                        if (homeActivity != null)
                            homeActivity.startLogin(msg);
                    } else {
                        // Reached for any reply that is not login-invalid and also for an empty
                        // body, because the empty check only guards the login test. Only
                        // HomeActivity receives the bean.
                        GetInvoicePopBean bean = new Gson().fromJson(s, GetInvoicePopBean.class);
                        if (homeActivity != null)
                            homeActivity.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    //存储开票意向接口
    public void updateInvoiceIntent(Map<String, Object> headers, Map<String, Object> bodys) {
        // Posts the caller's headers and body through postDatas; a transport error is only logged.
        dataImp.postDatas("https://student-api.example/stu-center/invoice_intent/update", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
            }
        });
    }

    //获取电子签约跳转URL
    public void requestSignUrl(Map<String, Object> headers, Map<String, Object> bodys) {
        // Adds the same fixed c_id to the caller's map as getSignState does, again changing the
        // map in place.
        bodys.put("c_id", "1043");
        dataImp.postData("https://contract.example/ca/student/self/sign_url", headers, bodys, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        parseResponse((ResponseBody) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", e.getMessage() + "==========");
                        // On a transport error, a bean is built locally with code -99999 and the
                        // exception message. HomeActivity learns of the failure through the same
                        // handleResponse call it uses for server replies.
                        ContractSignUrlBean bean = new ContractSignUrlBean();
                        bean.setCode(-99999);
                        bean.setMsg(e.getMessage());

                        if (homeActivity != null)
                            homeActivity.handleResponse(bean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void parseResponse(ResponseBody value) {
                        try {
                            String s = value.string();
                            // The full reply string is logged at error level before any checks
                            // run.
                            Log.e("AgreementPresenter", "agreementSign: " + s);
                            if (!TextUtils.isEmpty(s)) {
                                JSONObject jsonResult = JSONObject.parseObject(s.trim());
                                //判断是否需要重新登录
                                if (jsonResult.containsKey("code") && jsonResult.getIntValue("code") == ResponseUtil.CODE_LOGIN_EXPIRED) {
                                    String msg = jsonResult.getString("msg");
                                    // Unlike getSignState, only HomeActivity is handled here. A
                                    // presenter built for ContractActivity gets neither the login
                                    // prompt nor the bean.
                                    if (homeActivity != null)
                                        homeActivity.startLogin(msg);
                                } else {
                                    ContractSignUrlBean bean = new Gson().fromJson(s, ContractSignUrlBean.class);
                                    if (homeActivity != null)
                                        homeActivity.handleResponse(bean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseApp.netErrors();
                        }
                    }
                }
        );
    }

    //查看已签约协议
    public void queryFileUrl(Map<String, Object> headers, Map<String, Object> bodys) {
        // Unlike the two signing requests, no c_id is added, so the caller supplies the whole
        // body.
        dataImp.postData("https://contract.example/ca/student/self/query_file_url_by_fileid", headers, bodys, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        parseResponse((ResponseBody) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", e.getMessage() + "==========");
                        // Follows the error path of requestSignUrl, but the locally built
                        // LookContractBean, with code -99999 and the message, goes to
                        // ContractActivity.onDataLoaded.
                        LookContractBean bean = new LookContractBean();
                        bean.setCode(-99999);
                        bean.setMsg(e.getMessage());

                        if (contractActivity != null)
                            contractActivity.onDataLoaded(bean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void parseResponse(ResponseBody value) {
                        try {
                            String s = value.string();
                            // The reply is logged in full before parsing, as in requestSignUrl.
                            Log.e("AgreementPresenter", "agreementSee: " + s);
                            if (!TextUtils.isEmpty(s)) {
                                JSONObject jsonResult = JSONObject.parseObject(s.trim());
                                //判断是否需要重新登录
                                if (jsonResult.containsKey("code") && jsonResult.getIntValue("code") == ResponseUtil.CODE_LOGIN_EXPIRED) {
                                    String msg = jsonResult.getString("msg");
                                    // This request serves only ContractActivity, for the login
                                    // prompt and for the bean alike.
                                    if (contractActivity != null)
                                        contractActivity.startLogin(msg);
                                } else {
                                    LookContractBean bean = new Gson().fromJson(s, LookContractBean.class);
                                    if (contractActivity != null)
                                        contractActivity.onDataLoaded(bean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseApp.netErrors();
                        }
                    }
                }
        );
    }

    /**
     * 点赞
     */
    public void likeProject(Map<String, Object> headers, Map<String, Object> bodys) {
        // The reply is only logged: it is not checked for login expiry or parsed, and no activity
        // learns the outcome. A failed body read triggers BaseApp.netErrors.
        dataImp.postDatas("https://student-api.example/stu-center/my_info/like_project", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2223==========");
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("OtherPresenter", "up_like_pid: " + s);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * 获取弹窗内容
     */
    public void getPopUpInfo(Map<String, Object> bodys) {
        // Uses getDatas with a single parameter map and no headers map, unlike the other requests
        // in this class. Transport errors are only logged.
        dataImp.getDatas("https://student-api.example/stu-center/pop_up/info", bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    String s = value.string();
                    if (!TextUtils.isEmpty(s)) {
                        // Same fastjson login check as getSignState, but only HomeActivity is
                        // prompted.
                        JSONObject jsonResult = JSONObject.parseObject(s.trim());
                        //判断是否需要重新登录
                        if (jsonResult.containsKey("code") && jsonResult.getIntValue("code") == ResponseUtil.CODE_LOGIN_EXPIRED) {
                            String msg = jsonResult.getString("msg");
                            if (homeActivity != null)
                                homeActivity.startLogin(msg);
                        } else {
                            // Only HomeActivity receives the HomePopBean; a presenter built for
                            // ContractActivity drops it silently.
                            HomePopBean bean = new Gson().fromJson(s, HomePopBean.class);
                            if (homeActivity != null)
                                homeActivity.handleResponse(bean);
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
