/*
 * Shows the orders that can still be invoiced, lets the user pick some or all of them, and passes
 * the picks to ApplyInvoiceActivity. Each onResume and each pull-to-refresh calls
 * loadPendingInvoices, which resets the selection bar and asks PendingInvoicePresenter for the
 * list; handleInvoiceList and onLoadFailed take the result. A non-empty success builds a fresh
 * PendingInvoiceAdapter, whose selection callback keeps the count label, the select-all icon and
 * the next button in step with adapter.getSelectedInvoices(). Null, empty or failed results swap
 * the list for a placeholder, while a non-zero result code only shows the server message.
 */
package net.lanterio.edu.activity.my.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lanterio.edu.R;
import net.lanterio.edu.invoice.request.PendingInvoicePresenter;
import net.lanterio.edu.adapter.mine.PendingInvoiceAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.my.PendingInvoiceListBean;
import net.lanterio.edu.util.ToastHelper;

//待开票界面
public class PendingInvoiceActivity extends BaseActivity{
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.tv_invoice_slelct_num)
    TextView tv_invoice_slelct_num;
    @BindView(R.id.tv_invoice_slelct_check_next)
    TextView tv_invoice_slelct_check_next;
    @BindView(R.id.ll_select_invoice_slelct_all)
    LinearLayout ll_select_invoice_slelct_all;
    @BindView(R.id.iv_invoice_slelct_cb)
    ImageView iv_invoice_slelct_cb;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.rv_invoice_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.foot_invoice_list)
    ClassicsFooter foot;
    @BindView(R.id.sr_invoice_list)
    SmartRefreshLayout refreshLayout;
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
    /**
     * Replaced on every successful response and null until the first one, which is why select-all
     * checks it before touching the adapter.
     */
    private List<PendingInvoiceListBean.DataBean> invoiceList;//待开发票列表
    private PendingInvoiceAdapter adapter;
    private PendingInvoicePresenter cPresenter;
    /**
     * Reset to an empty map by every reload, then replaced by adapter.getSelectedInvoices() on
     * each selection change; the next button reads this field only when it is clicked.
     */
    private Map<Integer,PendingInvoiceListBean.DataBean> selectedItems;//记录选中的item

    /**
     * Nothing is loaded here, because onResume also runs right after the activity first starts and
     * does the first load.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("订单发票");
        toolbarRightTest.setText("发票状态");
        netLin.setVisibility(View.GONE);
        toolbarRightTest.setVisibility(View.VISIBLE);
        // This is a static field, so the new text applies to every ClassicsFooter in the process
        // that reads it from now on.
        ClassicsFooter.REFRESH_FOOTER_NOTHING="没有更多了～";
        // The whole list comes in one response, so pull-up loading is switched off and the footer
        // shows the no-more-data state at once.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout layout) {
                if (mRecyclerView == null) {
                    return;
                }
                // The reload starts 2 seconds after the pull; the null checks cover views that are
                // gone by then.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPendingInvoices();

                        // finishRefresh runs as soon as loadPendingInvoices returns, whatever the
                        // response turns out to be.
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
    protected void onResume() {
        super.onResume();
        // Reloading here means coming back from ApplyInvoiceActivity or InvoiceListActivity shows
        // a fresh list and an empty selection.
        loadPendingInvoices();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.acticity_invoice_list;
    }

    @OnClick({R.id.im_back, R.id.ll_select_invoice_slelct_all,R.id.toolbar_right_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
              finish();
                break;
            case R.id.toolbar_right_test://发票状态
                startActivity(new Intent(PendingInvoiceActivity.this,InvoiceListActivity.class));
                break;
            case R.id.ll_select_invoice_slelct_all://全选
                if (invoiceList!=null&&adapter != null) {
                        // Acts as a toggle: with 3 invoices and 3 selected it clears everything;
                        // with 2 of 3 selected it selects all.
                        if(adapter.getSelectedInvoices().size()==invoiceList.size()){
                            iv_invoice_slelct_cb.setImageResource(R.mipmap.collect_course_list_unchecked_img);
                            //清除
                            adapter.clearSelection();
                        }else{

                            iv_invoice_slelct_cb.setImageResource(R.mipmap.collect_course_list_checked_img);
                            //全部选中
                            adapter.selectAll();
                        }

                }else{
                    // Reached before any list has loaded; the icon is still reset to unchecked.
                    iv_invoice_slelct_cb.setImageResource(R.mipmap.collect_course_list_unchecked_img);
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the selection UI to the zero state before asking the presenter, so a stale selection
     * never outlives a reload.
     */
    public void loadPendingInvoices(){
        selectedItems = new HashMap<>();
        // selectedItems was just emptied, so the label always shows 0 here.
        String selected="共选中"+ selectedItems.size() +"个订单发票，系统将为您发送每笔订单的发票！";
        SpannableString spannableString=new SpannableString(selected);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#5195FB"));
        // Colours only the count: with 12 selected the text starts with the two characters before
        // "中", so the span runs from index 3 up to the "个" at index 5 and covers "12".
        spannableString.setSpan(colorSpan,selected.lastIndexOf("中")+1,selected.lastIndexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_invoice_slelct_num.setText(spannableString);
        iv_invoice_slelct_cb.setImageResource(R.mipmap.collect_course_list_unchecked_img);
        tv_invoice_slelct_check_next.setBackgroundResource(R.drawable.no_origin_submit);
        // The next button stays disabled until the selection callback sees at least one pick.
        tv_invoice_slelct_check_next.setEnabled(false);
        // Created once and reused on later reloads; onDestroy detaches it.
        if (cPresenter == null) {
            cPresenter = new PendingInvoicePresenter(this);
        }
        // returnToken comes from BaseActivity and is the only argument the request gets.
        cPresenter.loadPendingInvoices(returnToken(this));
    }

    /**
     * Inputs that are not a PendingInvoiceListBean are ignored with no UI change.
     */
    public void handleInvoiceList(Object t) {
        if(t instanceof PendingInvoiceListBean){
            PendingInvoiceListBean mPendingInvoiceListBean=(PendingInvoiceListBean)t;
            int mCode = mPendingInvoiceListBean.getCode();
            String mMsg = mPendingInvoiceListBean.getMsg();
            // Code 0 means success; any other code only shows mMsg and leaves the current list and
            // selection on screen.
            if (mCode == 0) {
                invoiceList = mPendingInvoiceListBean.getData();
                if(invoiceList!=null){
                    if(invoiceList.size()>0){
                        mRecyclerView.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        // A new adapter on each success drops any selection held by the previous
                        // one.
                        adapter = new PendingInvoiceAdapter(PendingInvoiceActivity.this,invoiceList);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                        mRecyclerView.setAdapter(adapter);

                        adapter.setOnItemClickListener(new PendingInvoiceAdapter.OnSelectionChangeListener() {
                            @Override
                            public void onSelectionChanged() {
                                // Keeps the field in step with the adapter so the next button,
                                // which reads the field when clicked, sends the current picks.
                                selectedItems = adapter.getSelectedInvoices();
                                String selected="共选中"+ selectedItems.size() +"个订单发票，系统将为您发送每笔订单的发票！";
                                SpannableString spannableString=new SpannableString(selected);
                                ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#5195FB"));
                                spannableString.setSpan(colorSpan,selected.lastIndexOf("中")+1,selected.lastIndexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_invoice_slelct_num.setText(spannableString);
                                // The select-all icon is checked only when every loaded invoice is
                                // selected, matching the toggle rule in onViewClicked.
                                if(selectedItems.size()==invoiceList.size()){
                                    iv_invoice_slelct_cb.setImageResource(R.mipmap.collect_course_list_checked_img);
                                }else{
                                    iv_invoice_slelct_cb.setImageResource(R.mipmap.collect_course_list_unchecked_img);
                                }
                                if(selectedItems.size()>0){
                                    tv_invoice_slelct_check_next.setBackgroundResource(R.drawable.origin_submit);
                                    tv_invoice_slelct_check_next.setEnabled(true);
                                    // The listener is set again on every change with one or more
                                    // picks; it collects from selectedItems only when clicked, so
                                    // it always sends the latest picks.
                                    tv_invoice_slelct_check_next.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 收集选中的发票
                                            Set<Map.Entry<Integer,PendingInvoiceListBean.DataBean>> entries =selectedItems.entrySet();
                                            // putParcelableArrayListExtra takes an ArrayList, so
                                            // the map's values are copied into one; their order
                                            // follows the HashMap's iteration, not the list order.
                                            ArrayList<PendingInvoiceListBean.DataBean> invoiceDetailListBeans=new ArrayList<>();
                                            for(Iterator<Map.Entry<Integer, PendingInvoiceListBean.DataBean>> iterator = entries.iterator();iterator.hasNext();){
                                                PendingInvoiceListBean.DataBean invoiceDetailListBean=iterator.next().getValue();
                                                invoiceDetailListBeans.add(invoiceDetailListBean);
                                            }
                                            Intent intent=new Intent(PendingInvoiceActivity.this, ApplyInvoiceActivity.class);
                                            intent.putParcelableArrayListExtra("list",invoiceDetailListBeans);
                                            startActivity(intent);
                                        }
                                    });
                                }else{
                                    tv_invoice_slelct_check_next.setBackgroundResource(R.drawable.no_origin_submit);
                                    tv_invoice_slelct_check_next.setEnabled(false);
                                }

                            }
                        });
                    }else{
                        showEmptyView();
                    }
                }else{
                    showEmptyView();
                }
            }else{
                // Only the toast is shown; the list and the placeholder keep their current
                // visibility.
                ToastHelper.showToast(PendingInvoiceActivity.this, mMsg);
            }
        }
    }

    /**
     * 显示错误/为空等情况的视图
     */
    private void showEmptyView(){
        // Serves both the empty and the failed case with the same "no orders" text; the retry link
        // and second line stay hidden, so the user recovers by pulling to refresh.
        mRecyclerView.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        textOne.setText("暂无可开票订单");
        textOne.setTextColor(getResources().getColor(R.color.dataTextHint));
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.iv_no_course_record);
        retry.setVisibility(View.GONE);
    }

    /**
     * The message is not shown; a failure looks the same as an empty list.
     */
    public void onLoadFailed(String msg) {
        showEmptyView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down.
        if (cPresenter != null) {
            cPresenter.detachView();
        }
        super.onDestroy();
    }
}
