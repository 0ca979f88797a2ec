/*
 * Tests the question-bank tab: the dashboard for the chosen subject, the notice shown to
 * non-students, switching subjects, setting a study plan and clocking in. Each test builds a fresh
 * phone, may edit the server's store or the saved prefs, and opens the tab through toQuestionBank
 * or a direct tap. The tap and row helpers pause around each step so server answers arrive before
 * checks. plan reads the first stored practice plan, so tests can both seed its targets and check
 * what a save or clock-in wrote.
 */
package net.lanterio.edu.fragment.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The question-bank tab: dashboard, students-only notice, subject switch, study plan and clock-in. */
@RunWith(RobolectricTestRunner.class)
public class SubjectFragmentTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    /** Taps after a user's pause, and lets the server's answer arrive. */
    private void tap(String name) {
        phone.pause();
        phone.device.tap(name);
        phone.pause();
    }

    private void row(String name, int position) {
        // Pauses after choosing a row so a request it starts can answer.
        phone.device.row(name, position);
        phone.pause();
    }

    private void toQuestionBank() {
        phone.toHomeScreen();
        tap("题库");
        // Drains the toasts raised while opening the tab, so each test's get(0) is its own toast.
        phone.device.takeToasts();
    }

    private JsonObject plan() {
        // The store's own plan object: edits seed the server, and reads see what the app saved.
        return phone.server.store().list("practice_plans").get(0).getAsJsonObject();
    }

    @Test
    public void dashboardShowsTodayProgressPlanAndTheLastExercise() {
        toQuestionBank();
        assertEquals("民法", phone.text("tv_subjectt_name"));
        assertEquals("24", phone.text("tv_subject_today_num"));
        assertEquals("79.17%", phone.text("tv_subject_today_accuracy"));
        assertEquals("已做62%", phone.text("tv_ic_subject_chapter_num"));
        assertEquals("24/20道", phone.text("tv_index_clock_one_num"));
        assertEquals("12/10分钟", phone.text("tv_index_clock_two_num"));
        assertEquals("第一章 民法总则", phone.text("tv_subject_continue"));
        // Opening the tab saves a project list in the prefs that includes this project.
        assertTrue(AppPrefs.getInstance(phone.device.top()).getString(Constants.TOPICPROJECTJSON).contains("会计资格考试"));
    }

    @Test
    public void withoutAChosenSubjectTheFirstIsKeptEvenWithoutTheHomeProjectList() {
        phone.toHomeScreen();
        // The chosen subject, its project and the home list are all cleared, so the tab has to
        // pick the first subject from its own answer.
        AppPrefs.getInstance(phone.device.top()).putString(Constants.new_sid, "");
        AppPrefs.getInstance(phone.device.top()).putString(Constants.new_pid, "");
        Constants.listIndexData = null;
        tap("题库");
        assertEquals("民法", phone.text("tv_subjectt_name"));
        // The first subject's ids are then saved as the chosen ones.
        assertEquals("1000000", AppPrefs.getInstance(phone.device.top()).getString(Constants.new_sid));
        assertEquals("1002001", AppPrefs.getInstance(phone.device.top()).getString(Constants.new_pid));
        tap("ll_subject_tab_true");
        // The subject tab screen opens with that saved project id.
        assertEquals(1002001, phone.device.top().getIntent().getIntExtra("p_id", 0));
    }

    @Test
    public void nonStudentSeesTheStudentsOnlyNoticeAndCanDial() {
        phone.server.store().list("students").get(0).getAsJsonObject().addProperty("is_stu", 2);
        toQuestionBank();
        assertEquals("题库仅对学员开放", phone.text("subject_audition_null_texta"));
        // The dashboard isn't shown at all to a non-student.
        assertTrue(phone.device.find("tv_subjectt_name") == null);
        // Drains earlier starts so get(0) below is the dial.
        phone.device.takeStarted();
        tap(Constants.PHONE);
        assertEquals("(outside) android.intent.action.DIAL tel:" + Constants.PHONE, phone.device.takeStarted().get(0));
    }

    @Test
    public void switchingTheSubjectReloadsTheTabForIt() {
        toQuestionBank();
        tap("tv_subjectt_name");
        // Picks the other subject from the list opened by the name tap.
        tap("刑法");
        assertEquals("刑法", phone.text("tv_subjectt_name"));
        // The new subject id is saved, and the dashboard reloads with its progress.
        assertEquals("1100000", AppPrefs.getInstance(phone.device.top()).getString(Constants.new_sid));
        assertEquals("已做25%", phone.text("tv_ic_subject_chapter_num"));
        // no exercise of 刑法 to continue
        assertTrue(phone.device.find("tv_subject_continue") == null);
    }

    @Test
    public void settingAStudyPlanNeedsBothChoicesAndIsSaved() {
        toQuestionBank();
        tap("tv_index_day_more");
        // With nothing chosen, the question count is checked before the study time.
        tap("bt_index_click_in_commit");
        assertEquals("请选择做题数量", phone.device.takeToasts().get(0));
        tap("tv_pop_index_clock_in_subject");
        // The fifth option sets the question target, saved below as 30.
        row("rv_drop", 4);
        tap("bt_index_click_in_commit");
        assertEquals("请选择课程学习时长", phone.device.takeToasts().get(0));
        tap("tv_pop_index_clock_in_course");
        // The third option sets the study time, saved below as 20.
        row("rv_drop", 2);
        tap("bt_index_click_in_commit");
        // An extra pause lets the save and the dashboard reload both answer.
        phone.pause();
        assertEquals(30, plan().get("plan_question").getAsInt());
        assertEquals(20, plan().get("plan_video").getAsInt());
        // The dashboard now compares today's 24 questions with the new target of 30.
        assertEquals("24/30道", phone.text("tv_index_clock_one_num"));
    }

    @Test
    public void clockingInWhenThePlanIsMet() {
        toQuestionBank();
        // With the stored plan already met, clock-in succeeds and is stored on the plan.
        tap("ll_index_clock_one_sign_in");
        assertEquals("打卡成功！", phone.device.takeToasts().get(0));
        assertTrue(plan().get("is_sign").getAsBoolean());
        phone.pause();
        assertEquals("已打卡", phone.text("tv_index_clock_one_sign_in"));
        // The clock-in count shown afterwards is 4.
        assertEquals("4", phone.text("tv_index_clock_num"));
    }

    @Test
    public void planMinutesAreComparedWithWatchedSeconds() {
        // 750 s watched: more than 13 (seconds) but less than 13 minutes
        plan().addProperty("plan_video", 13);
        toQuestionBank();
        // The watched time falls short of 13 minutes, so clock-in is refused and the plan stays
        // unsigned.
        tap("ll_index_clock_one_sign_in");
        assertEquals("还不满足学习条件加油学习吧", phone.device.takeToasts().get(0));
        assertFalse(plan().get("is_sign").getAsBoolean());
    }
}
