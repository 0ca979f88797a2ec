/*
 * Helpers shared by the course tests for the seed class 5004 and its two lessons. playFromStudyTab
 * walks the home screen's tabs into the player. coursePlayer builds the intent that opens the
 * player directly. text reads a view's text, and clearDownloads resets the download state kept for
 * the process.
 */
package net.lanterio.edu.activity.course.video;

import android.content.Intent;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.vod.data.DataSet;
import com.bokecc.vod.data.DownloadInfo;
import com.bokecc.vod.data.HuodeVideoInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.lanterio.edu.TestPhone;

import org.robolectric.RuntimeEnvironment;

import phone.Device;

/**
 * The seed class 5004 (2026民法基础班, subject 302 民法, lessons 6010-6011 of 陈静; 6010 collected):
 * its player through the study tab, or the player's intent as CourseListActivity sends it.
 */
public class Lessons {
    /** Through the study tab: the subject 民法, its class 5004, and its lesson N in the player. */
    public static void playFromStudyTab(TestPhone phone, int lesson) {
        // Tab 2 of the home bar, the course filter and row 1 of rv_buy pick the class. The pauses
        // let each list load before a row is tapped.
        phone.device.row("tb_home", 2);
        phone.pause();
        phone.device.tap("tv_course_screen_type");
        phone.device.row("rv_buy", 1);
        phone.pause();
        phone.device.row("rv_course", 0);
        phone.device.row("rv_course_list", lesson);
    }

    /**
     * Builds the player intent for lesson index 0 or 1, with its start time in seconds. Both
     * lessons go into videoDatas so that next-lesson works, and only 6010 is marked collected. The
     * durations of 2800 s and 2900 s show as 46:40 and 48:20.
     */
    public static Intent coursePlayer(int index, int time) {
        String[][] lessons = {{"6010", "第1讲 民法总则", "2800"}, {"6011", "第2讲 物权", "2900"}};
        ArrayList<HuodeVideoInfo> list = new ArrayList<>();
        for (String[] lesson : lessons) {
            // The video id is "v" plus the lesson id, such as v6010.
            HuodeVideoInfo video = new HuodeVideoInfo(lesson[1], "v" + lesson[0], lesson[2], "", "陈静");
            video.setCid(lesson[0]);
            video.setColId(lesson[0]);
            video.setSid("302");
            video.setType(1);
            video.setYear("2026");
            video.setVideoTime(lesson[2]);
            video.setIs_coll(lesson[0].equals("6010"));
            list.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSpeedPlayActivity.class);
        intent.putExtra("videoId", list.get(index).getVideoId());
        intent.putExtra("videoTitle", list.get(index).getVideoTitle());
        intent.putExtra("tag", "1");
        intent.putExtra("title", "2026民法基础班");
        intent.putExtra("cid", list.get(index).getCid());
        intent.putExtra("sid", "302");
        intent.putExtra("type", 1);
        intent.putExtra("is_coll", list.get(index).getIs_coll());
        intent.putExtra("years", 2026);
        intent.putParcelableArrayListExtra("videoDatas", list);
        intent.putExtra("time", time);
        return intent;
    }

    /**
     * Looks the view up by its id name and casts it, so a view that isn't a TextView throws
     * ClassCastException.
     */
    public static String text(Device device, String name) {
        return ((TextView) device.find(name)).getText().toString();
    }

    /** Downloads are kept for the app's process; a test starts without any. */
    public static void clearDownloads() throws ReflectiveOperationException {
        // Setting the private static instance field to null makes the next getInstance call build
        // a fresh manager with no operators left from earlier tests.
        Field instance = VodDownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (DownloadInfo info : DataSet.getDownloadInfos()) {
            DataSet.removeDownloadInfo(info);
        }
    }
}
