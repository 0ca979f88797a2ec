/*
 * Checks the forced update dialog shown at start when the store's android_version is raised to 2.
 * The dialog has no cancel button and back doesn't close it; tapping update downloads the APK and
 * opens it for install through a FileProvider content URI. When the download URL is one the server
 * lacks, the update button comes back so the user can try again.
 */
package net.lanterio.edu.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.lanterio.edu.TestPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void aForcedUpdateCantBeDismissedAndInstallsTheDownload() {
        // Raising the server's version to 2 is what makes the forced dialog appear at start.
        phone.server.store().data().getAsJsonObject("android_version").addProperty("version", 2);
        phone.toHomeScreen();
        assertNotNull(phone.device.find("update_center"));
        assertNull(phone.device.find("cancel_update"));
        phone.device.back();
        assertNotNull(phone.device.find("update_center"));
        // Drains earlier starts so only the install intent is seen after the tap.
        phone.device.takeStarted();
        phone.device.tap("update_center");
        assertEquals("[(outside) android.intent.action.VIEW content://net.lanterio.edu.fileProvider/external_files/app.apk]",
                phone.device.takeStarted().toString());
        // After the install intent the dialog is gone and home stays on top.
        assertNull(phone.device.find("update_center"));
        assertTrue(phone.device.top() instanceof HomeActivity);
    }

    @Test
    public void aFailedForcedDownloadBringsTheButtonBack() {
        phone.server.store().data().getAsJsonObject("android_version").addProperty("version", 2);
        // A download URL the fake server doesn't serve makes the download fail.
        phone.server.store().data().getAsJsonObject("android_version").addProperty("download_url", phone.server.baseUrl() + "/missing/app.apk");
        phone.toHomeScreen();
        phone.device.tap("update_center");
        assertNotNull(phone.device.find("update_center"));
        assertNull(phone.device.find("cancel_update"));
    }
}
