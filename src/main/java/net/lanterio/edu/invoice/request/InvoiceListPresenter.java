/*
 * Loads the invoices already issued and shows them in InvoiceListActivity. loadInvoiceList issues
 * a GET through the data model, and its Observer keeps each request's Disposable in one shared
 * container. The reply is checked for a login-expired code and otherwise decoded into an
 * InvoiceListBean for handleListResult. detach cancels outstanding requests and drops the
 * activity. Because every callback checks the activity for null, a reply that arrives after detach
 * updates nothing.
 */
package net.lanterio.edu.invoice.request;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.invoice.InvoiceListActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.my.InvoiceListBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

/**
 * 已经开具的发票列表 P层
 */
public class InvoiceListPresenter {

    private InvoiceListActivity activity;
    private RxJavaDataImp dataModel;
    private CompositeDisposable compositeDisposable;

    public InvoiceListPresenter(InvoiceListActivity activity) {
        this.activity = activity;
        dataModel = new RxJavaDataImp();
    }

    //获取已经开具的发票列表
    public void loadInvoiceList(Map<String,Object> map){

        dataModel.getDatas("https://student.api.learning.example/stu-center/invoice/list", map, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

                // The container is created once and collects every request's Disposable.
                if (compositeDisposable == null) {
                    compositeDisposable = new CompositeDisposable();
                }
                if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Object o) {

                parseBody((ResponseBody) o);
            }

            public void parseBody(ResponseBody o){
                try {
                    // string() consumes and closes the body, so the text is read once and reused
                    // for both parses.
                    String data = o.string();
                    JSONObject jsonObject = JSONObject.parseObject(data.trim());
                    if (jsonObject.containsKey("code")) {
                        // The cast unboxes an Integer, so a "code" of another type throws and is
                        // handled by the catch.
                        int code = (int) jsonObject.get("code");
                        String msg = jsonObject.getString("msg");
                        if (code == -5) { //到登录页面
                            if(activity != null){
                                activity.startLogin(msg);
                            }
                            // For example, {"code":-5,"msg":"..."} calls startLogin(msg) and the
                            // list is not decoded, while another code or a missing "code" key goes
                            // on to Gson.
                            return;
                        }
                    }
                    Log.e("tag", "onNext: " + data);
                    InvoiceListBean detailsBean = new Gson().fromJson(data, InvoiceListBean.class);
                    if(activity != null){
                        activity.handleListResult(detailsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decode and callback failures go to the app-wide netErrors, not to the
                    // activity's handleNetError.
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

    //页面销毁时调用，取消未完成的请求并释放页面引用
    public void detach() {
        if (compositeDisposable != null) {
            // clear disposes every held request but leaves the container usable, so a later
            // loadInvoiceList still has its Disposable added.
            compositeDisposable.clear();
        }
        // With the reference gone, the activity != null checks in the callbacks skip any reply
        // that arrives late.
        activity = null;
    }
}
