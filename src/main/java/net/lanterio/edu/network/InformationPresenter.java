/*
 * Loads message-center data and marks messages read through RxJavaDataImp. Replies go to
 * InformationListActivity or InformationActivity, whichever built the presenter. Each anonymous
 * Observer reads the reply once, tests it with ResponseUtil.isLoginInvalid, and otherwise parses
 * it with Gson into the endpoint's bean. Transport errors go to the activity's onLoadFailed, while
 * read or parse errors go to BaseApp.netErrors. Only getFirstLayerMsgs can serve both activities;
 * the other two report only to InformationListActivity.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.InformationActivity;
import net.lanterio.edu.activity.my.InformationListActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.my.InformationBean;
import net.lanterio.edu.bean.my.InformationListBean;
import net.lanterio.edu.bean.my.InformationWhiteReadBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class InformationPresenter {
    private RxJavaDataImp dataImp;
    /**
     * Set only by its own constructor. The constructor that sets the list activity leaves this
     * field null, so at most one of the two is non-null.
     */
    private InformationActivity informationActivity;
    private InformationListActivity informationListActivity;

    public InformationPresenter(InformationActivity informationActivity) {
        this.informationActivity = informationActivity;
        dataImp = new RxJavaDataImp();
    }

    public InformationPresenter(InformationListActivity informationListActivity) {
        this.informationListActivity = informationListActivity;
        dataImp = new RxJavaDataImp();
    }

    //消息中心首页列表展示
    public void getFirstLayerMsgs(Map<String, Object> bodys) {
        // Sent with getDatas and a parameter map but no headers. Every callback checks the list
        // activity first, so the InformationActivity branch runs only for a presenter built with
        // that activity.
        dataImp.getDatas("https://student-api.example/stu-center/msg_push/first_layer", bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "sdda==========");
                if (informationListActivity != null)
                    informationListActivity.onLoadFailed(e.getMessage());
                else if (informationActivity != null)
                    informationActivity.onLoadFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    // string() consumes the body, so it is read once and the same string is
                    // logged, checked and parsed.
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    //判断是否需要重新登录
                    if (!TextUtils.isEmpty(s) && ResponseUtil.isLoginInvalid(s)) {
                        String msg = ResponseUtil.getMsg(s);
                        if (informationListActivity != null)
                            informationListActivity.startLogin(msg);
                        else if (informationActivity != null)
                            informationActivity.startLogin(msg);
                    } else {
                        // The same InformationBean goes to onListLoaded on the list activity, or
                        // to onInformationLoaded on InformationActivity.
                        InformationBean bean = new Gson().fromJson(s, InformationBean.class);
                        if (informationListActivity != null)
                            informationListActivity.onListLoaded(bean);
                        else if (informationActivity != null)
                            informationActivity.onInformationLoaded(bean);
                    }
                } catch (Exception e) {
                    // Parse failures go to BaseApp.netErrors, not onLoadFailed, so the screen's
                    // failure callback sees only transport errors.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    //消息中心二层页列表展示
    public void getMsgList(Map<String, Object> headers, Map<String, Object> bodys) {
        // GET with both headers and a parameter map. Every outcome is delivered only to
        // InformationListActivity; a presenter built with InformationActivity logs errors and
        // otherwise does nothing.
        dataImp.getData("https://student-api.example/stu-center/msg_push/list", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "===fafr=======");
                if (informationListActivity != null)
                    informationListActivity.onLoadFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    //判断是否需要重新登录
                    if (!TextUtils.isEmpty(s) && ResponseUtil.isLoginInvalid(s)) {
                        String msg = ResponseUtil.getMsg(s);
                        if (informationListActivity != null)
                            informationListActivity.startLogin(msg);
                    } else {
                        // An empty body skips the login check and is still parsed and passed to
                        // onListLoaded.
                        InformationListBean bean = new Gson().fromJson(s, InformationListBean.class);
                        if (informationListActivity != null)
                            informationListActivity.onListLoaded(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    //标记消息已读
    public void markMsgRead(Map<String, Object> headers, Map<String, Object> bodys) {
        // Marking messages read is also a GET through getData, with the same
        // headers-plus-parameters form as getMsgList.
        dataImp.getData("https://student-api.example/stu-center/msg_push/write_read", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "===fafr=======");
                // A failed mark-read is reported through onLoadFailed, the same callback a failed
                // list load uses.
                if (informationListActivity != null)
                    informationListActivity.onLoadFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    //判断是否需要重新登录
                    if (!TextUtils.isEmpty(s) && ResponseUtil.isLoginInvalid(s)) {
                        String msg = ResponseUtil.getMsg(s);
                        if (informationListActivity != null)
                            informationListActivity.startLogin(msg);
                    } else {
                        // The InformationWhiteReadBean goes through onListLoaded, so that callback
                        // receives three bean types from this class: InformationBean,
                        // InformationListBean and InformationWhiteReadBean.
                        InformationWhiteReadBean bean = new Gson().fromJson(s, InformationWhiteReadBean.class);
                        if (informationListActivity != null)
                            informationListActivity.onListLoaded(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }
}
