/*
 * Fetches the user's collected questions for DoCollActivity. loadCollectList posts both maps, and
 * parseBody asks ResponseUtil whether the raw text is a login-expired reply. It then requires a
 * non-null "data" value before decoding the whole body into a CollSubjectBean for showCollectList.
 * A missing data value and transport errors both reach showError, while decode failures go to
 * BaseApp.netErrors.
 */
package net.lanterio.edu.presenter3;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.subject.DoCollActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.topic.CollSubjectBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * 收藏列表 P层
 */
public class DoCollPresenter {

    private DoCollActivity activity;
    private RxJavaDataImp dataModel;
    private CompositeDisposable compositeDisposable;

    public DoCollPresenter(DoCollActivity activity) {
        this.activity = activity;
        dataModel = new RxJavaDataImp();
    }

    //获取收藏
    public void loadCollectList(Map<String,Object> map,Map<String,Object> params){
        dataModel.postDatas("https://student.api.learning.example/stu-center/question/collect_list", map, params, new Observer() {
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

            public void parseBody(ResponseBody o){
                try {
                    // string() consumes the body, so the text is read once and used for every
                    // check below.
                    String data = o.string();
                    Log.e("tag", "onNext: " + data);
                    // The login check runs only on non-empty text, so an empty body goes straight
                    // to the JSON parse.
                    if (!TextUtils.isEmpty(data) && ResponseUtil.needLogin(data)) {
                        String msg = ResponseUtil.getMessage(data);
                        if(activity != null){
                            activity.startLogin(msg);
                        }
                        // Returning keeps a login-expired reply from being shown as an error or
                        // decoded.
                        return;
                    }
                    JSONObject jsonObject = JSONObject.parseObject(data.trim());
                    // An absent key and an explicit JSON null both give null here, and both lead
                    // to showError("失败").
                    Object payload = jsonObject.get("data");
                    if (payload == null) {

                        if(activity != null){
                            activity.showError("失败");
                        }
                        return;
                    }
                    // Gson is given the whole body text, not only the "data" value.
                    CollSubjectBean bean = new Gson().fromJson(data,CollSubjectBean.class);
                    if(activity != null){
                        activity.showCollectList(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read, parse and callback failures are reported app-wide rather than through
                    // showError.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "====eeea======");
                if(activity != null){
                    activity.showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
