/*
 * Receives an order id, bill number and price from the intent, lets the user choose WeChat Pay or
 * Alipay, and requests a payment for that order through OrderPayRequest. handleResponse branches
 * on the reply's bean type. An Alipay order string goes to PayTask on a background thread, and its
 * result comes back to the main thread through payHandler. WeChat parameters are copied into a
 * PayReq and sent through the WeChat SDK. payType is the only selection state and starts on
 * WeChat, and a successful Alipay result sets result code 100 and closes the screen.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.network.OrderPayRequest;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.my.NewPayBean;
import net.lanterio.edu.bean.my.NewWXPayBean;
import net.lanterio.edu.bean.my.PayResult;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.JsonUtil;

public class PayActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;

    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.ch_zhifu)
    ImageView chZhifu;
    @BindView(R.id.zhifubao)
    ImageView zhifubao;
    @BindView(R.id.tv_activity_pay_submit)
    TextView submit;

    @BindView(R.id.lin_wx)
    LinearLayout linWx;
    @BindView(R.id.lin_zhi)
    LinearLayout linZhi;
    /**
     * Read from the intent in both initData and onResume; it must hold an integer string, because
     * submit parses it with Integer.valueOf.
     */
    private String orderId;
    private String billNo;
    private IWXAPI wxApi;
    private int payType = 0;//0微信支付 1支付宝支付

    @Override
    protected void initView() {
        toolbarTitle.setText("安全支付");
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderid");
        // A missing price defaults to 0, which is displayed as "0.0".
        Double price = intent.getDoubleExtra("price", 0);

        // setScale rounds half up to cents, and doubleValue then drops trailing zeros. For
        // example, 19.999 is shown as "20.0" and 12.5 as "12.5".
        BigDecimal priceDecimal = new BigDecimal(price);
        priceDecimal = priceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

        money.setText("" + priceDecimal.doubleValue());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The bill number is only read here, not in initData, so submit depends on onResume having
        // run at least once.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderid");
        billNo = intent.getStringExtra("bill_no");
        int companyId = intent.getIntExtra("company_id", 0);
    }


    @OnClick({R.id.im_back, R.id.zhifubao, R.id.tv_activity_pay_submit,
            R.id.lin_wx, R.id.lin_zhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_pay_submit:
                Map<String, Object> params = new HashMap<>();
                // Integer.valueOf throws if orderid is missing or not numeric.
                params.put("order_id", Integer.valueOf(orderId));

                Log.e("tag", "onViewClicked: " + params);
                OrderPayRequest orderRequest = new OrderPayRequest(this);
                // Bill numbers shorter than 20 characters are rejected locally before any request
                // is made; a 19-character number only produces the invalid-order toast.
                if (!(billNo.length() < 20)) {
                    // The request's pay_type values differ from payType: Alipay (payType 1) sends
                    // pay_type 2 through genPayQr, and anything else sends pay_type 1 through
                    // genWxPayQr.
                    if (payType == 1) {
                        params.put("pay_type", 2);

                        orderRequest.genPayQr(returnToken(this), params);
                    } else {
                        params.put("pay_type", 1);

                        orderRequest.genWxPayQr(returnToken(this), params);
                    }

                } else {
                    ToastHelper.showToast(this, "订单号不正确");
                }
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.lin_zhi:
            case R.id.zhifubao:
                // lin_zhi and zhifubao both select Alipay, and the checked and unchecked images
                // are swapped so that only one option appears checked.
                payType = 1;
                zhifubao.setBackgroundResource(R.mipmap.collect_course_list_checked_img);
                chZhifu.setBackgroundResource(R.mipmap.collect_course_list_unchecked_img);
                break;
            case R.id.lin_wx:
                payType = 0;
                zhifubao.setBackgroundResource(R.mipmap.collect_course_list_unchecked_img);
                chZhifu.setBackgroundResource(R.mipmap.collect_course_list_checked_img);
                break;
        }
    }


    public void handleResponse(Object object) {
        if (object instanceof NewPayBean) {
            NewPayBean response = (NewPayBean) object;

            if (response.getCode() == 0) {
                // The reply's data is serialized back to JSON, and that string is what PayTask
                // receives as the order info.
                String str = JsonUtil.toJson(response.getData());

                // The refsh preference is set to "1" before payment starts, regardless of how the
                // payment turns out.
                AppPrefs.getInstance(this).putString(Constants.refsh, "1");
                final String orderInfo = str;   // 订单信息
                Runnable payRunnable = () -> payByAlipay(orderInfo);

                // payV2 blocks until the payment flow ends, so it runs on its own thread and posts
                // its result back through payHandler.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                ToastHelper.showToast(this, response.getMsg());
            }
        } else if (object instanceof NewWXPayBean) {
            NewWXPayBean response = (NewWXPayBean) object;

            int code = response.getCode();
            NewWXPayBean.DataBean param = response.getData();
            String msg = response.getMsg();
            int status_code = response.getCode();


            if (code == 0) {
                if (status_code == 1 && !TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(this, msg);
                    return;
                }
                if (param != null) {
                    // The app id from the reply overwrites the shared Constants.WX_APP_ID before
                    // the API is created and registered with it.
                    Constants.WX_APP_ID = param.getAppid();
                    wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
                    wxApi.registerApp(Constants.WX_APP_ID);
                    // If WeChat is not installed, nothing is sent and only a toast appears.
                    if (!wxApi.isWXAppInstalled()) {
                        Toast.makeText(this, "您还未安装微信，无法进行支付。", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Log.e("tag", "onScuess: " + Constants.WX_APP_ID);
                        PayReq request = new PayReq();

                        request.appId = param.getAppid();
                        request.partnerId = param.getPartnerid();
                        request.prepayId = param.getPrepayid();
                        // packageValue is the fixed value the WeChat SDK expects for app payments;
                        // every other field is copied unchanged from the server reply.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = param.getNoncestr();
                        request.timeStamp = param.getTimestamp();
                        request.sign = param.getSign();

                        wxApi.sendReq(request);
                    }
                }
            } else {
                ToastHelper.showToast(this, msg);
            }
        }
    }

    private void payByAlipay(String orderInfo) {
        // Runs on the payment thread; passing true for the second argument lets the SDK show its
        // own loading indicator.
        PayTask alipay = new PayTask(PayActivity.this);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = payHandler.obtainMessage();
        // what 10 is the only message payHandler acts on; any other value falls to its default
        // branch and is ignored.
        msg.what = 10;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    public void handleError(String errorMsg) {
        // Failures of either payment request are passed straight to netError.
        netError(errorMsg);
    }


    /**
     * Created on the main thread as an activity field, so handleMessage runs there and can show
     * toasts and finish the activity.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // msg.obj is the map that payV2 returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("tag", "handleMessage: 成功");
                        getIntent().putExtra("type", 2);
                        // Result code 100 marks a successful payment for the caller that started
                        // this screen with request code 1002.
                        setResult(100);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(PayActivity.this, "您已取消支付", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };


}
