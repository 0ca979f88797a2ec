/*
 * Robolectric test of the collected-courses screens, reached in start() by signing in, opening the
 * study tab and tapping the collections entry. The single test walks from the course list to a
 * lesson list, to the player and its extras, and then deletes a selected lesson in edit mode. The
 * stub server's store is checked to confirm the deletion reached the server.
 */
package net.lanterio.edu.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectCourseTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toStudyTab();
        phone.device.tap("ll_course_tab_coll");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void aCollectedLessonPlaysAndSelectedOnesAreRemoved() {
        assertTrue(phone.device.top() instanceof CollectCourseActiity);
        // The seed student has three collected courses.
        assertEquals(3, phone.rows("rv_item_already_download"));
        phone.device.row("rv_item_already_download", 0);
        assertTrue(phone.device.top() instanceof CollectCourseListActivity);
        assertEquals(3, phone.rows("collect_course_list_recycler_view"));
        phone.device.row("collect_course_list_recycler_view", 0);
        assertTrue(phone.device.top() instanceof NewSpeedPlayActivity);
        assertEquals("v6001", phone.device.top().getIntent().getStringExtra("videoId"));
        // The player receives the lesson's video id and its saved position, 1500.
        assertEquals(1500, phone.device.top().getIntent().getIntExtra("time", 0));
        assertEquals("2026刑法精讲班", phone.text("course_title"));
        phone.device.back();
        // The toolbar's right button turns on selection, and the tap that follows selects row 1.
        phone.device.tap("toolbar_right_test");
        phone.device.row("collect_course_list_recycler_view", 1);
        phone.device.tap("collect_course_list_rl_alltext");
        assertEquals(2, phone.rows("collect_course_list_recycler_view"));
        // Deleting removes the row from the list (three rows become two) and removes collection
        // 8002 from the server's store.
        assertNull(phone.server.store().find("course_collections", "id", 8002));
    }
}
