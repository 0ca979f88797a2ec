/*
 * Checks password sign-in against the fake server. start opens the login screen, types the seeded
 * phone and ticks the agreement, so each test only enters a password. A right password leads to
 * HomeActivity with a saved token that the server maps back to the same phone; a wrong one stays
 * on login with the server's message and no token.
 */
package net.lanterio.edu.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toLoginScreen();
        assertTrue(phone.device.top() instanceof LoginActivity);
        phone.device.type("et_login_phone", phone.server.store().seedPhone());
        phone.device.tap("cb_login_xieyi");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void passwordSignInOpensTheHomeTabs() {
        phone.device.type("et_login_codepwd", phone.server.store().seedPassword());
        phone.pause();
        phone.device.tap("tv_login_commit");
        // Right after the tap the login screen is still on top; home shows up only after the wait.
        assertTrue("the reply doesn't hold the screen while it waits", phone.device.top() instanceof LoginActivity);
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.device.top() instanceof HomeActivity);
        // The saved token must map, on the server, back to the seeded student.
        String token = AppPrefs.getInstance(phone.device.top()).getString(Constants.token);
        assertEquals(phone.server.store().seedPhone(),
                phone.server.store().studentByToken(token).get("stu_phone").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        phone.device.type("et_login_codepwd", "wrong-password");
        phone.pause();
        phone.device.tap("tv_login_commit");
        assertTrue(phone.device.top() instanceof LoginActivity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // No token is saved, so the preference reads as an empty string.
        assertEquals("", AppPrefs.getInstance(phone.device.top()).getString(Constants.token));
    }
}
