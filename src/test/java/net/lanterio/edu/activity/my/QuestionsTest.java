/*
 * Robolectric tests of the question form and the my-questions list, both opened from the My tab.
 * The first test fills in the title and description, picks a type and attaches a photo through the
 * permission-then-pick steps. It then reads the new question from the store's my_questions. The
 * second test pages the list and sends a follow-up to the first question.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Steps;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toMyTab();
        phone.device.tap("online_lin");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void questionWithTypeAndPhotoIsCommitted() throws Exception {
        phone.device.type("ed_title", "合同效力问题");
        phone.device.type("ed_desc", "无权代理的合同效力如何认定？");
        // With title and description typed but no type picked, submit is still disabled.
        assertFalse(phone.device.find("tv_fragment_ask_ques_submit").isEnabled());
        phone.device.tap("lin_ques_type");
        // Confirms the type picker without changing its choice, so the stored type_name is the one
        // it starts on.
        phone.device.tap("tv_select_pick_sure");
        assertTrue(phone.device.find("tv_fragment_ask_ques_submit").isEnabled());
        // The first tap opens the storage prompt, and only the second tap, after allow, reaches
        // the picker.
        phone.device.tap("iv_grid_image");
        phone.device.tap("tv_authority_commit");
        Steps.run(phone.device, phone.server, "allow");
        phone.device.tap("iv_grid_image");
        Steps.run(phone.device, phone.server, "pick src/main/res/mipmap-mdpi/iv_default_head.png");
        phone.device.tap("tv_fragment_ask_ques_submit");

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject question = phone.server.store().find("my_questions", "id", 22);
        assertEquals("课程问题", question.get("type_name").getAsString());
        assertEquals("法律资格考试", question.get("project_name").getAsString());
        assertEquals(1, question.getAsJsonArray("image_urls").size());
    }

    @Test
    public void myQuestionsPageAndTakeAFollowUp() {
        phone.device.tap("tv_downloaded");
        RecyclerView list = phone.device.top().findViewById(R.id.rv_ques_list);
        // the questions between the list's refresh header and load-more footer
        assertEquals(20, list.getAdapter().getItemCount() - 2);
        assertEquals("李明", ((TextView) phone.device.find("tv_item_comment_name")).getText().toString());
        // Loading more adds one question: 20 + 1 = 21.
        phone.device.refresh("rv_ques_list", true);
        // Waits one second before counting, so the loaded page is bound to the list.
        phone.device.waitFor(Duration.ofSeconds(1));
        assertEquals(21, list.getAdapter().getItemCount() - 2);

        // Scrolling back and settling lays out the first row again before its follow-up button is
        // tapped.
        list.scrollToPosition(0);
        phone.device.settle();
        phone.device.tap("zhui");
        phone.device.type("content", "那诉讼时效中断呢？");
        phone.device.tap("send");
        assertEquals("追问成功", ShadowToast.getTextOfLatestToast());
        JsonArray replies = phone.server.store().find("my_questions", "id", 1).getAsJsonArray("qa_list");
        // The follow-up is appended after the existing reply, giving two entries.
        assertEquals(2, replies.size());
        assertEquals("那诉讼时效中断呢？", replies.get(1).getAsJsonObject().get("content").getAsString());
    }
}
