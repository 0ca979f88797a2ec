/*
 * Tests the Q&A tab's subject tabs and their question lists, its empty and failed-load states, and
 * the study tab's switch between courses and live. Each test builds a fresh phone, may change the
 * server's store or routes, then opens a home tab by its position in tb_home. rows finds the page
 * fragment for one subject inside the QuestionFragment's child manager and counts its answered
 * questions. The last test sets HomeActivity.type and replays CLHomeFragment.onResume to check the
 * jump to the live page.
 */
package net.lanterio.edu.fragment.question;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.fragment.CLHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Q&A tab and the study tab's course/live switch. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    private TabLayout subjects() {
        return (TabLayout) phone.device.find("tab_question");
    }

    /** The answered questions the page of the subject lists (its list has a footer row too). */
    private int rows(int sid) {
        // Walks the home screen's fragments to the Q&A tab, then its child pages.
        for (androidx.fragment.app.Fragment host : ((HomeActivity) phone.device.top()).getSupportFragmentManager().getFragments()) {
            if (!(host instanceof QuestionFragment)) {
                continue;
            }
            for (androidx.fragment.app.Fragment f : host.getChildFragmentManager().getFragments()) {
                // Only a page that has been created has a view; pages for other subjects or not
                // yet built are skipped.
                if (f instanceof QuestionTabFragment && f.getArguments().getInt("sid") == sid && f.getView() != null) {
                    // The footer row is subtracted: an adapter count of 4 means 3 questions.
                    return ((RecyclerView) f.getView().findViewById(R.id.rv_question_tab)).getAdapter().getItemCount() - 1;
                }
            }
        }
        // Thrown when no created page matches, so a wrong sid fails loudly rather than reading
        // zero.
        throw new AssertionError("no page of subject " + sid);
    }

    @Test
    public void subjectTabsEachListTheirQuestions() {
        phone.toHomeScreen();
        phone.pause();
        // Position 3 of the home tabs is the Q&A tab.
        phone.device.row("tb_home", 3);
        assertEquals(4, subjects().getTabCount());
        assertEquals("全部", subjects().getTabAt(0).getText().toString());
        assertEquals("刑法", subjects().getTabAt(2).getText().toString());
        // The first page, with sid 0, lists three questions.
        assertEquals(3, rows(0));
        phone.device.row("tab_question", 1);
        // Lets the newly selected page load before it is counted.
        phone.pause();
        assertEquals(2, rows(1000000));
        phone.device.row("tab_question", 3);
        phone.pause();
        // The last subject has no questions, so its page shows the empty text.
        assertEquals("暂时还没有相关问答～", ((TextView) phone.device.find("tv_no_data")).getText().toString());
    }

    @Test
    public void noSubjectsShowTheEmptyText() {
        // Gson's add replaces the stored subject list with an empty one before the tab first
        // loads.
        phone.server.store().data().add("qa_subjects", new com.google.gson.JsonArray());
        phone.toHomeScreen();
        phone.pause();
        phone.device.row("tb_home", 3);
        assertEquals("暂时还没有相关问答～", ((TextView) phone.device.find("tv_no_data")).getText().toString());
    }

    @Test
    public void aFailedSubjectListShowsRetryWhichReloads() {
        // A route that throws makes the subject request fail.
        phone.server.route("/stu-center/quest_answer_stu/subject", req -> {
            throw new IllegalStateException("down");
        });
        phone.toHomeScreen();
        phone.pause();
        phone.device.row("tb_home", 3);
        QuestionFragment tab = null;
        for (androidx.fragment.app.Fragment f : ((HomeActivity) phone.device.top()).getSupportFragmentManager().getFragments()) {
            // Keeps the last QuestionFragment found; if there were none, tab stays null and the
            // next line fails.
            tab = f instanceof QuestionFragment ? (QuestionFragment) f : tab;
        }
        assertEquals("数据加载失败", ((TextView) tab.getView().findViewById(R.id.text_one)).getText().toString());
        // The route answers normally again before the retry is clicked.
        phone.server.route("/stu-center/quest_answer_stu/subject",
                req -> stubserver.ApiServer.ok(phone.server.store().list("qa_subjects")));
        tab.getView().findViewById(R.id.retry).performClick();
        phone.device.settle();
        assertEquals(4, subjects().getTabCount());
    }

    @Test
    public void studyTabSwitchesBetweenCoursesAndLive() {
        phone.toHomeScreen();
        phone.pause();
        // Position 2 of the home tabs is the study tab; it opens on the course page.
        phone.device.row("tb_home", 2);
        ViewPager pages = (ViewPager) phone.device.find("vp_cl_home");
        assertEquals(0, pages.getCurrentItem());
        phone.device.tap("rl_cl_ketang");
        assertEquals(1, pages.getCurrentItem());
        phone.device.tap("rl_cl_kecheng");
        assertEquals(0, pages.getCurrentItem());
        ((HomeActivity) phone.device.top()).type = "live";
        for (androidx.fragment.app.Fragment f : ((HomeActivity) phone.device.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof CLHomeFragment) {
                f.onResume();
            }
        }
        assertEquals(1, pages.getCurrentItem());
        // The jump clears type, so a later resume doesn't jump again.
        assertEquals("", ((HomeActivity) phone.device.top()).type);
    }
}
