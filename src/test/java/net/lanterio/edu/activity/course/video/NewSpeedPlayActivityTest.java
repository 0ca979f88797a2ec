/*
 * Drives NewSpeedPlayActivity, opened directly with Lessons.coursePlayer, using simulated time.
 * The tests cover play and pause, speed, seeking, moving to the next lesson, and starting from a
 * launcher time or a stored position. They also cover the error panel when a local file can't be
 * loaded. Each assertion reads the time labels as mm:ss.
 */
package net.lanterio.edu.activity.course.video;

import static net.lanterio.edu.activity.course.video.Lessons.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bokecc.vod.data.ObjectBox;

import java.time.Duration;

import net.lanterio.edu.TestPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On the phone host's screen (PhoneHost), where the player's lists are in view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class NewSpeedPlayActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
    }

    @After
    public void stop() {
        phone.close();
    }

    /**
     * Advances the simulated clock so that playback progresses without real waiting.
     */
    private void waitSeconds(int seconds) {
        phone.device.waitFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playsPausesSeeksChangesSpeedAndGoesToTheNextLesson() {
        phone.device.startFromOutside(Lessons.coursePlayer(0, 0));
        assertTrue(phone.device.top() instanceof NewSpeedPlayActivity);
        assertEquals("第1讲 民法总则", text(phone.device, "tv_video_title"));
        assertEquals("46:40", text(phone.device, "tv_video_time"));
        waitSeconds(10);
        // At 1x, 10 s of waiting moves the clock from 00:00 to 00:10.
        assertEquals("00:10", text(phone.device, "tv_current_time"));
        phone.device.tap("iv_play_pause");
        waitSeconds(5);
        // While paused, the 5 s wait leaves the position at 00:10.
        assertEquals("00:10", text(phone.device, "tv_current_time"));
        phone.device.tap("iv_play_pause");
        phone.device.tap("tv_play_speed");
        assertEquals("1.25x", text(phone.device, "tv_play_speed"));
        waitSeconds(8);
        // At 1.25x, 8 s covers 10 s of video, taking 00:10 to 00:20.
        assertEquals("00:20", text(phone.device, "tv_current_time"));
        phone.device.tap("iv_speed_video_forward");
        // Forward and back each move 15 s: 00:20 to 00:35 and back again.
        assertEquals("00:35", text(phone.device, "tv_current_time"));
        phone.device.tap("iv_speed_video_back");
        assertEquals("00:20", text(phone.device, "tv_current_time"));
        // The next lesson opens at its own 2900 s length (48:20) and starts from zero.
        phone.device.tap("iv_next_video");
        assertEquals("第2讲 物权", text(phone.device, "tv_video_title"));
        assertEquals("48:20", text(phone.device, "tv_video_time"));
        assertEquals("00:00", text(phone.device, "tv_current_time"));
    }

    @Test
    public void startsWhereTheLauncherSaysAndGoesOnToTheNextLessonAtTheEnd() {
        // 2790 s is 46:30, 10 s before the end, so the 12 s wait runs past the end and on into the
        // second lesson.
        phone.device.startFromOutside(Lessons.coursePlayer(0, 2790));
        assertEquals("46:30", text(phone.device, "tv_current_time"));
        waitSeconds(12);
        assertEquals("第2讲 物权", text(phone.device, "tv_video_title"));
        phone.device.startFromOutside(Lessons.coursePlayer(1, 0));
        // From the last lesson, next stays put and shows a toast.
        phone.device.tap("iv_next_video");
        assertEquals("第2讲 物权", text(phone.device, "tv_video_title"));
        assertEquals("已经是最后一节了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The last position is kept in the ObjectBox store; where its native library is missing, the launcher's time counts. */
    @Test
    public void reopenedLessonStartsAtItsLastPosition() {
        phone.device.startFromOutside(Lessons.coursePlayer(0, 0));
        waitSeconds(30);
        phone.device.back();
        phone.device.startFromOutside(Lessons.coursePlayer(0, 5));
        // With ObjectBox, the 30 s reached earlier wins over the launcher's 5 s. Without it, the
        // launcher's 5 s is used.
        assertEquals(ObjectBox.get() != null ? "00:30" : "00:05", text(phone.device, "tv_current_time"));
    }

    @Test
    public void videoThatCannotBeLoadedShowsTheErrorPanel() {
        // Asks for local play from the app's files folder, where the test puts no file for v6010,
        // so loading fails.
        android.content.Intent intent = new android.content.Intent(phone.device.top(), NewSpeedPlayActivity.class);
        intent.putExtra("videoId", "v6010");
        intent.putExtra("isLocalPlay", true);
        intent.putExtra("videoTitle", "第1讲 民法总则");
        intent.putExtra("format", ".mp4");
        intent.putExtra("time", 0);
        intent.putExtra("path", phone.device.top().getFilesDir().getPath());
        phone.device.startFromOutside(intent);
        assertEquals("视频加载失败", text(phone.device, "tv_error_info"));
        // The failed load leaves the position at zero.
        assertEquals("00:00", text(phone.device, "tv_current_time"));
    }
}
