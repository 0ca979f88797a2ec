/*
 * Loads the simulated-exam list for a SimulatedExamActivity and keeps each request's Disposable so
 * that pending callbacks can be stopped. loadSimulatedExams calls RxJavaDataImp.getData, and its
 * Observer registers with the shared CompositeDisposable in onSubscribe. It then reads the body
 * and checks for the login-expired code, either calling startLogin or mapping the body to
 * SimulatedExamBean for showResult. Parse failures and transport errors both end in showLoadError.
 */
package net.lanterio.edu.presenter3;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.subject.SimulatedExamActivity;
import net.lanterio.edu.bean.topic.SimulatedExamBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class SimulatedExamLoader {

    private RxJavaDataImp dataSource;
    /**
     * Made once in the constructor and shared by every request, so a single cancel reaches all
     * requests added to it so far.
     */
    private CompositeDisposable disposables;
    private final SimulatedExamActivity activity;

    public SimulatedExamLoader(SimulatedExamActivity activity) {
        this.activity = activity;
        dataSource = new RxJavaDataImp();
        // Must exist before the first loadSimulatedExams, because onSubscribe adds to it.
        disposables = new CompositeDisposable();

    }


    public void loadSimulatedExams(Map<String, Object> headers, Map<String, Object> params) {

        dataSource.getData("https://student.api.example/stu-center/onlie_test_v1/list", headers, params, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
                // Registering before any item arrives lets a later cancel keep the body from
                // reaching onNext and parseBody.
                if (null != disposables && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                parseBody((ResponseBody) o);
            }

            @Override
            public void onComplete() {

            }

            public void parseBody(ResponseBody body) {
                try {
                    // string() reads the body once; the same text is reused by fastjson and then
                    // Gson.
                    String response = body.string();
                    JSONObject object = JSONObject.parseObject(response);
                    // A code equal to CODE_LOGIN_EXPIRED diverts to startLogin and returns without
                    // showResult; a missing code or any other value continues as a list response.
                    if (object.containsKey("code")) {
                        int code = (int) object.get("code");
                        String msg = object.getString("msg");
                        if (code == ResponseUtil.CODE_LOGIN_EXPIRED) {
                            if (activity != null) {
                                activity.startLogin(msg);
                            }
                            return;
                        }
                    }
                    SimulatedExamBean bean = new Gson().fromJson(response, SimulatedExamBean.class);
                    if (activity != null) {
                        activity.showResult(bean);
                    }
                } catch (Exception e) {
                    // Failures in reading or parsing, such as a non-integer code breaking the
                    // cast, reach the activity through showLoadError with the exception message,
                    // which may be null.
                    e.printStackTrace();
                    if (activity != null) {
                        activity.showLoadError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are logged and then reported the same way as parse errors.
                Log.i("error", e.getMessage() + "====dfaz======");
                if (activity != null) {
                    activity.showLoadError(e.getMessage());
                }
            }
        });

    }

    /**
     * Cancels any running request so no callback reaches the activity afterwards.
     * The loader stays usable for later requests.
     */
    public void cancel() {
        disposables.clear();
    }
}
