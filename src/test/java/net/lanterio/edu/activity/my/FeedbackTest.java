/*
 * Robolectric tests of the feedback form opened from the My tab. They choose tags, type a
 * description, attach photos and submit, then read the result from the store's my_feedbacks list.
 * pickFirstPhoto goes through the permission prompt before it picks a file, because the first tap
 * on the add cell opens that prompt rather than the picker. The second test checks that a photo
 * whose upload fails stops the submit with a toast. It then checks that, once the file has
 * content, the next submit sends both photos.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Steps;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toMyTab();
        phone.device.tap("feed_lin");
    }

    @After
    public void stop() {
        phone.close();
    }

    /** Allows the storage the picker asks for, and picks the photo FILE. */
    private void pickFirstPhoto(String file) throws Exception {
        phone.device.tap("iv_grid_image");
        phone.device.tap("tv_authority_commit");
        Steps.run(phone.device, phone.server, "allow");
        // With storage granted by the allow step, the second tap on the same cell reaches the
        // picker.
        phone.device.tap("iv_grid_image");
        Steps.run(phone.device, phone.server, "pick " + file);
    }

    @Test
    public void feedbackWithTagsAndAPhotoShowsInTheHistory() throws Exception {
        phone.device.tap("product_recommendations");
        // With a tag chosen but no description typed, submit is still disabled.
        assertFalse(phone.device.find("tv_activity_feed_submit").isEnabled());
        phone.device.type("et_feed_desc", "做题页面偶尔白屏");
        phone.device.tap("system_bug");
        pickFirstPhoto("src/main/res/mipmap-mdpi/iv_default_head.png");
        phone.device.tap("tv_activity_feed_submit");

        JsonObject feed = phone.server.store().find("my_feedbacks", "id", 3);
        // The two tapped tags are joined in tap order with a comma, product suggestion first, then
        // system problem.
        assertEquals("产品建议,系统问题", feed.get("type").getAsString());
        assertEquals(1, feed.getAsJsonArray("urls").size());
        // A successful submit clears the description field.
        assertEquals("", ((TextView) phone.device.find("et_feed_desc")).getText().toString());

        phone.device.tap("toolbar_right_test");
        assertTrue(phone.device.top() instanceof FeedListActivity);
        assertEquals("做题页面偶尔白屏", ((TextView) phone.device.find("desc_tv")).getText().toString());
        // Finding by the tag's label text shows that the history row lists the chosen tag.
        assertTrue(phone.device.find("系统问题") != null);
        phone.device.tap("img_one");
        assertTrue(phone.device.top() instanceof PhotoViewActivity);
        // The viewer title is the shown photo over the feedback's photo count: 1 of 1 here.
        assertEquals("1/1", ((TextView) phone.device.find("toolbar_titles")).getText().toString());
    }

    @Test
    public void aPhotoThatFailedToUploadIsSentWithTheOthersOnTheNextTry() throws Exception {
        String head = "src/main/res/mipmap-mdpi/iv_default_head.png";
        // File.createTempFile makes a zero-byte file, which gives the picker a photo that has
        // nothing to upload.
        File empty = File.createTempFile("unsaved", ".png");
        empty.deleteOnExit();
        phone.device.type("et_feed_desc", "上传失败后重试");
        phone.device.tap("system_bug");
        pickFirstPhoto(head);
        // the add button is the grid's second cell now
        phone.pause();
        ((RecyclerView) phone.device.find("rv_feed_photo")).getChildAt(1).findViewById(R.id.iv_grid_image).performClick();
        phone.device.settle();
        Steps.run(phone.device, phone.server, "pick " + empty.getPath());
        phone.device.tap("tv_activity_feed_submit");
        // Submitting with the empty photo stops at a single toast.
        assertEquals("[请选择文件]", phone.device.takeToasts().toString());

        Context app = RuntimeEnvironment.getApplication();
        // Copies the real image into the app's picked folder under the temp file's name, the name
        // the failed photo kept, so the retry has bytes to send.
        Files.copy(new File(head).toPath(), new File(app.getExternalFilesDir("picked"), empty.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        phone.device.tap("tv_activity_feed_submit");
        JsonObject feed = phone.server.store().find("my_feedbacks", "id", 3);
        // Both the first photo and the retried one are sent: two URLs.
        assertEquals(2, feed.getAsJsonArray("urls").size());
        // The retried photo is recognised by its file name inside its URL, and the URL list is
        // printed if the check fails.
        assertTrue(feed.getAsJsonArray("urls").toString(), feed.getAsJsonArray("urls").toString().contains("name=" + empty.getName()));
    }
}
