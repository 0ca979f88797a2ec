package net.lanterio.edu.util.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

/**
 * Lets an H5 page (e-sign real-name and face verification) record a video with the front camera
 * through its file input. The recording comes back through onActivityResult with VIDEO_REQUEST
 * and goes to the page's pending callback.
 */
public class FileChooserHelper {
    /** Request code of the video recording started here. */
    public static final int VIDEO_REQUEST = 17;

    private static FileChooserHelper instance;

    private ValueCallback<Uri[]> videoCallback;
    private ValueCallback<Uri> oldVideoCallback;

    public static synchronized FileChooserHelper getInstance() {
        if (instance == null) {
            instance = new FileChooserHelper();
        }
        return instance;
    }

    /** Settings the verification pages need: scripts, storage, files and media without a tap. */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setUserAgentString(settings.getUserAgentString() + " " + activity.getPackageName());
    }

    public void setVideoCallback(ValueCallback<Uri[]> callback) {
        this.videoCallback = callback;
    }

    /**
     * Starts a front-camera recording when the page asks for a video and the camera may be used.
     * Returns false (nothing started) otherwise, so the caller can ask for the permission.
     */
    public boolean handleVideoChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                      WebChromeClient.FileChooserParams params) {
        if (params == null || !acceptsVideo(params.getAcceptTypes()) || !cameraGranted(activity)) {
            return false;
        }
        videoCallback = callback;
        return startRecording(activity);
    }

    /** The same for pages that use the old single-file input. */
    public boolean handleOldVideoChooser(ValueCallback<Uri> callback, String mimeType, Activity activity) {
        if (mimeType == null || !mimeType.contains("video") || !cameraGranted(activity)) {
            return false;
        }
        oldVideoCallback = callback;
        return startRecording(activity);
    }

    /** Hands a finished recording to the page. Returns true when the result was the recording's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (videoCallback != null) {
            videoCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            videoCallback = null;
        }
        if (oldVideoCallback != null) {
            oldVideoCallback.onReceiveValue(uri);
            oldVideoCallback = null;
        }
        return true;
    }

    /** Answers the page's pending input with nothing, so the page can ask again. */
    public void resetPermissionRequest() {
        if (videoCallback != null) {
            videoCallback.onReceiveValue(null);
            videoCallback = null;
        }
        if (oldVideoCallback != null) {
            oldVideoCallback.onReceiveValue(null);
            oldVideoCallback = null;
        }
    }

    private static boolean acceptsVideo(String[] types) {
        if (types != null) {
            for (String type : types) {
                if (type != null && type.contains("video")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean cameraGranted(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean startRecording(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, VIDEO_REQUEST);
        return true;
    }
}
