/*
 * Loads the live-stream, public-live, course, by-date and by-group lists for whichever screen
 * built the request, and hands each parsed bean or error back to that screen. Every constructor
 * stores exactly one screen and a new RxJavaDataImp. Each fetch method pairs one endpoint with one
 * parse method and one error method. The parse methods read the body once, turn it into a bean
 * with Gson, then test the screen fields in a fixed order, and the first non-null one receives the
 * bean. A fetch whose chain has no branch for the stored screen shows nothing: a request built for
 * CourseFragment that calls fetchLiveList finds liveFragment and liveStreamingFragment both null
 * and drops the list.
 */
package net.lanterio.edu.live.request;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.bean.live.LiveListBean;
import net.lanterio.edu.bean.live.LiveOpenBean;
import net.lanterio.edu.bean.live.LiveTimeListBean;
import net.lanterio.edu.bean.live.PlaybackCourseBean;
import net.lanterio.edu.fragment.course.CourseFragment;
import net.lanterio.edu.fragment.course.LiveStreamingFragment;
import net.lanterio.edu.fragment.live.open.LookBackFragment;
import net.lanterio.edu.fragment.live.open.OpenClassFragment;
import net.lanterio.edu.fragment.live.streaming.LiveFragment;
import net.lanterio.edu.fragment.live.streaming.PlaybackCourseFragment;
import net.lanterio.edu.fragment.live.streaming.PlaybackTimeFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class LiveStreamRequest {

    private RxJavaDataImp dataModel;
    private LiveStreamingFragment liveStreamingFragment;
    private LiveFragment liveFragment;
    private PlaybackTimeFragment playbackTimeFragment;
    /**
     * Every onSubscribe below replaces this with a new container, so it only ever holds the most
     * recent call's subscription. Nothing in this class disposes it.
     */
    private CompositeDisposable disposables;
    private PlaybackCourseFragment playbackCourseFragment;
    private OpenClassFragment openClassFragment;
    private LookBackFragment lookBackFragment;
    private CourseFragment courseFragment;

    /**
     * Served by fetchPublicLive and fetchCourseList, whose parse and error chains include
     * lookBackFragment.
     */
    public LiveStreamRequest(LookBackFragment lookBackFragment) {
        this.lookBackFragment = lookBackFragment;
        this.dataModel = new RxJavaDataImp();
    }

    /**
     * Only fetchCourseList reaches this screen. Its error path checks it before falling back to
     * the public-live chain.
     */
    public LiveStreamRequest(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
        this.dataModel = new RxJavaDataImp();
    }

    /**
     * Only fetchLiveList has a branch for this screen.
     */
    public LiveStreamRequest(LiveStreamingFragment liveStreamingFragment) {
        this.liveStreamingFragment = liveStreamingFragment;
        this.dataModel = new RxJavaDataImp();
    }
    /**
     * LiveFragment appears in the live-list, public-live, course and by-date chains and is checked
     * first in each. It receives whichever bean the called fetch produced.
     */
    public LiveStreamRequest(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
        this.dataModel = new RxJavaDataImp();
    }


    /**
     * Served by fetchPublicLive and fetchCourseList.
     */
    public LiveStreamRequest(OpenClassFragment openClassFragment) {
        this.openClassFragment = openClassFragment;
        this.dataModel = new RxJavaDataImp();
    }

    /**
     * Served by fetchLiveWithTime, including its login reply.
     */
    public LiveStreamRequest(PlaybackTimeFragment playbackTimeFragment) {
        this.playbackTimeFragment = playbackTimeFragment;
        this.dataModel = new RxJavaDataImp();
    }


    /**
     * Served by fetchLiveWithGroup, the one fetch whose error path names a screen directly instead
     * of calling a shared error method.
     */
    public LiveStreamRequest(PlaybackCourseFragment playbackCourseFragment) {
        this.playbackCourseFragment = playbackCourseFragment;
        this.dataModel = new RxJavaDataImp();
    }


    /**
     * Sends both maps through getData, unlike fetchCourseList, which uses getDatas with a single
     * map. The body goes to parseLiveList.
     */
    public void fetchLiveList(Map<String, Object> map, Map<String, Object> map2) {
        dataModel.getData("https://student.api.learning.example/stu-center/live_stream/list",map,map2 ,new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object key) {
                // The cast sits outside the parse method's try, so an item that is not a
                // ResponseBody throws here instead of reaching the screen's error view. The same
                // holds for the other fetches.
                parseLiveList((ResponseBody) key);
            }

            @Override
            public void onError(Throwable e) {
                // A failure with no message is logged with "null", and null reaches the screen's
                // error method.
                Log.i("errors",e.getMessage()+"7654==========");

                showLiveListError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts through postDatas rather than getting, and the reply is parsed as a LiveOpenBean.
     */
    public void fetchPublicLive(Map<String, Object> map, Map<String, Object> map2) {

        dataModel.postDatas("https://student.api.learning.example/stu-center/live_stream/public_live", map, map2, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object key) {
                parseLiveOpen((ResponseBody) key);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"6433==========");
                showLiveOpenError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });


    }


    /**
     * The course list comes back as a CourseProlistBean. Its errors go to CourseFragment first and
     * otherwise follow the public-live error chain.
     */
    public void fetchCourseList(Map<String, Object> map) {
        dataModel.getDatas("https://student.api.learning.example/stu-center/account/c_list", map, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object key) {
                parseCourseList((ResponseBody) key);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"56666==========");

                showCourseListError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Results and login prompts go to LiveFragment or PlaybackTimeFragment, in that order.
     */
    public void fetchLiveWithTime(Map<String, Object> map, Map<String, Object> map2) {
        dataModel.getData("https://student.api.learning.example/stu-center/live_stream/with_time",map,map2 ,new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object key) {
                parseTimeList((ResponseBody) key);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"=454=========");

                showTimeListError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Errors here reach only PlaybackCourseFragment. For any other stored screen, a failure is
     * logged and nothing else happens.
     */
    public void fetchLiveWithGroup(Map<String, Object> map, Map<String, Object> map2) {
        dataModel.getData("https://student.api.learning.example/stu-center/live_stream/with_group",map, map2, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables=new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }

            }

            @Override
            public void onNext(Object key) {
                parseLiveGroup((ResponseBody) key);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"=====5452=====");
                if (playbackCourseFragment!=null){
                    playbackCourseFragment.showLoadError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * string() consumes the body once. I/O and JSON failures are printed and passed to the screen
     * as an error.
     */
    private void parseLiveList(ResponseBody json) {
        try {
            String result = json.string();
            //解释数据
            Gson gson = new Gson();
            LiveListBean json2 = gson.fromJson(result, LiveListBean.class);

            if(liveFragment!=null){
                // LiveFragment.showData is also called with LiveOpenBean, CourseProlistBean and
                // LiveTimeListBean, so LiveFragment accepts each of those types.
                liveFragment.showData(json2);
            }else if(liveStreamingFragment!=null){
                liveStreamingFragment.onDataLoaded(json2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the same error method as onError, so a bad body and a network failure look
            // alike to the screen.
            showLiveListError(e.getMessage());
        }
    }


    /** A live list that fails, in the network or its reply, is reported where its data goes. */
    private void showLiveListError(String msg) {
        if(liveFragment!=null){
            liveFragment.showError(msg);
        }else if(liveStreamingFragment!=null){
            liveStreamingFragment.onLoadFailed(msg);
        }
    }

    private void parseLiveOpen(ResponseBody json) {
        try {
            String result = json.string();
            //解释数据
            Gson gson = new Gson();
            LiveOpenBean json2 = gson.fromJson(result, LiveOpenBean.class);

            if(liveFragment!=null){
                // LiveFragment is tested first here too, then OpenClassFragment, then
                // LookBackFragment. showLiveOpenError keeps the same order.
                liveFragment.showData(json2);
            }else if(openClassFragment!=null){
                openClassFragment.showResult(json2);
            }else if(lookBackFragment!=null){
                lookBackFragment.onDataLoaded(json2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLiveOpenError(e.getMessage());
        }
    }


    /** A public-live list that fails is reported where its data goes. */
    private void showLiveOpenError(String msg) {
        if(liveFragment!=null){
            liveFragment.showError(msg);
        }else if(openClassFragment!=null){
            openClassFragment.showLoadError(msg);
        }else if(lookBackFragment!=null){
            lookBackFragment.onLoadFailed(msg);
        }
    }

    private void parseCourseList(ResponseBody json) {
        try {
            String result = json.string();
            //解释数据
            Gson gson = new Gson();
            CourseProlistBean json2 = gson.fromJson(result, CourseProlistBean.class);

            // lookBackFragment and openClassFragment receive a CourseProlistBean through the same
            // methods they use for LiveOpenBean in parseLiveOpen.
            if(liveFragment!=null){
                liveFragment.showData(json2);
            }else if(openClassFragment!=null){
                openClassFragment.showResult(json2);
            }else if(lookBackFragment!=null){
                lookBackFragment.onDataLoaded(json2);
            }else if (courseFragment!=null){
                // Reached only when the three fields above are null, which holds for a request
                // built with the CourseFragment constructor.
                courseFragment.handleResponse(json2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showCourseListError(e.getMessage());
        }
    }


    /**
     * A course list that fails is reported where its data goes. Each constructor sets one screen,
     * so CourseFragment's case comes first and the others are the public-live ones.
     */
    private void showCourseListError(String msg) {
        if(courseFragment!=null){
            courseFragment.onLoadFail(msg);
        }else{
            showLiveOpenError(msg);
        }
    }

    private void parseTimeList(ResponseBody json) {
        try {
            String result = json.string();

            // the server answered that the user has to log in again
            if (!TextUtils.isEmpty(result)&& ResponseUtil.isLoginRequired(result)) {
                String tip = ResponseUtil.getLoginMessage(result);
                if (liveFragment!=null){
                    liveFragment.startLogin(tip);
                }else if (playbackTimeFragment!=null){
                    playbackTimeFragment.startLogin(tip);
                }

                // Stops here so that the login reply is never mapped into a LiveTimeListBean.
                return;
            }else{
                //解释数据
                Gson gson = new Gson();
                LiveTimeListBean json2 = gson.fromJson(result, LiveTimeListBean.class);

                if(liveFragment!=null){
                    liveFragment.showData(json2);
                }else if (playbackTimeFragment!=null){
                    playbackTimeFragment.onPlaybackListLoaded(json2);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            showTimeListError(e.getMessage());
        }

    }


    /** A replay list by date that fails is reported where its data goes. */
    private void showTimeListError(String msg) {
        if(liveFragment!=null){
            liveFragment.showError(msg);
        }else if(playbackTimeFragment!=null){
            playbackTimeFragment.showLoadError(msg);
        }
    }

    private void parseLiveGroup(ResponseBody json) {
        try {
            String result = json.string();
            // the server answered that the user has to log in again
            if (!TextUtils.isEmpty(result)&& ResponseUtil.isLoginRequired(result)) {
                String tip = ResponseUtil.getLoginMessage(result);
                if (playbackCourseFragment!=null){
                    playbackCourseFragment.startLogin(tip);
                }
                // As in parseTimeList, the login reply stops before any parsing.
                return;
            } else {
                // Reads "code" with fastjson before the full Gson parse. A missing code fails the
                // int cast with a NullPointerException, and a non-integer one fails with a
                // ClassCastException. Both land in the catch below, which reports the error to
                // the screen.
                int code = (int) JSONObject.parseObject(result.trim()).get("code");
                // A code of 1 shows a fixed load-failure message, and any other integer code is
                // parsed in full. For example, {"code":1} shows the fixed message, while a reply
                // with code 0 is mapped into a PlaybackCourseBean and handed to onCoursesLoaded.
                if (code == 1) {
                    if (playbackCourseFragment!=null){
                        playbackCourseFragment.showLoadError("加载失败");
                    }
                } else {
                    //解释数据
                    Gson gson = new Gson();
                    PlaybackCourseBean json2 = gson.fromJson(result, PlaybackCourseBean.class);
                    if (playbackCourseFragment!=null){
                        playbackCourseFragment.onCoursesLoaded(json2);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Read, fastjson and Gson failures all end here, each reported to
            // PlaybackCourseFragment only.
            if (playbackCourseFragment!=null){
                playbackCourseFragment.showLoadError(e.getMessage());
            }

        }

    }


}
