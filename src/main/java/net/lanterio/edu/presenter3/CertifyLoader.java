/*
 * Fetches a certificate result and hands it to the DoSimulatedExamActivity passed to the
 * constructor. loadCertify sends one request through RxJavaDataImp.getData with the caller's
 * headers and parameters. Its anonymous Observer reads the raw body once and first checks for the
 * login-expired code. Only when that check does not match is the body mapped with Gson to
 * SimulatedExamSaveBean for showResult. Both transport errors and parse failures end in
 * showLoadError.
 */
package net.lanterio.edu.presenter3;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.subject.DoSimulatedExamActivity;
import net.lanterio.edu.bean.topic.SimulatedExamSaveBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class CertifyLoader {

    private RxJavaDataImp dataSource;
    /**
     * Replaced with a new container in every onSubscribe, so it holds only the subscription of the
     * latest loadCertify call.
     */
    private CompositeDisposable disposables;
    private final DoSimulatedExamActivity activity;

    public CertifyLoader(DoSimulatedExamActivity activity) {
        this.activity = activity;
        dataSource = new RxJavaDataImp();
    }

    public void loadCertify(Map<String, Object> headers, Map<String, Object> params) {
        dataSource.getData("https://student.api.example/stu-center/onlie_test_v1/get_certify", headers, params, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
                // Because the field is reassigned here, an earlier request's Disposable is no
                // longer reachable from this loader; the fresh container always passes the check
                // that follows.
                disposables = new CompositeDisposable();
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
                    // ResponseBody.string() reads the whole stream and closes it, so the text is
                    // kept in response and reused by both fastjson and Gson.
                    String response = body.string();
                    JSONObject object = JSONObject.parseObject(response);
                    // Only a code equal to CODE_LOGIN_EXPIRED sends msg to startLogin and stops
                    // before showResult; a missing code or any other value falls through to Gson.
                    // A code that is not an integer makes the cast throw, which lands in the
                    // catch.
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
                    SimulatedExamSaveBean bean = new Gson().fromJson(response, SimulatedExamSaveBean.class);
                    if (activity != null) {
                        activity.showResult(bean);
                    }
                } catch (Exception e) {
                    // Parse failures are reported to the activity through showLoadError.
                    e.printStackTrace();
                    if (activity != null) {
                        activity.showLoadError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are logged with a fixed suffix and then shown through the same
                // showLoadError call as parse failures.
                Log.i("error", e.getMessage() + "====dfaz======");
                if (activity != null) {
                    activity.showLoadError(e.getMessage());
                }
            }
        });

    }
}
