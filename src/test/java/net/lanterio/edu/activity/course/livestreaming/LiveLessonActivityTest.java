/*
 * Opens the second course on the study tab, which shows its live lessons. One test books a coming
 * lesson and enters one in progress. The other checks the replay tab: a replay still being made
 * gives a toast, and a ready one opens the video player with the replay's intent extras.
 */
package net.lanterio.edu.activity.course.livestreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveLessonActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toStudyTab();
        // Row 1 of the course list is the course with the live lessons.
        phone.device.row("rv_course", 1);
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void liveLessonsCanBeBookedAndEntered() {
        // four coming lessons and the footer
        assertEquals(5, ((RecyclerView) phone.device.find("rv_live_streaming")).getAdapter().getItemCount());
        phone.device.tap("预约");
        assertEquals("预约成功,请注意开播提醒", ShadowToast.getTextOfLatestToast());
        // Booking live 9003 adds one student id to its stu_ids in the fake server's store.
        assertEquals(1, phone.server.store().find("course_lives", "live_id", 9003).getAsJsonArray("stu_ids").size());
        // A lesson marked 上课中 opens the live player.
        phone.device.tap("上课中");
        assertTrue(phone.device.top() instanceof LivePlayActivity);
    }

    @Test
    public void aReplayOpensThePlayerAndOneInTheMakingSaysSo() {
        // The second tab lists replays. Row 2 is still being made, and row 0 is ready.
        phone.device.row("course_livelesson_tab_layout", 1);
        phone.device.row("rv_livelesson", 2);
        assertEquals("回放生成中，请耐心等待", ShadowToast.getTextOfLatestToast());
        phone.device.row("rv_livelesson", 0);
        assertTrue(phone.device.top() instanceof NewSpeedPlayActivity);
        Intent intent = phone.device.top().getIntent();
        assertEquals("v6005", intent.getStringExtra("videoId"));
        // A replay opens the player with type 2 and carries its two videos for the lesson list.
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals(2, intent.getParcelableArrayListExtra("videoDatas").size());
    }
}
