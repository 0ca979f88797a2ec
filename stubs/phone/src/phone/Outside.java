package phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
        java.util.Arrays.fill(frame, (byte) 0xFF);
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int c = scaled.getPixel(x, y);
                int luma = (299 * android.graphics.Color.red(c) + 587 * android.graphics.Color.green(c) + 114 * android.graphics.Color.blue(c)) / 1000;
                frame[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = (byte) luma;
            }
        }
        for (int tries = 0; tries < 20 && org.robolectric.Shadows.shadowOf(camera).isPreviewing(); tries++) {
            org.robolectric.Shadows.shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(100);
            device.settle();
        }
    }

    private static Object answeredPermissions;

    /** The system's permission prompt: the user allows or denies what the top screen asked for. */
    static void answerPermissions(Device device, boolean allow) {
        Activity top = device.top();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                org.robolectric.Shadows.shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answeredPermissions) {
            throw new IllegalStateException("no permission prompt is showing");
        }
        answeredPermissions = request;
        int[] results = new int[request.requestedPermissions.length];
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
