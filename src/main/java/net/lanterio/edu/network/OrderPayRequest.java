/*
 * Fetches the order list and a contract preview, and requests payment QR codes, returning parsed
 * beans to an OrderActivity or a PayActivity. Each constructor keeps one of the two screens and a
 * new RxJavaDataImp; the other screen stays null. Every call's onSubscribe replaces the shared
 * disposables field with a new CompositeDisposable holding that call's Disposable, so the field
 * tracks only the latest subscription. Replies pass a login check, then Gson, then the screen.
 * Read or parse failures go to BaseApp.netErrors, and network errors go to the screen's error
 * method.
 */
package net.lanterio.edu.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import net.lanterio.edu.activity.my.OrderActivity;
import net.lanterio.edu.activity.my.PayActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.my.ContractLookPreviewBean;
import net.lanterio.edu.bean.my.NewPayBean;
import net.lanterio.edu.bean.my.NewWXPayBean;
import net.lanterio.edu.bean.my.OrderListBean;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

public class OrderPayRequest {
    private RxJavaDataImp model;
    /**
     * Neither constructor sets this field, so it stays null until a request subscribes, and every
     * later subscription overwrites it.
     */
    private CompositeDisposable disposables;
    /**
     * Only one of payActivity and orderActivity is non-null, depending on the constructor used.
     */
    private PayActivity payActivity;
    private OrderActivity orderActivity;

    public OrderPayRequest(PayActivity activity) {
        this.payActivity = activity;
        model = new RxJavaDataImp();
    }

    public OrderPayRequest(OrderActivity activity) {
        this.orderActivity = activity;
        model = new RxJavaDataImp();
    }

    /**
     * 获取订单列表
     * */
    public void fetchOrderList(Map<String, Object> params) {
        String  url="https://student.api.eduplatform.example/stu-center/my_order/list_v2";
        model.getDataH(url, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // A freshly made container is neither null nor disposed, so the check passes and d
                // is added every time. The container from an earlier call is replaced, not
                // disposed.
                disposables = new CompositeDisposable();
                if (disposables!= null && !disposables.isDisposed()){
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody) value);
            }

            /**
             * 对返回的订单列表信息进行处理
             * */
            public void handleResponse(ResponseBody value) {
                try {
                    String json = value.string();
                    if (!TextUtils.isEmpty(json) && ResponseUtil.isLoginRequired(json)) {
                        String loginInfo = ResponseUtil.extractLoginInfo(json);
                        // 跳转到登录界面
                        if (orderActivity != null) {
                            orderActivity.startLogin(loginInfo);
                        }
                        return; // 停止处理后续数据
                    }
                    // Logging comes after the login check, so login-required replies are not
                    // logged.
                    Log.e("tag", "onNext: "+json );
                    OrderListBean orderBean = new Gson().fromJson(json, OrderListBean.class);
                    // 调用公共方法处理返回数据
                    if (orderActivity != null) {
                        // Across this class the screen's handleResponse is called with
                        // OrderListBean, ContractLookPreviewBean and NewPayBean, so it must accept
                        // each of them.
                        orderActivity.handleResponse(orderBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"xxx==========");
                if (orderActivity != null) {
                    orderActivity.handleError(e.getMessage()); // 调用Activity的错误处理方法
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取合同预览
     * */
    public void fetchContractPreview(Map<String, Object> headers, Map<String, Object> params) {
        // This call goes to a different host from the others, passing headers and params to
        // getData. Its reply is parsed as ContractLookPreviewBean and reaches only an
        // OrderActivity.
        String  url="https://contract.esign.example/ca/student/template/preview";
        model.getData(url, headers, params, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables = new CompositeDisposable();
                if (disposables!= null && !disposables.isDisposed()){
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody) value);
            }

            /**
             * 对返回的数据进行处理
             * */
            public void handleResponse(ResponseBody value) {
                try {
                    String json = value.string();
                    if (!TextUtils.isEmpty(json) && ResponseUtil.isLoginRequired(json)) {
                        String loginInfo = ResponseUtil.extractLoginInfo(json);
                        // 跳转到登录界面
                        if (orderActivity != null) {
                            orderActivity.startLogin(loginInfo);
                        }
                        return; // 停止处理后续数据
                    }
                    ContractLookPreviewBean bean = new Gson().fromJson(json, ContractLookPreviewBean.class);
                    // 调用公共方法处理返回数据
                    if (orderActivity != null) {
                        orderActivity.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            // Errors from the contract preview are told to the order screen as a toast; the
            // loaded order list stays.
            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (orderActivity != null) {
                    // Unlike fetchOrderList, this call does not pass the error message on;
                    // netError gets null.
                    orderActivity.netError(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 生成支付二维码
     * */
    public void genPayQr(Map<String, Object> header, Map<String, Object> fields) {
        // Builds a payment QR code for either screen. orderActivity is tested first, but only one
        // field is ever set, so the else-if just routes to the one that exists.
        String  url="https://student.api.eduplatform.example/new_crm/pay/gen_qr_mobile_stu";
        model.postDatas(url,header,fields, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables = new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody)value);
            }

            /**
             * 对返回的数据进行处理
             * */
            public void handleResponse(ResponseBody value) {
                try {
                    String json = value.string();
                    if (!TextUtils.isEmpty(json) && ResponseUtil.isLoginRequired(json)) {
                        String loginInfo = ResponseUtil.extractLoginInfo(json);
                        // 跳转到登录界面
                        if (orderActivity != null) {
                            orderActivity.startLogin(loginInfo);
                        }else if (payActivity != null) {
                            payActivity.startLogin(loginInfo);
                        }
                        return; // 停止处理后续数据
                    }
                    // Parsed as NewPayBean. genWxPayQr posts to the same URL with the same
                    // argument order but parses NewWXPayBean instead.
                    NewPayBean bean = new Gson().fromJson(json, NewPayBean.class);
                    // 处理正常数据
                    if (orderActivity != null) {
                        orderActivity.handleResponse(bean);
                    }else if (payActivity != null) {
                        payActivity.handleResponse(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (orderActivity != null) {
                    orderActivity.handleError(e.getMessage());
                }  else if (payActivity != null) {
                    payActivity.handleError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取微信支付二维码
     * */
    public void genWxPayQr(Map<String, Object> header, Map<String, Object> fields) {
        // Posts to the same endpoint as genPayQr, parses the reply as NewWXPayBean and delivers it
        // only to a PayActivity. An instance built from OrderActivity gets no callback from this
        // call.
        String  url="https://student.api.eduplatform.example/new_crm/pay/gen_qr_mobile_stu";
        model.postDatas(url,header,fields, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables = new CompositeDisposable();
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody)value);
            }

            /**
             * 对返回的数据进行处理
             * */
            public void handleResponse(ResponseBody value) {
                try {
                    String json = value.string();
                    if (!TextUtils.isEmpty(json) && ResponseUtil.isLoginRequired(json)) {
                        String loginInfo = ResponseUtil.extractLoginInfo(json);
                        // 跳转到登录界面
                        if (payActivity != null) {
                            payActivity.startLogin(loginInfo);
                        }
                        return; // 停止处理后续数据
                    }
                    NewWXPayBean bean = new Gson().fromJson(json, NewWXPayBean.class);
                    // 调用公共方法处理返回数据
                    if (payActivity != null) {
                        payActivity.handleResponse(bean);
                    }
                    // The body is logged only after the screen has handled it, and only if parsing
                    // succeeded.
                    Log.e("tag", "onNext: "+json );
                } catch (Exception e) {
                    e.printStackTrace();
                    // Logs the failure reason under its own message before the app-wide error
                    // handler runs.
                    Log.e("tag", "onNextwx: "+e.getMessage() );
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                // Only a PayActivity is told of network errors here.
                if (payActivity != null) {
                    payActivity.handleError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
