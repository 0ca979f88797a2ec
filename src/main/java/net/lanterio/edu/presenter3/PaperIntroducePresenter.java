/*
 * Loads a paper's introduction and shows it in PaperIntroduceActivity. loadMiscTypes sends both
 * maps through the model's getData. parseBody asks ResponseUtil whether the raw text is a
 * login-expired reply, and otherwise decodes it into an IntroduceBean for showIntroduce. Transport
 * errors reach showError, and decode or callback failures go to BaseApp.netErrors.
 */
package net.lanterio.edu.presenter3;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.subject.PaperIntroduceActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.my.IntroduceBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * 试卷介绍 P层
 */
public class PaperIntroducePresenter {

    private PaperIntroduceActivity activity;
    private RxJavaDataImp dataModel;
    private CompositeDisposable compositeDisposable;

    public PaperIntroducePresenter(PaperIntroduceActivity activity) {
        this.activity = activity;
        dataModel = new RxJavaDataImp();
    }

    /**
     * 获取试卷介绍
     */
    public void loadMiscTypes(Map<String, Object> map, Map<String, Object> params) {

        dataModel.getData("https://student.api.learning.example/stu-center/question/misc_type", map, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

                // A new container is made per subscription, holding only the latest request.
                compositeDisposable = new CompositeDisposable();
                if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Object o) {

                parseBody((ResponseBody) o);
            }

            public void parseBody(ResponseBody o) {
                try {
                    // string() consumes and closes the body, so it is read once here.
                    String data = o.string();
                    // Empty text skips the login check and goes straight to Gson.
                    if (!TextUtils.isEmpty(data) && ResponseUtil.needLogin(data)) {
                        String msg = ResponseUtil.getMessage(data);
                        if(activity != null){
                            activity.startLogin(msg);
                        }
                        // Returning stops a login-expired reply from reaching showIntroduce.
                        return;
                    }
                    // Unlike the collection list, no "data" value is required before decoding.
                    IntroduceBean bean = new Gson().fromJson(data, IntroduceBean.class);
                    if(activity != null){
                        activity.showIntroduce(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are reported app-wide rather than through the activity's showError.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "====ffffea======");
                if(activity != null){
                    // The exception message, possibly null, is what the screen shows.
                    activity.showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
