/*
 * Loads download data for one subject tab and delivers it to a JiangYiActivity, with stop() acting
 * as an off switch. fetchDownloadData posts subject_id through postDatas, and the Observer's
 * onSubscribe stores each Disposable in the shared disposables field. Both the result path and
 * onError test that field before delivering. stop() clears the field and sets it to null, so
 * anything that arrives after stop() is dropped until a new fetch subscribes.
 */
package net.lanterio.edu.presenter2;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.activity.course.jiangyi.JiangYiActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.course.HandOutBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

public class CourseDownloadApi {

    private JiangYiActivity activity;
    private RxJavaDataImp dataSource;
    /**
     * Null means stopped, which is the case before any subscription and after stop(); deliveries
     * need this field to be non-null.
     */
    private CompositeDisposable disposables;

    public CourseDownloadApi(JiangYiActivity activity) {
        this.activity=activity;
        dataSource = new RxJavaDataImp();
    }

    public void stop() {
        if (disposables!=null) {
            // clear() disposes every tracked subscription, and nulling the field afterwards is
            // what the callbacks read as the stop flag.
            disposables.clear();
            disposables =null;
            Log.e("tag", "stop: " );
        }
    }

    public void fetchDownloadData(int tabId, Map<String,Object> headers) {
        Map<String, Object> fields = new HashMap<>();
        // tabId is sent as the subject_id field, and the headers map is passed as given.
        fields.put("subject_id", tabId );
        dataSource.postDatas("https://student.api.example/stu-center/live_stream/download_data", headers, fields , new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // A new container is made when none exists, so a fetch after stop() delivers
                // again. A second fetch before the first finishes joins the container that holds
                // the first subscription.
                if (disposables == null) {
                    disposables =new CompositeDisposable();
                }
                // The isDisposed check guards add(), because adding to a disposed
                // CompositeDisposable would dispose the new subscription at once.
                if (disposables !=null && !disposables.isDisposed()){
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object o) {
                handleResponseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are gated by stop(); they reach the activity only while not stopped.
                Log.i("errors", e.getMessage() + "325f==========");
                if (activity != null && disposables != null) {
                    activity.onLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponseBody(ResponseBody responseBody)
            {
                try {
                    // results arriving after stop() are ignored
                    if (disposables !=null) {
                        String s = responseBody.string();
                        Log.e("tag", "onNext: "+s );
                        HandOutBean bean = new Gson().fromJson(s, HandOutBean.class);
                        if (activity!=null){
                            activity.onDataLoaded(bean);
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    // Read or parse failures go to BaseApp.netErrors() rather than to the
                    // activity.
                    BaseApp.netErrors();
                }
            }
        });
    }
}
