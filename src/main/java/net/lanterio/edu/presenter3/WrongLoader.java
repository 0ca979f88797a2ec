/*
 * Fetches and updates the wrong-question count and mode for a WrongActicity. Each of the three
 * methods sends one request through RxJavaDataImp. Its Observer reads the body and lets
 * ResponseUtil.needsLogin divert an expired session to startLogin. Otherwise the text is mapped
 * with Gson to a bean whose type selects the activity's showResult overload. An empty body
 * produces no callback, and exceptions thrown while parsing are passed into the Observer's own
 * onError.
 */
package net.lanterio.edu.presenter3;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.subject.WrongActicity;
import net.lanterio.edu.bean.topic.WrongNumBean;
import net.lanterio.edu.bean.topic.WrongSetStateBean;
import net.lanterio.edu.bean.topic.WrongStateBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class WrongLoader {

    /**
     * Shared by all three requests; no Disposable is kept, so a request cannot be cancelled from
     * this loader.
     */
    private RxJavaDataImp dataSource;
    private WrongActicity activity;

    public WrongLoader(WrongActicity activity) {
        this.activity = activity;
        dataSource = new RxJavaDataImp();
    }

    public void loadWrongCount(Map<String, Object> parameters) {
        // Error count, requested via getDatas with parameters only; the reply becomes a
        // WrongNumBean.
        dataSource.getDatas("https://student.api.example/stu-center/topic_err/err_count", parameters, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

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
                    String response = body.string();
                    // An empty body is neither a login prompt nor a result: nothing reaches the
                    // activity, not even an error.
                    if (!TextUtils.isEmpty(response)) {
                        // needsLogin inspects the raw text before Gson runs, so an expired-session
                        // reply never reaches showResult.
                        if (ResponseUtil.needsLogin(response)) {
                            String msg = ResponseUtil.getMessage(response);
                            if (activity != null) {
                                activity.startLogin(msg);
                            }
                            return;
                        }
                        WrongNumBean bean = new Gson().fromJson(response, WrongNumBean.class);
                        if (activity != null) {
                            activity.showResult(bean);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are printed and reach showLoadError, as network errors do.
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs both when RxJava reports a transport error and when parseBody's catch calls
                // it directly, so the message may come from either a network failure or a JSON
                // error, and it may be null.
                Log.i("error", e.getMessage() + "2222==========");
                if (activity != null) {
                    activity.showLoadError(e.getMessage());
                }
            }
        });

    }

    public void loadWrongMode(Map<String, Object> parameters) {
        // Reads the current mode; the reply maps to WrongStateBean.
        dataSource.getDatas("https://student.api.example/stu-center/topic_err/get_mode", parameters, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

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
                    String response = body.string();
                    if (!TextUtils.isEmpty(response)) {
                        if (ResponseUtil.needsLogin(response)) {
                            String msg = ResponseUtil.getMessage(response);
                            if (activity != null) {
                                activity.startLogin(msg);
                            }
                            return;
                        }
                        WrongStateBean bean = new Gson().fromJson(response, WrongStateBean.class);
                        if (activity != null) {
                            activity.showResult(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // onError here is the anonymous Observer's own method, so it runs at once on
                    // the current thread rather than being delivered by RxJava.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2222==========");
                if (activity != null) {
                    activity.showLoadError(e.getMessage());
                }
            }
        });

    }

    public void modifyWrongMode(Map<String, Object> headers, Map<String, Object> parameters) {
        // Changes the mode through getData with headers; the reply maps to WrongSetStateBean.
        dataSource.getData("https://student.api.example/stu-center/topic_err/modify_mode", headers, parameters, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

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
                    String response = body.string();
                    // The same empty-body and login rules as the other two requests apply here.
                    if (!TextUtils.isEmpty(response)) {
                        if (ResponseUtil.needsLogin(response)) {
                            String msg = ResponseUtil.getMessage(response);
                            if (activity != null) {
                                activity.startLogin(msg);
                            }
                            return;
                        }
                        WrongSetStateBean bean = new Gson().fromJson(response, WrongSetStateBean.class);
                        if (activity != null) {
                            activity.showResult(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "2222==========");
                if (activity != null) {
                    activity.showLoadError(e.getMessage());
                }
            }
        });

    }

}
