/*
 * Feeds push messages to the Umeng PushAgent handlers as if a notification arrived and was tapped,
 * then checks where the app lands. open builds a notification whose after_open is go_custom and
 * passes it first to the message handler, then to the click handler. It then settles the device,
 * and the msg_version and type in the custom JSON choose the outcome. The phone is on the home
 * screen before each test; the token test checks the device token registered during that start.
 */
package net.lanterio.edu.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.PushHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
    }

    @After
    public void stop() {
        phone.close();
    }

    /** The user opens a notification whose custom part is the given JSON. */
    private void open(String title, String custom) throws Exception {
        // title and text carry the same string, and custom is a JSON string, not a nested object.
        JSONObject body = new JSONObject().put("title", title).put("text", title).put("after_open", "go_custom").put("custom", custom);
        UMessage message = new UMessage(new JSONObject().put("display_type", "notification").put("body", body));
        Context context = RuntimeEnvironment.getApplication();
        // Arrival is handled before the click, in the order a device would deliver them.
        PushAgent.getInstance(context).getMessageHandler().handleMessage(context, message);
        PushAgent.getInstance(context).getNotificationClickHandler().handleMessage(context, message);
        // Runs the work the click queued, so the resulting screen is on top before the assertions.
        phone.device.settle();
    }

    @Test
    public void theDeviceTokenReachesTheServer() {
        // The token must be set during start-up and stored on the server for the seeded student.
        assertFalse(PushHelper.umToken.isEmpty());
        assertEquals(PushHelper.umToken, phone.server.store().studentByPhone(phone.server.store().seedPhone())
                .get("device_token").getAsString());
    }

    @Test
    public void aNoticePushOpensTheNoticeByItsId() throws Exception {
        open("开课通知", "{\"msg_version\":2,\"type\":3,\"msg_id\":\"1\"}");
        assertTrue(phone.device.top() instanceof WebViewActivity);
        WebView page = phone.device.top().findViewById(R.id.wv_main);
        // The notice page URL carries the msg_id and the current sign-in token.
        assertEquals("https://student.notice-host.example/newsview/notice.html?&id=1&token="
                + AppPrefs.getInstance(phone.device.top()).getString(Constants.token), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pushTypesChooseTheHomeTab() throws Exception {
        // With msg_version 2, type 4 selects tab 1, and types 5 and 6 both select tab 2; type 6
        // also turns the course pager to its second page.
        open("题库", "{\"msg_version\":2,\"type\":4}");
        TabLayout tabs = phone.device.top().findViewById(R.id.tb_home);
        assertEquals(1, tabs.getSelectedTabPosition());
        open("课程", "{\"msg_version\":2,\"type\":5}");
        assertEquals(2, tabs.getSelectedTabPosition());
        open("直播", "{\"msg_version\":2,\"type\":6}");
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("the live page, though the course page was shown", 1,
                ((ViewPager) phone.device.find("vp_cl_home")).getCurrentItem());
        // msg_version 3 with the same type 4 is not routed to the question-bank tab; home ends on
        // tab 0.
        open("新版消息", "{\"msg_version\":3,\"type\":4}");
        assertEquals(0, tabs.getSelectedTabPosition());
        // Type 7 keeps HomeActivity on top and on tab 0.
        open("直播列表", "{\"msg_version\":2,\"type\":7}");
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
