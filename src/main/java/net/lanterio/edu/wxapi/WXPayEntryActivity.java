/*
 * Receives the intent the WeChat SDK sends back to the app and hands it to IWXAPI.handleIntent,
 * which calls onReq or onResp on this handler. The api field is created in onCreate and reused by
 * onNewIntent, so onCreate must run before a second intent can be handled. Every path through the
 * handler ends in finish().
 */
package net.lanterio.edu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.lanterio.edu.activity.WXPayFailActivity;
import net.lanterio.edu.activity.WXPaySuccessActivity;
import net.lanterio.edu.base.Constants;

/**
 * WeChat returns here after a payment started by PayActivity: a paid order opens
 * WXPaySuccessActivity, anything else (failed, cancelled) WXPayFailActivity; this screen then
 * closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is bound to Constants.WX_APP_ID. When handleIntent returns false, no callback
        // will run and nothing else would close the screen, so it finishes here.
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent just delivered when the running
        // instance is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type open no result screen but still reach the finish()
        // below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid; every other code, including a user cancel, goes to the
            // fail screen.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                startActivity(new Intent(this, WXPaySuccessActivity.class));
            } else {
                startActivity(new Intent(this, WXPayFailActivity.class));
            }
        }
        // finish() runs after startActivity, so the result screen replaces this one on the back
        // stack.
        finish();
    }
}
