/*
 * Robolectric tests of the profile screen opened from the My tab's header. They cover editing the
 * nickname and email, uploading an avatar, and changing the phone number with two SMS codes. start
 * keeps the seed student's record from the store, and the tests read it after each step to see
 * what the server saved. The nickname and email editors both use the et_nike_name field and the
 * toolbar_right_test save button.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Steps;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private TestPhone phone;
    /**
     * Record of the seed student, read after each step to check what reached the server.
     */
    private JsonObject student;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        student = phone.server.store().studentByPhone(phone.server.store().seedPhone());
        phone.toMyTab();
        phone.device.tap("lin_head");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void nicknameAndEmailChangesShowOnReturn() {
        phone.device.tap("re_nick");
        phone.device.type("et_nike_name", "小明同学");
        phone.device.tap("toolbar_right_test");
        // Saving returns to UpdateInfoActivity, which already shows the new nickname.
        assertTrue(phone.device.top() instanceof UpdateInfoActivity);
        assertEquals("小明同学", phone.text("nickname"));
        assertEquals("小明同学", student.get("stu_name").getAsString());

        phone.device.tap("re_email");
        phone.device.type("et_nike_name", "wrong-mail");
        // An address without a valid form is refused with a toast, and the edit screen stays open
        // for another try.
        phone.device.tap("toolbar_right_test");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.device.top() instanceof UpdateNickActivity);
        phone.device.type("et_nike_name", "xiaoming@example.com");
        phone.device.tap("toolbar_right_test");
        assertEquals("xiaoming@example.com", phone.text("email"));
        assertEquals("xiaoming@example.com", student.get("stu_email").getAsString());

        // Back on the My tab, the name label shows the new nickname.
        phone.device.back();
        assertEquals("小明同学", phone.text("tv_my_name"));
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        // a nickname like a phone number is shown masked, but is kept as it is
        phone.device.tap("re_nick");
        phone.device.type("et_nike_name", "13912345678");
        phone.device.tap("toolbar_right_test");
        phone.device.tap("img_head");
        // The first tap on the avatar opens the storage prompt; once allow has run, the second tap
        // reaches the picker.
        phone.device.tap("tv_authority_commit");
        Steps.run(phone.device, phone.server, "allow");
        phone.device.tap("img_head");
        Steps.run(phone.device, phone.server, "pick src/main/res/mipmap-mdpi/iv_default_head.png");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String avatar = student.get("stu_file").getAsString();
        // The saved avatar URL lies under the test server's base URL and keeps the picked file's
        // name, and it is printed if the check fails.
        assertTrue(avatar, avatar.startsWith(phone.server.baseUrl()) && avatar.endsWith("iv_default_head.png"));
        // The same URL is also kept locally under Constants.stu_file.
        assertEquals(avatar, AppPrefs.getInstance(phone.device.top()).getString(Constants.stu_file));
        assertEquals("13912345678", student.get("stu_name").getAsString());
    }

    @Test
    public void phoneChangesInTwoSmsStepsAndReturnsTheNumber() {
        phone.device.tap("rl_ui_phone");
        Activity screen = phone.device.top();
        phone.device.tap("tv_rp_old_code");
        // The code the store sent by its latest SMS.
        String code = phone.server.store().lastSmsCode();
        // "12" is too short for the code format, so it is refused before any check against the
        // server.
        phone.device.type("et_rp_old_code", "12");
        phone.device.tap("bt_rp_submit");
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());
        // Chooses a code that cannot equal the real one: 1111 when the code is 0000, otherwise
        // 0000.
        phone.device.type("et_rp_old_code", code.equals("0000") ? "1111" : "0000");
        phone.device.tap("bt_rp_submit");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the section for the new phone number hidden.
        assertEquals(View.GONE, phone.device.top().findViewById(net.lanterio.edu.R.id.ll_cp_new_phone).getVisibility());

        phone.device.type("et_rp_old_code", code);
        // The right code opens the second step, where the new number gets its own SMS code.
        phone.device.tap("bt_rp_submit");
        phone.device.type("et_new_account", "13911112222");
        phone.device.tap("tv_rp_new_code");
        phone.device.type("et_rp_new_code", phone.server.store().lastSmsCode());
        phone.device.tap("bt_rp_submit");

        assertEquals("13911112222", student.get("stu_phone").getAsString());
        // The first screen ends with result code 1007 and puts the new number in the phone extra,
        // and the app then moves to the login screen.
        assertEquals(1007, shadowOf(screen).getResultCode());
        assertEquals("13911112222", shadowOf(screen).getResultIntent().getStringExtra("phone"));
        assertTrue(phone.device.top() instanceof LoginActivity);
    }
}
