/*
 * Shows a web page chosen by the intent's type extra. Identity verification (1) and agreement
 * signing (2) get file upload, a JavaScript bridge and a blocked back key, while links (3),
 * notices (4) and the default privacy page only load a URL. For types 1 and 2,
 * FileChooserChromeClient stores the page's upload callback and starts either a video capture or
 * an image chooser. onActivityResult then passes the picked or captured URI to the pending
 * callback and clears it. The bridge and the back control set result code 3001 or 3004 for the
 * caller before finishing.
 */
package net.lanterio.edu.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.fragment.course.CourseFragment;
import net.lanterio.edu.fragment.live.streaming.LiveFragment;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.view.LollipopFixedWebView;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.wv_main)
    LollipopFixedWebView webView;
    @BindView(R.id.pv_webview)
    PDFView pdfview;
    /**
     * Read once in initData and checked again by dispatchKeyEvent, the bridge and the back
     * control. It is 0 when the extra is missing, which selects the privacy page.
     */
    private int pageType;//1为实名认证，2为协议签署，3为链接，4为通知，其他为隐私政策
    private Intent sourceIntent;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("UU法考隐私政策");
    }

    @Override
    protected void initData() {
        // Missing url or title extras come back as null, and a missing type becomes 0.
        sourceIntent = getIntent();
        String url = sourceIntent.getStringExtra("url");
        String title = sourceIntent.getStringExtra("title");
        pageType = sourceIntent.getIntExtra("type", 0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);//是否允许从文件访问文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);//是否允许通过指向文件的链接访问所有网址
        webSettings.setBuiltInZoomControls(true);//设置是否应使用其内置的缩放机制
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);//是否禁止加载网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//当使用https调用http资源时，需要设置这个模式
        }


        // Only types 1 and 2 install a custom chrome client, bridge and page client; the other
        // types keep the WebView defaults.
        switch (pageType) {
            case 1:
            case 2:
                webView.loadUrl(url);
                if (pageType == 1) {
                    toolbarTitle.setText("实名认证");
                } else {
                    toolbarTitle.setText("协议签署");
                }
                // Lets a file input in the page start the camera or the gallery through this
                // activity.
                webView.setWebChromeClient(new FileChooserChromeClient());
                // Exposes JsBridge to page script as the object android, so the page can call
                // android.get(...).
                webView.addJavascriptInterface(new JsBridge(), "android");

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("tag", "shouldOverrideUrlLoading: " + url);
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        Log.i("tag", "onPageStarted: " + url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        Log.i("tag", "onPageFinished: " + url);
                    }
                    @Override
                    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                        super.onReceivedClientCertRequest(view, request);
                        Log.i("tag", "onReceivedClientCertRequest: ");
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        Log.e("tag", "onReceivedError: " + error.getDescription());
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                });

                break;
            case 3:
                // An empty title clears the toolbar, which replaces the default title set in
                // initView.
                if (title.length() > 0) {
                    toolbarTitle.setText(title);
                } else {
                    toolbarTitle.setText("");
                }

                Log.i("initViewUrl", url);
                webView.loadUrl(url);
                break;

            case 4:
                if (title.length() > 0) {
                    toolbarTitle.setText(title);
                } else {
                    toolbarTitle.setText("");
                }
                // The notice page is chosen by the msgid extra, and the stored login token is
                // added only to the URL that is loaded.
                String noticeUrl = "https://student.notice-host.example/newsview/notice.html?&id="
                        + sourceIntent.getStringExtra("msgid");
                url = noticeUrl
                        + "&token="
                        + AppPrefs.getInstance(this).getString(Constants.token);
                // 日志中不输出token
                Log.i("initViewUrl", noticeUrl);
                webView.loadUrl(url);
                break;
            // Any type other than 1 to 4, including the default 0, shows the fixed privacy page.
            default://隐私政策
                toolbarTitle.setText("UU法考隐私政策");
                url = "https://student.app-host.example/privacy/CN.privacypolicy.html";
                webView.loadUrl(url);
                break;
        }
    }

    /**
     * Opens the gallery picker with a camera capture as a second choice. cameraImageUri is set
     * before launch because a camera result may come back with no intent, and the handlers then
     * fall back to it.
     */
    private void launchImageChooser() {
        String path = getExternalFilesDir("").getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // hh gives a 12-hour hour with no AM/PM marker.
        String name = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        // From Android 7 a file:// address may not leave the app; the camera gets a content address
        // that it may write to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must equal the one the app's FileProvider is registered under, or
            // getUriForFile throws.
            cameraImageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(path + name));
        } else {
            cameraImageUri = Uri.fromFile(new File(path + name));
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Lets the camera app write the photo to the content URI.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent chooserIntent = Intent.createChooser(pickIntent, "Image Chooser");
        // Lists the camera intent next to the picker, so the user chooses either source from one
        // dialog.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});

        // The result arrives in onActivityResult with request code 1234, taken from
        // fileChooserRequestCode.
        startActivityForResult(chooserIntent, fileChooserRequestCode);
    }

    /**
     * Quality 1 asks for high quality and the limit caps recording at 15 seconds. Request code 120
     * sends the result to the video branch of onActivityResult.
     */
    private void launchVideoCapture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        startActivityForResult(cameraIntent, 120);
    }

    /**
     * Answers the single-URI callback with the picked URI. It sends cameraImageUri when the result
     * has no intent, which is the camera case, and null on cancel or empty data. The field is
     * cleared afterwards so the callback is not answered twice.
     */
    private void handleSingleChooserResult(int resultCode, Intent data) {
        Log.i("ZhangS", "返回调用方法--chooseBelow");
        if (Activity.RESULT_OK == resultCode) {
            // Runs on every successful result, including gallery picks, so a new camera photo
            // reaches the gallery.
            scanMediaFile();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Log.i("ZhangS", "系统返回URI：" + result.toString());
                    uploadMessage.onReceiveValue(result);
                } else {
                    uploadMessage.onReceiveValue(null);
                }
            } else {
                Log.i("ZhangS", "自定义结果：" + cameraImageUri.toString());
                uploadMessage.onReceiveValue(cameraImageUri);
            }
        } else {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = null;
    }

    /**
     * Works like the single version but wraps the URI in a one-element array. Here an intent
     * without data falls back to cameraImageUri instead of null.
     */
    private void handleArrayChooserResult(int resultCode, Intent data) {
        Log.i("ZhangS", "返回调用方法--chooseAbove");
        if (Activity.RESULT_OK == resultCode) {
            Uri[] results;
            scanMediaFile();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    results = new Uri[]{result};
                    for (int i = 0; i < results.length; i++) {
                        Log.i("ZhangS", "系统返回URI：" + results[i].toString());
                    }
                    filePathCallback.onReceiveValue(results);
                } else {
                    filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
                }
            } else {
                results = new Uri[]{cameraImageUri};
                Log.i("ZhangS", "自定义结果：" + cameraImageUri.toString());
                filePathCallback.onReceiveValue(results);
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
    }

    /**
     * On types 1 and 2 the hardware back key is consumed on both down and up, so the page can be
     * left only through the toolbar back control or the bridge, both of which set a result first.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (pageType) {
            case 1:
            case 2:
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Routes by request code. 100 goes to handleContentChooserResult or the single-URI callback,
     * 120 (video capture) goes to whichever callback is pending, and fileChooserRequestCode goes
     * to the image handlers. Branches 100 and 120 return early when no callback is waiting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (uploadCallback == null && filePathCallback == null) {
                return;
            }
            // Null when the capture was cancelled or returned no intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                handleContentChooserResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else if (requestCode == 120) {
            if (uploadCallback == null && filePathCallback == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                    filePathCallback = null;
                } else {
                    // A cancelled capture answers with an empty array instead of null.
                    filePathCallback.onReceiveValue(new Uri[0]);
                    filePathCallback = null;
                }
            } else {
                if (uploadCallback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        uploadCallback.onReceiveValue(result);
                        uploadCallback = null;
                    } else {
                        //点击返回按钮再次返回webview 要设置为空uri
                        uploadCallback.onReceiveValue(Uri.EMPTY);
                        uploadCallback = null;
                    }
                }
            }
        } else {
            if (requestCode == fileChooserRequestCode) {
                if (uploadMessage != null) {
                    handleSingleChooserResult(resultCode, data);
                } else if (filePathCallback != null) {
                    handleArrayChooserResult(resultCode, data);
                } else {
                    // No callback is pending, so there is nothing to answer, and the user only
                    // sees an error toast.
                    Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the array for filePathCallback. It uses every clip item when several were picked,
     * cameraImageUri when the result has no intent, and null for any non-OK result. For example,
     * three clip items and no data string give a three-entry array.
     */
    private void handleContentChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && filePathCallback != null) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    results = new Uri[]{cameraImageUri};
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // This is checked after the clip loop, so a data string replaces the clip
                    // items with a single URI.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }


    /**
     * 重写WebChromeClient使得webview可识别input标签
     */
    public class FileChooserChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d("tag", "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            isVideoChooser = acceptTypes.length > 0;
            for (int i = 0; i < acceptTypes.length; i++) {
                if (!acceptTypes[i].contains("video")) {
                    isVideoChooser = false;
                }
            }
            // Stored on the activity because the answer comes in onActivityResult, not here.
            WebViewActivity.this.filePathCallback = filePathCallback;
            if (isVideoChooser) {
                launchVideoCapture();
            } else {
                launchImageChooser();
            }

            return true;
        }
    }


    /**
     * Recomputed on each onShowFileChooser call.
     */
    private boolean isVideoChooser = false;
    /**
     * Each handler nulls the callback it answers, so a stale callback is not invoked again.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Request code for the image chooser. It is different from 100 and 120, which onActivityResult
     * also checks.
     */
    private int fileChooserRequestCode = 1234;
    private Uri cameraImageUri;

    /**
     * Asks the media scanner to index cameraImageUri. The broadcast is sent even when an existing
     * image was picked.
     */
    private void scanMediaFile() {
        //updating gallery
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraImageUri);
        sendBroadcast(mediaScanIntent);
    }

    class JsBridge {
        @JavascriptInterface
        public void get(String text) {
            // Text of "1" reports completion: type 1 returns 3001 and type 2 returns 3004, each
            // with a results extra, and then the screen closes. Any other number is only logged.
            int state = Integer.valueOf(text).intValue();
            if (state == 1) {
                if (pageType == 1) {
                    Intent intent = getIntent();
                    // getIntent() is reused as the result intent, so the caller also gets back the
                    // extras it sent, such as url and type.
                    intent.putExtra("results", 1);
                    setResult(3001, intent);
                } else if (pageType == 2) {
                    Intent intent = getIntent();
                    intent.putExtra("results", 2);
                    setResult(3004, intent);
                }
                finish();
            }
            Log.i("tag", "get: 打印" + text);
        }
    }


    /**
     * The back control always finishes. Types 1 and 2 first set the same result codes the bridge
     * uses, and type 1 also sets static flags on CourseFragment and LiveFragment. Other types
     * finish without setting a result.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        switch (pageType) {
            case 1:
                CourseFragment.needRefresh = true;
                LiveFragment.paySuccess = true;
                Intent intent = getIntent();
                intent.putExtra("results", 1);
                setResult(3001, intent);
                break;
            case 2:
                Intent intents = getIntent();
                intents.putExtra("results", 2);
                setResult(3004, intents);
                break;
        }
        finish();
    }

}
