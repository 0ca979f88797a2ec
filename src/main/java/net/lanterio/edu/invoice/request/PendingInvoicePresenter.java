/*
 * Loads the invoices still waiting to be issued and shows them in PendingInvoiceActivity.
 * loadPendingInvoices issues a GET, and every request's Disposable is kept in one container that
 * detachView disposes. The reply is checked for a login-expired code before it is decoded into a
 * PendingInvoiceListBean for handleInvoiceList. Transport errors go to onLoadFailed, and read or
 * decode failures go to BaseApp.netErrors. After detachView the activity is null, so the guarded
 * callbacks do nothing.
 */
package net.lanterio.edu.invoice.request;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.invoice.PendingInvoiceActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.my.PendingInvoiceListBean;
import net.lanterio.edu.model.RxJavaDataImp;

import okhttp3.ResponseBody;

/**
 * 待开发票 P 层
 */
public class PendingInvoicePresenter {

    private RxJavaDataImp dataModel;
    private PendingInvoiceActivity activity;
    private CompositeDisposable compositeDisposable;

    public PendingInvoicePresenter(PendingInvoiceActivity activity){
        this.activity = activity;
        dataModel = new RxJavaDataImp();
    }

    /**
     * Each call starts a new request with the given query map; earlier requests keep running.
     */
    public void loadPendingInvoices(Map<String,Object> map){

        dataModel.getDatas("https://student.api.learning.example/stu-center/invoice/wait_list", map, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

                // Created once and reused, so every request's Disposable stays held here.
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
                    // string() consumes and closes the body, so it is read once here.
                    String data = o.string();
                    JSONObject jsonObject = JSONObject.parseObject(data.trim());
                    if (jsonObject.containsKey("code")) {
                        // The cast unboxes an Integer, so a non-integer "code" throws into the
                        // catch.
                        int code = (int) jsonObject.get("code");
                        String msg = jsonObject.getString("msg");
                        if (code == -5) { //到登录页面
                            if(activity != null){
                                activity.startLogin(msg);
                            }
                            // For example, {"code":-5,"msg":"..."} calls startLogin(msg) and skips
                            // decoding, while any other code goes on to Gson.
                            return;
                        }
                    }
                    Log.e("tag", "onNext: " + data);
                    PendingInvoiceListBean detailsBean = new Gson().fromJson(data, PendingInvoiceListBean.class);
                    if(activity != null){
                        activity.handleInvoiceList(detailsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read, parse and callback failures are reported app-wide through netErrors
                    // rather than to onLoadFailed.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "xxx==========");
                if(activity != null){
                    // The text shown is the exception message, which getMessage can return as
                    // null.
                    activity.onLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Call from the screen's onDestroy to drop pending requests and the screen reference.
     */
    public void detachView() {
        if (compositeDisposable != null) {
            // Unlike clear, dispose leaves the container permanently disposed. A request started
            // after detachView then finds isDisposed true in onSubscribe, and its Disposable is
            // not added.
            compositeDisposable.dispose();
        }
        // Dropping the reference makes the activity != null checks skip replies that arrive after
        // the screen is gone.
        activity = null;
    }
}
