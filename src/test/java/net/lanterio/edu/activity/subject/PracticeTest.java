/*
 * Walks the practice features of the question-bank tab on a simulated phone: chapter and paper
 * practice, the frequently-wrong and high-exam lists, collections, the wrong-question book, mock
 * exams with certificates, answer records and the bought-project picker. Most tests end by
 * reading, through page(), the address loaded into DoExActivity's web view, and looking in it for
 * the query fragments the launcher set. pageDone plays the page's hand-in call on the JavaScript
 * bridge. The test then checks which screen came back and what it loaded again. The tap and row
 * helpers wrap each action in pauses, so server replies land before the next assertion.
 */
package net.lanterio.edu.activity.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import java.io.File;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.change.QuestionProjectHaveBuyActivity;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.activity.my.TopicRecodeActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The practice screens reached from the question-bank tab, and the answer page's part that runs
 * here: the address each launcher gives it, and its android.get("1") closing the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * A new phone per test, built in start and closed in stop.
     */
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
        // The tab is tapped by its visible label. tap and row accept either an id name or
        // on-screen text, as the later taps on chapter and paper titles also show.
        tap("题库");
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
        phone.pause();
        phone.device.row(name, position);
        phone.pause();
    }

    /** The answer page's address on the top screen. */
    private String page() {
        // The cast fails unless the answer page is on top, so calling page() also checks that the
        // launcher opened it.
        DoExActivity screen = (DoExActivity) phone.device.top();
        String url = shadowOf(screen.webView).getLastLoadedUrl();
        // The address is passed as the failure message, so a wrong prefix prints what was actually
        // loaded. Callers then search the rest of the query for their own fragments.
        assertTrue(url, url.startsWith(DoExActivity.TOPIC_URL + "?timestamp="));
        return url;
    }

    /** The page calls android.get("1"), as it does once handed in. */
    private void pageDone() {
        // Takes the bridge object that the screen registered under the name android, and calls it
        // as the page would.
        DoExActivity screen = (DoExActivity) phone.device.top();
        ((DoExActivity.JsBridge) shadowOf(screen.webView).getJavascriptInterface("android")).get("1");
        // settle lets the answer page finish and the screen below resume. The pause then lets that
        // screen's reload reply arrive.
        phone.device.settle();
        phone.pause();
    }

    @Test
    public void chapterPracticeChoosesTypesAndOpensTheExercise() {
        tap("fl_ic_subject_chapter");
        assertEquals("章节练习", phone.text("toolbar_title"));
        assertEquals(3, phone.rows("rv_de_list"));
        row("rv_de_list", 0);
        assertEquals(4, phone.rows("rv_chapter_type"));
        tap("tv_chapter_start");
        // Each searched fragment starts and ends with an ampersand, so a longer value such as
        // tq_id=1010 cannot pass for tq_id=101.
        assertTrue(page().contains("&t_dotype=1&type_id=2&tq_id=101&"));
    }

    @Test
    public void paperIntroductionCountsItsTypesAndStartsThePaper() {
        tap("fl_subject_collection");
        row("rv_de_list", 1);
        assertEquals("2023年真题卷一", phone.text("tv_paper_name"));
        assertEquals("共100题", phone.text("data_all_num"));
        assertEquals(3, phone.rows("rv_paper_type"));
        tap("tv_paper_start");
        assertTrue(page().contains("&t_dotype=1&type_id=1&tq_id=107&"));
    }

    @Test
    public void frequentlyWrongListsWhatIsLeftAndAFailedListClosesItsLoading() {
        tap("fl_subject_higt_wrong");
        // The four spaces between the two counts belong to the expected text and must match
        // exactly.
        assertEquals("共30道    剩余错题10道", phone.text("data_sum_up"));
        phone.device.back();
        // With the server stopped, the next list request fails. The test expects an error toast,
        // and expects the latest dialog (the loading one) to be closed.
        phone.server.stop();
        tap("fl_subject_high_exam");
        assertFalse(phone.device.takeToasts().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anExpiredSignInSendsToTheLoginScreenWithTheServersMessage() {
        // Saving a token the server refuses makes the next request come back as expired. That
        // request is expected to open LoginActivity and show the server's message as a toast.
        AppPrefs.getInstance(phone.device.top()).putString(Constants.token, "expired");
        tap("fl_subject_yue");
        assertTrue(phone.device.top() instanceof LoginActivity);
        assertTrue(phone.device.takeToasts().contains("登录已过期，请重新登录"));
    }

    @Test
    public void continuingOpensTheLastExerciseAndHandingInRefreshesTheTab() {
        tap("ll_subject_continue");
        // page() is called twice, and both calls read the same last-loaded address on the same
        // screen.
        assertTrue(page().contains("&t_dotype=1&type_id=2&tq_id=101&")
                && page().contains("&s_type=[1]&pid=1002001&sid=1000000&token="));
        // Today's total is raised in the store before the hand-in. The 30 shown afterwards can
        // therefore only come from a fresh request made when the tab came back.
        phone.server.store().list("practice_today").get(0).getAsJsonObject().addProperty("total", "30");
        pageDone();
        assertTrue(phone.device.top() instanceof HomeActivity);
        assertEquals("30", phone.text("tv_subject_today_num"));
    }

    @Test
    public void collectedQuestionsOpenTheExercise() {
        tap("ll_subject_tab_coll");
        tap("章节练习");
        tap("第一章 民法总则");
        assertTrue(page().contains("&t_dotype=2&type_id=2&tq_id=101&") && page().contains("&tag=3&style=2&h_type=1&"));
        phone.device.back();
        tap("历年真题");
        tap("2024年真题卷一");
        assertTrue(page().contains("&t_dotype=2&type_id=1&tq_id=0&n_id=303&") && page().contains("&tag=4&"));
        phone.device.back();
        // a collection removed meanwhile: the refusal has no data, the code's own message
        phone.server.store().list("practice_collects").remove(1);
        tap("章节练习");
        tap("第二章 物权");
        assertEquals("失败", phone.device.takeToasts().get(0));
        // The refusal keeps the user on the collection screen instead of opening the answer page.
        assertTrue(phone.device.top() instanceof DoCollActivity);
    }

    @Test
    public void wrongBookRedoesAndReviewsAndKeepsItsMode() {
        tap("ll_subject_tab_wrong");
        assertEquals("共49道错题", phone.text("tv_wrong_count"));
        tap("民法");
        tap("ll_wrong_child_destroy");
        // endsWith, together with the saved token, pins the whole tail of the address, so the
        // token must be the last parameter with nothing after it.
        assertTrue(page().endsWith("&t_dotype=3&type_id=2&topic_id=101&errType=2&is_see=0&do_at=0&pid=1002001&sid=1000000&token="
                + AppPrefs.getInstance(phone.device.top()).getString(Constants.token)));
        // the redo handed in: the page has answered the chapter's six questions right
        phone.server.store().list("practice_wrongs").get(0).getAsJsonObject().addProperty("count", 0);
        pageDone();
        assertTrue(phone.device.top() instanceof WrongActicity);
        assertEquals("共43道错题", phone.text("tv_wrong_count"));
        tap("tv_wrong_tab_paper");
        tap("历年真题");
        tap("ll_wrong_child_look");
        // Reviewing differs from redoing: it carries is_see=1 and show_err=1, where the redo
        // carried is_see=0.
        assertTrue(page().contains("&t_dotype=4&type_id=1&exam_id=504&errType=2&is_see=1&do_at=0&pid=1002001&sid=1000000&show_err=1&s_type=[-1]&"));
        phone.device.back();
        tap("cb_wrong_mode");
        assertEquals("设置成功", phone.device.takeToasts().get(0));
        // Toggling the mode checkbox saves the choice on the server, and the store then holds mode
        // 1 for student 1001.
        assertEquals(1, phone.server.store().find("practice_wrong_modes", "stu_id", 1001).get("mode").getAsInt());
    }

    @Test
    public void mockExamCertificateIsShownAndSaved() {
        tap("ll_subject_tab_true");
        assertEquals(4, phone.rows("rv_de_list"));
        tap("查看成绩");
        assertEquals("2026年第一次全真模拟考试", phone.text("tv_pop_simulated_exam_title"));
        tap("tv_pop_simulated_exam_download");
        String toast = phone.device.takeToasts().get(0);
        // The toast holds the saved file's path after a fixed prefix. Cutting off the prefix's
        // length leaves the path, and a size above zero shows the image was really written.
        assertTrue(toast, new File(toast.substring("证书已保存到".length())).length() > 0);
    }

    @Test
    public void handingInAMockExamShowsItsCertificateOnceThereIsOne() {
        tap("ll_subject_tab_true");
        row("rv_de_list", 1);
        // Row 1 is exam 702, which has no certificate yet, so the first hand-in only toasts that
        // results are not published.
        assertTrue(page().contains("&t_dotype=5&exam_id=702&is_see=0&pid=1002001&"));
        pageDone();
        assertEquals("成绩尚未公布", phone.device.takeToasts().get(0));
        // deepCopy leaves the seeded certificate untouched. The copy, re-pointed at exam 702, is
        // added as a second record.
        JsonObject certificate = phone.server.store().list("practice_certificates").get(0).getAsJsonObject().deepCopy();
        certificate.addProperty("exam_id", 702);
        phone.server.store().list("practice_certificates").add(certificate);
        // The second pageDone works because the answer page is still on top after the
        // no-certificate toast. This time the certificate popup shows.
        pageDone();
        assertEquals("2026年第二次全真模拟考试", phone.text("tv_pop_simulated_exam_title"));
    }

    @Test
    public void answerRecordsPageByKindAndOpenTheirReview() {
        tap("ll_subject_tab_record");
        assertTrue(phone.device.top() instanceof TopicRecodeActivity);
        assertEquals("510", phone.text("tv_topic_recode_text_1"));
        assertEquals(10, phone.rows("prr_topic_recode"));
        phone.device.refresh("srl_topic_recode", true);
        // Refreshing with true takes the list from 10 rows to 12.
        assertEquals(12, phone.rows("prr_topic_recode"));
        // row on the tab bar selects tab 2, which switches the record kind. Both the total and the
        // list reload for that kind.
        row("tab_topic_recode", 2);
        assertEquals("160", phone.text("tv_topic_recode_text_1"));
        assertEquals(2, phone.rows("prr_topic_recode"));
        row("prr_topic_recode", 0);
        assertTrue(page().contains("&t_dotype=4&type_id=1&tq_id=0&n_id=0&exam_id=504&is_repair=1&"));
    }

    @Test
    public void boughtProjectPickerKeepsTheProjectAndItsFirstSubjectForTheTab() {
        tap("首页");
        tap("tv_project_name");
        assertTrue(phone.device.top() instanceof QuestionProjectHaveBuyActivity);
        tap("会计资格考试");
        AppPrefs prefs = AppPrefs.getInstance(phone.device.top());
        // Picking a bought project saves its pid, its first subject's sid and that subject's name.
        // The question-bank tab then shows the saved name.
        assertEquals("1002002", prefs.getString(Constants.new_pid));
        assertEquals("2000000", prefs.getString(Constants.new_sid));
        assertEquals("会计实务", prefs.getString(Constants.new_sname));
        tap("题库");
        assertEquals("会计实务", phone.text("tv_subjectt_name"));
    }
}
