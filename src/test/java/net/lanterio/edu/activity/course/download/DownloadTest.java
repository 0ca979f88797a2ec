/*
 * Covers lessons queued from the player's 下载 screen and their progress in the download manager.
 * The setup resets the download state, opens lesson 0 of the seed class and marks both rows of the
 * download list. One test checks that the picked definition and course fields are stored, and that
 * a second tap queues nothing new. The other pauses, resumes and deletes running downloads while
 * it watches the files on disk and the DataSet records.
 */
package net.lanterio.edu.activity.course.download;

import static net.lanterio.edu.activity.course.video.Lessons.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.vod.data.DataSet;
import com.bokecc.vod.data.DownloadInfo;
import com.bokecc.vod.data.ObjectBox;

import java.io.File;
import java.time.Duration;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.video.Lessons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Lessons queued from the player's 下载 and the download manager's running downloads (on the phone host's screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DownloadTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        // Clears the process-wide download manager and DataSet so the operator and info counts
        // start at zero.
        Lessons.clearDownloads();
        phone = new TestPhone();
        phone.toHomeScreen();
        Lessons.playFromStudyTab(phone, 0);
        phone.device.tap("tv_speed_download");
        assertTrue(phone.device.top() instanceof DownloadActivity);
        // Marks both lessons, so each test queues two downloads.
        phone.device.row("download_list", 0);
        phone.device.row("download_list", 1);
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void pickedLessonsAreQueuedOnceInTheChosenDefinition() {
        // Opens the definition chooser and picks 高清, which the stored info records as definition
        // 20.
        phone.device.tap("download_rl");
        phone.device.tap("高清");
        phone.device.tap("download_btn");
        assertEquals("文件已加入下载队列", ShadowToast.getTextOfLatestToast());
        // The toolbar count shows "2 " with a trailing space, as the screen renders it.
        assertEquals("2 ", text(phone.device, "toolbar_read_test"));
        assertEquals(2, DataSet.getDownloadInfos().size());
        DownloadInfo info = DataSet.getDownloadInfo("v6010");
        assertEquals(20, info.getDefinition());
        // The queued info carries the student id, the subject id and the class title that the
        // download screen was opened with.
        assertEquals("1001", info.getStuId());
        assertEquals("302", info.getSubjectId());
        assertEquals("2026民法基础班", info.getSubject());
        assertEquals(2, VodDownloadManager.getInstance().getDownloadOperators().size());
        // kept in the ObjectBox store where its native library loaded; in memory only where it did not
        if (ObjectBox.get() != null) {
            assertEquals(2, ObjectBox.get().boxFor(DownloadInfo.class).count());
        }

        // A second tap with the same picks adds no operator. The toast names the last lesson as
        // already waiting.
        phone.device.tap("download_btn");
        assertEquals("第2讲 物权，该视频等待下载，请在离线课程-下载中查看", ShadowToast.getTextOfLatestToast());
        assertEquals(2, VodDownloadManager.getInstance().getDownloadOperators().size());
    }

    @Test
    public void runningDownloadsShowProgressPauseResumeAndDelete() {
        phone.device.tap("download_btn");
        // The pause lets the queued downloads start before the manager screen is opened.
        phone.pause();
        phone.device.tap("tv_toolbar_right_download");
        assertTrue(phone.device.top() instanceof DownloadCourseActivity);
        assertEquals("下载中", text(phone.device, "download_status"));
        // The total comes from the file size: 2,800,000 bytes / 1,048,576 ≈ 2.67, shown as 2.7M.
        assertEquals("0.4M/2.7M", text(phone.device, "download_progress"));

        phone.device.tap("全部暂停");
        phone.device.waitFor(Duration.ofSeconds(3));
        assertEquals("已暂停", text(phone.device, "download_status"));
        // Over the 3 s wait, a paused download keeps the same progress.
        assertEquals("0.4M/2.7M", text(phone.device, "download_progress"));
        phone.device.tap("全部开始");
        // Seven seconds after resuming, the first lesson has finished and the second is still
        // running.
        phone.device.waitFor(Duration.ofSeconds(7));

        // the first is done and leaves the list; the second runs, and is deleted with its file
        File first = new File(DataSet.getDownloadInfo("v6010").getDownloadPath(), "第1讲 民法总则.mp4");
        File second = new File(DataSet.getDownloadInfo("v6011").getDownloadPath(), "第2讲 物权.mp4");
        // 2800 × 1000 bytes is the full length of the first lesson's file.
        assertEquals(2800 * 1000, first.length());
        assertEquals("第2讲 物权", text(phone.device, "download_title"));
        assertEquals("下载中", text(phone.device, "download_status"));
        assertTrue(second.length() > 0);
        // A long press opens the delete confirmation while the download stays running.
        phone.device.hold("第2讲 物权");
        assertEquals("the long press doesn't pause it", "下载中", text(phone.device, "download_status"));
        phone.device.tap("tv_delete_file_confirm");
        // Confirming removes the running operator, its partial file and its DataSet info.
        assertEquals(0, VodDownloadManager.getInstance().getDownloadOperators().size());
        assertFalse(second.exists());
        assertNull(DataSet.getDownloadInfo("v6011"));
        // Polls up to 50 times until the first info reports status 400, then checks that its
        // recorded end offset equals the file's length on disk.
        for (int i = 0; i < 50 && DataSet.getDownloadInfo("v6010").getStatus() != 400; i++) {
            phone.pause();
        }
        assertEquals(400, DataSet.getDownloadInfo("v6010").getStatus());
        assertEquals(first.length(), DataSet.getDownloadInfo("v6010").getEnd());
    }
}
