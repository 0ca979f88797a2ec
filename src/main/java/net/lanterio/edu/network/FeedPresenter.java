/*
 * Submits feedback, loads the feedback list and uploads files through RxJavaDataImp. Each call
 * passes an anonymous Observer that reads the reply into a string, checks it with
 * ResponseUtil.isLoginInvalid, and otherwise parses it with Gson. One constructor binds
 * FeedActivity and the other FeedListActivity. commitFeedback and uploadFile report only to
 * FeedActivity, and getFeedList only to FeedListActivity, so calling a method on a presenter built
 * for the other screen reaches no activity. Transport errors and parse errors both go to the bound
 * activity's failure callback with the exception message.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.FeedActivity;
import net.lanterio.edu.activity.my.FeedListActivity;
import net.lanterio.edu.bean.UploadFileBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.my.FeedListBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class FeedPresenter {
    /**
     * Created in either constructor and shared by all three requests.
     */
    private RxJavaDataImp dataImp;
    private FeedActivity feedActivity;
    private FeedListActivity feedListActivity;
    /**
     * Null until the first upload subscribes. Each upload then replaces it with a new container
     * holding only that upload's Disposable.
     */
    private CompositeDisposable compositeDisposable;

    public FeedPresenter(FeedActivity feedActivity) {
        this.feedActivity = feedActivity;
        dataImp = new RxJavaDataImp();
    }

    public FeedPresenter(FeedListActivity feedListActivity) {
        this.feedListActivity = feedListActivity;
        dataImp = new RxJavaDataImp();
    }

    //提交用户反馈意见
    public void commitFeedback(Map<String, Object> headers, Map<String, Object> bodys) {
        // Posts the caller's headers and body. A transport error reaches
        // FeedActivity.onRequestFailed with the exception message, the same callback used for a
        // failed parse.
        dataImp.postDatas("https://student-api.example/stu-center/feed_back/commit", headers, bodys, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "3131==========");
                if (feedActivity != null)
                    feedActivity.onRequestFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    // string() consumes the body, so the reply is read once and the same string is
                    // logged, checked and parsed.
                    String s = value.string();
                    Log.e("tag", "onNextnnnnnn: " + s);
                    //判断是否需要重新登录
                    if (!TextUtils.isEmpty(s) && ResponseUtil.isLoginInvalid(s)) {
                        String msg = ResponseUtil.getMsg(s);
                        if (feedActivity != null)
                            feedActivity.startLogin(msg);
                    } else {
                        // An empty body skips the login check and is still handed to Gson, and the
                        // result goes to onResultReceived.
                        GlobalsBean bean = new Gson().fromJson(s, GlobalsBean.class);
                        if (feedActivity != null)
                            feedActivity.onResultReceived(bean);
                    }
                } catch (Exception e) {
                    // Parse failures are printed and passed to onRequestFailed;
                    // BaseApp.netErrors is not called here.
                    e.printStackTrace();
                    if (feedActivity != null)
                        feedActivity.onRequestFailed(e.getMessage());
                }
            }
        });
    }

    //获取反馈列表
    public void getFeedList(Map<String, Object> headers) {
        // GET with headers only. Success goes to onFeedListReceived, while transport and parse
        // failures both go to onFeedListFailed, all on FeedListActivity.
        dataImp.getDataH("https://student-api.example/stu-center/feed_back/list", headers, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                parseResponse((ResponseBody) value);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "3232==========");
                if (feedListActivity != null)
                    feedListActivity.onFeedListFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(ResponseBody value) {
                try {
                    String s = value.string();
                    Log.e("tag", "onNextnnnnnn: " + s);
                    //判断是否需要重新登录
                    if (!TextUtils.isEmpty(s) && ResponseUtil.isLoginInvalid(s)) {
                        String msg = ResponseUtil.getMsg(s);
                        if (feedListActivity != null)
                            feedListActivity.startLogin(msg);
                    } else {
                        // Only a presenter built with FeedListActivity delivers this list. With
                        // FeedActivity, the parsed bean is discarded.
                        FeedListBean bean = new Gson().fromJson(s, FeedListBean.class);
                        if (feedListActivity != null)
                            feedListActivity.onFeedListReceived(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (feedListActivity != null)
                        feedListActivity.onFeedListFailed(e.getMessage());
                }
            }
        });
    }

    //上传文件
    public void uploadFile(MultipartBody.Part part) {
        // Uploads one multipart part with the fixed first argument "1". The reply is parsed as
        // UploadFileBean and sent to FeedActivity.onResultReceived, the same callback
        // commitFeedback uses for its GlobalsBean.
        dataImp.uploadFile("1", part, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Because the container is brand new, the null and disposed checks both
                        // pass and d is always added. Overwriting the field leaves only the latest
                        // upload reachable.
                        compositeDisposable = new CompositeDisposable();
                        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                            compositeDisposable.add(d);
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        parseResponse((ResponseBody) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", e.getMessage() + "3233==========");
                        if (feedActivity != null)
                            feedActivity.onRequestFailed(e.getMessage());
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
                                if (feedActivity != null)
                                    feedActivity.startLogin(msg);
                            } else {
                                // A successful upload and a submitted feedback arrive through one
                                // callback, so FeedActivity receives two bean types there.
                                UploadFileBean bean = new Gson().fromJson(s, UploadFileBean.class);
                                if (feedActivity != null)
                                    feedActivity.onResultReceived(bean);
                            }
                        } catch (Exception e) {
                            // Read and parse errors here are reported through onRequestFailed,
                            // like transport errors, rather than through BaseApp.netErrors.
                            e.printStackTrace();
                            if (feedActivity != null)
                                feedActivity.onRequestFailed(e.getMessage());
                        }
                    }
                }
        );
    }
}
