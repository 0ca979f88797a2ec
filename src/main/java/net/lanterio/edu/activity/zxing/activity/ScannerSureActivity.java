/*
 * Confirms a scanned login: initView reads the "uuid" extra, and the sure button, while online,
 * either sends it with the token from returnToken through QrCodeRequest.confirmQrCode or, if its
 * label is not "允许登录", reopens CaptureActivity. The close icon and the cancel button both just
 * finish. handleResponse shows a toast and finishes for every GlobalsBean reply, success or not.
 */
package net.lanterio.edu.activity.zxing.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.network.QrCodeRequest;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

public class ScannerSureActivity extends BaseActivity {


    @BindView(R.id.iv_cancle)
    ImageView ivCancle;
    @BindView(R.id.pc)
    ImageView pc;
    @BindView(R.id.tv_sure_login)
    TextView tvSureLogin;
    @BindView(R.id.tv_cancle_login)
    TextView tvCancleLogin;
    @BindView(R.id.tv_scanner_sure_text)
    TextView text;

    /**
     * Null when the starting intent has no "uuid" extra.
     */
    private String uuid;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Set by CaptureActivity.handleResponse to the full scanned text.
        uuid = intent.getStringExtra("uuid");
        Log.e("tag", "initView: "+uuid);
    }

    /**
     * The token from returnToken goes as the first argument and the uuid as the only body
     * parameter.
     */
    public void confirmLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        QrCodeRequest qrCodeRequest = new QrCodeRequest(ScannerSureActivity.this);
        qrCodeRequest.confirmQrCode(returnToken(ScannerSureActivity.this), params);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_scanner_sure;
    }

    @OnClick({R.id.iv_cancle, R.id.tv_sure_login, R.id.tv_cancle_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the close icon and the cancel button leave without contacting the server.
            case R.id.iv_cancle:
            case R.id.tv_cancle_login:
                finish();
                break;
            case R.id.tv_sure_login:
                int networkType = NetworkUtil.getNetworkType(ScannerSureActivity.this);
                Log.e("TAG", "onViewClicked: ==-=-=" + networkType);
                if (networkType == NetworkUtil.NETWORK_NONE) {
                    // 手机无网络
                    ToastHelper.showToast(ScannerSureActivity.this, "网络不可用，请检查网络");
                } else if (networkType == NetworkUtil.NETWORK_MOBILE || networkType == NetworkUtil.NETWORK_WIFI) {
                    // Only an exact "允许登录" label sends the confirmation; any other label reopens
                    // the scanner and closes this screen.
                    if (tvSureLogin.getText().toString().equals("允许登录")) {
                        confirmLogin();
                    } else {
                        Intent intent = new Intent(ScannerSureActivity.this, CaptureActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
                break;
        }
    }

    /**
     * Any object that is not a GlobalsBean is ignored and the screen stays open.
     */
    public void handleResponse(Object s) {
        if (s instanceof GlobalsBean) {
            GlobalsBean globalsBean = (GlobalsBean) s;
            int code = globalsBean.getCode();
            String msg = globalsBean.getMsg();
            if (code == 0) {
                ToastHelper.showToast(ScannerSureActivity.this, "扫码成功");
                finish();
            } else {
                ToastHelper.showToast(ScannerSureActivity.this, msg);
                finish();
            }
        }
    }

    public void onFailure(String error) {

    }
}
