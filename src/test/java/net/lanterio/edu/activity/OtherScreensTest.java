/*
 * Robolectric tests for screens started by intents from outside the app. They cover
 * WebViewActivity and its pages by type, WXPayEntryActivity fed a pay response packed the way the
 * SDK expects, and GlobalActivity by type. Each test gets a fresh TestPhone and stub server. The
 * helpers loaded() and title() read from whatever activity is on top, so they only work once the
 * expected screen has opened.
 */
package net.lanterio.edu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.my.UserAgreementActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.fragment.live.streaming.LiveHomeFragment;
import net.lanterio.edu.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private TestPhone phone;
    /**
     * The application context, used only to build the explicit intents below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    private String loaded() {
        // Requires the top activity to have a wv_main WebView; the shadow reports the last URL
        // passed to loadUrl.
        WebView page = phone.device.top().findViewById(R.id.wv_main);
        return shadowOf(page).getLastLoadedUrl();
    }

    private String title() {
        return ((TextView) phone.device.top().findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** A page's file input that takes images. */
    private static class ImageInput extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }

    @Test
    public void webPagesByType() {
        phone.toLoginScreen();
        // The login screen's protocol link opens UserAgreementActivity with a fixed title.
        phone.device.tap("tv_login_protocol");
        assertTrue(phone.device.top() instanceof UserAgreementActivity);
        assertEquals("用户协议", title());
        phone.device.back();
        // Type 3 shows the passed title and loads the passed url unchanged.
        phone.device.startFromOutside(new Intent(app, WebViewActivity.class).putExtra("type", 3)
                .putExtra("title", "活动").putExtra("url", "https://student.edu-app.example/iframePage/a.html"));
        assertEquals("活动", title());
        assertEquals("https://student.edu-app.example/iframePage/a.html", loaded());
        phone.device.back();
        // Type 4 builds the notice URL from msgid. For example, msgid "2" gives
        // "...notice.html?&id=2&token=". The token is empty because no one is signed in on the
        // login screen.
        phone.device.startFromOutside(new Intent(app, WebViewActivity.class).putExtra("type", 4)
                .putExtra("title", "考试通知").putExtra("msgid", "2"));
        assertEquals("https://student.notice-host.example/newsview/notice.html?&id=2&token=", loaded());
        phone.device.back();
        phone.pause();
        // The policy link on the login screen opens WebViewActivity with its own title and the
        // fixed policy page.
        phone.device.tap("tv_login_policy");
        assertEquals("UU法考隐私政策", title());
        assertEquals("https://student.app-host.example/privacy/CN.privacypolicy.html", loaded());
        phone.device.back();
        // Type 1 ignores the empty passed title and shows "实名认证" instead.
        phone.device.startFromOutside(new Intent(app, WebViewActivity.class).putExtra("type", 1)
                .putExtra("title", "").putExtra("url", "https://student.edu-app.example/iframePage/b.html"));
        assertEquals("实名认证", title());
        // a photo taken for the page's file input comes back at a content address
        Uri[][] chosen = new Uri[1][];
        // Drains the starts recorded so far, so that the next takeStarted returns only what the
        // file chooser starts.
        phone.device.takeStarted();
        shadowOf((WebView) phone.device.top().findViewById(R.id.wv_main)).getWebChromeClient()
                .onShowFileChooser(null, uris -> chosen[0] = uris, new ImageInput());
        // Lets the work the chooser callback posted run before the recorded starts are checked.
        phone.device.settle();
        assertEquals("[(outside) android.intent.action.CHOOSER]", phone.device.takeStarted().toString());
        // The chooser is answered with RESULT_OK and no data intent, yet the callback still
        // receives a URI with the content scheme.
        phone.device.answerOutside(Activity.RESULT_OK, null);
        assertEquals("content", chosen[0][0].getScheme());
    }

    /** WeChat answers a payment through the app's pay callback screen. */
    private void weChatPays(int errCode) {
        // The PayResp fields go into the bundle. The _mmessage_ extras carry the content, SDK
        // version and package, and the checksum is computed from those same three values, so
        // changing any one of them means recomputing it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + Constants.WX_APP_ID;
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x27000D00, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        // Delivered the way another app's intent would be, so handleIntent parses it and calls
        // onResp.
        phone.device.startFromOutside(intent);
    }

    @Test
    public void weChatPayResultScreens() {
        phone.toHomeScreen();
        // A user cancel is a non-OK code, so the fail screen opens.
        weChatPays(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(phone.device.top() instanceof WXPayFailActivity);
        assertEquals("支付失败", title());
        phone.device.back();
        weChatPays(BaseResp.ErrCode.ERR_OK);
        assertTrue(phone.device.top() instanceof WXPaySuccessActivity);
        assertEquals("支付成功", title());
        // The success screen's "success" button leads back to HomeActivity.
        phone.device.tap("success");
        assertTrue(phone.device.top() instanceof HomeActivity);
    }

    @Test
    public void globalActivityHoldsTheLiveHomeOrTheCoursesByType() {
        phone.toHomeScreen();
        // Type 1 uses mParam1 as the title and hosts LiveHomeFragment in fl_global.
        phone.device.startFromOutside(new Intent(app, GlobalActivity.class).putExtra("type", 1).putExtra("mParam1", "直播"));
        assertEquals("直播", title());
        assertTrue(((GlobalActivity) phone.device.top()).getSupportFragmentManager().findFragmentById(R.id.fl_global)
                instanceof LiveHomeFragment);
        // Type 9 closes at once, so the type-1 screen stays on top, which is what the next line
        // checks.
        phone.device.startFromOutside(new Intent(app, GlobalActivity.class).putExtra("type", 9));
        assertEquals("another type closes at once", 1, phone.device.top().getIntent().getIntExtra("type", 0));
    }
}
