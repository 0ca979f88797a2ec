/*
 * Robolectric tests of AuditionCourseActivity, opened with the project extras that open() puts on
 * the intent. One test checks the subject pages, the trial course rows and joining a trial, which
 * opens CourseListActivity. The other uses a project with no trials and checks that tapping the
 * offered number starts a dial.
 */
package net.lanterio.edu.activity.course.audition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.CourseListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuditionCourseActivityTest {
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

    /** As the home page's trial tab opens it. */
    private void open(int pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditionCourseActivity.class);
        intent.putExtra("indexPid", pid);
        intent.putExtra("indexPname", "法律资格考试");
        phone.device.startFromOutside(intent);
    }

    @Test
    public void trialClassesOfEachSubjectAndJoiningOne() {
        // Project 301 gives two subject pages and two trial courses. Joining one opens course
        // 7001, which has three lessons.
        open(301);
        assertEquals(2, ((ViewPager) phone.device.find("vp_audition")).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) phone.device.find("rv_audition_index_course")).getAdapter().getItemCount());
        phone.device.tap("tv_course_audition_immediately");
        assertTrue(phone.device.top() instanceof CourseListActivity);
        assertEquals(7001, phone.device.top().getIntent().getIntExtra("c_id", 0));
        assertEquals(3, ((RecyclerView) phone.device.find("rv_course_list")).getAdapter().getItemCount());
    }

    @Test
    public void aProjectWithoutTrialsOffersTheDial() {
        // A project id for which the store returns no trial classes.
        open(1002999);
        String tip = ((TextView) phone.device.find("course_audition_null_textb")).getText().toString();
        assertEquals("暂无试听课，可尝试切换项目", ((TextView) phone.device.find("course_audition_null_texta")).getText().toString());
        // Drains the starts recorded so far, so that only the dial started by the tap is returned
        // below.
        phone.device.takeStarted();
        // The tip text after its first three characters is tapped as its own text. The start it
        // records is a DIAL intent with a tel: URI.
        phone.device.tap(tip.substring(3));
        assertTrue(phone.device.takeStarted().get(0).startsWith("(outside) android.intent.action.DIAL tel:"));
    }
}
