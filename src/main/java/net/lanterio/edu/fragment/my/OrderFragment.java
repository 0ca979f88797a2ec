/*
 * Shows one tab of the user's order list, filtered by a state string taken from the creation
 * arguments. Each resume sends a list request with that state and the user token, and the public
 * onDataLoaded and onLoadFailed take the outcome. They switch between the list and a shared
 * placeholder panel (netLin), which shows an empty, no-network or load-failed message. Tapping an
 * order opens PayActivity, and a result code of 100 from it moves the shared pager in Constants to
 * its second page. View fields are filled by the binding class and cleared on unbind, so the
 * handlers check for null views before touching them.
 */
package net.lanterio.edu.fragment.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.http.order.OrderListRequest;
import net.lanterio.edu.activity.my.PayActivity;
import net.lanterio.edu.adapter.mine.OrderListAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.my.OrderListBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

public class OrderFragment extends BaseFragment {

    // 将要展现的页面类型
    private String state;
    private String mParam2;
    /**
     * Original text colours of textOne, captured the first time showEmptyView greys it out so that
     * showErrorView can put them back; null until then.
     */
    private ColorStateList textOneColors;


    @BindView(R.id.rv_order)
    RecyclerView recyclerView;
    @BindView(R.id.foot_order)
    ClassicsFooter foot;
    @BindView(R.id.sr_order)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_net)
    ImageView imgNet;//网络LOGO
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;     //重试
    @BindView(R.id.net_lin)
    LinearLayout netLin;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OrderFragment.
     */
    public static OrderFragment newInstance(String param1, String param2) {
        // param1 becomes the order state sent with each request; the keys used here must match the
        // ones read back in onCreate.
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance; state then stays
        // null and is sent as a null map value.
        if (getArguments() != null) {
            state = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({ R.id.retry, R.id.net_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry shows the loading indicator before reloading, and dismissLoading in either
            // result handler hides it again.
            case R.id.retry:
                showLoading();
                loadData();
                break;
        }
    }

    /**
     * Returns true unless some entry is denied, so an empty array counts as all granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1022:
                allGranted(grantResults);
                break;
        }
    }

    public void loadData() {
        //请求数据
        OrderListRequest request = new OrderListRequest(this);
        // HashMap accepts the null state that results when no arguments were supplied.
        Map<String, String> map = new HashMap<>();
        map.put("state", state);
        Log.e("tag", "getData: "+ map.toString());
        request.getOrderList(returnToken(),map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after coming back from PayActivity.
        loadData();
    }

    public void onLoadFailed(String msg) {
        dismissLoading();
        showErrorView();
    }

    public void onDataLoaded(Object object) {
        dismissLoading();

        // Views are null once the binding is cleared, so a response that arrives after the view is
        // gone is dropped here.
        if (recyclerView == null) {
            return;
        }

        if (object instanceof OrderListBean) {
            OrderListBean bean = (OrderListBean) object;

            int code = bean.getCode();
            String msg = bean.getMsg();
            // Code 0 means success; any other code only shows the server message in a toast and
            // leaves the current views as they are.
            if (code == 0) {
                final List<OrderListBean.DataBean> list = bean.getData();
                // A null list and an empty list both lead to the empty placeholder.
                if (list != null) {
                    if (list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        // A new adapter and layout manager are set on each successful load,
                        // replacing the previous list entirely.
                        final OrderListAdapter adapter = new OrderListAdapter(getContext(), list, state);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position,double price) {
                                // position indexes the same list that was given to the adapter,
                                // which this listener keeps a reference to.
                                int order_id = list.get(position).getOrder_id();
                                // 跳转到支付页
                                Intent intent = new Intent(getContext(), PayActivity.class);

                                // The id is sent as a string, e.g. 42 becomes "42"; price is the
                                // double supplied by the adapter callback.
                                intent.putExtra("orderid", ""+order_id);
                                intent.putExtra("price", price);
                                intent.putExtra("bill_no", list.get(position).getOrder_num());
                                // Request code 1002 is the one matched in onActivityResult.
                                startActivityForResult(intent,1002);
                            }
                        });
                    } else {
                        showEmptyView();
                    }
                } else {
                    showEmptyView();
                }

            } else {
                ToastHelper.showToast(getContext(), msg);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1002 && resultCode==100){
            // 支付页返回结果码100时，切换订单列表到第二页
            if(Constants.ORDERPAGER != null){
                // The pager is held in a static field that can be null, hence the check before
                // switching to index 1.
                Constants.ORDERPAGER.setCurrentItem(1);
            }

        }

    }

    public void showErrorView() {
        // textOne stands in for all bound views: if it is null the binding has been cleared.
        if(textOne == null){
            return;
        }
        // Picks the message by current connectivity: no network shows the offline icon and text,
        // otherwise a generic load failure.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // Restores the colour saved by showEmptyView, since the same textOne may have been greyed
        // out earlier.
        if (textOneColors != null) {
            textOne.setTextColor(textOneColors);
        }
        // showEmptyView hides textTwo and retry, so they must be made visible again here.
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
    }


    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        textOne.setText("暂无订单");
        // Saving only on the first call keeps the original colour rather than the grey set below
        // by an earlier call.
        if (textOneColors == null) {
            textOneColors = textOne.getTextColors();
        }
        textOne.setTextColor(getResources().getColor(R.color.dataTextHint));
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.iv_no_order);
        retry.setVisibility(View.GONE);
    }


}
