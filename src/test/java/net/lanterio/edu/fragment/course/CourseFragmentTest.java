/*
 * Checks the course page on the study tab using a simulated phone. It covers the summary of hours,
 * subject and last study, opening classes, lessons and the downloads screen, the year and subject
 * filters, and what a student without classes, a trial user or a failed request sees. Most tests
 * enter through toStudyTab. Some first edit the stub server's store so the page loads a different
 * state. loadingShown reads BaseFragment's private loading dialog by reflection, using find to
 * locate the CourseFragment with a depth-first search of the fragment tree.
 */
package net.lanterio.edu.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.change.CourseSubjectAllActivity;
import net.lanterio.edu.activity.course.CourseListActivity;
import net.lanterio.edu.activity.course.download.DownloadCourseActivity;
import net.lanterio.edu.activity.course.livestreaming.LiveLessonActivity;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;
import net.lanterio.edu.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        // Only the phone is built here, because some tests change the store before any screen
        // loads.
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void coursePageShowsHoursClassesAndLastStudy() {
        phone.toStudyTab();
        // A stored visit record shows that opening the tab reported itself to the server.
        assertTrue(phone.server.store().list("course_visits").size() > 0);
        assertTrue(phone.text("tv_course_all_num").endsWith("小时"));
        assertEquals("刑法", phone.text("tv_course_screen_type"));
        // three classes of the subject and the footer
        assertEquals(4, phone.rows("rv_course"));
        assertEquals("上次学习   第1讲 刑法总论", phone.text("course_texts"));
        assertEquals("已看55%", phone.text("course_study_plan"));
    }

    @Test
    public void aClassOpensItsLessonsOrItsLiveLessons() {
        phone.toStudyTab();
        phone.device.row("rv_course", 0);
        Intent recorded = phone.device.top().getIntent();
        assertTrue(phone.device.top() instanceof CourseListActivity);
        assertEquals(5001, recorded.getIntExtra("c_id", 0));
        assertEquals(1, recorded.getIntExtra("stype", 0));
        phone.device.back();
        // Row 1 is a live class, so it opens LiveLessonActivity with its id as s_id, not the
        // lesson list.
        phone.device.row("rv_course", 1);
        assertTrue(phone.device.top() instanceof LiveLessonActivity);
        assertEquals(5002, phone.device.top().getIntent().getIntExtra("s_id", 0));
    }

    @Test
    public void theDownloadsToolOpensTheDownloadManager() {
        phone.toStudyTab();
        phone.device.tap("ll_course_tab_download");
        assertTrue(phone.device.top() instanceof DownloadCourseActivity);
    }

    @Test
    public void lastStudyCardResumesTheLessonInThePlayer() {
        phone.toStudyTab();
        phone.device.tap("rl_course_include");
        phone.pause();
        assertTrue(phone.device.top() instanceof NewSpeedPlayActivity);
        Intent intent = phone.device.top().getIntent();
        assertEquals("v6001", intent.getStringExtra("videoId"));
        assertEquals("6001", intent.getStringExtra("cid"));
        assertEquals("5001", intent.getStringExtra("sid"));
        // The default of -1 tells a missing extra apart from a real resume position of 0. The
        // player is expected to get 1500.
        assertEquals(1500, intent.getIntExtra("time", -1));
        assertEquals(4, intent.getParcelableArrayListExtra("videoDatas").size());
    }

    @Test
    public void aClassNoLongerBoughtShowsTheServersRefusal() {
        phone.toStudyTab();
        // Emptying stu_ids on every class after the page has loaded keeps the last-study card on
        // screen, but the server then refuses the resume request.
        for (JsonElement c : phone.server.store().list("course_classes")) {
            c.getAsJsonObject().add("stu_ids", new JsonArray());
        }
        phone.device.tap("rl_course_include");
        phone.pause();
        assertEquals("您还没有购买该课程", ShadowToast.getTextOfLatestToast());
        // takeStarted lists the started screens as text, and none of them may be the player.
        assertTrue(phone.device.takeStarted().stream().noneMatch(s -> s.contains("NewSpeedPlayActivity")));
    }

    @Test
    public void yearFilterShowsTheClassesOfThatYear() {
        phone.toStudyTab();
        phone.device.tap("tv_course_screen_year");
        phone.device.tap("2025");
        phone.device.tap("bt_pop_data_filter_menu_bottom_commit");
        assertEquals("2025", phone.text("tv_course_screen_year"));
        assertEquals(3, phone.rows("rv_course"));
    }

    @Test
    public void changingTheSubjectReloadsItsClasses() {
        phone.toStudyTab();
        phone.device.tap("tv_course_screen_type");
        assertTrue(phone.device.top() instanceof CourseSubjectAllActivity);
        phone.device.row("rv_buy", 1);
        phone.pause();
        assertEquals("民法", phone.text("tv_course_screen_type"));
        assertEquals(3, phone.rows("rv_course"));
    }

    @Test
    public void aStudentWithoutClassesSeesNoCourse() {
        // The classes are emptied before entering, so the very first load already finds none.
        for (JsonElement c : phone.server.store().list("course_classes")) {
            c.getAsJsonObject().add("stu_ids", new JsonArray());
        }
        phone.toStudyTab();
        assertEquals(View.VISIBLE, phone.device.find("ll_no_data_main").getVisibility());
    }

    @Test
    public void aFailedCourseListShowsTheErrorAndClosesTheLoading() throws Exception {
        phone.toHomeScreen();
        phone.server.stop();
        // Tab 2 of tb_home is the study tab, so this loads the course page while the server is
        // stopped.
        phone.device.row("tb_home", 2);
        phone.pause();
        assertEquals("数据加载失败", phone.text("text_one"));
        assertEquals(View.VISIBLE, phone.device.find("retry").getVisibility());
        assertFalse(loadingShown());
    }

    private boolean loadingShown() throws Exception {
        CourseFragment page = find(((FragmentActivity) phone.device.top()).getSupportFragmentManager());
        // loading is private to BaseFragment, so the field is looked up on that class;
        // getDeclaredField on CourseFragment would not see it.
        Field loading = BaseFragment.class.getDeclaredField("loading");
        loading.setAccessible(true);
        return ((Dialog) loading.get(page)).isShowing();
    }

    private static CourseFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            // Checks each fragment, and otherwise searches its child fragments. The first match
            // found is returned, and null is returned when the whole tree has none.
            CourseFragment found = f instanceof CourseFragment ? (CourseFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTrialUserSeesThePurchaseTipAndDials() throws Exception {
        // Setting is_stu to 2 on the seeded student makes the course page show the trial purchase
        // tip.
        phone.server.store().studentByPhone(phone.server.store().seedPhone()).addProperty("is_stu", 2);
        phone.toStudyTab();
        assertFalse(loadingShown());
        String tip = phone.text("tv_course_null_b");
        assertTrue(tip.startsWith("若需购买，请联系"));
        // Clears the started-screen records made so far, so get(0) below is the dial.
        phone.device.takeStarted();
        // The prefix 若需购买，请联系 is 8 characters long, so substring(8) leaves the number that follows
        // it, and the number is tapped by its text.
        phone.device.tap(tip.substring(8));
        // The (outside) marker means the dial intent left the app rather than opening one of its
        // screens.
        assertTrue(phone.device.takeStarted().get(0).startsWith("(outside) android.intent.action.DIAL tel:"));
    }
}
