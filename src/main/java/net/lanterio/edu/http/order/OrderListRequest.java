/*
 * Sends the order-list GET with the caller's headers and query values, and routes its single reply
 * back to OrderFragment. RxJavaDataImp delivers the reply on the main thread, so every fragment
 * callback runs there. A network or HTTP failure goes to onLoadFailed, a reply needing login goes
 * to startLogin, and a parsed reply goes to onDataLoaded.
 */
package net.lanterio.edu.http.order;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.bean.my.OrderListBean;
import net.lanterio.edu.fragment.my.OrderFragment;
import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.ResponseUtil;

import okhttp3.ResponseBody;

/**
 * Order list request of the per-state order page (OrderFragment). Same endpoint and reply as
 * OrderPayRequest.fetchOrderList, with the order state sent as the "state" query value.
 */
public class OrderListRequest {
    private RxJavaDataImp model;
    private OrderFragment orderFragment;

    public OrderListRequest(OrderFragment fragment) {
        this.orderFragment = fragment;
        model = new RxJavaDataImp();
    }

    /**
     * 获取某一状态的订单列表
     */
    public void getOrderList(Map<String, Object> headers, Map<String, String> params) {
        String url = "https://student.api.eduplatform.example/stu-center/my_order/list_v2";
        // Copies the String map into the Object-typed map that getData takes. params must not be
        // null, or the copy throws here before any request starts.
        Map<String, Object> query = new HashMap<>(params);
        model.getData(url, headers, query, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                handleResponse((ResponseBody) value);
            }

            // The body is already held in memory, so string() does no network work on the main
            // thread. An empty reply skips the login check, and Gson turns it into null, which
            // reaches onDataLoaded.
            public void handleResponse(ResponseBody value) {
                try {
                    String json = value.string();
                    if (!TextUtils.isEmpty(json) && ResponseUtil.isLoginRequired(json)) {
                        // 跳转到登录界面
                        if (orderFragment != null) {
                            orderFragment.startLogin(ResponseUtil.extractLoginInfo(json));
                        }
                        return;
                    }
                    Log.e("tag", "onNext: " + json);
                    OrderListBean orderBean = new Gson().fromJson(json, OrderListBean.class);
                    if (orderFragment != null) {
                        orderFragment.onDataLoaded(orderBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached for a failed call or a non-2xx status; the latter's message reads like
                // "HTTP 500".
                Log.i("error", e.getMessage() + "==========");
                if (orderFragment != null) {
                    orderFragment.onLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
