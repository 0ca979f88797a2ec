package net.lanterio.edu.live.request;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.bean.live.PlaybackCourseSubjectChildBean;
import net.lanterio.edu.fragment.live.streaming.PlaybackCourseNewChlidActivity;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * Loads live_stream_v2 courses for PlaybackCourseNewChlidActivity, its only receiver. With a null
 * activity, both results and errors are dropped.
 */
public class PlaybackCourseRequest {
    private RxJavaDataImp dataModel;
    private PlaybackCourseNewChlidActivity playbackCourseActivity;
    private CompositeDisposable disposables;


    public PlaybackCourseRequest(PlaybackCourseNewChlidActivity playbackCourseActivity) {
        this.playbackCourseActivity = playbackCourseActivity;
        this.dataModel = new RxJavaDataImp();
    }

    public void fetchCourse(Map<String, Object> map, Map<String, Object> map2) {
        dataModel.getData("https://student.api.learning.example/stu-center/live_stream_v2/get_course",map,map2 ,new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Every call replaces the container, which then holds only the latest
                // subscription.
                disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }

            }

            @Override
            public void onNext(Object key) {
                parseCourse((ResponseBody) key);
            }

            @Override
            public void onError(Throwable e) {
                // The error is passed on without being logged. getMessage() may be null.
                if (playbackCourseActivity!=null && !playbackCourseActivity.isDestroyed()){
                    playbackCourseActivity.showLoadError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * The login reply is checked before Gson so that it is not mapped into the bean. An empty body
     * skips the check, and Gson then returns null. Read and parse failures are printed and passed on as errors.
     */
    private void parseCourse(ResponseBody json) {
        try {
            String result = json.string();
            // the server answered that the user has to log in again
            if (!TextUtils.isEmpty(result)&& ResponseUtil.isLoginRequired(result)) {
                String tip = ResponseUtil.getLoginMessage(result);
                if (playbackCourseActivity!=null){
                    playbackCourseActivity.startLogin(tip);
                }
                return;
            }else{
                //解释数据
                Gson gson = new Gson();
                PlaybackCourseSubjectChildBean json2 = gson.fromJson(result, PlaybackCourseSubjectChildBean.class);
                if (playbackCourseActivity!=null){
                    playbackCourseActivity.onCoursesLoaded(json2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that reaches a closed screen finds its views unbound; it is only printed.
            if (playbackCourseActivity!=null && !playbackCourseActivity.isDestroyed()){
                playbackCourseActivity.showLoadError(e.getMessage());
            }
        }

    }
}
