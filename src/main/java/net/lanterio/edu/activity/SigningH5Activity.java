/*
 * Hosts a WebView for contract signing and identity verification, opened either by a deep link
 * carrying a "realnameUrl" query parameter or by an intent with a "url" extra. Navigation goes
 * through handleUrl, which keeps http(s) pages in the WebView, ends the screen on the two esign
 * callback URLs and hands "alipays" links to other apps. The inner chrome client turns page camera
 * requests and file inputs into runtime permission prompts, camera capture or a content picker;
 * the answers come back through onRequestPermissionsResult and onActivityResult, which route them
 * by request code. The pending file callbacks are activity fields shared with the inner client,
 * and each must be answered once and then set to null.
 */
package net.lanterio.edu.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.lanterio.edu.R;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.helper.FileChooserHelper;
import net.lanterio.edu.util.LogUtil;
import net.lanterio.edu.view.TimerPauseDialog;

public class SigningH5Activity extends ComponentActivity {
    /**
     * These request codes sort both permission results and activity results; the camera codes are
     * also reused when returning from the system settings screen.
     */
    int requestCameraCode = 12;
    int requestCameraRecordCode = 11;
    /**
     * Used for both the CAMERA request from the video path and the storage request from the file
     * path; onRequestPermissionsResult tells them apart by permissions[0].
     */
    int requestStorageCode = 0;
    int requestImageCode = 10000;
    int requestVideoCode = 2002;
    /**
     * Both callback URLs are matched by prefix in handleUrl, so any query string may follow them.
     */
    String realBackUrl = "esign://yxjy/realBack";
    String signBackUrl = "esign://yxjy/signBack";
    /**
     * Remembers the last faceVerify flag so a permission grant or a return from settings can
     * resume the same branch.
     */
    boolean faceVerifyOld = false;
    WebView webView;
    /**
     * The page last loaded from the intent; its host is the only origin allowed camera access in
     * onPermissionRequest.
     */
    String lastUrl;
    SigningWebChromeClient mWebChromeClient = null;
    /**
     * Single-URI callback consumed by the face-verify helper path, while the array callback below
     * serves onShowFileChooser.
     */
    ValueCallback<Uri> filePathCallback = null;
    ValueCallback<Uri[]> filePathsCallback = null;
    /**
     * Held so onDestroy can dismiss a dialog still showing when the activity goes away.
     */
    private Dialog permissionDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signing_contract);
        webView = this.findViewById(R.id.wv_signing_contract);
        TextView tv = this.findViewById(R.id.toolbar_titles);
        tv.setText("合同签署");
        RelativeLayout rlback = this.findViewById(R.id.im_back);
        // Transparent status bar with dark icons, content fitted below the system bars.
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(true).statusBarDarkFont(true).navigationBarDarkIcon(false).keyboardEnable(false).addTag("PicAndColor").init();
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // The clients must be attached before the first load, or the first navigations would
        // bypass handleUrl and the chrome client.
        initWebView();
        loadIntentUrl();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, loadIntentUrl would keep reading the intent that first created the
        // activity.
        setIntent(intent);
        loadIntentUrl();
    }

    private void loadIntentUrl() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A deep link carries the address in its data URI; an in-app start passes it as the "url"
        // extra.
        if (uri != null) {
            String url = uri.getQueryParameter("realnameUrl");
            LogUtil.log(url);
            // With an empty parameter nothing loads and the screen stays open as it is.
            if (TextUtils.isEmpty(url)) return;
            // A realnameUrl that is not an http address only tells the user to query the result
            // and closes the screen.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                ToastHelper.showToast(this, "认证完成请调用接口查询结果");
                this.finish();
            } else {
                try {
                    String dataUrl = URLDecoder.decode(url, "utf-8");
                    lastUrl = dataUrl;
                    webView.loadUrl(dataUrl);
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this branch is not expected to run; if it did,
                    // nothing would load.
                    e.printStackTrace();
                }

            }
        } else {
            String url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) return;
            LogUtil.log(url);
            // If no app accepts the alipays link, the exception is swallowed and the same URL is
            // loaded in the WebView instead.
            if (url.startsWith("alipays")) {
                try {
                    Intent intentFor = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intentFor);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lastUrl = url;
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the WebView with the activity stops its timers and media while the
        // screen is hidden.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        webView.stopLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and a dialog still showing is dismissed so it
        // does not outlive its window.
        webView.removeAllViews();
        webView.destroy();
        if (permissionDialog != null) {
            if (permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = null;
        }
    }

    private void initWebView() {
        // The helper prepares the WebView first; the two clients below are attached afterwards.
        FileChooserHelper.getInstance().setupWebView(webView, this);
        webView.setWebViewClient(new WebViewClient() {
            // Both overloads route to handleUrl, so newer and older WebView versions share one set
            // of rules.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                return handleUrl(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                return handleUrl(webView, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // The base implementation cancels the load on a certificate error.
            @SuppressLint("WebViewClientOnReceivedSslError")
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebChromeClient = new SigningWebChromeClient(this);
        webView.setWebChromeClient(mWebChromeClient);

    }

    /**
     * Returning true tells the WebView the URL has been dealt with and must not be loaded by it;
     * false lets the WebView continue on its own.
     */
    private boolean handleUrl(WebView view, String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        LogUtil.log("要加载的地址:" + uri.getScheme() + " " + url + " ");
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            view.loadUrl(url);
            return true;
        } else if (url.startsWith(realBackUrl)) {
            if (uri.getBooleanQueryParameter("status", false)) {
                ToastHelper.showToast(this, "认证成功");
                this.finish();
            }
            return true;
        } else if (url.startsWith(signBackUrl)) {
            // These checks search the whole URL string, not only the query keys.
            if (url.contains("signResult")) {
                ToastHelper.showToast(this, "签署结果：  signResult = " + uri.getBooleanQueryParameter("signResult", false));
            } else if (url.contains("tsignCode")) {
                // Only tsignCode "0" is shown as success; any other value is shown as failure.
                ToastHelper.showToast(this, "签署结果： " + (uri.getQueryParameter("tsignCode").equals("0") ? "签署成功" : "签署失败"));
            }
            // Every signBack URL closes the screen, whatever result it carried.
            this.finish();
            return true;
        } else if (uri.getScheme().equals("alipays")) {
            try {
                Intent intentFor = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intentFor);
                return true;
            } catch (Exception e) {
                // If no app can open the link, false lets the WebView handle it.
                return false;
            }
        }
        // Any other scheme is left to the WebView.
        return false;
    }

    /**
     * Answering a pending chooser callback with null cancels the page's file request, so the page
     * is not left waiting for a file.
     */
    private void clearFileCallbacks() {
        if (this.filePathCallback == null && this.filePathsCallback == null) {
            return;
        }
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        if (this.filePathsCallback != null) {
            this.filePathsCallback.onReceiveValue(null);
            this.filePathsCallback = null;
        }
        if (this.filePathsCallback != null) {
            filePathsCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(RESULT_OK, null));
            filePathsCallback = null;
        } else if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

    }


    /**
     * A multi-select result fills one entry per ClipData item, e.g. three picked files give three
     * URIs, but a non-null data string replaces that array with a single URI; a cancelled or empty
     * result answers null.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (this.filePathsCallback == null) return;
        Uri[] results = null;
        if (resultCode != RESULT_OK || intent == null) {
            results = null;
        } else {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // The callback is answered exactly once and then dropped.
        filePathsCallback.onReceiveValue(results);
        filePathsCallback = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResult --------$requestCode");

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results of the file and video requests cancel the page's request
        // here; the camera codes skip this check because returning from the settings screen brings
        // no result data.
        if (requestCode != requestCameraCode && requestCode != requestCameraRecordCode
                && (resultCode != RESULT_OK || data == null || (data.getData() == null && data.getClipData() == null))) {
            clearFileCallbacks();
            return;
        }
        // If the helper does not claim the result, nothing else runs for this code.
        if (requestCode == FileChooserHelper.VIDEO_REQUEST) {
            if (FileChooserHelper.getInstance().handleActivityResult(requestCode, resultCode, data))
                return;
        } else if (requestCode == requestCameraCode) {
            // Coming back from settings re-runs the permission check, which grants the held page
            // request once the camera is allowed.
            requestCameraPermission(true, faceVerifyOld);
        } else if (requestCode == requestCameraRecordCode) {
            requestCameraPermission(false, faceVerifyOld);
        } else if (requestCode == requestImageCode) {
            // The multi-URI callback is preferred; the single-URI one is answered only when no
            // array callback is pending.
            if (filePathCallback == null && filePathsCallback == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (filePathsCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            }
            else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        } else if (requestCode == requestVideoCode) {
            // The guard at the top has already returned when data is null for this code.
            if (data.getData() != null) {
                Uri[] results = new Uri[]{data.getData()};
                filePathsCallback.onReceiveValue(results);
                filePathsCallback = null;
            }
        }
    }


    /**
     * Without the camera permission, devices at API 23 or later ask at runtime under the code for
     * the chosen branch, while older devices, which cannot grant at runtime, only get the settings
     * dialog. With the permission, the camera branch grants the page request and the other branch
     * continues face verification.
     */
    private void requestCameraPermission(boolean isCameraCode, boolean faceVerify) {
        faceVerifyOld = faceVerify;
        if (checkPermissionCompat(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.log("checkSelfPermission false");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                // Both rationale branches make the same request; only the log differs.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    LogUtil.log("shouldShowRequestPermissionRationale true");
                    if (isCameraCode) {
                        ActivityCompat.requestPermissions(this, permissions, requestCameraCode);
                    } else {
                        ActivityCompat.requestPermissions(this, permissions, requestCameraRecordCode);
                    }
                } else {
                    LogUtil.log("shouldShowRequestPermissionRationale false");
                    if (isCameraCode) {
                        ActivityCompat.requestPermissions(this, permissions, requestCameraCode);
                    } else {
                        ActivityCompat.requestPermissions(this, permissions, requestCameraRecordCode);

                    }
                }
            } else {
                if (isCameraCode) {
                    promptPermissionSettings(requestCameraCode);
                } else {
                    promptPermissionSettings(requestCameraRecordCode);
                }
            }
        } else {
            LogUtil.log("checkSelfPermission true");
            if (isCameraCode) {
                mWebChromeClient.grantCameraAccess();
            } else {
                mWebChromeClient.handleFaceVerify(faceVerify);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted CAMERA result resumes video capture for the pending chooser, any other granted
        // result reopens the file picker, and a denial cancels the pending callbacks.
        if (requestCode == requestStorageCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissions.length > 0 && Manifest.permission.CAMERA.equals(permissions[0])) {
                    mWebChromeClient.startVideoCapture(filePathsCallback);
                } else {
                    mWebChromeClient.startFileChooser(this);
                }
            } else {
                clearFileCallbacks();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No rationale after a denial means the user chose not to be asked again, so only the
        // settings screen can help; an empty grantResults, as on an interrupted request, does
        // nothing.
        if (requestCode == requestCameraCode){
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    LogUtil.log("onRequestPermissionsResult grant");
                    LogUtil.log(mWebChromeClient.toString());
                    mWebChromeClient.grantCameraAccess();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // user rejected the permission
                    LogUtil.log("onRequestPermissionsResult deny");
                    promptPermissionSettings(requestCameraCode);
                } else {
                    LogUtil.log("拒绝权限并且之前没有点击不再提醒");
                    onPermissionDenied();
                }
            }
        }else if (requestCode == requestCameraRecordCode) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted, continue the face verification
                    LogUtil.log("PERMISSION_QUEST_CAMERA_RECORD_VERIFY GRANTED " );
                    mWebChromeClient.handleFaceVerify(faceVerifyOld);
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // user rejected permanently permission
                    ToastHelper.showToast(this, "请前往设置->应用->权限中打开相机权限，否则功能无法正常运行");
                    promptPermissionSettings(requestCameraRecordCode);
                }else {
                    LogUtil.log("onRequestPermissionsResult  camera deny");
                    onPermissionDenied();
                }
            }
        }
    }


    private void promptPermissionSettings(int requestCode) {
        showPermissionDialog(requestCode);
    }

    /**
     * Opens this app's details page in system settings; the resolve check avoids starting an
     * activity that does not exist, and the result returns to onActivityResult under the camera
     * code given.
     */
    private void openAppSettings(int requestCode) {
        Uri packageURI = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        PackageManager packageManager = getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo != null) startActivityForResult(intent, requestCode);
    }

    /**
     * Besides the toast, FileChooserHelper drops its pending permission-request state.
     */
    private void onPermissionDenied() {
        ToastHelper.showToast(this, "用户拒绝了权限,5秒后按钮可再点击");
        FileChooserHelper.getInstance().resetPermissionRequest();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must choose; both
     * buttons clear the field so onDestroy does not touch a dismissed dialog.
     */
    private void showPermissionDialog(final int requestCode) {
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle("权限申请提示")
                .setMessage("请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        permissionDialog = null;
                        openAppSettings(requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        permissionDialog = null;
                        FileChooserHelper.getInstance().resetPermissionRequest();
                    }
                })
                .setCancelable(false)
                .show();
    }


    /**
     * Before API 23 there are no runtime grants, so the install-time grant is read from the
     * PackageManager; both branches return PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    private int checkPermissionCompat(String permission) {
        int checkSelfPermission = PackageManager.PERMISSION_DENIED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkSelfPermission = ContextCompat.checkSelfPermission(this, permission);
            LogUtil.log("checkSdkPermission >=23 =" + checkSelfPermission + " permissionpermission");
        } else {
            checkSelfPermission = getPackageManager().checkPermission(permission, getPackageName());
            LogUtil.log("checkSdkPermission <23 =" + checkSelfPermission + " permission=" + permission);
        }
        return checkSelfPermission;
    }

    /**
     * As an inner class it writes the activity's filePathsCallback and request codes directly, and
     * the activity field refers to that same enclosing instance.
     */
    class SigningWebChromeClient extends WebChromeClient {
        /**
         * Held between onPermissionRequest and the runtime permission result so grantCameraAccess
         * can answer it later.
         */
        private PermissionRequest pendingPermissionRequest = null;
        /**
         * The WebView and chooser parameters of the last onShowFileChooser call, reused by
         * handleFaceVerify after a permission detour.
         */
        private WebView fileChooserWebView = null;
        private String pendingMimeType = null;
        private FileChooserParams fileChooserParams = null;
        private SigningH5Activity activity;

        public SigningWebChromeClient(SigningH5Activity activity) {
            this.activity = activity;
        }


        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Every JavaScript confirm() is accepted without showing a dialog, so the page always sees
         * true.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;

        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequest(final PermissionRequest request) {
            LogUtil.log("onPermissionRequest 发起腾讯h5刷脸的相机授权");
            // Only the site this screen was opened on may use the camera; any other origin is refused.
            if (!TextUtils.equals(request.getOrigin().getHost(), Uri.parse(activity.lastUrl).getHost())) {
                request.deny();
                return;
            }
            // Only a request from the allowed host reaches this point, and it waits for the
            // runtime camera permission.
            this.pendingPermissionRequest = request;

            // The camera branch with faceVerify false, so a grant goes straight to
            // grantCameraAccess.
            activity.requestCameraPermission(true, false);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void grantCameraAccess() {
            LogUtil.log("enterTrtcFaceVerify");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (pendingPermissionRequest != null && pendingPermissionRequest.getOrigin() != null) {
                    // The camera is the one resource this screen asks the user for.
                    pendingPermissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                    pendingPermissionRequest.getOrigin();
                } else {
                    // With no held request, the chooser's WebView steps back one page when it has
                    // history.
                    if (pendingPermissionRequest == null && fileChooserWebView.canGoBack()) {
                        fileChooserWebView.goBack();
                    }
                }
            }
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileChooserWebView = webView;
            filePathsCallback = filePathCallback;
            this.fileChooserParams = fileChooserParams;
            boolean takeVideo = false;
            for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++){
                if( fileChooserParams.getAcceptTypes()[i].contains("video")){
                    takeVideo = true;
                }
            }

            if (takeVideo) {
                FileChooserHelper.getInstance().setVideoCallback(filePathCallback);
                // The helper gets the first chance; capture or a CAMERA request follows only when
                // it declines.
                if (FileChooserHelper.getInstance().handleVideoChooser(webView, filePathsCallback, this.activity, fileChooserParams))
                    return true;
                if (ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startVideoCapture(filePathCallback);
                } else {
                    if (this.activity != null) {
                        // The grant arrives under requestStorageCode with CAMERA as
                        // permissions[0], which resumes startVideoCapture.
                        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.CAMERA}, requestStorageCode);
                    }
                }
                return true;
            } else {
                startFileChooser(webView.getContext());
            }
            return true;
        }

        /**
         * The recording comes back under requestVideoCode, whose result is passed to the page as a
         * single URI.
         */
        private void startVideoCapture(ValueCallback<Uri[]> filePathCallback) {
            filePathsCallback = filePathCallback;
            try {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // In MediaStore, quality 1 asks for high-quality video.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                startActivityForResult(intent, requestVideoCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void startFileChooser(Context context) {
            // With storage access, any openable file type is offered through a system chooser, and
            // the pick returns under requestImageCode; otherwise storage is requested, and a grant
            // calls this method again.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                // If no app can handle the picker, nothing starts.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    this.activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), requestImageCode);
                }
            } else {
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestStorageCode);
                }
            }
        }

        /**
         * True goes to the helper's single-URI video flow, false to its chooser flow with the
         * saved WebView and parameters; the result says whether the helper took over.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public boolean handleFaceVerify(boolean faceVerify) {
            LogUtil.log("enterOldFaceVerify");
            if (faceVerify) {
                if (FileChooserHelper.getInstance().handleOldVideoChooser(filePathCallback, pendingMimeType, this.activity))
                    return true;
                LogUtil.log("合作方如果其他的h5页面处理，则再次补充其他页面逻辑");
            } else {
                if (FileChooserHelper.getInstance().handleVideoChooser(fileChooserWebView, filePathsCallback, this.activity, fileChooserParams))
                    return true;
                LogUtil.log("合作方如果其他的h5页面处理，则再次补充其他页面逻辑");
            }
            return false;

        }


    }


    /**
     * Confirm closes the screen, cancel only closes the dialog.
     */
    private void showExitDialog() {
        final TimerPauseDialog dialog = new TimerPauseDialog(this, "确认退出合同签署吗？", "取消", "确认");
        dialog.setCallback(new TimerPauseDialog.Callback2() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                SigningH5Activity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Back always asks for confirmation instead of going back in the WebView history.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();

    }


}
