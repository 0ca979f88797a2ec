/*
 * Loads the teacher list for TeacherListActivity from the same endpoint, and into the same
 * IndexTeacherList bean, as the home screen's teacher loader, and delivers it through
 * onTeachersLoaded. Network errors and read or parse failures both go to onRequestError.
 */
package net.lanterio.edu.request;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.home.TeacherListActivity;
import net.lanterio.edu.bean.home.IndexTeacherList;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

public class TeacherListRequest {

    /**
     * Receives results and errors; each callback checks it for null first.
     */
    private TeacherListActivity activity;
    private RxJavaDataImp dataSource;

    public TeacherListRequest(TeacherListActivity activity) {
        this.activity = activity;
        dataSource = new RxJavaDataImp();
    }

    public void loadTeachers(Map<String, Object> headers, Map<String, Object> queries) {
        dataSource.getData("https://learning-service.example/stu-center/index/teacher_list", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Assumes the data source emits an OkHttp ResponseBody; the cast sits outside the
                // parser's try block.
                parseTeachers((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "6322==========");
                if (activity != null) {
                    activity.onRequestError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void parseTeachers(ResponseBody body) {
                try {
                    // string() reads and consumes the whole body, so it can be called only once.
                    String jsonString = body.string();
                    // An empty body yields a null bean from Gson, which is still passed on.
                    IndexTeacherList bean = new Gson().fromJson(jsonString, IndexTeacherList.class);
                    if (activity != null) {
                        activity.onTeachersLoaded(bean);
                    }
                } catch (Exception e) {
                    // A read or parse failure is printed and reported to the activity.
                    e.printStackTrace();
                    if (activity != null) {
                        activity.onRequestError(e.getMessage());
                    }
                }
            }
        });
    }
}
