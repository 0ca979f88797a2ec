/*
 * Shows the payment-failure screen: the base class inflates the layout from getActivityLayoutId,
 * initView sets the toolbar title, and the back control closes the screen without opening another
 * one.
 */
package net.lanterio.edu.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;

/**
 * 微信支付失败
 */
public class WXPayFailActivity extends BaseActivity {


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

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_wxpay_fail;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("支付失败");
    }

    @Override
    protected void initData() {


    }

    /**
     * The generated binding class attaches this to the back control, and finishing shows whatever
     * activity sits below in the task.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}
