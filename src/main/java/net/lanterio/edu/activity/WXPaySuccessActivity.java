/*
 * Shows the payment-success screen. Both the back control and the success button open HomeActivity
 * and then close this screen, so neither one just returns to the previous screen.
 */
package net.lanterio.edu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.base.BaseActivity;

/**
 * 微信支付成功
 */
public class WXPaySuccessActivity extends BaseActivity {


    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.success)
    TextView success;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_wxpay_success;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("支付成功");
    }

    @Override
    protected void initData() {


    }

    @OnClick({R.id.im_back, R.id.success})
    public void onViewClicked(View view) {
        // Both ids fall through to one branch, and any other id does nothing. HomeActivity is
        // started before finish so the user lands there and not on the screen that came before.
        switch (view.getId()) {
            case R.id.im_back:
            case R.id.success:
                startActivity(new Intent(WXPaySuccessActivity.this, HomeActivity.class));
                finish();
                break;
        }
    }
}
