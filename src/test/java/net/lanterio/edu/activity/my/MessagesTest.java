/*
 * Robolectric test of the message screen opened from the home screen's information entry. It
 * covers the category list, paging inside one category and opening a message. The rows helper
 * reads list sizes, and the test checks the counts before and after a load-more. Tapping a message
 * must start WebViewActivity with that message's title and page URL, and the message id must be
 * recorded in the student's read_msgs.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
        phone.pause();
        phone.device.tap("tv_index_information");
    }

    @After
    public void stop() {
        phone.close();
    }

    /**
     * Returns the adapter's item count for the RecyclerView with that id in the top activity, so
     * rows that are not laid out are counted too.
     */
    private int rows(int list) {
        return ((RecyclerView) phone.device.top().findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void categoryListPagesAndOpensAMessageThroughThePushRouting() {
        assertEquals(2, rows(R.id.info_course_recycler_view));
        assertEquals("系统通知", ((TextView) phone.device.find("tv_infomation_name")).getText().toString());
        phone.device.row("info_course_recycler_view", 0);
        // The category's first page brings 20 rows.
        assertEquals(20, rows(R.id.infolist_course_recycler_view));
        // The refresh call with true loads the next page, which adds 3 rows: 20 + 3 = 23.
        phone.device.refresh("infolist_course_refreshLayout", true);
        assertEquals(23, rows(R.id.infolist_course_recycler_view));

        // the second newest, message 22, opens its web page
        phone.device.row("infolist_course_recycler_view", 1);
        assertTrue(phone.device.top() instanceof WebViewActivity);
        assertEquals("系统通知第22条", phone.device.top().getIntent().getStringExtra("title"));
        assertTrue(phone.device.top().getIntent().getStringExtra("url").contains("/files/notice-22.html"));
        // The read marker is stored on the student whose phone is 13800138000.
        JsonArray read = phone.server.store().studentByPhone("13800138000").getAsJsonArray("read_msgs");
        assertTrue(read.contains(new JsonPrimitive(22)));
    }
}
