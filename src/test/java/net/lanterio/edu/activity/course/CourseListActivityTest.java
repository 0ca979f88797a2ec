/*
 * Robolectric tests of CourseListActivity, opened in start() by signing in and tapping the first
 * course on the study tab. One test checks the lesson rows and the extras passed to the player.
 * The other stops the stub server before reopening, so the load fails.
 */
package net.lanterio.edu.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toStudyTab();
        phone.device.row("rv_course", 0);
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void lessonsShowWithProgressAndOneOpensThePlayer() {
        assertEquals("2026刑法精讲班", ((TextView) phone.device.find("toolbar_titles")).getText().toString());
        // Five lesson rows are shown for the course.
        assertEquals(5, ((RecyclerView) phone.device.find("rv_course_list")).getAdapter().getItemCount());
        phone.device.row("rv_course_list", 1);
        assertTrue(phone.device.top() instanceof NewSpeedPlayActivity);
        Intent intent = phone.device.top().getIntent();
        assertEquals("v6002", intent.getStringExtra("videoId"));
        assertEquals("6002", intent.getStringExtra("cid"));
        // The player gets the tapped lesson's video id, cid and saved position. The default of -1
        // makes a missing "time" extra fail the check.
        assertEquals(900, intent.getIntExtra("time", -1));
        // videoDatas holds four entries while the list shows five rows.
        assertEquals(4, intent.getParcelableArrayListExtra("videoDatas").size());
    }

    @Test
    public void aFailedListShowsTheLoadFailure() {
        // The test goes back to the study tab first so that the course can be reopened after the
        // server stops.
        phone.device.back();
        phone.server.stop();
        phone.device.row("rv_course", 0);
        assertEquals("数据加载失败", ((TextView) phone.device.find("text_one")).getText().toString());
    }
}
