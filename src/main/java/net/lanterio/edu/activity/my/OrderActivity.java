/*
 * Shows the user's order list and sends each order on to payment or to a contract preview.
 * onResume calls loadOrders, which uses the orderRequest created in initData, so initData has to
 * run before the first resume. handleResponse branches on the type of bean it receives: an order
 * list rebuilds the list, and a contract preview opens the PDF screen. The list, the error panel
 * and the empty panel share netLin, textOne, textTwo, imgNet and retry. Each display method sets
 * every one of these it relies on, so the three states can follow one another in any order.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.content.res.ColorStateList;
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

import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.network.OrderPayRequest;
import net.lanterio.edu.activity.course.jiangyi.ShowPdfActivity;
import net.lanterio.edu.activity.my.invoice.PendingInvoiceActivity;
import net.lanterio.edu.adapter.mine.OrderListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.my.ContractLookPreviewBean;
import net.lanterio.edu.bean.my.OrderListBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

public class OrderActivity extends BaseActivity {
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

    @BindView(R.id.rv_order)
    RecyclerView recyclerView;

    @BindView(R.id.foot_order)
    ClassicsFooter foot;
    @BindView(R.id.sr_order)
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
     * Created once in initData and reused for both the list fetch and every contract preview;
     * calling loadOrders before initData would hit a null reference.
     */
    private OrderPayRequest orderRequest;
    /**
     * Captured in initView before any state change, so showNetError can put back the original text
     * color after showEmpty has applied its hint color.
     */
    private ColorStateList defaultTextOneColor;


    @Override
    protected void initView() {
        toolbarTitle.setText("我的订单");
        defaultTextOneColor = textOne.getTextColors();
        // The toolbar's right-hand text is turned into an invoice entry point, and tapping it is
        // handled in onViewClicked.
        toolbarRightTest.setVisibility(View.VISIBLE);
        toolbarRightTest.setText("开发票");
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the list is fetched again whenever the
        // screen comes back to the front, for example after PayActivity or the PDF preview closes.
        loadOrders();
    }

    public void loadOrders() {
        // Sends only the user's token and shows no loading dialog; the retry path shows one itself
        // before calling here.
        orderRequest.fetchOrderList(returnToken(this));

    }

    @Override
    protected void initData() {
        orderRequest = new OrderPayRequest(this);
    }

    @OnClick({R.id.im_back, R.id.retry, R.id.toolbar_right_test, R.id.net_lin})
    public void onViewClicked(View view) {
        // showLoading runs before loadOrders on retry so the dialog is already up when the request
        // starts; handleResponse and handleError both dismiss it.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.retry:
                showLoading();
                loadOrders();
                break;
            case R.id.toolbar_right_test:
                startActivity(new Intent(this, PendingInvoiceActivity.class));
                break;
        }
    }


    public void handleResponse(Object object) {
        // Dismissed before anything else, so the dialog from a retry closes whichever reply
        // arrives, including a contract preview reply.
        dismissLoading();

        // The binding's unbind nulls the view fields, so a reply that arrives after the screen is
        // torn down stops here instead of touching views that are gone.
        if (recyclerView == null) {
            return;
        }

        if (object instanceof OrderListBean) {
            OrderListBean response = (OrderListBean) object;
            int code = response.getCode();
            String msg = response.getMsg();

            // Only code 0 counts as success; any other code shows the server's msg and leaves the
            // current list or panel exactly as it was.
            if (code == 0) {
                List<OrderListBean.DataBean> orders = response.getData();

                // A null data list and an empty one both end in the empty panel.
                if (orders != null) {
                    if (orders.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);

                        // A new adapter and layout manager are installed on every successful load,
                        // replacing the previous list outright. The listener captures this reply's
                        // orders, so the positions it receives index into that same list.
                        OrderListAdapter adapter = new OrderListAdapter(this, orders, new OrderListAdapter.OnOrderActionListener() {
                            @Override
                            public void onPayClick(View view, int position, double actualPrice) {
                                // The order id travels as a string extra, for example 42 becomes
                                // "42"; PayActivity parses it back with Integer.valueOf when the
                                // user submits.
                                int orderId = orders.get(position).getOrder_id();
                                Intent intent = new Intent(OrderActivity.this, PayActivity.class);
                                intent.putExtra("orderid", "" + orderId);
                                intent.putExtra("price", actualPrice);
                                intent.putExtra("bill_no", orders.get(position).getOrder_num());

                                // Request code 1002 is used here; PayActivity sets result code 100
                                // after a successful Alipay payment.
                                startActivityForResult(intent, 1002);
                            }

                            @Override
                            public void onSubOrderClick(View view, int position, int suborderIdx, int classId) {
                                OrderListBean.DataBean order = orders.get(position);

                                // Only the class_id of the tapped sub-order is sent, so the
                                // preview is requested per class; position and suborderIdx play no
                                // part in the request.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("class_id", classId);
                                orderRequest.fetchContractPreview(returnToken(OrderActivity.this), params);
                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        recyclerView.setAdapter(adapter);
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            } else {
                ToastHelper.showToast(this, msg);
            }
        } else if (object instanceof ContractLookPreviewBean) {
            ContractLookPreviewBean response = (ContractLookPreviewBean) object;
            int code = response.getCode();
            String msg = response.getMsg();

            // On success, data is the document URL that ShowPdfActivity opens under the
            // contract-preview title.
            if (code == 0) {
                String url = response.getData();

                Intent intent = new Intent(OrderActivity.this, ShowPdfActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("name", "预览合同");
                startActivity(intent);
            } else {
                ToastHelper.showToast(this, msg);
            }
        }
    }

    public void showNetError() {
        if (textOne == null) {
            return;
        }

        // The message depends on connectivity at the moment the error is shown: with no network it
        // shows the offline image and text, and otherwise a generic load-failure image and text.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }

        textOne.setTextColor(defaultTextOneColor);
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        // Hides the list so that only the panel with its retry button is visible.
        recyclerView.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
    }


    /**
     * This sets textOne's color and hides textTwo. showNetError restores both when the error
     * panel is shown after an empty state.
     */
    public void showEmpty() {
        // Reuses the error panel's views for the no-orders state. With retry hidden, the list
        // reloads only through onResume.
        recyclerView.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);

        textOne.setText("暂无订单");
        textOne.setTextColor(getResources().getColor(R.color.dataTextHint));
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.iv_no_order);
        retry.setVisibility(View.GONE);
    }


    public void handleError(String errorMsg) {
        // Whichever request failed, the list is hidden and the error panel shown, so a failed
        // contract preview also replaces a list that had already loaded.
        dismissLoading();
        showNetError();
    }
}
