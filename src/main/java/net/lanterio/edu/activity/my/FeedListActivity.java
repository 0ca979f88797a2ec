/*
 * Shows the user's submitted feedback entries, fetched through FeedPresenter with the session
 * token. onFeedListReceived either fills the RecyclerView or shows an empty-state panel.
 * onFeedListFailed shows an error panel with a retry button, and retry shows loading before
 * requesting the list again. Each of these paths shows one of netLin and the refresh layout and
 * hides the other.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.network.FeedPresenter;
import net.lanterio.edu.adapter.mine.FeedListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.my.FeedListBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

/**
 *   反馈列表数据
 */
public class FeedListActivity extends BaseActivity {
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
    @BindView(R.id.rv_feed_list)
    RecyclerView recyFeedBack;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.sr_feed_list)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.foot_feed_list)
    ClassicsFooter foot;

    @Override
    protected void initView() {
        toolbarTitle.setText("");
    }

    @Override
    protected void initData() {
        // The first load shows no loading indicator; only the retry path calls showLoading before
        // requesting.
        loadFeedList();
    }

    /**
     * 加载反馈列表
     */
    public void loadFeedList() {
        FeedPresenter presenter = new FeedPresenter(this);
        presenter.getFeedList(this.returnToken(this));
    }

    @OnClick({R.id.im_back, R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                this.finish();
                break;
            case R.id.retry:
                showLoading();
                loadFeedList();
                break;
        }
    }

    public void onFeedListReceived(Object result) {
        // Loading is dismissed before the type check, so it closes even for a result of another
        // type.
        dismissLoading();
        if (result instanceof FeedListBean) {
            FeedListBean feeds = (FeedListBean) result;
            int code = feeds.getCode();
            String msg = feeds.getMsg();
            // A non-zero code only shows the message in a toast and leaves the current panel as it
            // is.
            if (code == 0) {
                List<FeedListBean.DataBean> data = feeds.getData();
                if (data != null && data.size() > 0) {
                    netLin.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Each successful response builds a new adapter and layout manager, replacing
                    // any earlier list.
                    FeedListAdapter feedAdapter = new FeedListAdapter(this, data);
                    recyFeedBack.setLayoutManager(new LinearLayoutManager(this));
                    recyFeedBack.setAdapter(feedAdapter);
                } else {
                    // An empty or missing list reuses the error panel as an empty state with its
                    // own image, hiding the second text line and the retry button.
                    netLin.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    imgNet.setBackgroundResource(R.mipmap.iv_no_feed_list);
                    textOne.setText("");
                    textTwo.setVisibility(View.GONE);
                    retry.setVisibility(View.GONE);
                }
            } else {
                ToastHelper.showToast(this, msg);
            }
        }
    }

    /**
     * 显示网络错误信息
     */
    public void showNetworkError() {
        // textOne is null once the bindings are cleared, and this guard skips the update in that
        // case.
        if (textOne == null) {
            return;
        }
        // The text depends on connectivity at this moment. Offline shows the no-network image and
        // text; otherwise a load-failed image with empty text is shown. Both paths show the retry
        // button that the empty state hides.
        if (!NetworkUtil.isNetworkConnected(this)) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("");
            textTwo.setText("");
        }
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    public void onFeedListFailed(String errorMessage) {
        dismissLoading();
        showNetworkError();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_feed_list;
    }
}
