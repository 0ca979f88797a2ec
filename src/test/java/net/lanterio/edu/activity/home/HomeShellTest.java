package net.lanterio.edu.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    private TestPhone phone;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    /** Back, then confirming, closes the home tabs; then they are opened again as after a start. */
    private void reopen() {
        phone.closeLoadingSigns();
        phone.device.back();
        phone.device.tap("确定");
        assertNull(phone.device.top());
        phone.device.startFromOutside(new Intent(app, HomeActivity.class));
        phone.closeLoadingSigns();
    }

    @Test
    public void fiveTabsWithTheirIconsChosenByTheIntent() {
        phone.toHomeScreen();
        TabLayout tabs = phone.device.top().findViewById(R.id.tb_home);
        assertEquals(5, tabs.getTabCount());
        phone.device.row("tb_home", 1);
        ImageView icon = tabs.getTabAt(1).getCustomView().findViewById(R.id.footer_iv);
        assertEquals(R.mipmap.tab_tiku_pre, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon = tabs.getTabAt(2).getCustomView().findViewById(R.id.footer_iv);
        assertEquals(R.mipmap.tab_xuexi_nor, shadowOf(icon.getDrawable()).getCreatedFromResId());
        phone.device.startFromOutside(new Intent(app, HomeActivity.class).putExtra("tab", 5));
        assertEquals(4, tabs.getSelectedTabPosition());
        phone.device.startFromOutside(new Intent(app, HomeActivity.class).putExtra("tab", 3).putExtra("type", "live"));
        assertEquals(2, tabs.getSelectedTabPosition());
        phone.device.back();
        phone.device.tap("取消");
        assertTrue(phone.device.top() instanceof HomeActivity);
    }

    @Test
    public void withoutALikedProjectTheDefaultOneIsSaved() {
        phone.toHomeScreen();
        JsonObject student = phone.server.store().studentByPhone(phone.server.store().seedPhone());
        student.addProperty("like_pid", "");
        AppPrefs.getInstance(app).putString(Constants.like_list, "");
        reopen();
        assertEquals("1002001", student.get("like_pid").getAsString());
        assertTrue(AppPrefs.getInstance(app).getString(Constants.like_list).contains("\"id\":1002001"));
    }

    @Test
    public void theServicePhoneIsStoredShownAndDialled() {
        phone.server.store().list("settings").get(0).getAsJsonObject().addProperty("value", "400-111-2222");
        phone.toHomeScreen();
        assertEquals("400-111-2222", AppPrefs.getInstance(app).getString(Constants.fourphone));
        assertEquals("400-800-7799", AppPrefs.getInstance(app).getString(Constants.tsphone));
        phone.device.startFromOutside(new Intent(app, net.lanterio.edu.activity.login.LoginActivity.class));
        phone.device.takeStarted();
        phone.device.tap("400-111-2222");
        assertEquals("[(outside) android.intent.action.DIAL tel:400-111-2222]", phone.device.takeStarted().toString());
    }

    @Test
    public void theNotificationReminderComesBackAfterFifteenDays() {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        phone.toHomeScreen();
        phone.device.waitFor(Duration.ofSeconds(3));
        phone.closeLoadingSigns();
        assertNotNull(phone.device.find("tv_authority_commit"));
        phone.device.tap("tv_authority_cancle");
        long day = 24L * 60 * 60 * 1000;
        long shown = AppPrefs.getInstance(app).getLong(Constants.tongzhiDay);
        AppPrefs.getInstance(app).putLong(Constants.tongzhiDay, shown - 15 * day);
        reopen();
        phone.device.waitFor(Duration.ofSeconds(3));
        assertNull(phone.device.find("tv_authority_commit"));
        AppPrefs.getInstance(app).putLong(Constants.tongzhiDay, shown - 16 * day);
        reopen();
        phone.device.waitFor(Duration.ofSeconds(3));
        phone.closeLoadingSigns();
        assertNotNull(phone.device.find("tv_authority_commit"));
    }
}
