/*
 * Shows the upcoming live lessons for the selected project in a pull-to-refresh list, grouped by
 * start date. loadData sends a request for page 1 with up to 100 rows through LiveStreamRequest.
 * The response is handled by two public entry points. showData turns a LiveListBean into date
 * groups for LiveAdapter, and showError shows a network or load-failed panel with a retry button.
 * showEmptyState and showLoadFailed also swap the list for a panel. The first load runs once per
 * instance, only for student accounts, when the page is both resumed and visible. Refresh,
 * load-more, retry and reload all call loadData again.
 */
package net.lanterio.edu.fragment.live.streaming;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter.UserRecordPresenter;
import net.lanterio.edu.live.request.LiveStreamRequest;
import net.lanterio.edu.adapter.live.LiveAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.live.LiveItemBean;
import net.lanterio.edu.bean.live.LiveListBean;
import net.lanterio.edu.bean.live.LiveListSortBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.TimeUtil;

public class LiveFragment extends BaseFragment {

    private String paramOne;
    private String paramTwo;

    @BindView(R.id.rv_live)
    RecyclerView recyclerView;

    @BindView(R.id.foot_live)
    ClassicsFooter footer;

    @BindView(R.id.sr_live)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.img_no_data)
    ImageView imgNoData;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.ll_no_data_main)
    RelativeLayout rlNoData;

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

    private LiveStreamRequest presenter;

    /**
     * One entry per returned row, carrying only that row's formatted start date, duplicates
     * included; showData rebuilds it on each successful response.
     */
    private List<LiveListSortBean> sortList;
    /**
     * Set when the first automatic load starts and never cleared, so onResume and
     * setUserVisibleHint trigger at most one load per fragment instance.
     */
    boolean loaded = false;
    /**
     * Static, so it is shared by every instance and outlives this one; onActivityResult sets it
     * and nothing here resets it.
     */
    public static boolean paySuccess = false;

    public LiveFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initView(View v) {
        tvNoData.setText("还没有直播课哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_class);
    }

    public void loadData() {
        // A new LiveStreamRequest is created on each call. The page is always 1, so refresh and
        // load-more both fetch the same first page again rather than paging.
        presenter = new LiveStreamRequest(this);
        Map<String, Object> map = new HashMap<>();

        map.put("page", 1);
        map.put("limit", 100);
        // The stored project id string must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        map.put("project_id", Integer.valueOf(AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_pid)));
        presenter.fetchLiveList(returnToken(), map);
        Log.i("协议", "getData: ====---、、" + presenter.toString());

    }

    @Override
    public void onResume() {
        // Student accounts (is_stu "1") record a visit on every resume and then load once if
        // visible. Other accounts make no request and get the purchase tip.
        super.onResume();
        if (AppPrefs.getInstance(getContext()).getString(Constants.is_stu).equals("1")) {
            UserRecordPresenter recordPresenter = new UserRecordPresenter(this);
            recordPresenter.addRecord(returnToken());
            // getUserVisibleHint is true only for the page the pager shows, so a page the pager
            // created off-screen waits for setUserVisibleHint instead.
            if (getUserVisibleHint() && !loaded) {

                //做个标识，只有可见的时候加载一次
                loaded = true;
                loadData();
            }
        } else {
            showEmptyState();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            if (!loaded && AppPrefs.getInstance(getContext()).getString(Constants.is_stu).equals("1")) {
                //做个标识，只有可见的时候加载一次
                loaded = true;
                loadData();
            }
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setNoMoreData(false);
            }

        }
    }

    @Override
    protected void initData() {
        showLoading();
        presenter = new LiveStreamRequest(this);
        // This is a static footer text, so it changes the no-more-data label for every
        // ClassicsFooter, not only this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Waits 2000 ms, then starts the request and closes the footer spinner right away,
                // not when data arrives. The null check covers the view being unbound during the
                // delay.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                }, 2000);

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same 2000 ms delay and unbind check as load-more, closing the refresh header
                // instead.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                }, 2000);
            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
            }
        });

    }

    //没有购买课程
    public void showNoCourseTip() {
        String tip = "您还未购买课程，先看看公开课吧！\n" + "若需购买，请联系" + Constants.PHONE;
        SpannableStringBuilder spannable = new SpannableStringBuilder(tip);
        // Offset 25 is the length of the fixed text before Constants.PHONE: 16 characters of the
        // first sentence, the newline, then 8 more. Both spans therefore cover exactly the phone
        // number up to the end.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), 25, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to DialSpan.onClick; without it the span
        // would not respond.
        tvNoData.setMovementMethod(LinkMovementMethod.getInstance());
        spannable.setSpan(new DialSpan(), 25, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoData.setText(spannable);
        tvNoData.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Called by LiveHomeFragment.refreshLiveFragment; unlike retry it shows no loading indicator.
     */
    public void reload() {
        loadData();
    }

    /**
     * Any response other than a LiveListBean counts as a load failure. A non-zero code or null
     * data leads to the empty state, and a non-empty row list becomes date groups.
     */
    public void showData(Object response) {

        dismissLoading();
        // LiveFragment_ViewBinding.unbind nulls textOne, so a response that arrives after the
        // views are gone is dropped here.
        if (textOne == null) {
            return;
        }

        if (response instanceof LiveListBean) {
            LiveListBean listBean = (LiveListBean) response;
            int code = listBean.getCode();
            if (code == 0) {
                sortList = new ArrayList<>();
                LiveListBean.DataBean data = listBean.getData();
                if (data != null) {
                    List<LiveItemBean> rows = data.getList();
                    List<LiveListSortBean> sortListNo = new ArrayList<>();
                    if (rows != null && rows.size() > 0) {
                        // The single request already returned the whole list, so the footer is
                        // marked as having no more data; setUserVisibleHint re-enables it.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.GONE);

                        for (int i = 0; i < rows.size(); i++) {
                            LiveListSortBean sort = new LiveListSortBean();
                            LiveItemBean liveListNo = rows.get(i);
                            String timeAll = TimeUtil.formatDate(liveListNo.getLive_at_start());
                            sort.setTime(timeAll);
                            sortList.add(sort);
                        }
                        // Keeps the first entry for each distinct date in arrival order, since
                        // HashSet.add returns false for a repeat. Rows dated A, B, A give
                        // sortListNo [A, B].
                        Set set = new HashSet();
                        for (LiveListSortBean sort : sortList) {
                            if (set.add(sort.getTime())) {
                                sortListNo.add(sort);
                            }
                        }
                        // For each distinct date, collects every row with that date. With rows A,
                        // B, A the A group holds rows 0 and 2, and the B group holds row 1.
                        for (int i = 0; i < sortListNo.size(); i++) {
                            String groupDate = sortListNo.get(i).getTime();
                            LiveListSortBean sort = sortListNo.get(i);
                            List<LiveItemBean> list = new ArrayList<>();
                            for (int j = 0; j < rows.size(); j++) {
                                LiveItemBean liveListNo = rows.get(j);
                                String rowDate = TimeUtil.formatDate(liveListNo.getLive_at_start());
                                if (groupDate.equals(rowDate)) {
                                    list.add(liveListNo);
                                    sort.setList(list);

                                }
                            }
                        }
                        // A new adapter and layout manager are attached on every successful load,
                        // replacing whatever was shown.
                        LiveAdapter adapter = new LiveAdapter(sortListNo, getContext(), getActivity());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(adapter);
                    } else if (sortListNo.size() <= 0) {
                        Log.i("协议", "onScuess: aaaaaaa");
                        showEmptyState();
                    }
                } else {
                    Log.i("协议", "onScuess: bbbbbbb");
                    showEmptyState();
                }

            } else {
                Log.i("协议", "onScuess: cccccccc");
                showEmptyState();
            }
        } else {
            Log.i("协议", "onScuess: ddddddddd");
            showLoadFailed();
        }

    }


    //根据身份显示提示用户：是否去购买课程
    public void showEmptyState() {
        dismissLoading();
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        String showDirect = AppPrefs.getInstance(getContext()).getString(Constants.SHOWdirect);
        if (AppPrefs.getInstance(getContext()).getString(Constants.is_stu).equals("1")) {
            if (showDirect.equals("1")) {

                recyclerView.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的学管师");

            } else {
                recyclerView.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("暂无直播预告哦～");
            }
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            showNoCourseTip();
        }


    }


    /**
     * Replaces the list with the network panel. NetworkUtil chooses between the no-connection and
     * load-failed image and text, and retry is shown either way.
     */
    public void showError(String msg) {
        Log.e("协议", "onFaile: " + msg);
        dismissLoading();
        if (textOne == null) {
            return;
        }
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);

    }


    //数据请求失败
    public void showLoadFailed() {
        dismissLoading();
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the static paySuccess flag only when request 3002 returns result 3001 with a
        // results extra of 1.
        if ((requestCode == 3002) & (resultCode == 3001)) {
            int results = data.getIntExtra("results", 0);
            if (results == 1) {
                paySuccess = true;
            }
        }
        if ((requestCode == 3003) & (resultCode == 3004)) {
            int results = data.getIntExtra("results", 0);

        }
    }


    //拨打电话
    private class DialSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + Constants.PHONE);
            intent.setData(data);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
