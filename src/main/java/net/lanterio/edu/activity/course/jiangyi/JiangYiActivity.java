/*
 * Lists handouts for one course id (sid from the intent) in an XRecyclerView and opens a tapped
 * one in ShowPdfActivity. initData sets up the list and adapter, creates the CourseDownloadApi
 * presenter and issues the first fetch. onDataLoaded, onLoadFailed and showFailedState update the
 * screen, switching between the list, the no-data view and the network/error panel.
 * Pull-to-refresh and load-more each run their request 2 seconds later on a shared Handler. The
 * presenter is stopped on pause, stop and destroy, and queued handler tasks are dropped on
 * destroy.
 */
package net.lanterio.edu.activity.course.jiangyi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.CourseDownloadApi;
import net.lanterio.edu.adapter.course.course.jiangyi.HandOutAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.course.HandOutBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.view.AuthorityDialog;

/**
 * 讲义列表
 */
public class JiangYiActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.xrecy)
    XRecyclerView xrecy;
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
    @BindView(R.id.img_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data_main)
    RelativeLayout llNoData;

    /**
     * Created in initData; the null checks in the lifecycle methods cover the case where it was
     * never created.
     */
    private CourseDownloadApi presenter;
    /**
     * Created on the main thread with the activity, and used for the delayed refresh and load-more
     * tasks.
     */
    private final Handler handler = new Handler();
    private HandOutAdapter adapter;
    /**
     * Backing list shared with the adapter. It goes to the adapter's constructor and to setItems,
     * and item clicks index into it by adapter position, so it must match what is displayed.
     */
    List<HandOutBean.ListBean> items;
    /**
     * Incremented by load-more and reset to 1 by refresh.
     */
    private int pageNumber = 1;
    /**
     * Defaults to 0 when the intent carries no "sid" extra.
     */
    private int sid;
    private String videoTitle;

    @Override
    protected void initView() {

        toolbarTitle.setText("讲义列表");
        netLin.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        items = new ArrayList<>();
        Intent intent = getIntent();
        sid = intent.getIntExtra("sid", 0);
        videoTitle = intent.getStringExtra("videoTitle");
        initRefresh();
        adapter = new HandOutAdapter(items, this);
        xrecy.setLayoutManager(new LinearLayoutManager(this));
        xrecy.setAdapter(adapter);
        presenter = new CourseDownloadApi(this);
        // The first load runs at once; later refreshes and load-mores go through the delayed
        // listeners.
        loadPage(pageNumber);

        // The retry button is wired here, so it only works after initData has created the
        // presenter.
        retry.setOnClickListener(v -> onRetryClicked(v));
    }

    /**
     * Shows the loading indicator and re-requests, then switches back to the list view before any
     * result arrives.
     */
    private void onRetryClicked(View v) {
        showLoading();
        loadPage(pageNumber);
        llNoData.setVisibility(View.GONE);
        netLin.setVisibility(View.GONE);
        xrecy.setVisibility(View.VISIBLE);
    }

    private void initRefresh() {
        xrecy.setRefreshProgressStyle(17);
        xrecy.setLoadingMoreProgressStyle(17);

        xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xrecy.setFootViewText("加载中", "没有更多了~");
        xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms the page is reset to 1 and the list is cleared and reloaded.
                // refreshComplete runs right after reloadData returns, and the null check covers
                // views cleared in the meantime.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNumber = 1;
                        reloadData();
                        if (xrecy != null) {
                            xrecy.refreshComplete();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                // Same 2000 ms delay; pageNumber is incremented before the request.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNumber++;
                        loadPage(pageNumber);
                        if (xrecy != null) {
                            xrecy.loadMoreComplete();
                        }
                    }
                }, 2000);

            }
        });
    }

    /**
     * Clears the shared list and refreshes the adapter before requesting, so old rows disappear
     * and the response is appended to an empty list.
     */
    private void reloadData() {
        // 清除信息..

        if (items != null) {
            items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        loadPage(pageNumber);
    }

    /**
     * The request carries sid and the token from returnToken.
     */
    private void loadPage(int pageNumber) {

        presenter.fetchDownloadData(sid, returnToken(this));
    }


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_jiang_yi;
    }


    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter and removes every queued refresh or load-more task, so none runs
        // against the views after destroy.
        super.onDestroy();

        if (presenter != null)presenter.stop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also called from onPause and onDestroy; stop may therefore run more than once on the way
        // out.
        if (presenter != null)presenter.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (presenter != null)presenter.stop();
    }


    /**
     * 数据请求完成
     *
     * @param data
     */
    public void onDataLoaded(Object data) {

        // Dismisses loading first, so the indicator goes away even when the data is ignored below.
        dismissLoading();

        // A null ivNoData means the views are unbound, so a late result changes nothing.
        if (ivNoData == null) return;
        // Data of any other type is ignored.
        if (data instanceof HandOutBean) {

            HandOutBean bean = (HandOutBean) data;
            // Code 0 counts as success; any other code shows the load-failed panel.
            if (bean.getCode() == 0) {


                List<HandOutBean.ListBean> newItems = bean.getData();
                if (newItems != null && newItems.size() > 0) {

                    xrecy.setVisibility(View.VISIBLE);
                    netLin.setVisibility(View.GONE);
                    llNoData.setVisibility(View.GONE);
                    // setNoMore(true) runs on every non-empty result, so the footer shows the
                    // no-more text after each load.
                    xrecy.setNoMore(true);
                    // Appended, so after a refresh (which cleared the list) it holds just the new
                    // data, while a load-more adds to the existing rows.
                    items.addAll(newItems);
                    adapter.setItems(items);
                    // The click listener is created again on each successful load.
                    adapter.setOnItemClickListener(new HandOutAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {


                            // Both the read and write storage permissions must be granted;
                            // otherwise an AuthorityDialog requesting them is shown instead of
                            // opening the handout.
                            if(ContextCompat.checkSelfPermission(JiangYiActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED&&
                                    ContextCompat.checkSelfPermission(JiangYiActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){

                                Intent intent = new Intent(JiangYiActivity.this, ShowPdfActivity.class);
                                // Url and name are read by position from the shared items list,
                                // and isCourse=true is passed along.
                                intent.putExtra("url",items.get(position).getUrl());
                                intent.putExtra("name",items.get(position).getName());
                                intent.putExtra("isCourse",true);
                                startActivity(intent);
                            }else{

                                new AuthorityDialog("查看讲义", JiangYiActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).show();
                            }


                        }
                    });

                } else {
                    // Null or empty data hides the list and the error panel and shows the no-data
                    // view.
                    ivNoData.setVisibility(View.VISIBLE);
                    xrecy.setVisibility(View.GONE);
                    netLin.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);

                }
            } else {
                showFailedState();
            }

        }
    }

    /**
     * 请求失败
     *
     * @param msg
     */
    public void onLoadFailed(String msg) {
        // Chooses a no-network or a load-failed message from the current connectivity, then shows
        // the error panel with the retry button and hides the list and the no-data view.
        Log.e("tag", "onFaile: " + msg);
        dismissLoading();
        // A null textOne means the views are unbound, so nothing is updated.
        if (textOne == null) return;
        if (!NetworkUtil.isNetworkAvailable(this)) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        xrecy.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
    }

    /**
     * 数据接口反馈失败
     */
    public void showFailedState() {
        // Unlike onLoadFailed, it skips the connectivity check and the unbound-view check, and
        // always shows the load-failed message with retry.
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");

        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        xrecy.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
    }

}
