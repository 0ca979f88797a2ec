package phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Stand-ins for what lies outside the app on a phone: the push service, the gallery, camera and
 * file pickers, and the WeChat app. Each answers through the app's own entry points.
 */
class Outside {

    /** The push service hands a message to the app's handlers: its arrival, then its opening by the user. */
    static void push(Device device, String json) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(context);
        UMessage message = new UMessage(new JSONObject(json));
        UmengMessageHandler arrival = agent.getMessageHandler();
        if (arrival == null) {
            throw new IllegalStateException("the app has registered no push handler (push starts after the privacy consent)");
        }
        arrival.handleMessage(context, message);
        device.settle();
        UmengNotificationClickHandler opening = agent.getNotificationClickHandler();
        // A real push is opened only if the user taps its notification. Here every message that is
        // not of the custom type is opened right after it arrives. A custom message shows no
        // notification, so it is never opened.
        if (!UMessage.DISPLAY_TYPE_CUSTOM.equals(message.display_type) && opening != null) {
            opening.handleMessage(context, message);
            device.settle();
        }
    }

    /** The gallery, camera or file picker the app opened returns the file. */
    static void pick(Device device, String path) throws Exception {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IllegalArgumentException("no file " + path);
        }
        Device.Entry pending = device.pendingOutside;
        if (pending == null) {
            throw new IllegalStateException("no pick is waiting");
        }
        Context context = RuntimeEnvironment.getApplication();
        File copy = new File(context.getExternalFilesDir("picked"), source.getName());
        copy.getParentFile().mkdirs();
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent asked = pending.intent;
        Intent data = new Intent();
        if (asked.getComponent() != null && asked.getComponent().getClassName().startsWith("com.luck.picture.lib")) {
            LocalMedia media = LocalMedia.generateLocalMedia(context, copy.getAbsolutePath());
            media.setCompressPath(copy.getAbsolutePath());
            ArrayList<LocalMedia> list = new ArrayList<>();
            list.add(media);
            data.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (InputStream in = new FileInputStream(copy);
                     OutputStream out = context.getContentResolver().openOutputStream(output)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                data.setData(Uri.fromFile(copy));
            }
        } else {
            data.setData(Uri.fromFile(copy));
        }
        device.answerOutside(Activity.RESULT_OK, data);
    }

    /** The WeChat app's signing certificate, which the open SDK checks before it talks to the app. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /** The phone has the WeChat app: its package, signed as the open SDK checks, telling its SDK level and pay screen. */
    static void installWeChat() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WECHAT_CERT)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", com.tencent.mm.opensdk.constants.Build.SDK_INT);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        Shadows.shadowOf(context.getPackageManager()).installPackage(wechat);
    }

    /** The other apps of the phone that the app hands files to: one that takes a shared PDF. */
    static void installApps() {
        android.content.pm.ResolveInfo share = new android.content.pm.ResolveInfo();
        share.activityInfo = new android.content.pm.ActivityInfo();
        share.activityInfo.packageName = "com.example.files";
        share.activityInfo.name = "com.example.files.ShareActivity";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/pdf"), share);
    }

    /** The camera sees the image FILE: the app's preview surface is ready and its next frames show the image. */
    static void camera(Device device, String path) throws Exception {
        android.graphics.Bitmap image = android.graphics.BitmapFactory.decodeFile(path);
        if (image == null) {
            throw new IllegalArgumentException("no image " + path);
        }
        java.util.List<android.view.View> views = new java.util.ArrayList<>();
        views.add(device.top().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            android.view.View view = views.get(i);
            if (view instanceof android.view.ViewGroup) {
                for (int k = 0; k < ((android.view.ViewGroup) view).getChildCount(); k++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(k));
                }
            } else if (view instanceof android.view.SurfaceView) {
                org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                        org.robolectric.Shadows.shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder();
                for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            }
        }
        device.settle();
        java.lang.reflect.Field field = net.lanterio.edu.activity.zxing.camera.CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        android.hardware.Camera camera = (android.hardware.Camera) field.get(net.lanterio.edu.activity.zxing.camera.CameraManager.getInstance());
        if (camera == null) {
            throw new IllegalStateException("the app has opened no camera");
        }
        // the frame, in the preview's size and NV21 format: the image in the middle, on white
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height);
        android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(image, side, side, false);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the brightness of each pixel goes into the frame. The colour half of the NV21
        // buffer holds the neutral value 128, so the app sees the image in grey, where a real
        // camera gives colour.
        java.util.Arrays.fill(frame, (byte) 0xFF);
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int c = scaled.getPixel(x, y);
                int luma = (299 * android.graphics.Color.red(c) + 587 * android.graphics.Color.green(c) + 114 * android.graphics.Color.blue(c)) / 1000;
                frame[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = (byte) luma;
            }
        }
        // A real camera sends frames for as long as its preview runs. This one sends the same
        // still frame at most 20 times, 100 ms apart, and then stops even if the preview is still
        // on.
        for (int tries = 0; tries < 20 && org.robolectric.Shadows.shadowOf(camera).isPreviewing(); tries++) {
            org.robolectric.Shadows.shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(100);
            device.settle();
        }
    }

    private static Object answeredPermissions;

    /** The system's permission prompt: the user allows or denies what the top screen asked for. */
    static void answerPermissions(Device device, boolean allow) {
        Device.Entry pending = device.pendingOutside;
        if (pending != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(pending.intent.getAction())) {
            // asked through the system's permission screen
            String[] names = pending.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            // Every permission asked for gets the same answer, where the system's prompt lets the
            // user allow some and deny others.
            int[] results = new int[names.length];
            java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) {
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            }
            Intent data = new Intent();
            data.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names);
            data.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            device.answerOutside(Activity.RESULT_OK, data);
            return;
        }
        Activity top = device.top();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                org.robolectric.Shadows.shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answeredPermissions) {
            throw new IllegalStateException("no permission prompt is showing");
        }
        answeredPermissions = request;
        int[] results = new int[request.requestedPermissions.length];
        // Here too one answer covers every permission in the request, unlike the real prompt,
        // which can be answered per permission.
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) {
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        device.settle();
    }

    /** The WeChat app answers the app's sign-in request with an auth code. */
    static void wechatAuth(Device device, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_cz_login";
        toWeChatEntry(device, ".wxapi.WXEntryActivity", ConstantsAPI.COMMAND_SENDAUTH, resp);
    }

    /** The WeChat app answers a payment: here always unpaid (the user cancelled). */
    static void wechatPay(Device device) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "用户取消";
        toWeChatEntry(device, ".wxapi.WXPayEntryActivity", ConstantsAPI.COMMAND_PAY_BY_WX, resp);
    }

    /** WeChat starts the app's callback screen with the answer, in the open SDK's message format. */
    private static void toWeChatEntry(Device device, String screen, int command, BaseResp resp) {
        Context context = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + net.lanterio.edu.base.Constants.WX_APP_ID;
        int sdkVersion = 0x27000D00;
        String wechat = "com.tencent.mm";
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + screen);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", wechat);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, wechat));
        intent.putExtra("_wxapi_command_type", command);
        device.startFromOutside(intent);
    }
}
