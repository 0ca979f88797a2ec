/*
 * Robolectric tests of the manager card opened from the My tab. They check the manager's name,
 * copying the phone number to the clipboard, and saving the QR image with a long press. The last
 * test shows the waiting message once the store's learn_helpers list has been emptied.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import net.lanterio.edu.TestPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toMyTab();
        phone.device.tap("teacher_lin");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void managerCardCopiesTheNumberAndSavesTheQrImage() {
        assertEquals("张老师", ((TextView) phone.device.find("tv_teac_p_name")).getText().toString());
        phone.device.tap("tv_teac_copy_phone");
        ClipboardManager clipboard = (ClipboardManager) phone.device.top().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the phone number in the first item of the primary clip.
        assertEquals("13700137000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        phone.device.hold("iv_teacher_qr");
        // Only the start of the toast is checked, and the full text is printed if the check fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片保存成功"));
    }

    @Test
    public void noManagerLeavesTheWaitingMessage() {
        // Leaves the card, removes the first learn_helpers entry, then reopens the card so it
        // loads the changed store.
        phone.device.back();
        phone.server.store().list("learn_helpers").remove(0);
        phone.pause();
        phone.device.tap("teacher_lin");
        assertEquals("学管师正在快马加鞭的赶来!", ((TextView) phone.device.find("class_teacher")).getText().toString());
    }
}
