/*
 * Shows the user's learning track as a list of days, each listing the items learned on that day.
 * requestTrack asks for a page of 20 items through CourseHistoryApi.fetchRoute. onTrackLoaded adds
 * the page to allBeans and regroups all items loaded so far by their formatted day. The first
 * request runs from setUserVisibleHint or onResume while no adapter exists; refresh and load-more
 * run 2000 ms after the gesture. The error panel, the empty panel and the list are switched the
 * same way as in the history screen.
 */
package net.lanterio.edu.fragment.course;

import android.content.Intent;
import android.util.Log;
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
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.adapter.course.course.CourseTrackAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.course.CourseTrackBean;
import net.lanterio.edu.bean.topic.TackBean;
import net.lanterio.edu.presenter2.CourseHistoryApi;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.ToastHelper;

public class CourseTrackFragment extends BaseFragment {
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    private int page = 1;
    private CourseTrackAdapter adapter;
    @BindView(R.id.rv_course_track)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout_course_track)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.foot_course_track)
    ClassicsFooter footer;
    @BindView(R.id.tv_no_data_already)
    TextView tvNoDataAlready;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.ll_no_data_main)
    RelativeLayout rlNoData;
    /**
     * Every item loaded so far across pages. The day groups are rebuilt from this list on each
     * response, so it is cleared only on refresh or when page 1 arrives.
     */
    private List<CourseTrackBean.DataBean.ListBean> allBeans;
    /**
     * One entry per loaded item that holds only its formatted day; duplicates are removed later.
     */
    private List<TackBean> trackBeans;

    @Override
    protected void initView(View view) {
        tvNoData.setText("还没有开始听课哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_record);
        tvNoDataAlready.setVisibility(View.VISIBLE);
        tvNoDataAlready.setText("去听课");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("tag", "isVisibleToUser: ");
        if (isVisibleToUser) {
            if (adapter == null) {
                requestTrack();
            }
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_track;
    }

    @Override
    protected void initData() {
        page = 1;
        allBeans = new ArrayList<>();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request; the null check that follows
                        // guards only the finishLoadMore call.
                        page++;
                        requestTrack();
                        if (smartRefreshLayout == null) {
                            return;
                        }
                        smartRefreshLayout.finishLoadMore(); //关闭刷新
                    }
                }, 2000);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh starts again from page 1 and empties allBeans so the list is
                        // redrawn blank until the response arrives.
                        page = 1;
                        if (allBeans != null) {
                            allBeans.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        requestTrack();
                        if (smartRefreshLayout == null) {
                            return;
                        }
                        smartRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                requestTrack();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter == null) {
            page = 1;
            requestTrack();
        }
    }


    /**
     * Sends the current page with a count of 20 and the token from returnToken().
     */
    public void requestTrack() {
        CourseHistoryApi trackApi = new CourseHistoryApi(this);

        final Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("count", 20);
        trackApi.fetchRoute(returnToken(), params);
    }

    public void onTrackLoaded(Object object) {
        dismissLoading();
        if (object instanceof CourseTrackBean) {
            CourseTrackBean courseTrackBean = (CourseTrackBean) object;
            if (courseTrackBean.getCode() == 0) {
                CourseTrackBean.DataBean dataBean = courseTrackBean.getData();
                if (dataBean != null) {
                    int total = dataBean.getTotal();
                    trackBeans = new ArrayList<>();//所有可以显示的数据
                    List<CourseTrackBean.DataBean.ListBean> list = dataBean.getList();//网络数据
                    if (list != null && list.size() > 0) {
                        netLin.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // A first page replaces whatever was accumulated instead of being appended
                        // to it, for example after a retry.
                        if (page == 1) {
                            allBeans.clear();
                        }
                        allBeans.addAll(list);
                        // Builds one TackBean per item, holding the day string from
                        // TimeUtil.formatDay.
                        for (int i = 0; i < allBeans.size(); i++) {
                            TackBean tackBean = new TackBean();
                            int last_learn_at = allBeans.get(i).getLast_learn_at();//网络数据时间戳
                            String timeStr = TimeUtil.formatDay(last_learn_at);
                            tackBean.setTime(timeStr);
                            trackBeans.add(tackBean);
                        }
                        //去掉相同日期的item
                        Set<String> seenTimes = new HashSet<String>();
                        // seenTimes.add returns false for a day already seen, so only the first
                        // TackBean for each day is kept, in order of first appearance. Days [A, A,
                        // B, A] become [A, B].
                        List<TackBean> removedDuplicates = new ArrayList<TackBean>();
                        for (TackBean tuple : trackBeans) {
                            if (seenTimes.add(tuple.getTime())) {
                                removedDuplicates.add(tuple);
                            }
                        }
                        // For each remaining day, every item in allBeans is scanned and those
                        // whose formatted day matches are attached, keeping their order. The
                        // TackBeans are new on each response, so getListBeans starts out null and
                        // a fresh list is made.
                        for (int i = 0; i < removedDuplicates.size(); i++) {
                            String time = removedDuplicates.get(i).getTime();
                            TackBean tackBean = removedDuplicates.get(i);
                            List<CourseTrackBean.DataBean.ListBean> listBeans = tackBean.getListBeans();
                            if (listBeans == null) {
                                listBeans = new ArrayList<>();
                            }
                            for (int j = 0; j < allBeans.size(); j++) {
                                int last_learn_at = allBeans.get(j).getLast_learn_at();
                                CourseTrackBean.DataBean.ListBean listBean = allBeans.get(j);
                                if (time.equals(TimeUtil.formatDay(last_learn_at))) {
                                    listBeans.add(listBean);
                                    tackBean.setListBeans(listBeans);
                                }
                            }
                        }

                        // The adapter is created once, when the RecyclerView is bound; every later
                        // response passes the rebuilt day groups to setData.
                        if (adapter == null && recyclerView != null) {
                            adapter = new CourseTrackAdapter(removedDuplicates, getContext());
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(removedDuplicates);
                        }
                    } else if (allBeans.size() == 0) {
                        netLin.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A missing data object shows the empty panel only when nothing has been
                    // loaded; otherwise the current list stays.
                    if (allBeans.size() == 0) {
                        netLin.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // A nonzero code shows the error panel only when the list is empty; otherwise a
                // toast appears and the loaded items stay visible.
                if (allBeans.size() == 0) {
                    showLoadError();
                } else {
                    ToastHelper.showToast(getContext(), "接口异常");
                }
            }
        }
    }

    /**
     * The textOne null check skips UI work after the bindings are cleared. The message depends on
     * network availability, and the error panel replaces the list and the empty panel.
     */
    public void onLoadFailed(String error) {
        dismissLoading();
        if (textOne == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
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
        smartRefreshLayout.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
    }

    /**
     * Reached only from onTrackLoaded when a nonzero code arrives and nothing has been loaded.
     */
    public void showLoadError() {
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_no_data_already})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_data_already://跳去首页听课
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.putExtra("tab", 3);
                startActivity(intent);
                break;
        }
    }
}
