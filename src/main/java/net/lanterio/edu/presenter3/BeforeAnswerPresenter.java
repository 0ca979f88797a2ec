/*
 * Fetches the pre-answer information for a question collection and hands it to a
 * CollExpandableAdapter rather than to a screen. loadBeforeAnswer posts both maps, and parseBody
 * treats a reply without a "data" value as a failure. Otherwise it decodes the whole body into a
 * CollSubjectInfoBean. No login-expired check is made. Missing data and transport errors both go
 * to adapter.onNotice, and decode failures go to BaseApp.netErrors.
 */
package net.lanterio.edu.presenter3;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.adapter.subject.coll.CollExpandableAdapter;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.topic.CollSubjectInfoBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

/**
 * 答题前请求 P 层
 */
public class BeforeAnswerPresenter {

    private CollExpandableAdapter adapter;
    private RxJavaDataImp dataModel;
    private CompositeDisposable compositeDisposable;

    public BeforeAnswerPresenter(CollExpandableAdapter adapter) {
        this.adapter = adapter;
        dataModel = new RxJavaDataImp();
    }

    public void loadBeforeAnswer(Map<String,Object> map,Map<String,Object> params){

        dataModel.postDatas("https://student.api.learning.example/stu-center/question/before_answer", map, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

                // A new container is made per subscription, so the field holds only the latest
                // request.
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
                    // string() consumes the body, so it is read once, logged, and then parsed.
                    String data = o.string();
                    Log.e("tag", "onNext: " + data);
                    JSONObject jsonObject = JSONObject.parseObject(data.trim());
                    // get returns null both when the key is absent and when it holds JSON null, so
                    // {"code":0,"data":null} and {"code":0} both take the failure branch.
                    Object payload = jsonObject.get("data");
                    if (payload == null) {
                        if(adapter != null){
                            adapter.onNotice("失败");
                        }
                        return;
                    }
                    // Gson is given the whole body text, not just the "data" value checked above.
                    CollSubjectInfoBean bean = new Gson().fromJson(data,CollSubjectInfoBean.class);
                    if(adapter != null){
                        adapter.handleResult(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "====eeea======");
                if(adapter != null){
                    // The exception message itself is used as the notice text.
                    adapter.onNotice(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
