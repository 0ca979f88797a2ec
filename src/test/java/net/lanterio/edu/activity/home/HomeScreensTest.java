/*
 * Opens the screens reached from the home tab and checks what they show and what they send to the
 * fake server. start brings the phone to the home screen, so the saved project id is set before
 * any test runs. open starts a screen from outside the app with an indexPid extra; the tests then
 * read list row counts, texts and toasts, and inspect the store. Store edits made before open,
 * such as emptying home_laws, change what the next screen loads.
 */
package net.lanterio.edu.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.jiangyi.ShowPdfActivity;
import net.lanterio.edu.activity.home.classs.ClassInfoActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens the home tab opens: teachers, class detail with its enrolment form, laws. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
        phone.pause();
    }

    @After
    public void stop() {
        phone.close();
    }

    /**
     * Starts the given screen as if from outside the app, with the project id as the indexPid
     * extra; the laws tests pass 0.
     */
    private void open(Class<?> screen, int pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("indexPid", pid);
        phone.device.startFromOutside(intent);
    }

    @Test
    public void teacherListShowsTheProjectsTeachersAndRefreshes() {
        open(TeacherListActivity.class, 301);
        assertEquals(3, phone.rows("rv_teacher_list"));
        // After both refresh calls the list still has 3 rows, so reloaded rows replace the old
        // ones instead of being appended.
        phone.device.refresh("sr_teacher_list", false);
        phone.device.refresh("sr_teacher_list", true);
        assertEquals(3, phone.rows("rv_teacher_list"));
    }

    @Test
    public void teacherListOfAProjectWithoutTeachersSaysSo() {
        // Project 7 has no teachers in the store, so the empty panel's text_one shows the no-data
        // text.
        open(TeacherListActivity.class, 7);
        assertEquals("暂无数据", phone.text("text_one"));
    }

    @Test
    public void enrolmentChecksNameAndPhoneThenSends() {
        // Tapping the second class of the home list opens its detail screen.
        phone.device.row("rv_home_class", 1);
        assertTrue(phone.device.top() instanceof ClassInfoActivity);
        assertEquals("有效期：至2027年考试结束", phone.text("tv_class_info_time"));
        phone.device.tap("tv_class_info_commit");
        // A one-character name is refused before the phone number is looked at.
        phone.device.type("et_pop_class_info_name", "李");
        phone.device.type("et_pop_class_info_phone", "13800138000");
        phone.device.tap("bt_pop_class_info_submit");
        assertEquals("请输入合法的姓名格式", ShadowToast.getTextOfLatestToast());
        phone.device.type("et_pop_class_info_name", "李明");
        // Ten digits fail the phone check; neither refusal reaches the server, as the empty
        // applications list shows.
        phone.device.type("et_pop_class_info_phone", "1380013800");
        phone.device.tap("bt_pop_class_info_submit");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, phone.server.store().list("home_class_applications").size());
        phone.device.type("et_pop_class_info_phone", "13800138000");
        phone.device.tap("bt_pop_class_info_submit");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = phone.server.store().list("home_class_applications").get(0).getAsJsonObject();
        assertEquals("冲刺班", row.get("class_name").getAsString());
        // The saved row carries the class name, and the project id 301 as a string.
        assertEquals("301", row.get("pid").getAsString());
        assertEquals("13800138000", row.get("phone").getAsString());
    }

    @Test
    public void lawsListOpensALawAsPdf() {
        // The saved project id is 301 before the laws list opens with indexPid 0.
        assertEquals(301, AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getInt(Constants.new_index_pid));
        open(LiteratureListActivity.class, 0);
        assertEquals(2, phone.rows("el_literature"));
        // Expanding the first group adds its two laws, which raises the visible row count from 2
        // to 4.
        phone.device.row("el_literature", 0);
        assertEquals(4, phone.rows("el_literature"));
        phone.device.tap("立法法");
        assertTrue(phone.device.top() instanceof ShowPdfActivity);
        assertTrue(phone.device.top().getIntent().getStringExtra("url").endsWith("/files/law-legislation.pdf"));
    }

    @Test
    public void lawsListWithoutLawsShowsTheFailurePanel() {
        // Replacing home_laws with an empty array makes the screen show the load-failure text
        // rather than a list.
        phone.server.store().data().add("home_laws", new com.google.gson.JsonArray());
        open(LiteratureListActivity.class, 0);
        assertEquals("数据加载失败", phone.text("text_one"));
    }
}
