/*
 * Signs a web session in by QR code on a simulated phone, once from an album image and once from a
 * camera decode. Setup opens the scanner from the profile tab and accepts the app's permission
 * prompt. It then grants storage and camera permissions at the platform level and taps scan again,
 * so every test starts with CaptureActivity on top. Results are checked on the confirm screen, in
 * toasts, and in the stub server's qr_logins records, whose state each path moves.
 */
package net.lanterio.edu.activity.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.zxing.activity.CaptureActivity;
import net.lanterio.edu.activity.zxing.activity.ScannerSureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanToSignInTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
        phone.device.tap("我的");
        phone.device.tap("scan");
        // The first scan tap leads only to the permission prompt. The scanner opens on the second
        // tap, once the grants below are in place.
        phone.device.tap("tv_authority_commit");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        phone.pause();
        phone.device.tap("scan");
        assertTrue(phone.device.top() instanceof CaptureActivity);
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void anAlbumImageOfTheSitesCodeSignsTheSiteIn() throws Exception {
        phone.device.tap("tv_toolbar_right_scanner");
        // The code is written to the app's cache, so the album result can point at a real file
        // that the scanner decodes from disk.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The matrix and the bitmap are both 300 by 300, so the pixel loop's indexes stay in range
        // for each.
        BitMatrix matrix = new QRCodeWriter().encode("YXL2-web-0001", BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG is lossless, so the decoder reads back exactly the black and white modules drawn
            // above; the quality value has no effect for this format.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(RuntimeEnvironment.getApplication(), image.getAbsolutePath()));
        // Delivers the picker's result as if the outside gallery had returned, with the picked
        // media list stored under PictureConfig.EXTRA_RESULT_SELECTION.
        phone.device.answerOutside(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        assertTrue(phone.device.top() instanceof ScannerSureActivity);
        phone.device.tap("允许登录");
        assertEquals("[扫码成功]", phone.device.takeToasts().toString());
        assertTrue(phone.device.top() instanceof HomeActivity);
        // Allowing the login moves the stored record to confirmed.
        assertEquals("confirmed", phone.server.store().find("qr_logins", "uuid", "YXL2-web-0001").get("state").getAsString());
    }

    @Test
    public void aCameraFrameOfAnotherCodeShowsTheScanDialogAndCancelCloses() {
        CaptureActivity capture = (CaptureActivity) phone.device.top();
        // Feeds handleDecode a Result directly, with no camera. A plain web address is not taken
        // as a sign-in code, so the scan dialog appears.
        capture.handleDecode(new Result("https://example.com/", null, null, BarcodeFormat.QR_CODE), null);
        phone.device.settle();
        assertNotNull(phone.device.find("tv_diaglog_scan_yes"));
        phone.device.tap("tv_diaglog_scan_yes");
        // After the dialog's button, the same capture screen accepts the next decode. This one is
        // a sign-in code and opens the confirm screen.
        capture.handleDecode(new Result("YXL2-web-0002", null, null, BarcodeFormat.QR_CODE), null);
        phone.device.settle();
        assertTrue(phone.device.top() instanceof ScannerSureActivity);
        phone.device.tap("取消登录");
        assertTrue(phone.device.top() instanceof HomeActivity);
        // Cancelling leaves the record at scanned: the scan was registered but never confirmed.
        assertEquals("scanned", phone.server.store().find("qr_logins", "uuid", "YXL2-web-0002").get("state").getAsString());
    }
}
