/*
 * Loads the data-panel statistics for a CourseRecodeDataFragment. fetchDataPanel passes the URL,
 * the path map, the query map and an anonymous Observer to getData, and onNext casts each item to
 * ResponseBody and hands it to handleResponseBody. That helper sends login replies to startLogin
 * and parses everything else into a ClassAllRecodeBean for onDataResult. It reports read or parse
 * failures to onMessage, the same callback that onError uses for transport errors.
 */
package net.lanterio.edu.presenter2;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.bean.course.ClassAllRecodeBean;
import net.lanterio.edu.fragment.course.recode.CourseRecodeDataFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class CourseDataPanelApi {

    private RxJavaDataImp dataSource;
    /**
     * This is the only receiver, so with it null every reply and error is discarded.
     */
    private CourseRecodeDataFragment fragment;

    public CourseDataPanelApi(CourseRecodeDataFragment fragment) {
        this.fragment = fragment;
        dataSource = new RxJavaDataImp();
    }

    public void fetchDataPanel(Map<String,Object> paths, Map<String,Object> params) {
        dataSource.getData("https://student.api.example/stu-center/statistics/data_panel", paths, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The cast sits outside the try block, so an item that is not a ResponseBody is
                // not caught by handleResponseBody.
                handleResponseBody((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                if (fragment!=null) {
                    fragment.onMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponseBody(ResponseBody responseBody)
            {
                try {
                    String json=responseBody.string();
                    // Only a non-empty body is tested for a login demand, and the early return
                    // below stops such a reply from reaching Gson.
                    if(!TextUtils.isEmpty(json) && ResponseUtil.needsLogin(json)) {
                        String message= ResponseUtil.getMessage(json);
                        if (fragment!=null) {
                            fragment.startLogin(message);
                        }
                        return;
                    }
                    ClassAllRecodeBean bean =new Gson().fromJson(json, ClassAllRecodeBean.class);
                    if (fragment!=null) {
                        fragment.onDataResult(bean);
                    }
                }catch (Exception e)
                {
                    // Read or parse failures are printed and passed to the fragment.
                    e.printStackTrace();
                    if (fragment!=null) {
                        fragment.onMessage(e.getMessage());
                    }
                }
            }
        });
    }
}
