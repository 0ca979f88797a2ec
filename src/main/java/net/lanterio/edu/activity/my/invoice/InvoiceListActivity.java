/*
 * Shows the user's invoice records fetched through InvoiceListPresenter, with pull-to-refresh as
 * the only way to reload and no paging. initData makes the first request and each refresh makes
 * another, both through loadInvoices. handleListResult and handleNetError take the outcome and
 * either fill the RecyclerView or switch to the shared no-content panel.
 */
package net.lanterio.edu.activity.my.invoice;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.invoice.request.InvoiceListPresenter;
import net.lanterio.edu.adapter.mine.InvoiceAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.my.InvoiceListBean;
import net.lanterio.edu.util.ToastHelper;

public class InvoiceListActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;//返回键
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_invoice_list)
    RecyclerView mRecyclerView;// 用来显示发票列表的
    @BindView(R.id.foot_invoice_list)
    ClassicsFooter foot;
    @BindView(R.id.sr_invoice_list)
    SmartRefreshLayout refreshLayout;//引入下拉刷新
    @BindView(R.id.img_net)
    ImageView imgNet;//无内容时背景图片和重试的
    @BindView(R.id.text_one)
    TextView textOne;//无内容时提示内容
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;//重试按钮
    @BindView(R.id.net_lin)
    LinearLayout netLin;//无内容时显示
    @BindView(R.id.rl_select_all)
    RelativeLayout rl_select_all;

    private List<InvoiceListBean.DataBean> invoices;
    private InvoiceAdapter invoiceAdapter;
    private InvoiceListPresenter presenter;

    @Override
    protected void initView() {
        toolbarTitle.setText("发票状态");
        // Assigns a static footer text, so it affects every ClassicsFooter shown afterwards in the
        // app, not only this screen's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING="没有更多了～";
        rl_select_all.setVisibility(View.GONE);
        netLin.setVisibility(View.GONE);
        // Load-more is switched off and the footer is put in its no-more-data state at once,
        // leaving pull-to-refresh as the only gesture that reloads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout layout) {
                // The binding's unbind sets mRecyclerView to null, so a refresh arriving after
                // that returns without posting anything.
                if (mRecyclerView == null) {
                    return;
                }
                // The reload starts 2000 ms after the pull, and finishRefresh ends the indicator
                // right after the request is issued, not when its result arrives.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInvoices();
                        if (layout == null) {
                            return;
                        }
                        layout.finishRefresh();
                    }

                }, 2000);
            }
        });
    }

    @Override
    protected void initData() {
        loadInvoices();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.acticity_invoice_list;
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    /**
     * Reuses one presenter, released in onDestroy, and sends the token from returnToken.
     */
    public void loadInvoices() {
        if (presenter == null) {
            presenter = new InvoiceListPresenter(this);
        }
        presenter.loadInvoiceList(returnToken(this));
    }

    public void handleListResult(Object result) {
        if (result instanceof InvoiceListBean) {
            InvoiceListBean invoiceListBean = (InvoiceListBean) result;
            int code = invoiceListBean.getCode();
            String msg = invoiceListBean.getMsg();
            if (code == 0) {
                // The result replaces invoices wholesale; a non-empty list gets a new adapter and
                // layout manager each time instead of updating the old ones.
                invoices = invoiceListBean.getData();
                if (invoices != null) {
                    if (invoices.size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        invoiceAdapter = new InvoiceAdapter(this, invoices);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                        mRecyclerView.setAdapter(invoiceAdapter);
                    } else {
                        // A null data list and an empty one both lead to the same empty state.
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
            } else {
                // A non-zero code leaves whatever list or empty state was shown before and only
                // toasts the message.
                ToastHelper.showToast(this, msg);
            }
        }
    }

    /**
     * Hides the list and sets up the shared no-content panel for this screen: hint text and
     * colour, no second line, the no-record image and no retry button.
     */
    private void showEmptyState() {
        mRecyclerView.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        textOne.setText("暂无开票信息");
        textOne.setTextColor(getResources().getColor(R.color.dataTextHint));
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.iv_no_course_record);
        retry.setVisibility(View.GONE);
    }

    /**
     * A network failure shows the same empty state as an empty list; the error text is not
     * displayed.
     */
    public void handleNetError(String error) {
        showEmptyState();
    }

    @Override
    protected void onDestroy() {
        // The presenter is null only if loadInvoices never ran; otherwise it is detached before
        // the activity finishes destroying.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
