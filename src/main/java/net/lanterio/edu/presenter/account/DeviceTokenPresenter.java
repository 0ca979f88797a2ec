/*
 * Sends the push device token to the account service and records success in the static flag
 * PushHelper.tokenWritten. writeDeviceToken posts the caller's base and request maps, reads the
 * reply body once and parses it with fastjson. Only a reply whose "code" is 0 sets the flag. Read
 * or parse failures go to BaseApp.netErrors, and transport errors are only logged, so the flag
 * keeps its earlier value in both cases.
 */
package net.lanterio.edu.presenter.account;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.PushHelper;

import okhttp3.ResponseBody;

/**
 * 上报推送device_token的Presenter
 */

public class DeviceTokenPresenter {
    private CompositeDisposable disposables;
    private RxJavaDataImp model;

    public DeviceTokenPresenter() {
        this.disposables = new CompositeDisposable();
        this.model = new RxJavaDataImp();
    }

    /**
     * 注册device_token
     */
    public void writeDeviceToken(Map<String, Object> baseParams, Map<String, Object> params) {
        // The outcome never returns to the caller; other code can only learn it by reading
        // PushHelper.tokenWritten after the request has finished.
        model.postDatas("https://student.api.edu-app.example/stu-center/account/write_device_token", baseParams, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleBody((ResponseBody) o);
            }

            public void handleBody(ResponseBody responseBody) {
                try {
                    // string() reads the whole body into memory and consumes it, so the body can
                    // be read only once per response.
                    String json = responseBody.string();
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = JSONObject.parseObject(json.trim());
                        // The containsKey check matters because fastjson's getIntValue returns 0
                        // for a missing key. Without it, a body such as {"msg":"x"} would count as
                        // success.
                        if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 0) {
                            PushHelper.tokenWritten = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This catch also covers a trimmed body that is not a JSON object, since
                    // parseObject throws on it. tokenWritten is left unchanged.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error is only logged here and does not call BaseApp.netErrors.
                Log.i("getWhiteToken error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
