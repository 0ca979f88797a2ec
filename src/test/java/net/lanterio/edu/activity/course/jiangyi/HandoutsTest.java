/*
 * Checks the handouts of the first course on the study tab, opened by the toolbar button into
 * JiangYiActivity. Without storage permissions, a tap on a handout shows a panel that starts the
 * system permission request. With the permissions granted, a handout is fetched into FileUtil's
 * PDF folder, opened and shared. A saved handout is then listed on the host's file tab and
 * deleted, either in bulk or by long press. A handout whose server url is broken gives a failure
 * toast and leaves no file.
 */
package net.lanterio.edu.activity.course.jiangyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.TextView;

import java.io.File;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandoutsTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        // Each test starts on the handout list of the first course.
        phone = new TestPhone();
        phone.toStudyTab();
        phone.device.row("rv_course", 0);
        phone.device.tap("toolbar_right_test");
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void withoutStorageAccessTheAppAsksForIt() {
        assertTrue(phone.device.top() instanceof JiangYiActivity);
        phone.device.row("xrecy", 1);
        // The permission panel appears before any download is tried.
        assertTrue(phone.device.find("tv_authority_commit") != null);
        phone.device.tap("tv_authority_commit");
        // The only way forward from the panel is the system's permission request intent.
        assertTrue(phone.device.takeStarted().contains("(outside) android.content.pm.action.REQUEST_PERMISSIONS"));
    }

    @Test
    public void aHandoutThatCannotBeFetchedSaysSo() {
        // Robolectric grants both storage permissions, so a tap goes straight to downloading.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Points the second stored handout at a path the fake server does not serve. Going back
        // and reopening makes the list fetch the changed url, and row 2 of the list is that second
        // handout.
        phone.server.store().list("course_handouts").get(1).getAsJsonObject().addProperty("url", "/gone/5001-2.pdf");
        phone.device.back();
        phone.device.tap("toolbar_right_test");
        phone.device.row("xrecy", 2);
        phone.pause();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The failed fetch leaves no file under the handout's title.
        assertFalse(new File(FileUtil.getPdfDir(), "刑法精讲班讲义（下）").exists());
    }

    @Test
    public void aHandoutIsDownloadedSharedListedAndDeleted() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phone.device.row("xrecy", 1);
        phone.pause();
        assertTrue(phone.device.top() instanceof ShowPdfActivity);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        File pdf = new File(FileUtil.getPdfDir(), "刑法精讲班讲义（上）");
        assertTrue(pdf.isFile());
        // Draining the started intents first puts the share chooser at index 0.
        phone.device.takeStarted();
        phone.device.tap("tv_show_right");
        assertEquals("(outside) android.intent.action.CHOOSER", phone.device.takeStarted().get(0));

        // Three backs return to the host, whose file tab lists the saved PDF.
        phone.device.back();
        phone.device.back();
        phone.device.back();
        phone.device.tap("ll_course_tab_file");
        assertTrue(phone.device.top() instanceof JiangYiDetailActivity);
        assertEquals(1, phone.rows("recycle"));
        phone.device.tap("toolbar_right_test");
        phone.device.tap("all");
        // Once every row is picked, the select button reads 取消.
        assertEquals("取消", ((TextView) phone.device.find("all")).getText().toString());
        phone.device.tap("delete");
        assertEquals(0, phone.rows("recycle"));
        assertFalse(pdf.exists());
    }

    @Test
    public void aLongPressedHandoutIsDeletedOnceConfirmed() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phone.device.row("xrecy", 1);
        phone.pause();
        File pdf = new File(FileUtil.getPdfDir(), "刑法精讲班讲义（上）");
        assertTrue(pdf.isFile());
        phone.device.back();
        phone.device.back();
        phone.device.back();
        phone.device.tap("ll_course_tab_file");
        assertEquals(1, phone.rows("recycle"));

        // The long press opens a dialog. "cancle" keeps the handout and "konw" deletes both its
        // row and its file.
        phone.device.hold("ll_item_hand_detail");
        phone.device.tap("cancle");
        assertEquals(1, phone.rows("recycle"));
        phone.device.hold("ll_item_hand_detail");
        phone.device.tap("konw");
        assertEquals(0, phone.rows("recycle"));
        assertFalse(pdf.exists());
    }
}
