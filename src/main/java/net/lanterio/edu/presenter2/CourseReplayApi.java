/*
 * Fetches the replay list and hands the parsed CourseTabBean to whichever of seven receivers built
 * the instance. Each constructor sets one receiver field and leaves the rest null.
 * fetchReplayList's Observer walks an if/else chain over those fields to pick the callback, so
 * only the receiver it was built with hears back. Successes and errors each use such a chain, and
 * read or parse failures are sent through onError into the error chain.
 */
package net.lanterio.edu.presenter2;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.course.CollectCourseListActivity;
import net.lanterio.edu.activity.course.CourseListActivity;
import net.lanterio.edu.adapter.course.course.CourseHistoryTwoAdapter;
import net.lanterio.edu.adapter.live.OpenBackTwoAdapter;
import net.lanterio.edu.adapter.live.PlaybackTimeTwoAdapter;
import net.lanterio.edu.bean.course.CourseTabBean;
import net.lanterio.edu.fragment.course.CourseFragment;
import net.lanterio.edu.fragment.course.LiveLessonFragment;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

public class CourseReplayApi {

    /**
     * These are the receiver fields, and exactly one of them is non-null per instance, chosen by
     * the constructor.
     */
    private RxJavaDataImp dataSource;
    private CourseFragment courseFragment;
    private CourseListActivity listActivity;
    private CourseHistoryTwoAdapter historyAdapter;
    private CollectCourseListActivity collectActivity;
    private LiveLessonFragment liveFragment;
    private OpenBackTwoAdapter openBackAdapter;
    private PlaybackTimeTwoAdapter playbackAdapter;

    /**
     * Each constructor creates its own RxJavaDataImp and fills exactly one receiver field.
     */
    public CourseReplayApi(CourseListActivity activity) {
        this.listActivity = activity;
        dataSource = new RxJavaDataImp();
    }

    public CourseReplayApi(CollectCourseListActivity activity) {
        this.collectActivity = activity;
        dataSource = new RxJavaDataImp();
    }

    public CourseReplayApi(CourseFragment fragment) {
        this.courseFragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    public CourseReplayApi(PlaybackTimeTwoAdapter adapter) {
        this.playbackAdapter = adapter;
        dataSource = new RxJavaDataImp();
    }

    public CourseReplayApi(LiveLessonFragment fragment) {
        this.liveFragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    public CourseReplayApi(OpenBackTwoAdapter adapter) {
        this.openBackAdapter = adapter;
        dataSource = new RxJavaDataImp();
    }

    public CourseReplayApi(CourseHistoryTwoAdapter adapter) {
        this.historyAdapter = adapter;
        dataSource = new RxJavaDataImp();
    }

    /**
     * Calls getData with the replay-list URL, and the reply body is logged before parsing.
     */
    public void fetchReplayList(Map<String, Object> paths, Map<String, Object> params) {
        dataSource.getData("https://student.api.example/stu-center/live_stream/replay_list", paths, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The emitted item is cast to ResponseBody outside the try, so an item of a
                // different type is not caught by handleResponseBody.
                handleResponseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                // Only the first non-null receiver in this order gets the message: list activity,
                // course fragment, live fragment, playback adapter, open-back adapter, history
                // adapter, collect activity.
                Log.i("error", e.getMessage() + "1515==========");
                if (listActivity != null) {
                    listActivity.showLoadError(e.getMessage());
                } else if (courseFragment != null) {
                    courseFragment.onLoadFail(e.getMessage());
                } else if (liveFragment != null) {
                    liveFragment.onLoadFailed(e.getMessage());
                } else if (playbackAdapter != null) {
                    playbackAdapter.onError(e.getMessage());
                } else if (openBackAdapter != null) {
                    openBackAdapter.handleError(e.getMessage());
                } else if (historyAdapter != null) {
                    historyAdapter.onStringReceived(e.getMessage());
                } else if (collectActivity != null) {
                    collectActivity.onRequestFailed(e.getMessage());
                } else if (openBackAdapter != null) {
                    openBackAdapter.handleError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponseBody(ResponseBody responseBody) {
                try {
                    // string() reads the whole body, and OkHttp allows a body to be read only
                    // once.
                    String json = responseBody.string();
                    Log.e("tag", "onNext: starts" + json);
                    // An empty body is dropped with no callback, not even an error.
                    if (!TextUtils.isEmpty(json)) {
                        CourseTabBean bean = new Gson().fromJson(json, CourseTabBean.class);
                        // The success chain checks collectActivity before historyAdapter and
                        // openBackAdapter, which is a different order from the error chain; with
                        // one field set per instance the order makes no difference.
                        if (listActivity != null) {
                            listActivity.handleResponse(bean);
                        } else if (courseFragment != null) {
                            courseFragment.handleResponse(bean);
                        } else if (liveFragment != null) {
                            liveFragment.onDataLoaded(bean);
                        } else if (playbackAdapter != null) {
                            playbackAdapter.handleCourseData(bean);
                        } else if (collectActivity != null) {
                            collectActivity.handleResult(bean);
                        } else if (historyAdapter != null) {
                            historyAdapter.handleResponse(bean);
                        } else if (openBackAdapter != null) {
                            openBackAdapter.handleCourseResponse(bean);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are printed and passed to the error chain.
                    e.printStackTrace();
                    // The Observer's own onError is reused, so a malformed body gets the same
                    // receiver-specific failure callback as a network error.
                    onError(e);
                }
            }
        });
    }

}
