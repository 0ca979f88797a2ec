/*
 * Drives the home screen's prompts for a signed-in student through a simulated phone. Each test
 * signs a seeded phone in through the login screen, then acts on the contract, invoice and pop-up
 * image prompts that the home tabs show for that student. TestPhone supplies the device (taps by
 * id or text, typing, back, waits) and a fake server whose store the tests read and edit. The
 * contract test also calls the signing page's WebChromeClient by hand with CameraAsked, a fake
 * permission request that records the answer it gets.
 */
package net.lanterio.edu.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import android.Manifest;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import java.util.Arrays;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.SigningH5Activity;
import net.lanterio.edu.activity.my.PhotoViewActivity;
import net.lanterio.edu.activity.my.invoice.PendingInvoiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HomePromptsTest {
    /**
     * Rebuilt in start and closed in stop around every test.
     */
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    /** Signs the student with the phone in, through the login screen, to the home tabs. */
    private void signIn(String phoneNumber) {
        phone.toLoginScreen();
        phone.device.type("et_login_phone", phoneNumber);
        phone.device.tap("cb_login_xieyi");
        phone.device.type("et_login_codepwd", "study123");
        phone.pause();
        phone.device.tap("tv_login_commit");
        // The sign-in reply arrives asynchronously, so the test waits two seconds before it checks
        // which screen is on top.
        phone.device.waitFor(Duration.ofSeconds(2));
        assertTrue(phone.device.top() instanceof HomeActivity);
    }

    @Test
    public void aContractToSignOpensTheSigningPageThenShowsItsProgress() {
        signIn("13800138001");
        // Back is pressed while the contract prompt shows; the next assertion finds its button
        // still there, so back can't dismiss it.
        phone.device.back();
        assertNotNull("the prompt can't be dismissed", phone.device.find("去签署"));
        phone.device.tap("去签署");
        assertTrue(phone.device.top() instanceof SigningH5Activity);
        // The signing page gets its address as the url extra, built from the fake server's base
        // URL and the flow id F1002.
        assertEquals(phone.server.baseUrl() + "/files/contract_sign_F1002.html", phone.device.top().getIntent().getStringExtra("url"));
        // the camera goes to the signing site alone, and nothing else that it asks for
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView page = (WebView) phone.device.find("wv_signing_contract");
        CameraAsked fromSite = new CameraAsked(phone.server.baseUrl());
        // The request from the server's own origin asks for video and audio; the expected answer
        // grants video alone, so the audio part is dropped rather than the whole request denied.
        Shadows.shadowOf(page).getWebChromeClient().onPermissionRequest(fromSite);
        assertEquals("[" + PermissionRequest.RESOURCE_VIDEO_CAPTURE + "]", fromSite.answer);
        // The same two resources asked for by another origin must get a plain deny.
        CameraAsked fromElsewhere = new CameraAsked("https://elsewhere.example");
        Shadows.shadowOf(page).getWebChromeClient().onPermissionRequest(fromElsewhere);
        assertEquals("denied", fromElsewhere.answer);
        phone.device.back();
        // Leaving the signing page asks for confirmation; after it, the home tabs offer a progress
        // link that opens the signing page again.
        phone.device.tap("确认");
        assertTrue(phone.device.top() instanceof HomeActivity);
        phone.device.tap("查看合同进度");
        assertTrue(phone.device.top() instanceof SigningH5Activity);
    }

    /** A page's request for the camera and the microphone, which keeps the answer it gets. */
    private static class CameraAsked extends PermissionRequest {
        private final String origin;
        /**
         * Null until grant or deny is called; then it holds the granted resources as
         * Arrays.toString text, such as "[" + RESOURCE_VIDEO_CAPTURE + "]", or the word denied.
         */
        String answer;

        CameraAsked(String origin) {
            this.origin = origin;
        }

        @Override
        public Uri getOrigin() {
            // The origin is the only thing that differs between the two requests the test sends.
            return Uri.parse(origin);
        }

        @Override
        public String[] getResources() {
            return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            answer = Arrays.toString(resources);
        }

        @Override
        public void deny() {
            answer = "denied";
        }
    }

    @Test
    public void aShortNameOrAFailedRequestKeepsThePromptAndOffersTheServicePhone() {
        signIn("13800138001");
        // A one-character name fails the name check, so the tap only shows the name-format toast.
        phone.device.type("pop_name_ed", "王");
        phone.device.tap("去签署");
        assertEquals("[请输入合法的姓名格式]", phone.device.takeToasts().toString());
        phone.device.type("pop_name_ed", "王芳");
        // Removing the student's F1002 contract from the store makes the next sign request come
        // back with nothing to sign.
        phone.server.store().list("contracts").remove(phone.server.store().find("contracts", "flow_id", "F1002"));
        phone.device.tap("去签署");
        assertNotNull(phone.device.find("暂无待签署的合同"));
        // Drains the starts recorded so far, so the next assertion sees only the dial intent.
        phone.device.takeStarted();
        phone.device.tap("拨打电话联系客服");
        // ACTION_DIAL opens the dialler with the service number filled in rather than placing the
        // call.
        assertEquals("[(outside) android.intent.action.DIAL tel:400-800-6688]", phone.device.takeStarted().toString());
    }

    @Test
    public void theInvoicePromptAndThePopUpImage() {
        // The third seeded phone belongs to a student with a paid order, for whom home shows the
        // invoice prompt.
        signIn("13800138003");
        phone.device.tap("去开票");
        assertTrue(phone.device.top() instanceof PendingInvoiceActivity);
        assertEquals("the student's paid order", 1, phone.rows("rv_invoice_list"));
        // Opening the pending invoice list must not create an invoice intent on the server.
        assertTrue(phone.server.store().list("invoice_intents").isEmpty());
        phone.device.back();
        // Coming back, the invoice prompt is gone.
        assertNull(phone.device.find("去开票"));
        phone.device.tap("iv_home_pop_main");
        assertTrue(phone.device.top() instanceof PhotoViewActivity);
        // The photo viewer receives a one-item list extra holding the pop-up image's URL on the
        // fake server.
        assertEquals("[" + phone.server.baseUrl() + "/files/pop-up.png]",
                String.valueOf(phone.device.top().getIntent().getStringArrayListExtra("list")));
        phone.device.back();
        phone.device.tap("iv_home_pop_close");
        assertNull(phone.device.find("iv_home_pop_main"));
    }
}
