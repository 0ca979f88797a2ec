/*
 * Exercises the home tab on a simulated phone. It covers how the tab picks the exam project and
 * subject and saves them in AppPrefs, the countdown, tiles, classes, notices and teachers it
 * shows, and the screens each of these opens. It also covers the empty and error states, the
 * unread-message dot and the shortcuts to other tabs. Tests that need an earlier choice write
 * AppPrefs before toHomeScreen, and tests that need other data edit or reroute the stub server
 * first. The helpers read the app's preferences, the selected position of tb_home and the
 * IndexFragment held by HomeActivity.
 */
package net.lanterio.edu.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;

import java.lang.reflect.Field;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.activity.change.QuestionProjectHaveBuyActivity;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.home.TeacherListActivity;
import net.lanterio.edu.activity.home.classs.ClassInfoActivity;
import net.lanterio.edu.activity.home.classs.ClassListActivity;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.view.CountDownSwitcher;
import net.lanterio.edu.view.NoticesSwitcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    private AppPrefs prefs() {
        // Uses the application context, so preferences can be written before any screen exists.
        return AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    private int selectedTab() {
        return ((TabLayout) phone.device.top().findViewById(R.id.tb_home)).getSelectedTabPosition();
    }

    private IndexFragment home() {
        for (androidx.fragment.app.Fragment f : ((HomeActivity) phone.device.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                return (IndexFragment) f;
            }
        }
        // Failing with a message, rather than returning null, makes a missing home tab clear at
        // the call site.
        throw new AssertionError("no home tab");
    }

    @Test
    public void homePicksTheProjectAndShowsItsSections() throws Exception {
        phone.toHomeScreen();
        phone.pause();
        assertEquals("法律职业资格考试", phone.text("tv_project_name"));
        // With nothing saved beforehand, the home tab settles on project 301 and stores its pid
        // and sid.
        assertEquals(301, prefs().getInt(Constants.new_index_pid));
        assertEquals("1002001", prefs().getString(Constants.new_pid));
        assertEquals("1000000", prefs().getString(Constants.new_sid));
        CountDownSwitcher cds = (CountDownSwitcher) phone.device.find("cds_index");
        String shown = "";
        // The switcher flips between its children, so the text of every child is joined, and the
        // wanted label may be on any of them.
        for (int i = 0; i < cds.getChildCount(); i++) {
            shown += ((TextView) cds.getChildAt(i).findViewById(R.id.tv_index_distance_text)).getText();
        }
        assertTrue(shown, shown.contains("距离客观题考试还有"));
        assertEquals(4, phone.rows("rv_home_tab"));
        assertEquals(3, phone.rows("rv_home_class"));
        TextView notice = (TextView) ((NoticesSwitcher) phone.device.find("ns_index_notice")).getCurrentView();
        assertTrue(notice.getText().toString().startsWith("公告："));
        // Finding the seeded teacher's name on screen shows the teacher section was filled.
        assertTrue(phone.device.find("王老师") != null);
        // net_lin is the error panel. Gone means no request on the page failed.
        assertEquals(View.GONE, phone.device.top().findViewById(R.id.net_lin).getVisibility());
        Field loading = BaseFragment.class.getDeclaredField("loading");
        loading.setAccessible(true);
        // no loading left open (a page shows its loading only once it is shown)
        Dialog dialog = (Dialog) loading.get(home());
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void aSavedProjectKeepsItsSavedSubject() {
        prefs().putInt(Constants.new_index_pid, 301);
        prefs().putString(Constants.new_sid, "1100000");
        phone.toHomeScreen();
        phone.pause();
        // A saved project that still exists keeps its saved subject, not its default one.
        assertEquals("1100000", prefs().getString(Constants.new_sid));
    }

    @Test
    public void aSavedProjectThatIsGoneGivesWayToTheLikedOne() {
        prefs().putInt(Constants.new_index_pid, 999);
        prefs().putString(Constants.new_sid, "1100000");
        phone.toHomeScreen();
        phone.pause();
        // Project 999 is not offered, so the tab falls back to 301 and to its default sid 1000000,
        // dropping the saved subject.
        assertEquals(301, prefs().getInt(Constants.new_index_pid));
        assertEquals("1000000", prefs().getString(Constants.new_sid));
    }

    @Test
    public void tilesNoticesTeachersAndClassesOpenTheirScreens() {
        phone.toHomeScreen();
        phone.pause();
        phone.device.row("rv_home_tab", 0);
        assertTrue(phone.device.top() instanceof ClassListActivity);
        // Tile 0 opens the class list with 4 rows, and row 1 there opens the class details.
        assertEquals(4, phone.rows("rv_class"));
        phone.device.row("rv_class", 1);
        assertTrue(phone.device.top() instanceof ClassInfoActivity);
        assertEquals("冲刺班", phone.text("tv_class_info_title"));
        phone.device.back();
        // Two backs return from the class details and then from the class list, back to home.
        phone.device.back();
        phone.device.row("rv_home_tab", 2);
        assertTrue(phone.device.top() instanceof TeacherListActivity);
        // The teachers tile passes the current project id as indexPid.
        assertEquals(301, phone.device.top().getIntent().getIntExtra("indexPid", 0));
        phone.device.back();
        phone.device.row("rv_home_tab", 3);
        assertEquals("法律法规", phone.device.top().getIntent().getStringExtra("title"));
        phone.device.back();
        // Tapping the notice switcher opens its current notice's page in WebViewActivity.
        phone.device.tap("ns_index_notice");
        assertTrue(phone.device.top() instanceof WebViewActivity);
        assertTrue(phone.device.top().getIntent().getStringExtra("url").endsWith("/files/notice-signup.html"));
        phone.device.back();
        phone.device.tap("王老师");
        assertTrue(phone.device.top() instanceof TeacherListActivity);
        phone.device.back();
        phone.device.tap("bannerViewPager");
        assertTrue(phone.device.top().getIntent().getStringExtra("url").endsWith("/files/carousel-1.html"));
        phone.device.back();
        // The pause after returning lets the home tab's reload reply arrive before its class list
        // is tapped.
        phone.pause();
        phone.device.row("rv_home_class", 0);
        assertEquals("全程班", phone.text("tv_class_info_title"));
        phone.device.back();
        phone.pause();
        phone.device.tap("tv_index_class_more");
        assertTrue(phone.device.top() instanceof ClassListActivity);
    }

    @Test
    public void emptyListsShowTheirOwnTexts() {
        for (String list : new String[] {"home_exam_dates", "home_classes", "home_teachers", "home_notices"}) {
            // The exam dates, classes, teachers and notices are emptied before entering, so each
            // section shows its own empty marker.
            phone.server.store().data().add(list, new com.google.gson.JsonArray());
        }
        phone.toHomeScreen();
        phone.pause();
        assertEquals(View.VISIBLE, phone.device.top().findViewById(R.id.tv_index_distance_no).getVisibility());
        assertEquals("暂无数据", phone.text("tv_home_live_nodata"));
        assertEquals(View.VISIBLE, phone.device.top().findViewById(R.id.tv_home_teacher_nodata).getVisibility());
        // With no notices, tapping the switcher opens nothing. With no classes, tile 0 shows a
        // toast instead of opening a screen.
        phone.device.tap("ns_index_notice");
        assertTrue(phone.device.top() instanceof HomeActivity);
        phone.device.row("rv_home_tab", 0);
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertEquals("暂无更多课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedTeacherListShowsTheErrorPanelAndRetryReloads() {
        // A route that throws makes the teacher request fail, which brings up the error panel.
        phone.server.route("/stu-center/index/teacher_list", req -> {
            throw new IllegalStateException("down");
        });
        phone.toHomeScreen();
        phone.pause();
        assertEquals("数据加载失败", phone.text("text_one"));
        // The route is swapped back to a normal reply before retry, so the reload succeeds, the
        // panel hides and the teacher appears.
        phone.server.route("/stu-center/index/teacher_list", req -> ApiServer.ok(phone.server.store().list("home_teachers")));
        phone.pause();
        phone.device.tap("retry");
        assertEquals(View.GONE, phone.device.top().findViewById(R.id.net_lin).getVisibility());
        assertTrue(phone.device.find("王老师") != null);
    }

    @Test
    public void theUnreadDotFollowsTheServer() {
        phone.toHomeScreen();
        phone.pause();
        ImageView icon = (ImageView) phone.device.find("tv_index_information");
        // getCreatedFromResId tells which mipmap the icon shows: the red one means unread
        // messages.
        assertEquals(R.mipmap.iv_my_message_red, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // every seed message read, as opening it in the message centre marks it; back on the home tab
        JsonArray read = new JsonArray();
        // Collects the msg_id of every stored message and saves them all as read on the seeded
        // student.
        phone.server.store().list("msg_items").forEach(m -> read.add(m.getAsJsonObject().get("msg_id")));
        phone.server.store().studentByPhone(phone.server.store().seedPhone()).add("read_msgs", read);
        phone.device.tap("tv_index_information");
        // Leaving the message screen and coming back makes the home tab ask the server again, so
        // the dot can change.
        phone.device.back();
        phone.pause();
        assertEquals(R.mipmap.iv_my_message, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theLabelSwitchesProjectThroughThePicker() {
        phone.toHomeScreen();
        phone.pause();
        // The saved project is cleared to 0 after the page has loaded. Picking from the picker
        // then writes 301 back.
        prefs().putInt(Constants.new_index_pid, 0);
        phone.pause();
        phone.device.tap("tv_project_name");
        assertTrue(phone.device.top() instanceof QuestionProjectHaveBuyActivity);
        phone.device.tap("法律资格考试");
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertEquals(301, prefs().getInt(Constants.new_index_pid));
        // The stored name is the picker's label, while the home label shows the project's name as
        // the home page loads it.
        assertEquals("法律资格考试", prefs().getString(Constants.new_pname));
        assertEquals("法律职业资格考试", phone.text("tv_project_name"));
    }

    @Test
    public void theShortcutsOpenTheQuestionBankAndStudyTabsAndTheMessages() {
        phone.toHomeScreen();
        phone.pause();
        phone.device.tap("tv_index_information");
        assertEquals("InformationActivity", phone.device.top().getClass().getSimpleName());
        // The message screen is finished directly, and settle lets the home screen resume before
        // the next tap.
        phone.device.top().finish();
        phone.device.settle();
        phone.pause();
        phone.device.tap("tv_home_study");
        // The study shortcut selects tab 2 of tb_home.
        assertEquals(2, selectedTab());
        phone.device.top().findViewById(R.id.tb_home);
        ((TabLayout) phone.device.top().findViewById(R.id.tb_home)).getTabAt(0).select();
        phone.pause();
        // The question-bank shortcut is clicked on the view itself, and it selects tab 1.
        phone.device.top().findViewById(R.id.tv_home_subject).performClick();
        phone.device.settle();
        assertEquals(1, selectedTab());
    }
}
