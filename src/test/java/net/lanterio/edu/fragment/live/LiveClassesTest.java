/*
 * Robolectric tests that drive the study tab's live pages through a TestPhone, a simulated device
 * backed by a server store. Each test edits the store before or during navigation, then taps views
 * by text or by view name. It checks list rows, texts, toasts, started screens and the records the
 * server stored. toLiveHome is the shared way in, and student and marks read the store directly.
 * Order matters: store edits made before toLiveHome shape the first load, while edits made after
 * it only reach the next request.
 */
package net.lanterio.edu.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.CourseListActivity;
import net.lanterio.edu.activity.course.livestreaming.OpenLiveClassActivity;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.fragment.live.streaming.PlaybackCourseNewChlidActivity;
import net.lanterio.edu.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The live tabs of the study tab: upcoming classes, joining and booking, replays, open classes. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassesTest {
    /**
     * The phone whose server store each test edits; start builds a new one per test, so edits
     * don't carry over.
     */
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        // Closes the phone built in start.
        phone.close();
    }

    /** From the start, signed in, to the study tab's live page (直播预告). */
    private void toLiveHome() {
        phone.toHomeScreen();
        phone.device.tap("学习");
        // Switches the study tab's pager to its live page; QuestionFragmentTest shows this tap
        // moving vp_cl_home to item 1.
        phone.device.tap("rl_cl_ketang");
        // Lets the list request answer before the caller counts rows.
        phone.pause();
    }

    private JsonObject student() {
        // Gson's get returns the stored element itself, so addProperty on the result changes the
        // store's record for later requests.
        return phone.server.store().list("students").get(0).getAsJsonObject();
    }

    /**
     * Counts the live_marks records for one live id: 0 when there are none, and a second booking
     * of the same class would count as 2.
     */
    private int marks(int liveId) {
        int n = 0;
        for (JsonElement e : phone.server.store().list("live_marks")) {
            n += e.getAsJsonObject().get("live_id").getAsInt() == liveId ? 1 : 0;
        }
        return n;
    }

    @Test
    public void upcomingClassesAreGroupedByDayAndTheVisitIsRecorded() {
        toLiveHome();
        // today, tomorrow, the day after, in four and in five days (the project's classes not yet over)
        assertEquals(5, phone.rows("rv_live"));
        assertEquals("今日课堂", phone.text("tv_item_new_list_line_time"));
        // The first day group's inner list holds its three classes.
        assertEquals(3, phone.rows("collect_course_recyclerView"));
        assertTrue(phone.device.find("上课中") != null && phone.device.find("即将开播") != null
                && phone.device.find("预约") != null);
        // Opening the page is expected to have stored a course visit for student 1001.
        assertEquals(1001, phone.server.store().list("course_visits").get(0).getAsJsonObject().get("stu_id").getAsInt());
    }

    @Test
    public void aStudentWhoseClassHasNoLiveLessonsSeesTheClassTypeTip() {
        // every class of the project is over: no upcoming one
        phone.server.store().list("live_classes").forEach(c -> c.getAsJsonObject().addProperty("start", -30000));
        // Runs after the edit, so the first load already sees no upcoming class.
        toLiveHome();
        // This tip is the one for a student; the non-student case below shows a purchase tip
        // instead.
        assertEquals("您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的学管师", phone.text("tv_no_data"));
    }

    @Test
    public void aFailedLoadShowsTheLoadErrorAndRetryLoadsAgain() {
        // a class whose room is gone: the server can't answer the list
        JsonArray rooms = phone.server.store().list("live_rooms");
        // The removed room is kept so it can be put back before the retry.
        JsonObject room = rooms.remove(0).getAsJsonObject();
        toLiveHome();
        // the live page's own error panel (the course page beside it has one too)
        View livePages = phone.device.find("viewpager");
        // The lookup is scoped to the pager so it reads the live page's text_one and not the
        // course page's.
        assertEquals("数据加载失败", ((TextView) livePages.findViewById(R.id.text_one)).getText().toString());
        // Restoring the room first is what lets the retry succeed.
        rooms.add(room);
        livePages.findViewById(R.id.retry).performClick();
        // Waits for the retried request, so five day groups can be counted again.
        phone.device.settle();
        assertEquals(5, phone.rows("rv_live"));
    }

    @Test
    public void anExpiredLoginOnTheReplaysGoesBackToTheLoginScreen() {
        toLiveHome();
        // The token is changed after the first load, so only the next request carries it.
        AppPrefs.getInstance(phone.device.top()).putString(Constants.token, "expired");
        // Opens the replays page; later tests tap the same view before counting rv_playback_time.
        phone.device.tap("relayoutCarInfoSecondCommitTF");
        // With false the list refreshes from the top, unlike true, which loads the next page (see
        // the 10 → 11 rows below).
        phone.device.refresh("sr_playback_time", false);
        // Gives the failed answer time to reach the login redirect and its toast.
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.device.top() instanceof LoginActivity);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNonStudentSeesThePurchaseTipAndDialsTheNumber() {
        // The test treats an is_stu of 2 as a non-student; it is set before navigation so the
        // first load sees it.
        student().addProperty("is_stu", 2);
        toLiveHome();
        String tip = phone.text("tv_no_data");
        assertTrue(tip, tip.startsWith("您还未购买课程，先看看公开课吧！\n若需购买，请联系"));
        // Drains earlier starts so get(0) below is the dial intent.
        phone.device.takeStarted();
        phone.device.tap(Constants.PHONE);
        assertEquals("(outside) android.intent.action.DIAL tel:" + Constants.PHONE, phone.device.takeStarted().get(0));
        // No visit is stored for a non-student, unlike the student case above.
        assertEquals(0, phone.server.store().list("course_visits").size());
        // the replays by subject ask nothing for a non-student, and close the loading they opened
        phone.device.tap("relayoutCarInfoSecondCommitTF");
        // Counts root windows before the tap; an equal count afterwards means any loading window
        // opened by the tap has been dismissed.
        int windows = phone.device.roots().size();
        phone.device.tap("tv_play_back_course");
        assertEquals(windows, phone.device.roots().size());
    }

    @Test
    public void joiningAClassInProgressOpensItsRoomWithItsLecturer() {
        toLiveHome();
        // Tapping a class in progress joins it.
        phone.device.tap("上课中");
        assertTrue(phone.device.top() instanceof LivePlayActivity);
        Intent intent = phone.device.top().getIntent();
        assertEquals("王立", intent.getStringExtra("name"));
        assertEquals("第5讲 物权编（上）", intent.getStringExtra("class_type"));
        assertTrue(phone.device.find("直播间：民法精讲直播间（LR1001）") != null);
        AppPrefs prefs = AppPrefs.getInstance(phone.device.top());
        // Joining saves the room id and the viewer id in the app's prefs.
        assertEquals("LR1001", prefs.getString(Constants.liveroomid));
        assertEquals("U88001", prefs.getString(Constants.liveuid));
    }

    @Test
    public void aWrongRoomOrPasswordAnswersTheLoginError() {
        toLiveHome();
        JsonArray rooms = phone.server.store().list("live_rooms");
        JsonObject room = rooms.get(0).getAsJsonObject();
        // Changing the password after the list loaded leaves the class listed but makes entering
        // its room fail.
        room.addProperty("password", "changed");
        phone.device.tap("上课中");
        // A failed entry stays on the home screen.
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertEquals("直播间用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // With the room gone, the next entry gets a different error.
        rooms.remove(0);
        // Pauses so the second tap is handled after the first toast.
        phone.pause();
        phone.device.tap("上课中");
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertEquals("直播间不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingAnUpcomingClassMarksItOnce() {
        toLiveHome();
        // Books the first bookable class, which the count below expects to be live id 103.
        phone.device.tap("预约");
        assertEquals("预约成功,请注意开播提醒", ShadowToast.getTextOfLatestToast());
        // Exactly one mark: the booking is stored once.
        assertEquals(1, marks(103));
        assertTrue(phone.device.find("已预约") != null);
    }

    @Test
    public void withoutANetworkBookingAndWatchingAskForOne() {
        toLiveHome();
        ConnectivityManager connectivity = (ConnectivityManager) phone.device.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network; the app checks this before sending, so no mark is stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        phone.device.tap("预约");
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(0, marks(103));
        phone.device.tap("relayoutCarInfoSecondCommitTF");
        // Watching a replay is refused the same way and never leaves the home screen.
        phone.device.tap("点击观看");
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.device.top() instanceof HomeActivity);
    }

    @Test
    public void replaysByDatePageAndOneOpensThePlayer() {
        toLiveHome();
        phone.device.tap("relayoutCarInfoSecondCommitTF");
        // 22 past classes, two a day: 20 on the first page, the 11th day on the second
        assertEquals(10, phone.rows("rv_playback_time"));
        // true loads the next page of replays.
        phone.device.refresh("sr_playback_time", true);
        phone.device.waitFor(Duration.ofSeconds(2));
        assertEquals(11, phone.rows("rv_playback_time"));
        phone.device.tap("点击观看");
        assertTrue(phone.device.top() instanceof NewSpeedPlayActivity);
        Intent intent = phone.device.top().getIntent();
        // The first watch button opens live 112's replay.
        assertEquals("vlive112", intent.getStringExtra("videoId"));
        assertEquals("第2讲 民法回顾", intent.getStringExtra("videoTitle"));
        assertEquals("2026民法真题直播班", intent.getStringExtra("title"));
        assertEquals("112", intent.getStringExtra("cid"));
        // The player is started with type 2 for these replays.
        assertEquals(2, intent.getIntExtra("type", 0));
        // the course's six replays, all ready
        assertEquals(6, intent.getParcelableArrayListExtra("videoDatas").size());
    }

    @Test
    public void aLastReplayPageShorterThanThePageSizeEndsTheListInPlace() {
        JsonArray classes = phone.server.store().list("live_classes");
        for (int i = 0; i < 8; i++) {
            // deepCopy, so edits to the copy leave class 20 as it is.
            JsonObject c = classes.get(20).getAsJsonObject().deepCopy();
            c.addProperty("live_id", 900 + i);
            // Each copy's start is 1440 lower than the previous one: i = 0 gives -17340 and i = 7
            // gives -27420. The 19 rows checked below show that each copy lands in a day group of
            // its own.
            c.addProperty("start", -(12 + i) * 1440 - 60);
            classes.add(c);
        }
        // 30 past classes: 20 on the first page, 10 on the second, none on a third
        toLiveHome();
        phone.device.tap("relayoutCarInfoSecondCommitTF");
        // Two loads: the second page of 10, then a third page with nothing.
        for (int i = 0; i < 2; i++) {
            phone.device.refresh("sr_playback_time", true);
            phone.device.waitFor(Duration.ofSeconds(2));
        }
        // After the short page and the empty one, the list is still shown and not replaced.
        assertTrue(phone.device.find("rv_playback_time") != null);
        // The 11 date groups of the first 22 classes plus one group per copy: 11 + 8 = 19.
        assertEquals(19, phone.rows("rv_playback_time"));
    }

    @Test
    public void replaysBySubjectThenCourseOpenTheCoursesLessons() {
        toLiveHome();
        phone.device.tap("relayoutCarInfoSecondCommitTF");
        phone.device.tap("tv_play_back_course");
        // One row per subject.
        assertEquals(3, phone.rows("playback_course_recycler_view"));
        // Opening the first subject shows its courses.
        phone.device.row("playback_course_recycler_view", 0);
        assertTrue(phone.device.top() instanceof PlaybackCourseNewChlidActivity);
        assertEquals("民法", phone.text("toolbar_title"));
        assertEquals(2, phone.rows("rv_playback_course"));
        // The course row shows its lesson count and type.
        assertEquals("共6课次    客观课", phone.text("tv_live_item_total_at"));
        phone.device.row("rv_playback_course", 0);
        assertTrue(phone.device.top() instanceof CourseListActivity);
        // The course list is opened with the course id 601 and stype 2.
        assertEquals(601, phone.device.top().getIntent().getIntExtra("c_id", 0));
        assertEquals(2, phone.device.top().getIntent().getIntExtra("stype", 0));
    }

    @Test
    public void openClassesPageAndOneInProgressOrUpcomingIsJoinedOrBooked() {
        toLiveHome();
        phone.device.tap("live_open_classrl");
        assertTrue(phone.device.top() instanceof OpenLiveClassActivity);
        // The first page size isn't fixed here, so the check below is relative.
        int firstPage = phone.rows("rv_live");
        phone.device.refresh("sr_live", true);
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.rows("rv_live") > firstPage);
        // Booking an upcoming open class stores one mark for live id 202.
        phone.device.tap("即将开播");
        assertEquals("预约成功,请注意开播提醒", ShadowToast.getTextOfLatestToast());
        assertEquals(1, marks(202));
        // A class in progress opens the open-class room, LR2001.
        phone.device.tap("上课中");
        assertTrue(phone.device.top() instanceof LivePlayActivity);
        assertEquals("王立", phone.device.top().getIntent().getStringExtra("name"));
        assertTrue(phone.device.find("直播间：公开课直播间（LR2001）") != null);
    }

    @Test
    public void pastOpenClassesPageWithoutRepeatsAndOneOpensThePlayer() {
        toLiveHome();
        phone.device.tap("live_open_classrl");
        phone.device.tap("tv_live_open_class_two");
        // The past-classes switch shows ten rows on its first page.
        assertEquals(10, phone.rows("rv_live"));
        phone.device.refresh("sr_live", true);
        phone.device.waitFor(Duration.ofSeconds(2));
        // Loading more adds only two rows, so classes already listed aren't added again.
        assertEquals(12, phone.rows("rv_live"));
        // A replay still being generated only shows a toast.
        phone.device.tap("回放生成中");
        assertEquals("回放生成中，请耐心等待", ShadowToast.getTextOfLatestToast());
        phone.device.tap("点击观看");
        assertTrue(phone.device.top() instanceof NewSpeedPlayActivity);
        Intent intent = phone.device.top().getIntent();
        assertEquals("vopen222", intent.getStringExtra("videoId"));
        // Open-class replays are started with playback 1.
        assertEquals(1, intent.getIntExtra("playback", 0));
        assertEquals("222", intent.getStringExtra("cid"));
    }
}
