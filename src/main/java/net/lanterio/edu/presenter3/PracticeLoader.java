/*
 * Backs a SubjectFragment. Each public method sends one request through a shared RxJavaDataImp,
 * and an anonymous Observer then reads the body and maps it with Gson to a request-specific bean.
 * That bean's type chooses which overload of fragment.handleResponse receives it. The
 * practice-top, progress and continue-exam paths first check for an expired login and call
 * startLogin instead; the three clock-in paths skip that check. Network errors and parse failures
 * are only logged, so the fragment hears nothing when a request fails, and since no Disposable is
 * kept, no request can be cancelled through this loader.
 */
package net.lanterio.edu.presenter3;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.bean.IndexClockInBean;
import net.lanterio.edu.bean.IndexClockInClickBean;
import net.lanterio.edu.bean.IndexClockInSetBean;
import net.lanterio.edu.bean.topic.SubjectContinueBean;
import net.lanterio.edu.bean.topic.SubjectStatisticsBean;
import net.lanterio.edu.bean.topic.SubjectTopBean;
import net.lanterio.edu.fragment.subject.SubjectFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class PracticeLoader {
    /**
     * Shared by all six requests; each call builds its own Observer, so concurrent requests share
     * no parsing state.
     */
    private RxJavaDataImp dataSource;
    private SubjectFragment fragment;

    public PracticeLoader(SubjectFragment fragment) {
        this.fragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    //上部
    public void loadPracticeTop(Map<String, Object> parameters) {
        // Uses getDatas, which takes only parameters and no header map; every other request in
        // this class passes headers.
        dataSource.getDatas("https://student.api.example/stu-center/index/practice", parameters, new Observer() {

            // The Disposable is dropped here and in every other request of this class.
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
                    // string() consumes the body, so the text is read once and fed to both
                    // fastjson and Gson.
                    String response = body.string();
                    JSONObject object = JSONObject.parseObject(response);
                    // Login expiry is detected with fastjson before Gson runs: a code equal to
                    // ResponseUtil.CODE_LOGIN_EXPIRED sends msg to startLogin and returns, so no
                    // SubjectTopBean is built. Without a code field, or with any other code, the
                    // body is treated as a normal result.
                    if (object.containsKey("code")) {
                        int code = (int) object.get("code");
                        String msg = object.getString("msg");
                        if (code == ResponseUtil.CODE_LOGIN_EXPIRED) {
                            if (fragment != null) {
                                fragment.startLogin(msg);
                            }
                            return;
                        }
                    }
                    // The static type SubjectTopBean selects the matching handleResponse overload.
                    SubjectTopBean bean = new Gson().fromJson(response, SubjectTopBean.class);
                    fragment.handleResponse(bean);
                } catch (Exception e) {
                    // Any exception, including a non-integer code failing the cast, is only
                    // printed; the fragment is not told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are logged with a fixed suffix and not forwarded to the
                // fragment.
                Log.i("error", e.getMessage() + "mmmm==========");
            }
        });

    }

    public void postProgress(Map<String, Object> headers, Map<String, Object> parameters) {
        // Sent with postDatas and the caller's headers; the reply is read as
        // SubjectStatisticsBean.
        dataSource.postDatas("https://student.api.example/stu-center/question/progress", headers, parameters, new Observer() {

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
                    JSONObject object = JSONObject.parseObject(response);
                    // Same login-expiry check as loadPracticeTop: a matching code diverts to
                    // startLogin and skips the statistics result.
                    if (object.containsKey("code")) {
                        int code = (int) object.get("code");
                        String msg = object.getString("msg");
                        if (code == ResponseUtil.CODE_LOGIN_EXPIRED) {
                            if (fragment != null) {
                                fragment.startLogin(msg);
                            }
                            return;
                        }
                    }
                    SubjectStatisticsBean bean = new Gson().fromJson(response, SubjectStatisticsBean.class);
                    fragment.handleResponse(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "mmmm==========");
            }

        });
    }

    public void loadClockInCheck(Map<String, Object> headers, Map<String, Object> parameters) {
        // Clock-in status request. There is no login-expiry check here, so every body Gson can
        // parse becomes an IndexClockInBean, whatever code the server sent.
        dataSource.getData("https://student.api.example/stu-center/index/check_plan", headers, parameters, new Observer() {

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
                    // Gson maps only the fields the bean declares, so extra fields in the reply
                    // are ignored.
                    IndexClockInBean bean = new Gson().fromJson(response, IndexClockInBean.class);
                    if (fragment != null) {
                        fragment.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The same log suffix is used by all three clock-in requests, so the log line
                // alone does not show which one failed.
                Log.i("error", e.getMessage() + "==noticesList");
            }
        });

    }

    //打卡点击事件
    public void loadClockInSign(Map<String, Object> headers, Map<String, Object> parameters) {
        // Sent via getData with headers; the reply maps to IndexClockInClickBean with no login
        // check.
        dataSource.getData("https://student.api.example/stu-center/index/sign_plan", headers, parameters, new Observer() {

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
                    IndexClockInClickBean bean = new Gson().fromJson(response, IndexClockInClickBean.class);
                    if (fragment != null) {
                        fragment.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==noticesList");
            }
        });

    }

    public void postClockInSet(Map<String, Object> headers, Map<String, Object> parameters) {
        // Sent with postDatas; the reply maps to IndexClockInSetBean and reaches the fragment only
        // when the fragment is not null.
        dataSource.postDatas("https://student.api.example/stu-center/index/add_plan", headers, parameters, new Observer() {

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
                    IndexClockInSetBean bean = new Gson().fromJson(response, IndexClockInSetBean.class);
                    if (fragment != null) {
                        fragment.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==noticesList");
            }

        });
    }

    public void loadContinueExam(Map<String, Object> headers, Map<String, Object> parameters) {
        // Reads the continue-exam state with getData and the caller's headers.
        dataSource.getData("https://student.api.example/stu-center/question/continue_exam", headers, parameters, new Observer() {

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
                    // Login expiry here is decided by ResponseUtil.needsLogin and its message by
                    // getMessage, not by fastjson. An empty body skips this check and goes
                    // straight to Gson.
                    if (!TextUtils.isEmpty(response) && ResponseUtil.needsLogin(response)) {
                        String msg = ResponseUtil.getMessage(response);
                        if (fragment != null) {
                            fragment.startLogin(msg);
                        }
                        return;
                    }
                    SubjectContinueBean bean = new Gson().fromJson(response, SubjectContinueBean.class);
                    // SubjectContinueBean picks the continue-exam overload of handleResponse.
                    fragment.handleResponse(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The suffix names this request, unlike the shared suffixes of the other paths.
                Log.i("error", e.getMessage() + "==continueExam");
            }
        });

    }
}
