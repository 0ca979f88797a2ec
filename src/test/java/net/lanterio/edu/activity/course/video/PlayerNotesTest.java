/*
 * Works in the player of a study-tab lesson against the fake server's store. It checks notes being
 * listed, added, edited and deleted, and collecting and uncollecting a lesson. It also checks the
 * watch record sent on leaving, which is removed from the local record table and reflected on the
 * study tab. The helpers note and collections read the store's JSON rows directly.
 */
package net.lanterio.edu.activity.course.video;

import static net.lanterio.edu.activity.course.video.Lessons.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.bean.CourseRecord;
import net.lanterio.edu.util.record.CourseRecordDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** In the player of a lesson of the study tab: notes, collect, the watch record sent when the lesson is left (on the phone host's screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PlayerNotesTest {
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
     * Returns the first stored note whose desc matches exactly, or null if none does.
     */
    private JsonObject note(String text) {
        for (JsonElement e : phone.server.store().list("video_notes")) {
            if (e.getAsJsonObject().get("desc").getAsString().equals(text)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Counts the collection rows for one lesson id, or all rows when lesson is 0.
     */
    private int collections(int lesson) {
        int count = 0;
        for (JsonElement e : phone.server.store().list("course_collections")) {
            // A lesson of 0 short-circuits the comparison, so rows are counted without reading
            // lesson_id.
            count += lesson == 0 || e.getAsJsonObject().get("lesson_id").getAsInt() == lesson ? 1 : 0;
        }
        return count;
    }

    @Test
    public void notesAreListedAddedEditedAndDeleted() {
        Lessons.playFromStudyTab(phone, 0);
        phone.device.tap("tv_speed_note");
        phone.pause();
        assertEquals("民事权利能力始于出生", text(phone.device, "tv_note_list_item_content"));
        // The lesson resumes from its watched 1400 s, so after 40 s the added note's time_point is
        // at least 1440.
        phone.device.waitFor(Duration.ofSeconds(40));
        phone.device.tap("iv_new_speed_play_add");
        phone.device.tap("bt_course_note");
        // Sending empty text keeps the dialog open and saves nothing.
        assertNotNull("empty text sends nothing, the dialog stays", phone.device.find("et_course_note"));
        phone.device.type("et_course_note", "记一下");
        phone.device.tap("bt_course_note");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = note("记一下");
        assertEquals("6010", added.get("pyaclass_id").getAsString());
        assertTrue(added.get("time_point").getAsInt() >= 1400 + 40);

        // Tapping a note opens it in the edit dialog.
        phone.device.tap("民事权利能力始于出生");
        phone.device.type("et_course_note", "自然人的民事权利能力始于出生");
        phone.device.tap("bt_course_note");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(note("自然人的民事权利能力始于出生"));
        // The pause lets the note list reload the edited text.
        phone.pause();
        assertEquals("自然人的民事权利能力始于出生", text(phone.device, "tv_note_list_item_content"));

        // A long press asks for confirmation instead of opening the editor.
        phone.device.hold("自然人的民事权利能力始于出生");
        assertNull("the long press opens no edit dialog", phone.device.find("et_course_note"));
        phone.device.tap("确认");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(note("自然人的民事权利能力始于出生"));
        phone.pause();
        // With the edited note gone, the next stored note moves into the first row.
        assertEquals("诉讼时效三年", text(phone.device, "tv_note_list_item_content"));
    }

    @Test
    public void lessonIsCollectedAndUncollected() {
        Lessons.playFromStudyTab(phone, 1);
        phone.device.tap("lv_rl_collect_imga");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The seed holds 5 collections and none for 6011. Collecting makes it 6 with one for 6011,
        // and uncollecting returns to 5.
        assertEquals(6, collections(0));
        assertEquals(1, collections(6011));
        phone.device.tap("lv_rl_collect_imga");
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(5, collections(0));
        assertEquals(0, collections(6011));
    }

    @Test
    public void watchRecordIsSentWhenTheLessonIsLeft() {
        Lessons.playFromStudyTab(phone, 1);
        phone.device.waitFor(Duration.ofSeconds(20));
        phone.device.back();
        assertEquals(1, phone.server.store().list("video_records").size());
        JsonObject row = phone.server.store().list("video_records").get(0).getAsJsonObject();
        assertEquals(6011, row.get("cc_id").getAsInt());
        assertEquals("online", row.get("status").getAsString());
        // Lesson 6011 resumes from 300 s, so 20 s of play puts lecture_at at least 320 and
        // rate_dur at least 20.
        assertTrue(row.get("lecture_at").getAsInt() >= 300 + 20);
        assertTrue(row.get("rate_dur").getAsInt() >= 20);
        // the row sent is no longer kept on the phone
        CourseRecordDAO dao = new CourseRecordDAO(RuntimeEnvironment.getApplication());
        dao.open();
        for (CourseRecord record : dao.queryAll()) {
            // No local row may share both the record_id and the version of the row the server
            // received.
            assertTrue(record.record_id.equals(row.get("record_id").getAsString()) == false || record.version != row.get("version").getAsInt());
        }
        dao.close();
        // the study tab's last lesson, where the record left it
        phone.device.back();
        phone.pause();
        assertEquals("上次学习   第2讲 物权", text(phone.device, "course_texts"));
        // Worked number: about 320 of the lesson's 2900 s is 11.03%, shown as 已看11%.
        assertEquals("已看11%", text(phone.device, "course_study_plan"));
    }
}
