/*
 * Checks the watch records kept in the local table while a lesson plays, and what
 * UploadErrorRecordsService does with them. Each playback speed gets its own row. Leaving the
 * player sends the latest row, and the service then sends the rest to the fake server. A second
 * test fills the offline table by hand and checks which rows the service drops and which it keeps.
 */
package net.lanterio.edu.activity.course.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.bean.CourseRecord;
import net.lanterio.edu.service.UploadErrorRecordsService;
import net.lanterio.edu.util.record.CourseRecordDAO;
import net.lanterio.edu.util.record.OfflineRecordDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Study records kept in the local record table while watching, and sent later by UploadErrorRecordsService. */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordsTest {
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
     * Opens a fresh DAO for each read and closes it, so every call sees the table as it is now.
     */
    private List<CourseRecord> rows() {
        CourseRecordDAO dao = new CourseRecordDAO(RuntimeEnvironment.getApplication());
        dao.open();
        List<CourseRecord> rows = dao.queryAll();
        dao.close();
        return rows;
    }

    @Test
    public void recordsKeptWhileWatchingAreTheOnesTheServiceSends() {
        phone.device.startFromOutside(Lessons.coursePlayer(0, 0));
        phone.device.waitFor(Duration.ofSeconds(10));
        // Changing speed after 10 s closes the 1x row and starts a second row, version 2, at
        // 1.25x.
        phone.device.tap("tv_play_speed");
        phone.device.waitFor(Duration.ofSeconds(8));
        phone.device.tap("iv_play_pause");

        // one row a speed, each with its own share of the time played
        List<CourseRecord> rows = rows();
        assertEquals(2, rows.size());
        // The test picks rows by version, so it does not depend on the order of queryAll.
        CourseRecord first = rows.get(0).version == 1 ? rows.get(0) : rows.get(1);
        CourseRecord second = rows.get(0).version == 2 ? rows.get(0) : rows.get(1);
        assertEquals(1.0f, first.rate, 0f);
        assertEquals(1.25f, second.rate, 0f);
        assertEquals("offline", first.status);
        assertEquals(6010, first.cc_id);
        // The bounds allow up to 2 s of slack over the 10 s and 8 s that were played.
        assertTrue(first.rate_dur >= 10 && first.rate_dur <= 12);
        assertTrue(second.rate_dur >= 8 && second.rate_dur <= 10);
        // The expected value is (int)(22.5) = 22 with a tolerance of 3, so 19 to 25 pass. For
        // example, 10 s at 1x plus 8 s at 1.25x gives 20.
        assertEquals((int) (18 * 1.25), second.lecture_at, 3);

        // leaving sends the last row; the first waits for the service
        phone.device.back();
        assertEquals(1, rows().size());
        assertEquals(1, rows().get(0).version);
        // The service sends the remaining row, and the pause lets its request finish.
        phone.device.top().startService(new Intent(phone.device.top(), UploadErrorRecordsService.class));
        phone.pause();
        assertEquals(0, rows().size());
        assertEquals(2, phone.server.store().list("video_records").size());
        JsonObject sent = null;
        // The server row marked offline is the one the service sent from the first local row.
        for (com.google.gson.JsonElement e : phone.server.store().list("video_records")) {
            if ("offline".equals(e.getAsJsonObject().get("status").getAsString())) {
                sent = e.getAsJsonObject();
            }
        }
        assertEquals(first.record_id, sent.get("record_id").getAsString());
        assertEquals(first.rate_dur, sent.get("rate_dur").getAsInt());
        assertEquals(first.lecture_at, sent.get("lecture_at").getAsInt());
        assertEquals(1, sent.get("version").getAsInt());
    }

    @Test
    public void serviceDropsRecordsTheServerHasAndMarksRefusedOnes() {
        // Seeds the server with record 1001_6011_1, version 1, as if it had already been received.
        JsonObject kept = new JsonObject();
        kept.addProperty("record_id", "1001_6011_1");
        kept.addProperty("version", 1);
        kept.addProperty("status", "offline");
        phone.server.store().list("video_records").add(kept);
        OfflineRecordDAO dao = new OfflineRecordDAO(RuntimeEnvironment.getApplication());
        dao.open();
        // Saving the row with lesson id 0 returns -66 and stores nothing, so only two rows are
        // counted afterwards.
        assertEquals(-66, dao.save(new CourseRecord("旧记录", 1500, 0, 1002001, 0, "v0", 2026, 0, "old", 1, 0, 10, 1f, 10, "online")));
        // This row's record_id and version match the seeded server row, so the service drops it.
        dao.save(new CourseRecord("第2讲 物权", 2900, 1, 1002001, 6011, "v6011", 2026, 302, "1001_6011_1", 1, 0, 30, 1f, 30, "online"));
        // The row with an empty record_id stays local as abnormal-offline, and the server still
        // holds only its one seeded row.
        dao.save(new CourseRecord("第1讲 民法总则", 2800, 1, 1002001, 6010, "v6010", 2026, 302, "", 1, 0, 40, 1f, 40, "online"));
        dao.close();
        assertEquals(2, rows().size());

        phone.device.top().startService(new Intent(phone.device.top(), UploadErrorRecordsService.class));
        phone.pause();
        List<CourseRecord> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("", rows.get(0).record_id);
        assertEquals("abnormal-offline", rows.get(0).status);
        assertEquals(1, phone.server.store().list("video_records").size());
    }
}
