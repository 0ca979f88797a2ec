/*
 * Loads a user's answering statistics and answer records for TopicRecodeActivity. loadStatistics
 * posts both maps, and loadExamRecords sends them through getData. Both add their Disposable to
 * one shared container that cancel clears. Each reply is decoded into its own bean and handed to
 * an onResponse overload. A decode failure is passed to the same Observer's onError, so every
 * failure ends in showNetworkError.
 */
package net.lanterio.edu.presenter3;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.TopicRecodeActivity;
import net.lanterio.edu.bean.topic.RecodeBean;
import net.lanterio.edu.bean.topic.StatisticsBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

/**
 * 答题记录 P层
 */
public class TopicRecordPresenter {

    private TopicRecodeActivity activity;
    private RxJavaDataImp dataModel;
    /**
     * Shared by both requests. It is created on the first subscription and then holds every
     * request started since.
     */
    private CompositeDisposable compositeDisposable;

    public TopicRecordPresenter(TopicRecodeActivity activity) {
        this.activity = activity;
        dataModel = new RxJavaDataImp();
    }

    //获取做题统计
    public void loadStatistics(Map<String,Object> map,Map<String,Object> params){

        // Statistics are fetched by POST, and records by getData below; both use the shared
        // container.
        dataModel.postDatas("https://student.api.learning.example/stu-center/question/statistics", map, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

                // The container is replaced when it is missing or disposed, because a disposed
                // CompositeDisposable disposes anything added to it instead of holding it.
                if (compositeDisposable == null || compositeDisposable.isDisposed()) {
                    compositeDisposable = new CompositeDisposable();
                }
                if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Object o) {

                parseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "==========");
                if(activity != null){
                    activity.showNetworkError(e.getMessage());
                }
            }

            public void parseBody(ResponseBody o){
                try {
                    String data = o.string();
                    // string() consumes the body once, and Gson decodes it with no login or code
                    // check.
                    StatisticsBean statisticsBean = new Gson().fromJson(data,StatisticsBean.class);
                    if(activity != null){
                        // The StatisticsBean argument selects that onResponse overload at compile
                        // time.
                        activity.onResponse(statisticsBean);
                    }
                } catch (Exception e) {
                    // Parse failures are printed and reach showNetworkError, as network errors do.
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 答题记录
     */
    public void loadExamRecords(Map<String,Object> map,Map<String,Object> params){

        dataModel.getData("https://student.api.learning.example/stu-center/question/exam_record", map, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

                // Same rule as for statistics: a missing or disposed container is replaced before
                // the add.
                if (compositeDisposable == null || compositeDisposable.isDisposed()) {
                    compositeDisposable = new CompositeDisposable();
                }
                if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Object o) {

                parseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "g422==========");
                if(activity != null){
                    activity.showNetworkError(e.getMessage());
                }
            }

            public void parseBody(ResponseBody o){
                try {
                    String data = o.string();
                    // The body is read once and decoded without a code check.
                    RecodeBean recodeBean = new Gson().fromJson(data,RecodeBean.class);
                    if(activity != null){
                        // The RecodeBean argument selects the other onResponse overload.
                        activity.onResponse(recodeBean);
                    }
                } catch (Exception e) {
                    // As with statistics, a parse failure reaches showNetworkError.
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /** Cancels the requests still running, so no reply reaches the closed screen. */
    public void cancel() {
        if (compositeDisposable != null) {
            // clear disposes the running requests but keeps the container usable, so later loads
            // add to it without taking the replacement branch in onSubscribe.
            compositeDisposable.clear();
        }
    }
}
