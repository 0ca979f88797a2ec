/*
 * Sends an invoice application to the server and passes the result to ApplyInvoiceActivity.
 * submitInvoice hands both maps to the data model's POST with an anonymous Observer, and the raw
 * reply goes through parseBody. parseBody first looks for a login-expired code, and otherwise
 * decodes the JSON into a NoteBean for handleSubmitResult. Transport failures reach
 * handleNetError, while read and decode failures go to BaseApp.netErrors.
 */
package net.lanterio.edu.invoice.request;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.invoice.ApplyInvoiceActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.course.NoteBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

/**
 * 发票申请 P层
 */
public class ApplyInvoicePresenter {

    private ApplyInvoiceActivity activity;
    private RxJavaDataImp dataModel;
    private CompositeDisposable compositeDisposable;

    public ApplyInvoicePresenter(ApplyInvoiceActivity activity) {
        this.activity = activity;
        dataModel = new RxJavaDataImp();
    }

    //申请发票
    public void submitInvoice(Map<String,Object> map,Map<String,Object> params){

        dataModel.postDatas("https://student.api.learning.example/stu-center/invoice/add", map, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

                // A new container is made on every subscription, so the field only ever holds the
                // Disposable of the latest submit call.
                compositeDisposable = new CompositeDisposable();
                if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Object o) {

                // The model emits the raw OkHttp ResponseBody, and parseBody does all the
                // decoding.
                parseBody((ResponseBody) o);
            }

            public void parseBody(ResponseBody o){
                try {
                    // string() reads the whole body and closes it, so the text is read once here
                    // and reused for both the fastjson check and the Gson decode.
                    String data = o.string();
                    JSONObject jsonObject = JSONObject.parseObject(data.trim());
                    if (jsonObject.containsKey("code")) {
                        // The cast unboxes an Integer, so a "code" of any other type throws and
                        // ends in the catch below.
                        int code = (int) jsonObject.get("code");
                        String msg = jsonObject.getString("msg");
                        if (code == -5) { //到登录页面
                            if(activity != null){
                                activity.startLogin(msg);
                            }
                            // Returning here keeps a login-expired reply from being decoded. For
                            // example, {"code":-5,"msg":"..."} calls startLogin(msg) and never
                            // reaches handleSubmitResult, while {"code":0,...} or a body with no
                            // "code" key falls through to Gson.
                            return;
                        }
                    }
                    Log.e("tag", "onNext: " + data);
                    NoteBean detailsBean = new Gson().fromJson(data, NoteBean.class);
                    if(activity != null){
                        activity.handleSubmitResult(detailsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures in reading, parsing or the activity callback all land here and are
                    // reported through the app-wide netErrors, not through the activity.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "xxx==========");
                if(activity != null){
                    activity.handleNetError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
