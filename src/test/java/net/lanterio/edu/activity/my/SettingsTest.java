/*
 * Robolectric tests of the settings screen. They cover a password change with an SMS code, the
 * about screen and its update check, clearing the cache, logging out and cancelling the account.
 * start keeps the seed student's record from the store, so each test can check what the server
 * changed.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private TestPhone phone;
    private JsonObject student;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        student = phone.server.store().studentByPhone(phone.server.store().seedPhone());
        phone.toMyTab();
        phone.device.tap("set_lin");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void passwordChangesWithAnSmsCode() {
        phone.device.tap("update_pws_re");
        phone.device.tap("get_verf");
        phone.device.type("ed_verf", phone.server.store().lastSmsCode());
        phone.device.type("new_pws", "newpass1");
        // A confirmation that differs from the new password is refused with a toast before
        // anything is sent.
        phone.device.type("sure_new_pws", "newpass2");
        phone.device.tap("tv_activity_update_pws_submit");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        phone.device.type("sure_new_pws", "newpass1");
        phone.device.tap("tv_activity_update_pws_submit");
        assertEquals("密码修改成功", phone.text("tv_pop_diaglog_title"));
        // The store marks the student with password_sent and keeps no password field.
        assertTrue(student.has("password_sent") && !student.has("password"));
    }

    @Test
    public void aboutChecksForUpdatesAndClearingTheCacheResetsItsSize() {
        assertTrue(phone.text("version").startsWith("v"));
        phone.device.tap("about_re");
        phone.device.tap("rl_about");
        // The update dialog shows the version number the server returns, and cancel_update closes
        // it.
        assertEquals("V1.1.0", phone.text("version_number"));
        phone.device.tap("cancel_update");
        phone.device.tap("re_yinsi");
        assertTrue(phone.device.top() instanceof WebViewActivity);
        // The first back leaves the web page and the second leaves the about screen, which returns
        // to settings.
        phone.device.back();
        phone.device.back();
        phone.device.tap("clear_cache_re");
        // In this dialog no_btn confirms, as the success toast that follows shows.
        phone.device.tap("no_btn");
        assertEquals("清除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("0k", phone.text("cache_test"));
    }

    @Test
    public void logOutEmptiesTheDeviceTokenAndForgetsTheUser() {
        // Gives the student a device token so that logging out can be seen emptying it.
        student.addProperty("device_token", "device-1");
        phone.device.tap("exit_login");
        phone.device.tap("no_btn");
        assertTrue(phone.device.top() instanceof LoginActivity);
        assertEquals("", student.get("device_token").getAsString());
        assertEquals("", AppPrefs.getInstance(phone.device.top()).getString(Constants.token));
        // After logging out the local token is empty and Constants.yinsi holds 1.
        assertEquals(1, AppPrefs.getInstance(phone.device.top()).getInt(Constants.yinsi));
    }

    @Test
    public void cancellingTheAccountRemovesItAndSignsOut() {
        phone.device.tap("account_cancellation");
        phone.device.tap("account_cancel");
        phone.device.tap("no_btn");
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
        // No student is found for the seed phone any more.
        assertNull(phone.server.store().studentByPhone("13800138000"));
        assertTrue(phone.device.top() instanceof LoginActivity);
        // Lets the login screen settle before its protocol link is tapped.
        phone.pause();
        phone.device.tap("tv_login_protocol");
        assertTrue(phone.device.top() instanceof UserAgreementActivity);
    }
}
