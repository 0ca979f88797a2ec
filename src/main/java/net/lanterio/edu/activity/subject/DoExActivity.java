package net.lanterio.edu.activity.subject;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.view.LollipopFixedWebView;

/**
 * 做题: the answer sheet is the question-bank web page. The page is told what to load by the query
 * the callers' extras make up (t_dotype 1 practise, 2 collected, 3 redo wrong questions, 4 review a
 * record); the student answers and submits in the page, which then calls android.get("1").
 */
public class DoExActivity extends BaseActivity {

    static final String TOPIC_URL = "https://student.edu-app.example/iframePage/topicH5/index.html";

    protected LollipopFixedWebView webView;
    protected TextView titleText;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_do_ex;
    }

    @Override
    protected void initView() {
        titleText = TitleBar.show(this, "做题");
        webView = findViewById(R.id.wv_do_ex);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    @Override
    protected void initData() {
        webView.loadUrl(TOPIC_URL + "?timestamp=" + System.currentTimeMillis() + buildContent());
    }

    /**
     * The query for the page, from the extras of SubjectFragment (continue), CollExpandableAdapter
     * (collected), TopicRecodeActivity (record) and the practice screens of this package.
     */
    protected String buildContent() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        int tDoType = extras.getInt("t_dotype");
        String sType = extras.getString("s_type");
        if (TextUtils.isEmpty(sType)) {
            sType = "[-1]";
        }
        String sId = extras.getString("s_id");
        if (TextUtils.isEmpty(sId)) {
            sId = AppPrefs.getInstance(this).getString(Constants.new_sid);
        }
        // p_id comes as an Integer (SubjectFragment) or a String (TopicRecodeActivity).
        Object pId = extras.get("p_id");
        if (pId == null) {
            pId = AppPrefs.getInstance(this).getString(Constants.new_pid);
        }
        return "&t_dotype=" + tDoType + "&type_id=" + extras.getInt("type") + "&tq_id=" + extras.getInt("tq_id")
                + "&n_id=" + extras.getInt("n_id") + "&exam_id=" + extras.getInt("exam_id")
                + "&is_repair=" + extras.getInt("is_repair") + "&tag=" + extras.getInt("tag")
                + "&style=" + extras.getInt("style") + "&h_type=" + extras.getInt("h_type")
                + "&is_see=" + (tDoType == 4 ? 1 : 0) + "&s_type=" + sType + "&pid=" + pId + "&sid=" + sId
                + "&token=" + AppPrefs.getInstance(this).getString(Constants.token);
    }

    /** The page has been submitted (or closed by the student). */
    protected void onPageDone() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    class JsBridge {
        @JavascriptInterface
        public void get(String text) {
            if ("1".equals(text)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPageDone();
                    }
                });
            }
        }
    }
}
