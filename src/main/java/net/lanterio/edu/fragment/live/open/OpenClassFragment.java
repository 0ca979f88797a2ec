/*
 * Shows a paged list of public live classes grouped by start date, with pull-to-refresh, delayed
 * load-more, and empty and error views. requestData builds the query (page, count 10, rule 1,
 * project_ids) from project IDs cached in AppPrefs. When no cached project list exists on the
 * non-"2" path, it first fetches the course list, and showResult then sends the live-list request
 * with those IDs. showResult handles both response types: it appends each page into dataList,
 * regroups the whole accumulated list by formatted start date and sets a fresh adapter. The fields
 * page and dataList are shared by the refresh, load-more and visibility handlers.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lanterio.edu.R;
import net.lanterio.edu.live.request.LiveStreamRequest;
import net.lanterio.edu.adapter.live.LiveOpenAdapter;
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

public class OpenClassFragment extends BaseFragment {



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
    /**
     * Every item loaded so far, across pages; showResult regroups all of it on each response, so
     * it is cleared whenever a page-1 response or a refresh starts over.
     */
    private List<LiveOpenBean.ListBean> dataList;
    /**
     * 1-based page sent as the "page" parameter; load-more increments it, while refresh and
     * becoming visible again reset it to 1.
     */
    private int page = 1;
    /**
     * Created in initData, so requestData, which calls it directly, must not run before initData.
     */
    private LiveStreamRequest presenter;


    public OpenClassFragment() {
        // Required empty public constructor
    }

    private String mParam1;
    private String mParam2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 each time the fragment is shown again, and clears the no-more-data
        // state that an earlier short page may have set, so load-more works again.
        if (!hidden) {
            page = 1;
            requestData();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setNoMoreData(false);
            }
        }
    }

    @Override
    protected void initView(View view) {

        tvNoData.setText("还没有直播回放哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_class);
    }

    @Override
    protected void initData() {
        presenter = new LiveStreamRequest(this);

        dataList = new ArrayList<>();

        requestData();
        // Static assignment, so it sets the "nothing more" text for every ClassicsFooter, not just
        // this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Waits 2000 ms before asking for the next page; finishLoadMore runs as soon as
                // requestData returns, not when the response arrives.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        requestData();
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                }, 2000L);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts the list over so the next response rebuilds the groups from scratch
                // instead of appending to old items.
                page = 1;
                if (dataList != null) {
                    dataList.clear();
                }
                requestData();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }

            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current page value, so a failed later page is requested again
                // rather than page 1.
                showLoading();
                requestData();
            }
        });

    }


    /**
     * 请求数据
     */
    public void requestData() {
        Map<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("page", page);
        // The page size of 10 matches the check in showResult, where fewer than 10 items marks the
        // last page.
        paramMaps.put("count", 10);

        paramMaps.put("rule", 1);

        //这个地方根据是否登录进行处理  查询所有项目的地方需要


        String is_stu = AppPrefs.getInstance(getContext()).getString(Constants.is_stu);
        // Type "2" queries only the liked projects stored in prefs; if that list is empty, no
        // request is sent at all.
        if (is_stu.equals("2")){
            //查询学生的项目

            String project_ids = AppPrefs.getInstance(getContext()).getString(Constants.like_list);
            if (!TextUtils.isEmpty(project_ids)) {
                List<Integer> list = new ArrayList<>();
                new JsonUtil();
                List<UserDataBean.PListBean> pListBeen = JsonUtil.fromJsonList(project_ids, UserDataBean.PListBean.class);
                for (int i = 0; i < pListBeen.size(); i++) {
                    list.add(pListBeen.get(i).getId());
                }
                paramMaps.put("project_ids",list);
                presenter.fetchPublicLive(returnToken(), paramMaps);
            }


        }else {
            //查询所有的项目
            //首先去查询所有的项目

            String allProject = AppPrefs.getInstance(getContext()).getString(Constants.COURSEPROJECTJSON);
            // Uses the cached full project list when present; otherwise fetchCourseList runs, and
            // its CourseProlistBean response is turned into the live request in showResult.
            if (!TextUtils.isEmpty(allProject)) {
                List<CourseProlistBean.DataBean> dataBeen = JsonUtil.fromJsonList(allProject, CourseProlistBean.DataBean.class);


                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < dataBeen.size(); i++) {
                    list.add(dataBeen.get(i).getId());

                }
                paramMaps.put("project_ids",list);

                presenter.fetchPublicLive(returnToken(), paramMaps);

            } else {
                //系统项目没有直接查询所有的项目

                presenter.fetchCourseList(returnToken());
            }
        }



    }

    public void showResult(Object response) {
        dismissLoading();

        // Skips all view work once the bound views have been cleared to null by unbind.
        if (netLin == null) {
            return;
        }
        if (response instanceof LiveOpenBean) {
            LiveOpenBean beanData = (LiveOpenBean) response;

            if (beanData.getCode() == 0) {

                List<LiveOpenListSortBean> sortBeanList = new ArrayList<>();

                List<LiveOpenBean.ListBean> listBeanList = beanData.getData();
                if (listBeanList!=null) {
                    // A short page is the last one: on page 1 old items are dropped, and the
                    // footer switches to "no more". For example, a page-1 reply with 4 items
                    // clears dataList, ends paging, and the branch below then adds the 4 items.
                    if (listBeanList.size() < 10) {
                        if (page == 1) {
                            if (dataList != null) {

                                dataList.clear();
                            }
                        }
                        if (smartRefreshLayout!=null) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }


                    }

                    // Clearing again covers a full page of 10 on page 1, which skips the
                    // short-page branch above.
                    if (listBeanList.size() > 0) {
                        if (page == 1) {
                            if (dataList != null) {

                                dataList.clear();
                            }
                        }
                        //有课程的情况下

                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.GONE);

                        dataList.addAll(listBeanList);


                        // Builds one holder per loaded item, carrying only its start time
                        // formatted as a date string.
                        for (int i = 0; i < dataList.size(); i++) {

                            LiveOpenListSortBean bean = new LiveOpenListSortBean();

                            int startAt = dataList.get(i).getStart_at();
                            String date = TimeUtil.formatDate(startAt);

                            bean.setTime(date);
                            sortBeanList.add(bean);


                        }
                        // Keeps the first holder for each date and drops the rest, since
                        // HashSet.add returns false for duplicates; dates A, A, B, A give [A, B]
                        // in first-seen order.
                        Set<String> set = new HashSet();
                        List<LiveOpenListSortBean> newList = new ArrayList<>();
                        for (LiveOpenListSortBean cd : sortBeanList) {
                            if (set.add(cd.getTime())) {
                                newList.add(cd);
                            }
                        }

                        // For each distinct date, collects every loaded item with that date into
                        // one list; with A, A, B, A, date A gets items 0, 1 and 3, and B gets item
                        // 2.
                        for (int i = 0; i < newList.size(); i++) {

                            String date = newList.get(i).getTime();
                            LiveOpenListSortBean listBean = newList.get(i);

                            List<LiveOpenBean.ListBean> beanList = new ArrayList<>();

                            for (int j = 0; j < dataList.size(); j++) {

                                int startAt = dataList.get(j).getStart_at();
                                String stringDate = TimeUtil.formatDate(startAt);
                                LiveOpenBean.ListBean liveItem = dataList.get(j);

                                if (date.equals(stringDate)) {

                                    beanList.add(liveItem);
                                    listBean.setList(beanList);

                                }
                            }
                        }


                        // The adapter and layout manager are recreated from the whole grouped list
                        // on every successful page.
                        LiveOpenAdapter openAdapter = new LiveOpenAdapter(newList,getContext(),getActivity());

                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                        recyclerView.setAdapter(openAdapter);


                    } else if (dataList.size() == 0) {
                        //没有课程的情况下
                        showNoData();

                    }
                }else {
                    showNoData();
                }
            }else {
                //请求状态码出错了
                showLoadFailed();

            }
        } else if (response instanceof CourseProlistBean) {
            // The course-list reply supplies every project ID, and the live request is then sent
            // with the same page, count and rule values as in requestData; if data is null,
            // nothing more is requested.
            CourseProlistBean bean = (CourseProlistBean) response;
            if (bean.getCode() == 0) {

                List<CourseProlistBean.DataBean> dataBeen = bean.getData();

                if (dataBeen!=null) {
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < dataBeen.size(); i++) {
                        list.add(dataBeen.get(i).getId());

                    }

                    HashMap<String, Object> paramMaps = new HashMap<>();
                    paramMaps.put("project_ids", list);
                    paramMaps.put("page", page);
                    paramMaps.put("count", 10);

                    paramMaps.put("rule", 1);
                    Log.i("tag", "onScuess: " + paramMaps.toString());

                    presenter.fetchPublicLive(returnToken(), paramMaps);
                }

            }
        }


    }

    /**
     * Hides the list and error views and replaces the text that initView set with the no-class
     * message.
     */
    private void showNoData() {
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);

        tvNoData.setText("暂无公开课哦～");
    }

    /**
     * Shows the error view with one of two messages, depending on whether NetworkUtil reports a
     * network connection, and shows the retry button.
     */
    public void showLoadError(String msg) {
        dismissLoading();
        if (textOne == null) {
            return;
        }
        smartRefreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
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
     * Shows the same generic load-failure view as showLoadError, without checking the network;
     * used when the server returns a nonzero code.
     */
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
    public int getFragmentLayoutId() {
        return R.layout.fragment_live;
    }
}
