/*
 * Robolectric tests for the launch flow: the guide pager, the consent dialog, the welcome
 * countdown, and sign-in with a stored token. Each test builds a new TestPhone in start(), which
 * resets the app's static state and starts an empty stub server, and stop() shuts that server
 * down, so no prefs or server data carry over between tests. Taps go through the device by view id
 * name or by visible text, and waitFor advances time so countdowns and delayed starts run.
 */
package net.lanterio.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.activity.my.UserAgreementActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.SystemPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new phone for each test, set in start() and closed in stop().
     */
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void launcherShowsTheGuidePages() {
        Activity main = phone.device.launch();
        assertTrue(main instanceof MainActivity);
        ViewPager guide = main.findViewById(R.id.vp_main);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide pager holds exactly three pages.
        assertEquals(3, guide.getAdapter().getCount());
    }

    @Test
    public void firstStartGoesFromTheConsentAndTheWelcomeToLogin() {
        phone.device.launch();
        phone.device.tap("iv_launch_jump");
        phone.device.tap("login_Dialog_consent_btn");
        // After consent, the welcome screen shows the contact number taken from Constants.PHONE.
        assertEquals("联系电话:" + Constants.PHONE, ((TextView) phone.device.find("tv_main_phone")).getText().toString());
        // Two seconds is enough for the welcome countdown to run out and open LoginActivity.
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.device.top() instanceof LoginActivity);
        // Consent records the first start as 1 in SystemPrefs and the privacy acceptance as 1 in
        // AppPrefs.
        assertEquals(1, SystemPrefs.getInstance(phone.device.top()).getInt(Constants.isFirst));
        assertEquals(1, AppPrefs.getInstance(phone.device.top()).getInt(Constants.yinsi));
    }

    @Test
    public void leavingTheWelcomeScreenStopsItsCountdown() {
        phone.device.launch();
        phone.device.tap("iv_launch_jump");
        phone.device.tap("login_Dialog_consent_btn");
        // Back pressed during the welcome countdown. Three seconds is longer than the two that
        // open login above, so an empty stack shows the countdown no longer starts a screen.
        phone.device.back();
        phone.device.waitFor(Duration.ofSeconds(3));
        assertNull(phone.device.top());
    }

    @Test
    public void consentLinksOpenTheAgreementAndThePrivacyPolicyAndDisagreeCloses() {
        phone.device.launch();
        phone.device.tap("iv_launch_jump");
        // The consent dialog's links are tapped by their visible text.
        phone.device.tap("《用户协议》");
        assertTrue(phone.device.top() instanceof UserAgreementActivity);
        // Back returns to the consent dialog, which is still showing, so the next link can be
        // tapped.
        phone.device.back();
        phone.device.tap("《隐私政策》");
        assertTrue(phone.device.top() instanceof WebViewActivity);
        WebView page = phone.device.top().findViewById(R.id.wv_main);
        assertEquals("https://student.app-host.example/privacy/CN.privacypolicy.html", shadowOf(page).getLastLoadedUrl());
        phone.device.back();
        // Disagreeing closes the app, and the privacy flag is stored as 0.
        phone.device.tap("login_Dialog_disagree_btn");
        assertNull(phone.device.top());
        assertEquals(0, AppPrefs.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getInt(Constants.yinsi));
    }

    @Test
    public void aStoredTokenSignsInAndTheVersionIsReportedOnce() {
        // Signing in with the password stores a token. The relaunch below then skips login and
        // goes straight to the home tabs.
        phone.toHomeScreen();
        leave();
        phone.device.launch();
        phone.device.waitFor(Duration.ofSeconds(3));
        assertTrue(phone.device.top() instanceof HomeActivity);
        // One version record is on the server, and the reported version "1.0.0" is kept in
        // logAppVersion.
        assertEquals(1, phone.server.store().list("app_records").size());
        assertEquals("1.0.0", AppPrefs.getInstance(phone.device.top()).getString(Constants.logAppVersion));
        leave();
        phone.device.launch();
        phone.device.waitFor(Duration.ofSeconds(3));
        assertTrue(phone.device.top() instanceof HomeActivity);
        // After a second relaunch the count is still 1: a version that has already been saved is
        // not reported again.
        assertEquals(1, phone.server.store().list("app_records").size());
    }

    @Test
    public void anExpiredTokenLeadsBackToLogin() {
        phone.toHomeScreen();
        leave();
        // The saved token is replaced by one the stub server will not accept.
        AppPrefs.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putString(Constants.token, "expired-token");
        phone.device.launch();
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.device.top() instanceof LoginActivity);
        // The rejected token is cleared to an empty string, not just left in place.
        assertEquals("", AppPrefs.getInstance(phone.device.top()).getString(Constants.token));
    }

    /** Back, then confirming the exit, closes the home tabs and with them the app. */
    private void leave() {
        // The back press brings up an exit confirmation, and tapping its "确定" button confirms it.
        phone.device.back();
        phone.device.tap("确定");
        assertNull(phone.device.top());
    }
}
