/*
 * Robolectric tests of the study calendar, CourseRecodeInfoActivity, and its data panel. open()
 * does the navigation, so a test can change the stub server's store before the screen loads. The
 * tests check today's study time, the toast shown when the student has no classes, and the replay
 * count and replay list of another class chosen in the filter.
 */
package net.lanterio.edu.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import net.lanterio.edu.TestPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseRecodeInfoActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    private void open() {
        phone.toStudyTab();
        phone.device.tap("tv_course_learning_data");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void calendarShowsTodaysStudy() {
        open();
        assertTrue(phone.device.top() instanceof CourseRecodeInfoActivity);
        assertEquals("学习时长：40:00", phone.text("tv_recode_info_duration"));
    }

    @Test
    public void withoutClassesTheCalendarSaysSo() {
        // Replacing the seed student's projList with an empty array leaves the calendar with no
        // class to show.
        phone.server.store().studentByPhone(phone.server.store().seedPhone()).add("projList", new JsonArray());
        open();
        assertEquals("当前页面班型为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataPanelOfAnotherClassListsItsReplays() {
        open();
        // In the data panel the class filter is opened, another class is picked and the choice is
        // committed. The panel then shows that class's two replays, and the next tap lists exactly
        // those two.
        phone.device.tap("rl_recode_data");
        phone.device.tap("tv_recode_info_class");
        phone.device.tap("刑法直播冲刺班");
        phone.device.tap("bt_pop_data_filter_menu_bottom_commit");
        assertEquals("2课次", phone.text("tv_recode_data_live_updated_ci"));
        phone.device.tap("tv_recode_data_look_live");
        assertTrue(phone.device.top() instanceof LiveRecodeListActivity);
        assertEquals(2, ((RecyclerView) phone.device.find("rv_live_recode_list")).getAdapter().getItemCount());
    }
}
