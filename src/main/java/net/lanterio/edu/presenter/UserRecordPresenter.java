/*
 * Sends usage records and fetches student info for either the main activity or the live-streaming
 * fragment, but every view callback here goes only to mainView. Both constructors create the
 * shared CompositeDisposable, and each request's onSubscribe adds its Disposable to it while the
 * container is not disposed. Replies are read as text and checked for an invalid or expired login
 * before anything else is done with them. Gson then parses the user info, and fastjson screens the
 * record update. Read and parse failures are printed and passed to BaseApp.netErrors.
 */
package net.lanterio.edu.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.MainActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.login.UserInfoBean;
import net.lanterio.edu.fragment.live.streaming.LiveFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class UserRecordPresenter {
    private MainActivity mainView;
    private LiveFragment liveView;
    private RxJavaDataImp dataModel;

    public UserRecordPresenter(MainActivity mainView) {
        this.mainView = mainView;
        dataModel = new RxJavaDataImp();
        disposables = new CompositeDisposable();
    }

    /**
     * Both constructors create this container, so it is non-null for the presenter's life;
     * subscriptions from all three requests are collected here.
     */
    private CompositeDisposable disposables;
    public UserRecordPresenter(LiveFragment liveView) {
        this.liveView = liveView;
        dataModel = new RxJavaDataImp();
        disposables = new CompositeDisposable();
    }

    /**
     * Sends the record map through getDataH. A successful reply is read and produces no callback,
     * and a transport error is only logged, so the caller gets no feedback either way.
     */
    public void addRecord(Map<String, Object> map) {
        dataModel.getDataH("https://student.api.edu-platform.example/stu-center/index/add_record", map,new Observer(){
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
                // CompositeDisposable.add on a disposed container would dispose the new
                // subscription at once. The check leaves the request running untracked instead.
                if (disposables!=null&&!disposables.isDisposed()){
                    disposables.add(disposable);
                }
            }
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                Log.i("error",error.getMessage()+"1818==========");
            }

            protected void onResponse(ResponseBody object) {
                try {
                    final String res = object.string();
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

    /**
     * Posts the data and header maps and hands the parsed UserInfoBean to the main activity. A
     * transport error reaches the activity as onLoginFailed with the error's message.
     */
    public void loadStudentInfo(Map<String, Object> data,Map<String, Object> header) {
        dataModel.postDatas("https://student.api.edu-platform.example/stu-center/index/stu_info", data,header,new Observer(){
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
                if (disposables!=null&&!disposables.isDisposed()){
                    disposables.add(disposable);
                }
            }
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                Log.i("error",error.getMessage()+"1919==========");
                if (mainView!=null){
                    mainView.onLoginFailed(error.getMessage());
                }
            }

            protected void onResponse(ResponseBody object) {
                try {
                    final String res = object.string();
                    // A reply that ResponseUtil flags as an invalid login sends the user to login
                    // with the server's message and is never parsed.
                    if (!TextUtils.isEmpty(res) && ResponseUtil.isLoginInvalid(res)){
                        String errMsg = ResponseUtil.getErrorMessage(res);
                        if (mainView!=null){
                            mainView.startLogin(errMsg);
                        }
                    }else{
                        // An empty body also lands here, and Gson returns null for empty input, so
                        // onUserInfoLoaded can receive null.
                        UserInfoBean infoBean = new Gson().fromJson(res,UserInfoBean.class);
                        if (mainView!=null){
                            mainView.onUserInfoLoaded(infoBean);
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
     * Posts the record update. When the reply is non-empty and not the login-expired code, the
     * header's new_app_version value is stored in AppPrefs under Constants.logAppVersion. The
     * header is final because the Runnable below reads it later.
     */
    public void updateRecord(Map<String, Object> param,final Map<String, Object> header) {
        dataModel.postDatas("https://student.api.edu-platform.example/stu-center/app/update_record", param,header,new Observer(){
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
                if (disposables!=null&&!disposables.isDisposed()){
                    disposables.add(disposable);
                }
            }
            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
            }

            protected void onResponse(ResponseBody object) {
                try {
                    final String res = object.string();
                    if (!TextUtils.isEmpty(res)){
                        // trim removes surrounding whitespace before fastjson parses the text.
                        final JSONObject jsonObject = JSONObject.parseObject(res.trim());
                        if (jsonObject.containsKey("code")){
                            // The cast needs code to come out of fastjson as an Integer; any other
                            // type throws and is handled by the catch block. A reply with no code
                            // key skips the expiry test and is treated as a success.
                            final int statusCode = (int) jsonObject.get("code");
                            final String errMsg = jsonObject.getString("msg");
                            if (statusCode==ResponseUtil.CODE_LOGIN_EXPIRED){
                                if (mainView!=null){
                                    mainView.startLogin(errMsg);
                                }
                                return;
                            }
                        }
                        // The prefs write is posted to the main thread. If the header has no
                        // new_app_version, String.valueOf stores the text "null" rather than
                        // throwing.
                        mainView.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 记录当前版本
                                AppPrefs.getInstance(mainView).putString(Constants.logAppVersion,String.valueOf(header.get("new_app_version")));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });
    }

}
