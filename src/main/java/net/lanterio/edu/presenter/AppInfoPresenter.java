/*
 * Fetches app-version and settings data for either the home screen or the about screen, and hands
 * the parsed result back to whichever of the two views this instance was built with. Each
 * constructor stores one view and leaves the other null, so every callback checks the two fields
 * in order and reaches at most one screen. Requests go through RxJavaDataImp with an anonymous
 * Observer. Its onNext casts the emitted item to an OkHttp ResponseBody, reads it as text and
 * parses it with Gson, while transport errors go to the view's message callback.
 */
package net.lanterio.edu.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.my.AboutActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.SettingInfoBean;
import net.lanterio.edu.bean.UpdateBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class AppInfoPresenter {
    private HomeActivity homeView;
    private AboutActivity aboutView;
    private RxJavaDataImp dataModel;
    /**
     * Created anew in loadSettings' onSubscribe each time that request subscribes, so it refers
     * only to the most recent settings subscription. It stays null until loadSettings subscribes,
     * because checkUpdate never touches it.
     */
    private CompositeDisposable disposables;

    public AppInfoPresenter(HomeActivity homeView) {
        this.homeView = homeView;
        dataModel = new RxJavaDataImp();
    }

    public AppInfoPresenter(AboutActivity aboutView) {
        this.aboutView = aboutView;
        dataModel = new RxJavaDataImp();
    }

    /**
     * Requests the Android version record with a fixed cid of 1043 placed in the request map, then
     * parses the reply into UpdateBean. The home screen receives it through handleResponse and the
     * about screen through onUpdateResponse.
     */
    public void checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", "1043");
        dataModel.getData("https://student.api.edu-platform.example/stu-center/basic_set/android_version", map,new Observer(){
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onNext(Object o) {
                // The cast requires RxJavaDataImp to emit ResponseBody items; any other type
                // throws ClassCastException here, before the try block in onResponse is reached.
                onResponse((ResponseBody) o);
            }
            @Override
            public void onError(Throwable error) {
                // homeView is tried first; the about screen uses a differently named error
                // callback, onErrorMessage.
                if (homeView!=null){
                    homeView.onMessage(error.getMessage());
                }else if(aboutView!=null){
                    aboutView.onErrorMessage(error.getMessage());
                }
            }

            protected void onResponse(ResponseBody object) {
                try {
                    // string() reads the whole body at once, and an OkHttp body can be consumed
                    // only once, so the text is kept in res for parsing.
                    final String res = object.string();
                    UpdateBean updateBean = new Gson().fromJson(res,UpdateBean.class);
                    if (homeView!=null){
                        homeView.handleResponse(updateBean);
                    }else if (aboutView!=null){
                        aboutView.onUpdateResponse(updateBean);
                    }
                } catch (Exception e) {
                    // Read and parse failures are printed and reported through BaseApp.netErrors
                    // rather than to either view, so a malformed reply produces no screen
                    // callback.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
        });

    }

    /**
     * Fetches the settings info with the caller's param map as the request data, and sends the
     * same fixed cid in a separate header map. checkUpdate, by contrast, puts the cid in the
     * request map.
     */
    public void loadSettings(Map<String, Object> param){
        Map<String, Object> headers = new HashMap<>();
        headers.put("cid", "1043");
        dataModel.getData("https://student.api.edu-platform.example/stu-center/basic_set/info", param, headers, new Observer() {
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables = new CompositeDisposable();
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
                Log.i("error",error.getMessage()+"==getPhone");
                if (homeView!=null){
                    homeView.onMessage(error.getMessage());
                }else if(aboutView!=null){
                    aboutView.onErrorMessage(error.getMessage());
                }
            }
            protected void onResponse(ResponseBody object) {
                try {
                    final String res = object.string();
                    // The login check runs on the raw text before any parsing, so an invalid-login
                    // reply never becomes a SettingInfoBean. Only the home screen is sent to
                    // login; an about-screen presenter gets no callback in this case.
                    if (!TextUtils.isEmpty(res) && ResponseUtil.isLoginInvalid(res)){
                        String errMsg = ResponseUtil.getErrorMessage(res);
                        if (homeView!=null){
                            homeView.startLogin(errMsg);
                        }
                    }else{
                        // An empty body ends the callback with nothing delivered. Otherwise only
                        // the home screen receives the parsed settings.
                        if (!TextUtils.isEmpty(res)){
                            SettingInfoBean settingInfoBean = new Gson().fromJson(res,SettingInfoBean.class);
                            if (homeView!=null){
                                homeView.handleResponse(settingInfoBean);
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
}
