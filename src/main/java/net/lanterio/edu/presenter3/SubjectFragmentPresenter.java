/*
 * Loads the question-type data for SubjectFragment. loadFirstData issues a GET with a single query
 * map. parseBody asks ResponseUtil whether the raw text is a login-expired reply, and otherwise
 * decodes it into a ProjectBean for handleResponse. Transport errors reach onRequestFailed, and
 * decode or callback failures go to BaseApp.netErrors. Every callback checks the fragment for
 * null.
 */
package net.lanterio.edu.presenter3;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.fragment.subject.SubjectFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * 做题类型 P层
 */
public class SubjectFragmentPresenter {

    private SubjectFragment fragment;
    private RxJavaDataImp dataModel;
    private CompositeDisposable compositeDisposable;

    public SubjectFragmentPresenter(SubjectFragment fragment) {
        this.fragment = fragment;
        dataModel = new RxJavaDataImp();
    }

    //获取数据
    public void loadFirstData(Map<String,Object> map) {

        // Only one map is passed here, through getDatas, unlike the presenters that use both maps
        // with getData or postDatas.
        dataModel.getDatas("https://student.api.learning.example/stu-center/account/t_first", map, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

                // A new container is made per subscription, so it holds only the latest request.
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
                    // string() consumes the body, so the text is read once.
                    String data = o.string();
                    // The login check runs only on non-empty text, so an empty body goes straight
                    // to Gson.
                    if (!TextUtils.isEmpty(data) && ResponseUtil.needLogin(data)) {
                        String msg = ResponseUtil.getMessage(data);
                        if (fragment != null) {
                            fragment.startLogin(msg);
                        }
                        // Returning keeps a login-expired reply away from handleResponse.
                        return;
                    }
                    ProjectBean bean = new Gson().fromJson(data, ProjectBean.class);
                    if (fragment != null) {
                        fragment.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are reported app-wide rather than through onRequestFailed.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "==========");
                if (fragment != null) {
                    // The fragment receives the exception message, which may be null.
                    fragment.onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
