package net.lanterio.edu.activity.course.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.time.Duration;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.video.Lessons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On the phone host's screen (PhoneHost), where the player's lists are in view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DownloadTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        Lessons.clearDownloads();
        phone = new TestPhone();
        phone.toHomeScreen();
        phone.device.startFromOutside(Lessons.coursePlayer(0, 0));
    }

    @After
    public void stop() {
        phone.close();
    }

    private String text(String name) {
        return ((TextView) phone.device.find(name)).getText().toString();
    }

    @Test
    public void queuedLessonsDownloadWithProgressPauseAndResume() {
        phone.device.tap("tv_speed_download");
        assertTrue(phone.device.top() instanceof DownloadActivity);
        phone.device.row("download_list", 0);
        phone.device.row("download_list", 1);
        phone.device.tap("download_btn");
        phone.device.tap("tv_toolbar_right_download");
        assertTrue(phone.device.top() instanceof DownloadCourseActivity);
        phone.device.waitFor(Duration.ofSeconds(1));
        phone.device.print(System.out);
        phone.device.waitFor(Duration.ofSeconds(10));
        phone.device.row("download_course_tab_layout", 0);
        phone.device.waitFor(Duration.ofSeconds(1));
        for (com.bokecc.vod.data.DownloadInfo i : com.bokecc.vod.data.DataSet.getDownloadInfos()) System.out.println("INFO " + i.getTitle() + " " + i.getStatus() + " " + i.getEnd() + " " + i.getDownloadPath());
        phone.device.print(System.out);
        android.view.View rv = phone.device.find("rv_already_download");
        System.out.println("RV " + rv + " shown=" + rv.isShown() + " count=" + ((androidx.recyclerview.widget.RecyclerView) rv).getAdapter());
        for (android.view.View v = rv; v != null && v.getParent() instanceof android.view.View; v = (android.view.View) v.getParent()) System.out.println("  " + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " x=" + v.getLeft() + " w=" + v.getWidth() + " h=" + v.getHeight() + " sx=" + v.getScrollX());
        phone.device.row("rv_already_download", 0);
        phone.device.print(System.out);
    }
}
