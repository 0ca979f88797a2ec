/*
 * Loads the chapter list for practice and shows it in ChapterPracticeActivity. loadChapters sends
 * both maps through the model's getData, and parseBody decodes the body straight into a
 * ChapterBean without checking any code or data field. Transport errors reach showError, and
 * decode or callback failures go to BaseApp.netErrors.
 */
package net.lanterio.edu.presenter3;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.subject.ChapterPracticeActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.topic.ChapterBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

/**
 * 章节练习 P 层
 */
public class ChapterPracticePresenter {

    private RxJavaDataImp dataModel;
    /**
     * Final and set once in the constructor, so the null checks below only matter if a null
     * activity was passed in.
     */
    private final ChapterPracticeActivity activity;
    private CompositeDisposable compositeDisposable;

    public ChapterPracticePresenter(ChapterPracticeActivity activity) {
        this.activity = activity;
        dataModel = new RxJavaDataImp();
    }

    //获取章节
    public void loadChapters(Map<String,Object> map,Map<String,Object> params){

        dataModel.getData("https://student.api.learning.example/stu-center/question/chapter_type", map, params, new Observer() {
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

            public void parseBody(ResponseBody o){
                try {
                    // string() consumes and closes the body, so it is read exactly once.
                    String data = o.string();
                    // Every reply is decoded and passed to showChapters, whatever its code.
                    ChapterBean bean = new Gson().fromJson(data,ChapterBean.class);
                    if(activity != null){
                        activity.showChapters(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures here are reported app-wide instead of through showError.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "g542==========");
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
