/*
 * Wraps three endpoints, for course history, course route and course disabling, and pairs each
 * with its own receiver. Each constructor stores one receiver and leaves the others null, so an
 * instance delivers only to the object it was built with. fetchHistory reports to a
 * CourseHistoryFragment and fetchRoute to a CourseTrackFragment. postDisables reports to the
 * CourseHistoryTwoAdapter or, failing that, to the CourseFragment. All three hand the URL, the
 * maps and an anonymous Observer to RxJavaDataImp, read the ResponseBody as a string and parse it
 * with Gson.
 */
package net.lanterio.edu.presenter2;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.adapter.course.course.CourseHistoryTwoAdapter;
import net.lanterio.edu.bean.course.CourseHistoryBean;
import net.lanterio.edu.bean.course.CourseTrackBean;
import net.lanterio.edu.bean.course.ForbiddenBean;
import net.lanterio.edu.fragment.course.CourseFragment;
import net.lanterio.edu.fragment.course.CourseHistoryFragment;
import net.lanterio.edu.fragment.course.CourseTrackFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class CourseHistoryApi {

    /**
     * Each constructor creates a separate RxJavaDataImp for its instance.
     */
    private RxJavaDataImp dataSource;
    private CourseFragment courseFragment;
    private CourseHistoryTwoAdapter adapter;
    private CourseTrackFragment trackFragment;
    private CourseHistoryFragment historyFragment;

    /**
     * An instance built this way gets only postDisables success results; the postDisables error
     * path checks just the adapter.
     */
    public CourseHistoryApi(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
        dataSource = new RxJavaDataImp();
    }

    /**
     * An instance built from an adapter receives postDisables results and errors, while
     * fetchHistory and fetchRoute find their fragments null and drop everything.
     */
    public CourseHistoryApi(CourseHistoryTwoAdapter adapter) {
        this.adapter = adapter;
        dataSource = new RxJavaDataImp();
    }

    /**
     * Only fetchHistory reports to this fragment.
     */
    public CourseHistoryApi(CourseHistoryFragment fragment) {
        this.historyFragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    /**
     * Only fetchRoute reports to this fragment.
     */
    public CourseHistoryApi(CourseTrackFragment fragment) {
        this.trackFragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    /**
     * Fetches history entries with getData: a login reply calls startLogin, and any other body
     * becomes a CourseHistoryBean for onDataLoaded.
     */
    public void fetchHistory(Map<String,Object> paths, Map<String,Object> params) {
        dataSource.getData("https://student.api.example/stu-center/lecturen_notes/history_v2", paths, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResponseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                if (historyFragment!=null) {
                    historyFragment.onLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponseBody(ResponseBody responseBody)
            {
                try {
                    String json=responseBody.string();
                    // A non-empty body that ResponseUtil flags for login goes to startLogin and
                    // returns before parsing, while an empty body skips the check.
                    if(!TextUtils.isEmpty(json) && ResponseUtil.needsLogin(json)) {
                        String message= ResponseUtil.getMessage(json);
                        if (historyFragment!=null) {
                            historyFragment.startLogin(message);
                        }
                        return;
                    }
                    CourseHistoryBean bean =new Gson().fromJson(json, CourseHistoryBean.class);
                    if (historyFragment!=null) {
                        historyFragment.onDataLoaded(bean);
                    }
                }catch (Exception e)
                {
                    // Read or parse failures are printed and reported to the fragment as a failure.
                    e.printStackTrace();
                    if (historyFragment!=null) {
                        historyFragment.onLoadFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as fetchHistory against the route endpoint, parsing into a
     * CourseTrackBean and delivering through onTrackLoaded.
     */
    public void fetchRoute(Map<String,Object> paths, Map<String,Object> params) {
        dataSource.getData("https://student.api.example/stu-center/lecturen_notes/route_v2", paths, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResponseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                if (trackFragment!=null) {
                    trackFragment.onLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponseBody(ResponseBody responseBody)
            {
                try {
                    String json=responseBody.string();
                    if(!TextUtils.isEmpty(json) && ResponseUtil.needsLogin(json)) {
                        String message= ResponseUtil.getMessage(json);
                        if (trackFragment!=null) {
                            trackFragment.startLogin(message);
                        }
                        return;
                    }
                    CourseTrackBean bean =new Gson().fromJson(json, CourseTrackBean.class);
                    if (trackFragment!=null) {
                        trackFragment.onTrackLoaded(bean);
                    }
                }catch (Exception e)
                {
                    // Read or parse failures are reported as load failures, the same way onError
                    // reports transport errors.
                    e.printStackTrace();
                    if (trackFragment!=null) {
                        trackFragment.onLoadFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Unlike the two fetches, this posts with postDatas and applies no login check before parsing.
     */
    public void postDisables(Map<String,Object> paths, Map<String,Object> params) {
        dataSource.postDatas("https://student.api.example/stu-center/public/course_disables", paths, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResponseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                // Errors reach only the adapter, so an instance built with a CourseFragment gets
                // no error callback.
                if (adapter!=null)adapter.onStringReceived(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleResponseBody(ResponseBody responseBody)
            {
                try {
                    String json=responseBody.string();
                    // An empty body is ignored, with no parse and no callback.
                    if(!TextUtils.isEmpty(json)) {
                        ForbiddenBean bean =new Gson().fromJson(json, ForbiddenBean.class);
                        // The adapter wins if both are set, though each constructor sets just one.
                        if (adapter!=null) {
                            adapter.handleResponse(bean);
                        }else if (courseFragment!=null) {
                            courseFragment.handleResponse(bean);
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    if (adapter!=null)adapter.onStringReceived(e.getMessage());
                }
            }
        });
    }
}
