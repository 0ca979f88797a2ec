/*
 * Shows past public live sessions as a list grouped by start date, with pull-to-refresh, paged
 * load-more, an empty panel and an error panel. loadData builds the request from stored
 * preferences and the current page and hands it to LiveStreamRequest. Responses come back through
 * onDataLoaded, which appends to liveList, regroups every item by formatted start date into
 * LiveOpenListSortBean entries and pushes them to OpenBackAdapter. page and liveList are shared by
 * the refresh, load-more, visibility and response paths. initData must run before any loadData
 * call, since it creates the presenter.
 */
package net.lanterio.edu.fragment.live.open;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lanterio.edu.R;
import net.lanterio.edu.live.request.LiveStreamRequest;
import net.lanterio.edu.adapter.live.OpenBackAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.bean.live.LiveOpenBean;
import net.lanterio.edu.bean.live.LiveOpenListSortBean;
import net.lanterio.edu.bean.login.UserDataBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.JsonUtil;

/**
 * 直播公开课的往期回顾
 */
public class LookBackFragment extends BaseFragment {

    /**
     * Argument keys read in onCreate; their values end up in firstParam and secondParam.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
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


    private String firstParam;
    private String secondParam;
    private OpenBackAdapter adapter;
    private LiveStreamRequest presenter;
    /**
     * Raw sessions gathered over all loaded pages; the grouped list given to the adapter is
     * rebuilt from it on each response.
     */
    private List<LiveOpenBean.ListBean> liveList;
    /**
     * 1-based page number sent as "page"; refresh and becoming visible reset it to 1, load-more
     * raises it.
     */
    private int page = 1;


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible the list restarts at page 1 and load-more is re-enabled, since an
        // earlier short page may have switched it off with finishLoadMoreWithNoMoreData.
        if (!hidden) {
            page = 1;
            loadData();
            if (smartRefreshLayout != null)
                smartRefreshLayout.setNoMoreData(false);
        }
    }

    @Override
    protected void initView(View view) {
        tvNoData.setText("还没有直播回放哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_class);
    }


    @Override
    protected void initData() {
        // Created before the first loadData call, which sends its requests through it.
        presenter = new LiveStreamRequest(this);
        liveList = new ArrayList<>();
        loadData();

        //上拉加载.下拉刷新
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a 2000 ms delay the next page is requested; finishLoadMore runs right
                // after loadData returns, not when onDataLoaded receives the page.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadData();
                        // The view may have been unbound during the delay, leaving the field null.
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
                // Pull-to-refresh drops accumulated items and asks for page 1 again; onDataLoaded
                // will then replace rather than append.
                page = 1;
                if (liveList != null) {
                    liveList.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                loadData();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state shown here is dismissed in onDataLoaded, onLoadFailed,
                // showError, or in loadData when no request is sent.
                showLoading();
                loadData();
            }
        });
    }

    /**
     * Role "2" sends the project ids stored under like_list. Other roles send the cached course
     * projects. When ids are sent, rule is overwritten with 0, and pages of 10 are asked for; for
     * projects with ids 3 and 7, project_ids is [3, 7]. With role "2" and an empty like_list, no
     * request is made.
     */
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        // page goes as an int but count as the string "10"; onDataLoaded's short-page test uses
        // the same size of 10.
        params.put("page", page);
        params.put("count", "10");
        params.put("rule", 2);
        String role = AppPrefs.getInstance(getContext()).getString(Constants.is_stu);
        // equals is called on the stored value, so the role preference has to be present.
        if (role.equals("2")) {
            String finProjectJson = AppPrefs.getInstance(getContext()).getString(Constants.like_list);
            if (!TextUtils.isEmpty(finProjectJson)) {
                List<Integer> list = new ArrayList<>();
                new JsonUtil();
                List<UserDataBean.PListBean> projectList = JsonUtil.fromJsonList(finProjectJson, UserDataBean.PListBean.class);
                for (int i = 0; i < projectList.size(); i++) {
                    list.add(projectList.get(i).getId());
                }
                params.put("project_ids", list);
                params.put("rule", 0);
                presenter.fetchPublicLive(returnToken(), params);
            } else {
                // No request goes out, so the loading state is dismissed directly and the screen
                // stays as it was.
                dismissLoading();
            }
        } else {
            String finProjectJson = AppPrefs.getInstance(getContext()).getString(Constants.COURSEPROJECTJSON);
            if (!TextUtils.isEmpty(finProjectJson)) {
                List<CourseProlistBean.DataBean> projectList = JsonUtil.fromJsonList(finProjectJson, CourseProlistBean.DataBean.class);
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < projectList.size(); i++) {
                    list.add(projectList.get(i).getId());
                }
                params.put("project_ids", list);
                params.put("rule", 0);
                presenter.fetchPublicLive(returnToken(), params);
            } else {
                // With no cached projects the course list is fetched first; onDataLoaded's
                // CourseProlistBean branch then sends the public-live request with those ids and
                // the current page.
                presenter.fetchCourseList(returnToken());
            }
        }
    }

    public void onDataLoaded(Object response) {
        dismissLoading();
        if (response instanceof LiveOpenBean) {
            // textOne becomes null when the view bindings are cleared, so a response arriving
            // after that is dropped.
            if (textOne == null) return;
            LiveOpenBean bean = (LiveOpenBean) response;
            if (bean.getCode() == 0) {
                List<LiveOpenListSortBean> sortBeans = new ArrayList<>();
                List<LiveOpenBean.ListBean> beans = bean.getData();
                if (beans != null && beans.size() > 0) {
                    // A page shorter than 10 is the last: for example page 3 returning 4 items
                    // marks the footer as having no more data, while a full page of 10 leaves
                    // load-more on.
                    if (beans.size()<10){
                        if (liveList!=null&&page==1){
                            liveList.clear();
                        }
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        liveList.clear();
                    }
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    netLin.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.GONE);
                    liveList.addAll(beans);
                    // One date key per item across every loaded page, not just the new one, so
                    // grouping always covers the whole list.
                    for (int i = 0; i < liveList.size(); i++) {
                        LiveOpenListSortBean sortBean = new LiveOpenListSortBean();
                        sortBean.setTime(TimeUtil.formatDate(liveList.get(i).getStart_at()));
                        sortBeans.add(sortBean);
                    }
                    // Set.add returns false for a date already seen, so newList keeps each date
                    // once in order of first appearance; dates A, A, B give [A, B].
                    Set<String> set = new HashSet<>();
                    List<LiveOpenListSortBean> newList = new ArrayList<>();
                    for (LiveOpenListSortBean item : sortBeans) {
                        if (set.add(item.getTime())) {
                            newList.add(item);
                        }
                    }
                    // For each date, every item with that date is collected. setList is handed the
                    // same growing list each time, so the group ends with all matches, and it is
                    // never empty because its date came from liveList. With items dated A, B, A,
                    // group A holds the first and third items; the work grows as dates times
                    // items.
                    for (int i = 0; i < newList.size(); i++) {
                        String time = newList.get(i).getTime();
                        LiveOpenListSortBean liveOpenListSortBean = newList.get(i);
                        List<LiveOpenBean.ListBean> dateItems = new ArrayList<>();
                        for (int j = 0; j < liveList.size(); j++) {
                            String timeString = TimeUtil.formatDate(liveList.get(j).getStart_at());
                            LiveOpenBean.ListBean liveItem = liveList.get(j);
                            if (time.equals(timeString)) {
                                dateItems.add(liveItem);
                                liveOpenListSortBean.setList(dateItems);
                            }
                        }
                    }
                    // The first non-empty response creates the adapter and layout manager; later
                    // ones hand the whole regrouped list to updateItems.
                    if (adapter == null) {
                        adapter = new OpenBackAdapter(newList, getActivity());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.updateItems(newList);
                    }
                } else if (page > 1 && liveList != null && liveList.size() > 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // An empty first page, or an empty page with nothing loaded, shows the empty
                    // panel.
                    showEmpty();
                }
            } else {
                // A nonzero code shows the error panel with its retry button.
                showError();
            }
        } else if (response instanceof CourseProlistBean) {
            CourseProlistBean proBean = (CourseProlistBean) response;
            // With a nonzero code or null data no request follows, and the loading state was
            // already dismissed above.
            if (proBean.getCode() == 0) {
                List<CourseProlistBean.DataBean> dataBeans = proBean.getData();
                if (dataBeans != null) {
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        list.add(dataBeans.get(i).getId());
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("project_ids", list);
                    params.put("rule", 0);
                    params.put("page", page);
                    params.put("count", "10");
                    // Sent with the same page, count and rule 0 that loadData uses when it has
                    // project ids.
                    presenter.fetchPublicLive(returnToken(), params);
                }
            }

        }
    }

    public void showEmpty() {
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        // The message is set only when nothing is loaded; otherwise the text already in tvNoData
        // stays.
        if (liveList != null) {
            if (liveList.size() == 0) {
                tvNoData.setText("暂时还没有往期回顾哦～");
            }
        } else {
            tvNoData.setText("暂时还没有往期回顾哦～");
        }
    }

    public void onLoadFailed(String message) {
        Log.i("tag", "onFaile: " + message);
        dismissLoading();
        // Same unbound-view guard as onDataLoaded; dismissLoading runs first so the loading state
        // ends either way.
        if (textOne == null) return;
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        // The panel text and image depend on whether the device has a network connection at the
        // time of failure.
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

    public void showError() {
        // onDataLoaded calls this only after its textOne check, so the views are bound on that
        // path.
        dismissLoading();
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
    }
}
