/*
 * Robolectric tests of the viewing history, CourseRecordActivity, opened in start() from the study
 * tab. The tests cover grouping by recency, replaying an item, the empty state when the store has
 * no study records, and paging on the study-route screen.
 */
package net.lanterio.edu.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import java.time.Duration;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseRecordActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toStudyTab();
        phone.device.tap("ll_course_tab_record");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void historyIsGroupedByRecencyAndAnItemReplays() {
        assertTrue(phone.device.top() instanceof CourseRecordActivity);
        // day_co shows 6 for the seed data, and the first group is labelled "今天".
        assertEquals("6", phone.text("day_co"));
        assertEquals("今天", phone.text("collect_course_background"));
        phone.device.row("rv_item_course_history", 0);
        // The pause gives the player time to open before the check.
        phone.pause();
        assertTrue(phone.device.top() instanceof NewSpeedPlayActivity);
        assertEquals("v6001", phone.device.top().getIntent().getStringExtra("videoId"));
    }

    @Test
    public void withoutStudyTheHistoryLeadsToTheCourses() {
        // The test returns to the study tab so that the history loads again after course_study is
        // emptied.
        phone.device.back();
        phone.server.store().data().add("course_study", new JsonArray());
        phone.device.tap("ll_course_tab_record");
        assertEquals("还没有开始听课哦～", phone.text("tv_no_data"));
        phone.device.tap("tv_no_data_already");
        // The empty state's button returns to HomeActivity.
        assertTrue(phone.device.top() instanceof HomeActivity);
        // the study tab, the third
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) phone.device.find("tb_home")).getSelectedTabPosition());
    }

    @Test
    public void theStudyRouteLoadsItsSecondPage() {
        phone.device.tap("tv_course_record_r");
        RecyclerView days = (RecyclerView) phone.device.find("course_track_recycler_view");
        int firstPage = days.getAdapter().getItemCount();
        // The pull-to-refresh is triggered with the flag true, then three seconds pass for the
        // load. A larger row count than the first page means a second page was added.
        phone.device.refresh("course_track_refreshLayout", true);
        phone.device.waitFor(Duration.ofSeconds(3));
        assertTrue(days.getAdapter().getItemCount() > firstPage);
    }
}
