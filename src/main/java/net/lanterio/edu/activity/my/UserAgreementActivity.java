/*
 * Shows the user agreement in a WebView: initView sets the toolbar title, and initData loads a
 * fixed page into the WebView.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.xie)
    WebView xie;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("用户协议");
    }

    @Override
    protected void initData() {
        // The page is loaded each time initData runs.
        xie.loadUrl("https://student.example/privacy/userprivacy.html");
    }

    /**
     * Clicks on both back and index arrive here, but only the back id has a case; a tap on index
     * ends the switch with no action.
     */
    @OnClick({R.id.im_back, R.id.index})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }
}
