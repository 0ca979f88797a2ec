/*
 * Covers the register and forgot-password screens, which share field ids and are filled by the
 * same fill helper. fill types the phone, requests an SMS code, copies the code the fake server
 * last sent and types the password twice. Submit then checks the agreement, matching passwords and
 * the code; success signs the student in to HomeActivity with a toast.
 */
package net.lanterio.edu.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {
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

    private void fill(String phoneNumber, String password, String again) {
        phone.device.type("et_regist_account", phoneNumber);
        // The code is requested before lastSmsCode is read, so the field gets the code sent to
        // this phone.
        phone.device.tap("tv_regist_code");
        phone.device.type("et_regist_code", phone.server.store().lastSmsCode());
        phone.device.type("et_regist_new_pws", password);
        phone.device.type("et_regist_sure_pws", again);
        phone.pause();
    }

    @Test
    public void registeringSignsTheNewStudentIn() {
        phone.device.tap("tv_login_register");
        assertTrue(phone.device.top() instanceof RegisterActivity);
        // abc124 differs from abc123, so the mismatch toast can be seen once the agreement is
        // accepted.
        fill("13900139000", "abc123", "abc124");
        phone.device.tap("bt_regist_submit");
        assertEquals("[同意用户协议，隐私协议后方可注册]", phone.device.takeToasts().toString());
        // Confirming the agreement dialog lets the next submit reach the password comparison.
        phone.device.tap("确认");
        phone.pause();
        phone.device.tap("bt_regist_submit");
        assertEquals("[两次输入的密码不一致]", phone.device.takeToasts().toString());
        phone.device.type("et_regist_sure_pws", "abc123");
        phone.pause();
        phone.device.tap("bt_regist_submit");
        // Right after submit the register screen is still on top; home appears only after the
        // two-second wait.
        assertTrue("the reply doesn't hold the screen while it waits", phone.device.top() instanceof RegisterActivity);
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertEquals("[注册成功！]", phone.device.takeToasts().toString());
        assertNotNull(phone.server.store().studentByPhone("13900139000"));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        phone.device.tap("tv_login_register");
        phone.device.type("et_regist_account", phone.server.store().seedPhone());
        phone.device.tap("tv_regist_code");
        // A registered phone gets a toast, and the code button keeps its label, so no countdown
        // starts.
        assertEquals("[该账号已注册，可直接登录]", phone.device.takeToasts().toString());
        assertEquals("获取验证码", ((android.widget.TextView) phone.device.find("tv_regist_code")).getText().toString());
    }

    @Test
    public void resettingThePasswordSignsIn() {
        phone.device.tap("tv_login_forget_password");
        assertTrue(phone.device.top() instanceof PwsForgetActivity);
        fill(phone.server.store().seedPhone(), "newpass1", "newpass1");
        // A wrong code replaces the one fill typed, and the server refuses it.
        phone.device.type("et_regist_code", "000000");
        phone.device.tap("bt_regist_submit");
        assertEquals("[验证码错误]", phone.device.takeToasts().toString());
        phone.device.type("et_regist_code", phone.server.store().lastSmsCode());
        phone.pause();
        phone.device.tap("bt_regist_submit");
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertEquals("[密码修改成功]", phone.device.takeToasts().toString());
    }
}
