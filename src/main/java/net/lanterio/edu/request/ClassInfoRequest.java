/*
 * Sends two class requests for ClassInfoActivity through one RxJavaDataImp: a tag-list fetch and a
 * class application. Each call hands the data source a URL, the caller's header and query maps and
 * a new Observer. The Observer's onNext casts the emission to an OkHttp ResponseBody, reads it as
 * a string, parses it with Gson and passes the bean to the activity's onResponse. Network errors
 * and read or parse failures both end in the activity's showMessage, so the activity tells the two
 * results apart only by bean type.
 */
package net.lanterio.edu.request;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.home.classs.ClassInfoActivity;
import net.lanterio.edu.bean.home.classs.ClassTagBean;
import net.lanterio.edu.bean.my.NewPayBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

public class ClassInfoRequest {

    /**
     * Built once in the constructor and reused by both request methods.
     */
    private RxJavaDataImp dataSource;
    /**
     * Receives every result and error message; each callback checks it for null, so a null
     * activity silences the callbacks instead of failing.
     */
    private ClassInfoActivity activity;

    public ClassInfoRequest(ClassInfoActivity activity) {
        this.activity = activity;
        dataSource = new RxJavaDataImp();
    }

    /**
     * The reply is parsed as ClassTagBean; headers and queries are forwarded unchanged to getData.
     */
    public void loadTagList(Map<String, Object> headers, Map<String, Object> queries) {
        dataSource.getData("https://learning-service.example/stu-center/class/tag_list", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Assumes the data source emits an OkHttp ResponseBody; the cast sits outside the
                // parser's try block.
                parseTagList((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "6322==========");
                if (activity != null) {
                    activity.showMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void parseTagList(ResponseBody body) {
                try {
                    // string() reads the whole body into memory and consumes it, so the body can
                    // be read only this once.
                    String jsonString = body.string();
                    // An empty body makes Gson return null, which is still passed to onResponse.
                    ClassTagBean bean = new Gson().fromJson(jsonString, ClassTagBean.class);
                    if (activity != null) {
                        activity.onResponse(bean);
                    }
                } catch (Exception e) {
                    // Read or parse failures are printed and reported to the activity as a message.
                    e.printStackTrace();
                    if (activity != null && !activity.isDestroyed()) {
                        activity.showMessage(e.getMessage());
                    }
                }
            }

        });
    }

    /**
     * 提交班级申请
     */
    public void submitApplication(Map<String, Object> headers, Map<String, Object> queries) {
        // Goes through postDatas instead of getData, with the same header and query maps.
        dataSource.postDatas("https://learning-service.example/stu-center/class/application", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                parseApplication((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "6322==========");
                if (activity != null) {
                    activity.showMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void parseApplication(ResponseBody body) {
                try {
                    String jsonString = body.string();
                    // Unlike the tag-list parser in loadTagList, this parser reads the reply as
                    // NewPayBean.
                    NewPayBean bean = new Gson().fromJson(jsonString, NewPayBean.class);
                    if (activity != null) {
                        activity.onResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (activity != null && !activity.isDestroyed()) {
                        activity.showMessage(e.getMessage());
                    }
                }
            }

        });
    }
}
