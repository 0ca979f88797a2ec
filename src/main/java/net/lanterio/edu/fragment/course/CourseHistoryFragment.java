/*
 * Shows the user's course listening history as a paged list split into three titled sections:
 * today, within a week and earlier. initView builds the three section holders and wires
 * pull-to-refresh and load-more, each run 2000 ms later. initData creates the per-section lists
 * and sends the first request. onDataLoaded sorts each returned item into a section by its
 * last_learn_at timestamp, then hands the adapter only the sections that have items. The error
 * panel (netLin), the empty panel (rlNoData) and the list (smartRefreshLayout) are shown or hidden
 * depending on whether a request succeeded, returned nothing or failed.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.adapter.course.course.CourseHistroyAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.course.CourseHistoryBean;
import net.lanterio.edu.bean.topic.RecodeHistory;
import net.lanterio.edu.presenter2.CourseHistoryApi;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.TimeUtil;

public class CourseHistoryFragment extends BaseFragment {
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
    /**
     * One-based page number sent to the server; load-more raises it by one and refresh sets it
     * back to 1.
     */
    private int page = 1;
    private CourseHistroyAdapter adapter;
    @BindView(R.id.rv_course_history)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout_course_history)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.foot_course_history)
    ClassicsFooter footer;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_no_data_already)
    TextView tvNoDataAlready;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.ll_no_data_main)
    RelativeLayout rlNoData;

    //加载填充的数据
    private List<RecodeHistory> historyGroups;
    //今天的数据
    private List<CourseHistoryBean.DataBean.ListBean> todayList;
    //更早的数据
    private List<CourseHistoryBean.DataBean.ListBean> earlierList;
    //一周内的数据
    private List<CourseHistoryBean.DataBean.ListBean> weekList;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_history;
    }

    @Override
    protected void initView(View view) {
        tvNoData.setText("还没有开始听课哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_class);
        tvNoDataAlready.setVisibility(View.VISIBLE);
        tvNoDataAlready.setText("去听课");

        historyGroups = new ArrayList<>();

        RecodeHistory todayGroup = new RecodeHistory();
        todayGroup.setTitle("今天");
        historyGroups.add(todayGroup);

        RecodeHistory weekGroup = new RecodeHistory();
        weekGroup.setTitle("一周内");
        historyGroups.add(weekGroup);

        RecodeHistory earlierGroup = new RecodeHistory();
        earlierGroup.setTitle("更早");
        historyGroups.add(earlierGroup);

        // Both listeners delegate to methods that post the real work 2000 ms later on the
        // RecyclerView's queue.
        smartRefreshLayout.setOnLoadMoreListener(layout -> { loadMoreDelayed(layout);});

        smartRefreshLayout.setOnRefreshListener(layout -> { refreshDelayed(layout);});

    }

    private void loadMoreDelayed(RefreshLayout layout) {
        recyclerView.postDelayed(() -> {
            loadNextPage();
        }, 2000);
    }

    /**
     * The null check covers the case where the view bindings were cleared before the delayed
     * callback ran; unbind sets smartRefreshLayout to null.
     */
    private void loadNextPage() {
        if (smartRefreshLayout == null) {
            return;
        }
        page++;
        requestHistory();
        // The footer is closed once requestHistory has returned, whether or not a response has
        // arrived by then.
        smartRefreshLayout.finishLoadMore(); //关闭刷新
    }

    private void refreshDelayed(RefreshLayout layout) {
        recyclerView.postDelayed(this::refreshList, 2000);
    }

    /**
     * The three section lists are cleared in place rather than replaced, so later responses keep
     * appending to the same list objects; notifyDataSetChanged redraws the adapter while the first
     * page is fetched again.
     */
    private void refreshList() {
        if (smartRefreshLayout == null) {
            return;
        }
        page = 1;
        if (todayList != null){
            todayList.clear();
        }
        if (earlierList != null){
            earlierList.clear();
        }
        if (weekList != null){
            weekList.clear();
        }
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        requestHistory();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        todayList = new ArrayList<>();
        earlierList = new ArrayList<>();
        weekList = new ArrayList<>();
        requestHistory();
        retry.setOnClickListener(v -> {
            showLoading();
            requestHistory();
        });

        retry.setOnClickListener(v -> {
            showLoading();
            requestHistory();
        });
    }

    /**
     * Each call builds a new CourseHistoryApi bound to this fragment and sends the current page, a
     * limit of 10, type 0 and the token from returnToken().
     */
    public void requestHistory() {
        CourseHistoryApi historyApi = new CourseHistoryApi(this);
        final Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        params.put("type", 0);
        historyApi.fetchHistory(returnToken(), params);
    }

    /**
     * Any response that is not a CourseHistoryBean is ignored once the loading overlay is
     * dismissed. A nonzero code shows the load-error panel.
     */
    public void onDataLoaded(Object response) {
        dismissLoading();
        if (response instanceof CourseHistoryBean) {
            CourseHistoryBean courseHistoryBean = (CourseHistoryBean) response;
            if (courseHistoryBean.getCode() == 0) {
                CourseHistoryBean.DataBean dataBean = courseHistoryBean.getData();
                if (dataBean != null) {
                    List<CourseHistoryBean.DataBean.ListBean> historyList = dataBean.getList();
                    int total = dataBean.getTotal();
                    // An empty list with a nonzero total leaves the current views as they are and
                    // marks that no more data follows.
                    // Only a total of 0 shows the empty panel.
                    if (historyList != null && historyList.size() > 0) {
                        netLin.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // A total below the page limit of 10 means everything fits on one page, so
                        // load-more is turned off. With a total of 7 the footer shows no more
                        // data; with a total of 25 it stays active.
                        if (total < 10) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Items accumulate in the section lists across pages and are cleared only
                        // by refresh. An item that is not from today is compared against the dates
                        // one day and seven days back (days2, days3). An item that matches neither
                        // branch is left out of every section.
                        for (int i = 0; i < historyList.size(); i++) {
                            int last_learn_at = historyList.get(i).getLast_learn_at();
                            CourseHistoryBean.DataBean.ListBean listBean = historyList.get(i);
                            boolean today = TimeUtil.isToday(last_learn_at);//今天
                            String newDate = TimeUtil.formatDate(last_learn_at);//网络数据时间戳转时间
                            String date1 = TimeUtil.getOffsetDate(-7);//前一周的时间
                            String date2 = TimeUtil.getOffsetDate(-1);//前一天的时间
                            int days2 = TimeUtil.compareDate(newDate, date2);
                            int days3 = TimeUtil.compareDate(newDate, date1);
                            if (today) {
                                todayList.add(listBean);
                                historyGroups.get(0).setNewCourseHistoryBeans(todayList);
                            } else {
                                if (days3 == 3) {
                                    earlierList.add(listBean);//更靠前
                                    historyGroups.get(2).setNewCourseHistoryBeans(earlierList);
                                } else if (days3 == 1 && days2 == 3 || days2 == 2 || days3 == 2) {
                                    weekList.add(listBean);//一周内
                                    historyGroups.get(1).setNewCourseHistoryBeans(weekList);
                                }
                            }
                        }
                        // A fresh list is built holding only the groups that have items, in the
                        // order today, week, earlier, so the adapter never receives an empty
                        // section. If only older items came back, it holds the single group "更早".
                        List<RecodeHistory> courseHistoryGroups = new ArrayList<>();
                        for (int i = 0; i < historyGroups.size(); i++) {
                            String title = historyGroups.get(i).getTitle();
                            List<CourseHistoryBean.DataBean.ListBean> newCourseHistoryBeans = historyGroups.get(i).getNewCourseHistoryBeans();
                            if (newCourseHistoryBeans != null && newCourseHistoryBeans.size() > 0) {
                                RecodeHistory courseHistoryGroup = new RecodeHistory();
                                courseHistoryGroup.setNewCourseHistoryBeans(newCourseHistoryBeans);
                                courseHistoryGroup.setTitle(title);
                                courseHistoryGroups.add(courseHistoryGroup);
                            }
                        }
                        // The first non-empty response creates the adapter and layout manager.
                        // Later responses pass the rebuilt group list to setData.
                        if (adapter == null) {
                            adapter = new CourseHistroyAdapter(courseHistoryGroups, getActivity());
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(courseHistoryGroups);
                        }

                        if (adapter != null) {
                            // The click listener is set again after every load and forwards to
                            // onItemClicked.
                            adapter.setListener((list, position) -> onItemClicked(list, position));
                        }
                    } else if(total == 0) {
                        netLin.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A response with no data object is treated as empty.
                    netLin.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                showLoadError();
            }
        }
    }

    private static void onItemClicked(List list, int position) {
    }

    /**
     * The textOne null check skips UI work once the bindings are cleared. The message and image
     * depend on whether any network is available, and the error panel replaces both the list and
     * the empty panel.
     */
    public void onLoadFailed(String error) {
        Log.e("tag", "onFaile: " + error);
        dismissLoading();
        if (textOne == null) {
            return;
        }
        rlNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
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
    }

    /**
     * Used for a nonzero response code. It shows the same load-failed message as onLoadFailed
     * without checking the network.
     */
    public void showLoadError() {
        dismissLoading();
        rlNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_no_data_already})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_data_already://跳去首页听课
                Intent intent = new Intent(getContext(), HomeActivity.class);
                intent.putExtra("tab",3);
                startActivity(intent);
                break;
        }
    }
}
