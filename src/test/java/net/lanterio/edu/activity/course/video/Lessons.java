package net.lanterio.edu.activity.course.video;

import android.content.Intent;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.vod.data.DataSet;
import com.bokecc.vod.data.DownloadInfo;
import com.bokecc.vod.data.HuodeVideoInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

import phone.Device;

/** The player's intent as CourseListActivity sends it, for the seed course 301 (lessons 3011-3013). */
public class Lessons {
    public static Intent coursePlayer(int index, int time) {
        String[][] lessons = {{"3011", "第1讲 民法总则", "1500"}, {"3012", "第2讲 物权", "1800"}, {"3013", "第3讲 合同", "1620"}};
        ArrayList<HuodeVideoInfo> list = new ArrayList<>();
        for (String[] lesson : lessons) {
            HuodeVideoInfo video = new HuodeVideoInfo(lesson[1], "v" + lesson[0], lesson[2], "", "王老师");
            video.setCid(lesson[0]);
            video.setColId(lesson[0]);
            video.setSid("301");
            video.setType(1);
            video.setYear("2026");
            video.setVideoTime(lesson[2]);
            video.setIs_coll(lesson[0].equals("3012"));
            list.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSpeedPlayActivity.class);
        intent.putExtra("videoId", list.get(index).getVideoId());
        intent.putExtra("videoTitle", list.get(index).getVideoTitle());
        intent.putExtra("tag", "1");
        intent.putExtra("title", "2026民法精讲班");
        intent.putExtra("cid", list.get(index).getCid());
        intent.putExtra("sid", "301");
        intent.putExtra("type", 1);
        intent.putExtra("is_coll", list.get(index).getIs_coll());
        intent.putExtra("years", 2026);
        intent.putParcelableArrayListExtra("videoDatas", list);
        intent.putExtra("time", time);
        return intent;
    }

    public static String text(Device device, String name) {
        return ((TextView) device.find(name)).getText().toString();
    }

    /** Downloads are kept for the app's process; a test starts without any. */
    public static void clearDownloads() throws ReflectiveOperationException {
        Field instance = VodDownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (DownloadInfo info : DataSet.getDownloadInfos()) {
            DataSet.removeDownloadInfo(info);
        }
    }
}
