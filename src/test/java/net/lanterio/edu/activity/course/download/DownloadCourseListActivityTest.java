/*
 * Downloads both lessons of a class through the player's 下载 screen, then checks how the finished
 * downloads appear on the 已下载 page. It opens the course's list from there, plays one lesson
 * offline and deletes lessons along with their files. The setup polls DataSet until both downloads
 * report finished before it opens the download tab. Shared state lives in the download singletons,
 * so clearDownloads must run first.
 */
package net.lanterio.edu.activity.course.download;

import static net.lanterio.edu.activity.course.video.Lessons.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bokecc.vod.data.DataSet;
import com.bokecc.vod.data.ObjectBox;

import java.io.File;
import java.time.Duration;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.video.Lessons;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Finished downloads: grouped on the manager's 已下载 page, a course's videos played offline and deleted (on the phone host's screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DownloadCourseListActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        // Download records outlive a test in the same process, so the manager singleton and every
        // DataSet info are reset before anything is queued.
        Lessons.clearDownloads();
        phone = new TestPhone();
        phone.toHomeScreen();
        Lessons.playFromStudyTab(phone, 0);
        phone.device.tap("tv_speed_download");
        phone.device.tap("全选");
        phone.device.tap("download_btn");
        phone.device.tap("tv_toolbar_right_download");
        // After 15 s of simulated time, the loop pauses up to 50 more times and stops early once
        // DataSet lists two finished downloads, so slow progress cannot leave the second lesson
        // unfinished.
        phone.device.waitFor(Duration.ofSeconds(15));
        for (int i = 0; i < 50 && DataSet.getDownloadOverInfos().size() < 2; i++) {
            phone.pause();
        }
        // Four backs unwind the screens opened since the home screen, so the host's download tab
        // can be tapped.
        phone.device.back();
        phone.device.back();
        phone.device.back();
        phone.device.back();
        phone.device.tap("ll_course_tab_download");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void downloadedVideosAreGroupedPlayedOfflineAndDeletedWithTheirFiles() {
        assertEquals("民法", text(phone.device, "collect_course_text"));
        assertEquals("2026民法基础班", text(phone.device, "collect_course_titie"));
        // "2个视频" counts the two lessons finished in setup, grouped under one class.
        assertEquals("2个视频", text(phone.device, "collect_course_number"));
        // leaving before the pull's delayed reload runs
        phone.device.refresh("sr_already_download", false);
        phone.device.back();
        phone.device.waitFor(Duration.ofSeconds(3));
        phone.device.tap("ll_course_tab_download");
        // Opening the first grouped row leads to the class's own list of downloaded lessons.
        phone.device.row("rv_item_already_download", 0);
        assertTrue(phone.device.top() instanceof DownloadCourseListActivity);
        assertEquals("第1讲 民法总则", text(phone.device, "tv_download_collect_course_list"));

        phone.device.tap("collect_course_list_play_img");
        assertTrue(phone.device.top() instanceof NewSpeedPlayActivity);
        assertEquals("46:40", text(phone.device, "tv_video_time"));
        phone.device.waitFor(Duration.ofSeconds(5));
        // on from where the lesson was left (its watched 1400 s) where ObjectBox keeps positions
        assertEquals(ObjectBox.get() != null ? "23:25" : "00:05", text(phone.device, "tv_current_time"));
        phone.device.back();

        // The file sits under the info's download path and is named after the lesson title plus
        // ".mp4".
        File file = new File(DataSet.getDownloadInfo("v6010").getDownloadPath(), "第1讲 民法总则.mp4");
        assertTrue(file.exists());
        // The toolbar button switches the list to picking. With one lesson picked, the delete
        // button reads 删除(1).
        phone.device.tap("toolbar_right_test");
        phone.device.tap("第1讲 民法总则");
        assertEquals("删除(1)", text(phone.device, "download_course_list_rl_alltext"));
        phone.device.tap("download_course_list_rl_alltext");
        assertFalse(file.exists());
        assertNull(DataSet.getDownloadInfo("v6010"));
        // The pause lets the list reload, so the remaining lesson moves into the first row.
        phone.pause();
        assertEquals("第2讲 物权", text(phone.device, "tv_download_collect_course_list"));
        phone.device.tap("全选");
        phone.device.tap("download_course_list_rl_alltext");
        // Deleting the last lesson empties the page and leaves no download info at all.
        assertEquals("你还没有已下载课程哦", text(phone.device, "tv_no_data"));
        assertEquals(0, DataSet.getDownloadInfos().size());
    }
}
