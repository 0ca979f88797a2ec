/*
 * Receives the WeChat SDK's callback intents through IWXAPI.handleIntent in both onCreate and
 * onNewIntent. A successful sign-in response's code is broadcast inside the app, a cancel or other
 * failure shows a toast, and the activity finishes after each request or response.
 */
package net.lanterio.edu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.ToastHelper;

/**
 * WeChat returns here after the user answered the sign-in request sent by LoginActivity. An
 * accepted request's code goes to LoginActivity as the "wxauthlogin" broadcast (extra
 * "logincode"); this screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final true asks the SDK to check the WeChat app's signature.
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        // An intent the SDK does not handle closes the screen at once, since no callback will
        // follow.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the latest callback intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent intent = new Intent("wxauthlogin");
                // Limited to this app's package so that no other app receives the sign-in code.
                intent.setPackage(getPackageName());
                intent.putExtra("logincode", ((SendAuth.Resp) resp).code);
                sendBroadcast(intent);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastHelper.showToast(this, "已取消微信登录");
            } else {
                ToastHelper.showToast(this, "微信授权失败");
            }
        }
        // Closes the screen in all cases, including responses that are not sign-in responses.
        finish();
    }
}
