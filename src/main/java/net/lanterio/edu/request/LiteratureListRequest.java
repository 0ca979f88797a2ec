/*
 * Requests the law list through RxJavaDataImp, reads the OkHttp ResponseBody, parses it into a
 * LiteratureBean with Gson and passes it to the activity's onLiteratureLoaded.
 */
package net.lanterio.edu.request;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.home.LiteratureListActivity;
import net.lanterio.edu.bean.home.LiteratureBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

/**
 * Loads the law list for LiteratureListActivity. A network error switches the activity to its
 * error state, as does a failure to read or parse the response.
 */
public class LiteratureListRequest {

    private RxJavaDataImp dataSource;
    /**
     * Receives both the loaded bean and error states; each callback checks it for null first.
     */
    private LiteratureListActivity activity;

    public LiteratureListRequest(LiteratureListActivity activity) {
        this.activity = activity;
        dataSource = new RxJavaDataImp();
    }

    /**
     * Headers and queries go to getData unchanged; the result arrives through the Observer, not as
     * a return value.
     */
    public void loadLaws(Map<String, Object> headers, Map<String, Object> queries) {
        dataSource.getData("https://learning-service.example/stu-center/index/laws_list", headers, queries, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Assumes the data source emits an OkHttp ResponseBody; the cast sits outside the
                // parser's try block.
                parseLaws((ResponseBody) o);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==getProject");
                if (activity != null) {
                    activity.showErrorState(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void parseLaws(ResponseBody body) {
                try {
                    // string() consumes the body, so it is read only this once.
                    String jsonString = body.string();
                    // An empty body gives a null bean from Gson, which onLiteratureLoaded still
                    // receives.
                    LiteratureBean bean = new Gson().fromJson(jsonString, LiteratureBean.class);
                    if (activity != null) {
                        activity.onLiteratureLoaded(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that lands after the screen is gone (views unbound) is not reported.
                    if (activity != null && !activity.isDestroyed()) {
                        activity.showErrorState(e.getMessage());
                    }
                }
            }
        });
    }
}
