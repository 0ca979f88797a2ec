/*
 * Robolectric tests for four picker screens, each opened after a password sign-in with extras
 * built here. The tests check the result code, the values saved in AppPrefs and the result list.
 * start() signs in and pauses before each test. open() sets the target class on an intent, starts
 * it from outside and returns the top activity, so it assumes the picker is on top as soon as it
 * starts. project() builds the beans from JSON with Gson.
 */
package net.lanterio.edu.activity.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The project and subject pickers: what each saves and answers. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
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

    private AppPrefs prefs() {
        return AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    private Activity open(Class<?> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        phone.device.startFromOutside(intent);
        return phone.device.top();
    }

    /**
     * Each subject gets s_id = pid * 10 + index. For example, pid 1002001 with "刑法" at index 1
     * gives 10020011. Names are pasted into the JSON as they are, so they must not contain quotes
     * or backslashes.
     */
    private static ProjectBean.DataBean.TprojListBean project(String name, int pid, String... subjects) {
        ProjectBean.DataBean.TprojListBean project = new Gson().fromJson("{\"id\":" + pid + ",\"name\":\"" + name + "\"}",
                ProjectBean.DataBean.TprojListBean.class);
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < subjects.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"s_id\":").append(pid * 10 + i)
                    .append(",\"s_name\":\"").append(subjects[i]).append("\",\"s_pid\":").append(pid).append("}");
        }
        project.setSubject_list(Arrays.asList(new Gson().fromJson(list + "]",
                ProjectBean.DataBean.TprojListBean.SubjectListBean[].class)));
        return project;
    }

    @Test
    public void questionSubjectSavesTheChosenSubjectAndItsProject() {
        Intent intent = new Intent();
        // The picker receives both projects in data, with size set to match.
        intent.putExtra("size", 2);
        intent.putExtra("data", (Serializable) Arrays.asList(project("法律资格考试", 1002001, "民法", "刑法"),
                project("会计资格考试", 1002002, "会计")));
        ShadowActivity picker = shadowOf(open(QuestionSubjectActivity.class, intent));
        // Subjects are tapped by their visible name.
        phone.device.tap("刑法");
        assertEquals(200, picker.getResultCode());
        // The chosen subject and its parent project are saved as strings. The sid is 10020011,
        // from the numbering in project().
        assertEquals("1002001", prefs().getString(Constants.new_pid));
        assertEquals("10020011", prefs().getString(Constants.new_sid));
        assertEquals("刑法", prefs().getString(Constants.new_sname));
        assertEquals("法律资格考试", prefs().getString(Constants.new_pname));
        assertEquals(301, prefs().getInt(Constants.new_index_pid));
        // The result list holds both projects that were passed in, not just the chosen one.
        List<?> result = (List<?>) picker.getResultIntent().getSerializableExtra("result");
        assertEquals(2, result.size());
    }

    @Test
    public void courseSubjectSavesTheChosenSubject() {
        // The intent carries only size, so the picker reads its subjects from the course JSON
        // saved in AppPrefs under COURSESELECTSUBJECTJSON.
        CourseProlistBean.DataBean course = new Gson().fromJson("{\"id\":1002001,\"name\":\"法律资格考试\",\"subject_list\":"
                + "[{\"s_id\":1000000,\"s_name\":\"民法\",\"s_pid\":1002001},{\"s_id\":1100000,\"s_name\":\"刑法\",\"s_pid\":1002001}]}",
                CourseProlistBean.DataBean.class);
        prefs().putString(Constants.COURSESELECTSUBJECTJSON, new Gson().toJson(course));
        Intent intent = new Intent();
        intent.putExtra("size", 1);
        ShadowActivity picker = shadowOf(open(CourseSubjectAllActivity.class, intent));
        phone.device.tap("刑法");
        assertEquals(200, picker.getResultCode());
        // The chosen s_id, 1100000, is saved as a string along with its name.
        assertEquals("1100000", prefs().getString(Constants.course_home_select_sid));
        assertEquals("刑法", prefs().getString(Constants.course_home_select_sname));
    }

    @Test
    public void courseProjectAnswersTheChosenProject() {
        // Opened with no extras, this picker gets its projects from the stub server. Tapping a
        // project answers 201 with that project first in the result list.
        ShadowActivity picker = shadowOf(open(CourseProjectHaveBuyActivity.class, new Intent()));
        phone.device.tap("法律资格考试");
        assertEquals(201, picker.getResultCode());
        List<?> result = (List<?>) picker.getResultIntent().getSerializableExtra("result");
        assertEquals("法律资格考试", ((CourseProlistBean.DataBean) result.get(0)).getName());
    }

    @Test
    public void questionProjectPickerShowsAFailureAndRetries() {
        // A route that throws makes the server fail the request, and the picker shows its
        // load-failure text.
        phone.server.route("/stu-center/account/t_first", req -> {
            throw new IllegalStateException("down");
        });
        Activity picker = open(QuestionProjectHaveBuyActivity.class, new Intent());
        assertEquals("数据加载失败", ((TextView) phone.device.find("text_one")).getText().toString());
        // The retry's request fails again.
        phone.server.route("/stu-center/account/t_first", req -> {
            throw new IllegalStateException("still down");
        });
        phone.device.tap("retry");
        // The failed retry keeps the picker on top.
        assertEquals(picker, phone.device.top());
        // the retry's loading is closed by the failure
        assertEquals(1, phone.device.roots().size());
    }
}
