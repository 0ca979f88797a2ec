/*
 * Fetches the replay subject list for one PlaybackCourseNewFragment and hands it the parsed bean,
 * a login prompt or a load error. Unlike the other request classes, this one makes its disposable
 * container once in the constructor, and every subscription is added to it. That lets onDestroy
 * cancel all pending fetches at once and cut the link to the fragment.
 */
package net.lanterio.edu.live.request;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.bean.live.PlaybackCourseSubjectBean;
import net.lanterio.edu.fragment.live.streaming.PlaybackCourseNewFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class PlaybackSubjectRequest {
    private RxJavaDataImp dataModel;
    private PlaybackCourseNewFragment playbackCourseFragment;
    private CompositeDisposable disposables;


    public PlaybackSubjectRequest(PlaybackCourseNewFragment playbackCourseFragment) {
        this.playbackCourseFragment = playbackCourseFragment;
        this.dataModel = new RxJavaDataImp();
        // Made here, not in onSubscribe, so that all fetchSubject calls share one container.
        this.disposables = new CompositeDisposable();
    }

    /**
     * Cancels pending subject requests and drops the fragment; call from the fragment's onDestroyView.
     */
    public void onDestroy() {
        // clear disposes the held subscriptions but leaves the container usable, so a later
        // fetchSubject still adds to it. With the fragment null, that later reply is dropped.
        disposables.clear();
        playbackCourseFragment = null;
    }

    public void fetchSubject(Map<String, Object> map, Map<String, Object> map2) {
        dataModel.getData("https://student.api.learning.example/stu-center/live_stream_v2/get_subject",map,map2 ,new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Every subscription is kept in the shared container until onDestroy.
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object key) {
                parseSubject((ResponseBody) key);
            }

            @Override
            public void onError(Throwable e) {
                // After onDestroy the fragment is null and the error is dropped.
                if (playbackCourseFragment!=null){
                    playbackCourseFragment.showLoadError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    private void parseSubject(ResponseBody json) {
        try {
            String result = json.string();
            // the server answered that the user has to log in again
            if (!TextUtils.isEmpty(result)&& ResponseUtil.isLoginRequired(result)) {
                String tip = ResponseUtil.getLoginMessage(result);
                if (playbackCourseFragment!=null){
                    playbackCourseFragment.startLogin(tip);
                }
                return;
            }else{
                //解释数据
                Gson gson = new Gson();
                PlaybackCourseSubjectBean json2 = gson.fromJson(result, PlaybackCourseSubjectBean.class);
                if (playbackCourseFragment!=null){
                    playbackCourseFragment.showCourseList(json2);
                }
            }

        } catch (Exception e) {
            // Read and parse failures are only printed here; unlike in onError, the fragment is
            // not told.
            e.printStackTrace();
        }

    }
}
