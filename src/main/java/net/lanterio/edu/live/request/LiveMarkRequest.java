/*
 * Sends a mark request for a live stream and hands the parsed reply, or any failure, back to the
 * adapter that built this request. Each constructor stores exactly one of three adapters and a
 * fresh RxJavaDataImp. markLive posts the two maps, onNext reads the body into a GlobalsBean
 * through parseMarkLive, and network or parse failures go to showReserveError. Both paths test the
 * adapters in the same order, so the one field a constructor set picks the receiver. If that
 * constructor was given null, the reply is dropped.
 */
package net.lanterio.edu.live.request;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.adapter.course.course.LiveStreamAdapter;
import net.lanterio.edu.adapter.live.LiveOpenTwoAdapter;
import net.lanterio.edu.adapter.live.LiveTwoAdapter;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

public class LiveMarkRequest {
    private RxJavaDataImp dataModel;
    private LiveOpenTwoAdapter liveOpenTwoAdapter;

    private LiveStreamAdapter liveStreamAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    /**
     * Set in onSubscribe, not in any constructor. Each markLive call replaces it with a new
     * container that holds only that call's subscription.
     */
    private CompositeDisposable disposables;

    public LiveMarkRequest(LiveStreamAdapter liveStreamAdapter) {
        this.liveStreamAdapter = liveStreamAdapter;
        this.dataModel = new RxJavaDataImp();
    }

    public LiveMarkRequest(LiveOpenTwoAdapter openTwoAdapter) {
        this.liveOpenTwoAdapter = openTwoAdapter;
        this.dataModel = new RxJavaDataImp();
    }

    public LiveMarkRequest(LiveTwoAdapter liveTwoAdapter) {
        this.liveTwoAdapter = liveTwoAdapter;
        this.dataModel = new RxJavaDataImp();
    }

    /**
     * map and map2 reach postDatas as given; nothing here checks them.
     */
    public void markLive(Map<String, Object> map, Map<String, Object> map2) {
        dataModel.postDatas("https://student.api.learning.example/stu-center/live_stream/mark_live", map, map2, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object key) {
                // The cast runs before parseMarkLive's try, so an item that is not a ResponseBody
                // throws here rather than reaching the adapter as an error.
                parseMarkLive((ResponseBody) key);
            }

            @Override
            public void onError(Throwable e) {
                // A throwable with no message logs "null==========", and null is passed on to the
                // adapter.
                Log.i("error",e.getMessage()+"==========");

                showReserveError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /** A booking that fails, in the network or its reply, is reported to the adapter that asked. */
    private void showReserveError(String msg) {
        if(liveTwoAdapter!=null){
            liveTwoAdapter.showMessage(msg);
        }else if(liveStreamAdapter!=null){
            liveStreamAdapter.onFilterChanged(msg);
        }else if (liveOpenTwoAdapter!=null){
            liveOpenTwoAdapter.onCourseSelected(msg);
        }
    }

    /**
     * string() consumes the body, so it can be read only once. Read and parse failures are printed
     * and their message is passed to the adapter, as onError does.
     */
    private void parseMarkLive(ResponseBody json) {
        try {
            String result = json.string();
            //解释数据
            Gson gson = new Gson();
            GlobalsBean json2 = gson.fromJson(result, GlobalsBean.class);


            if(liveTwoAdapter!=null){
                liveTwoAdapter.onReserveResult(json2);
            }else if(liveStreamAdapter!=null){
                liveStreamAdapter.handleReserveResult(json2);
            }else if (liveOpenTwoAdapter!=null){
                liveOpenTwoAdapter.handleReservationResult(json2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showReserveError(e.getMessage());
        }
    }
}
