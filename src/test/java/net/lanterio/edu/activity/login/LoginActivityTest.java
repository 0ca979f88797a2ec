/*
 * Drives LoginActivity's three ways in: password, SMS code, and WeChat with phone binding. start
 * opens the login screen; the tests type into fields by id, tap views by id or by text, and read
 * toasts from the device and codes and accounts from the fake server's store. weChatAnswers acts
 * as the WeChat app's reply by sending the wxauthlogin broadcast, which opens the binding dialog
 * for an unknown user.
 */
package net.lanterio.edu.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toLoginScreen();
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void passwordSignInChecksThePhoneThePasswordAndTheAgreement() {
        // A ten-digit phone with no password leaves the commit button disabled, so the tap does
        // nothing.
        phone.device.type("et_login_phone", "1380013800");
        phone.device.tap("tv_login_commit");
        assertFalse(phone.device.find("tv_login_commit").isEnabled());
        // Once a password is typed the button is enabled, but the unticked agreement blocks
        // sign-in with a toast and a dialog whose confirm ticks the box.
        phone.device.type("et_login_codepwd", "12345");
        phone.device.tap("tv_login_commit");
        assertEquals("同意用户协议、隐私协议后方可登录", phone.device.takeToasts().get(0));
        phone.device.tap("确认");
        assertTrue(((CheckBox) phone.device.find("cb_login_xieyi")).isChecked());
        phone.pause();
        phone.device.tap("tv_login_commit");
        // With the agreement ticked, the 10-digit phone fails first; with the seeded phone, the
        // five-character password fails its own format check.
        assertEquals("[手机号格式不正确]", phone.device.takeToasts().toString());
        phone.device.type("et_login_phone", phone.server.store().seedPhone());
        phone.pause();
        phone.device.tap("tv_login_commit");
        assertEquals("[密码格式不正确]", phone.device.takeToasts().toString());
        assertTrue(phone.device.top() instanceof LoginActivity);
    }

    @Test
    public void smsCodeSignInCountsTheCodeButtonDown() {
        // Switches to SMS-code mode, which relabels the code field.
        phone.device.tap("tv_login_verf");
        assertEquals("验证码：", phone.text("tv_login_code"));
        phone.pause();
        phone.device.tap("tv_login_get_verf");
        // Empty phone, unregistered phone, then the seeded one: only the last gets a code and
        // disables the button.
        assertEquals("[请输入手机号]", phone.device.takeToasts().toString());
        phone.device.type("et_login_phone", "13900139000");
        phone.pause();
        phone.device.tap("tv_login_get_verf");
        assertEquals("[该账号未注册，请先注册]", phone.device.takeToasts().toString());
        phone.device.type("et_login_phone", phone.server.store().seedPhone());
        phone.pause();
        phone.device.tap("tv_login_get_verf");
        assertFalse(phone.device.find("tv_login_get_verf").isEnabled());
        phone.device.waitFor(Duration.ofSeconds(10));
        // A ten-second wait should leave about 50 seconds on the countdown; 49 and 51 allow one
        // second of slack either way.
        assertTrue(phone.text("tv_login_get_verf"), phone.text("tv_login_get_verf").matches("(49|50|51)s后重新获取"));
        // lastSmsCode is the code the fake server sent for the seeded phone.
        phone.device.type("et_login_codepwd", phone.server.store().lastSmsCode());
        phone.device.tap("cb_login_xieyi");
        phone.pause();
        phone.device.tap("tv_login_commit");
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.device.top() instanceof HomeActivity);
    }

    @Test
    public void aNewWeChatUserBindsAPhoneThenSignsInWithWeChat() {
        phone.device.tap("cb_login_xieyi");
        phone.device.tap("iv_login_wechat");
        // No account exists for auth code new-user, so the binding dialog opens.
        weChatAnswers("new-user");
        phone.device.type("et_pop_wx_binding_phone", phone.server.store().seedPhone());
        phone.device.tap("tv_pop_wx_bind_verf");
        // Asking for a bind code starts a 60-second countdown.
        assertEquals("60s后重新获取", phone.text("tv_pop_wx_bind_verf"));
        phone.device.type("et_pop_wx_binding_code", phone.server.store().lastSmsCode());
        phone.device.tap("bt_pop_wx_binding_submit");
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.device.top() instanceof HomeActivity);
        // After binding, the open id is saved locally and the server links that WeChat account to
        // student 1001.
        assertEquals("onew-user", AppPrefs.getInstance(phone.device.top()).getString(Constants.wxopenid));
        assertEquals(1001, phone.server.store().find("wechat_accounts", "wc_open_id", "onew-user").get("student_id").getAsInt());
    }

    @Test
    public void theBindDialogChecksThePhoneAndTheCode() {
        phone.device.tap("cb_login_xieyi");
        phone.device.tap("iv_login_wechat");
        weChatAnswers("another-user");
        // A seven-digit phone is refused before any code is requested.
        phone.device.type("et_pop_wx_binding_phone", "1380013");
        phone.device.tap("tv_pop_wx_bind_verf");
        assertEquals("[请输入正确手机号]", phone.device.takeToasts().toString());
        phone.device.type("et_pop_wx_binding_phone", phone.server.store().seedPhone());
        // Submitting without a code is refused too.
        phone.device.tap("bt_pop_wx_binding_submit");
        assertEquals("[请输入验证码]", phone.device.takeToasts().toString());
        // Closing the dialog leaves the login screen with no dialog on it.
        phone.device.tap("iv_pop_wx_binding_close");
        assertTrue(phone.device.top() instanceof LoginActivity);
        assertEquals(null, phone.device.find("bt_pop_wx_binding_submit"));
    }

    /** The WeChat app answers the sign-in request with an auth code, through the app's WeChat screen. */
    private void weChatAnswers(String code) {
        // The broadcast is limited to the app's own package, and logincode carries the auth code.
        android.content.Intent answer = new android.content.Intent("wxauthlogin");
        answer.setPackage(phone.device.top().getPackageName());
        answer.putExtra("logincode", code);
        phone.device.top().sendBroadcast(answer);
        // Lets the receiver and the auth request finish before the dialog is looked for.
        phone.device.settle();
        assertNotNull(phone.device.find("bt_pop_wx_binding_submit"));
    }
}
