/*
 * Shows a paged list of questions with pull-to-refresh and load-more, and switches between that
 * list, an empty panel and a network or load-failure panel. initData creates the request object
 * and an adapter over an empty list, then wires up refresh, load-more, touch blocking and retry.
 * Each of these paths, like becoming visible, ends in loadPage, which sends one page request.
 * onSuccess and onFailure take the outcome and choose which of the three views to show. The page
 * field is shared: loaders set it before requesting, and onSuccess reads it to tell a first page
 * from a later one, so it must be set before loadPage runs.
 */
package net.lanterio.edu.fragment.my.question;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.network.QuestionRequest;
import net.lanterio.edu.adapter.mine.CommentAdapters;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.QuestListBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;

/**
 * Every view field is null before binding and after unbinding, which is why callbacks that can
 * arrive late check recyclerView or textOne first.
 */
public class QuesListFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rv_ques_list)
    XRecyclerView recyclerView;

    @BindView(R.id.img_no_data)
    ImageView imgNoData;    // 加载失败和没加载数据时的背景图
    @BindView(R.id.tv_no_data)
    TextView tvNoData;      // 没加载数据时的文字提示
    @BindView(R.id.ll_no_data_main)
    RelativeLayout rlNoData;  // 加载失败和没加载数据时的视图

    // 网络连接和加载失败的布局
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

    private QuestionRequest presenter;

    /**
     * It starts as the list handed to the adapter, but onSuccess reassigns it to each response's
     * list, so after a load it refers to the latest page's items only.
     */
    private List<QuestListBean.DataBean.QuesBean> quesList;
    private CommentAdapters adapter;

    private String firstParam;
    private String secondParam;


    /**
     * Counting starts at 1. Refresh and visibility reset it to 1, and load-more increments it
     * before requesting, so after a failed load-more it still names the page that failed.
     */
    private int page = 1;   // 已加载页数
    private boolean loaded = false;
    private String userPhone;

    private HashMap<String, Object> requestParams;
    /**
     * Set by refreshList and cleared in onSuccess when a QuestListBean arrives; while it is true
     * the touch listener consumes every touch on the list.
     */
    private boolean loading;
    private String stuFile;

    public QuesListFragment() {
        // Required empty public constructor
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
    protected void initView(View v) {
        tvNoData.setText("同学你还没有提问哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_feed_list);
    }

    @Override
    protected void initData() {
        presenter = new QuestionRequest(this);
        userPhone = AppPrefs.getInstance(getContext()).getString(Constants.userphone);
        stuFile = AppPrefs.getInstance(getContext()).getString(Constants.stu_file);

        quesList = new ArrayList<>();
        adapter = new CommentAdapters(this, (ArrayList<QuestListBean.DataBean.QuesBean>) quesList);    // 传空列表创建适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshProgressStyle(17);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setFootViewText("加载中", "没有更多了");
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Reset before refreshList so that onSuccess sees page 1 and treats the
                        // response as a first page.
                        page = 1;
                        refreshList();
                        if (recyclerView != null) {
                            recyclerView.refreshComplete();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                // 上拉加载更多
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Incremented before the request: after page 2, a load-more asks for page
                        // 3, and onSuccess then reads 3 to decide the footer state.
                        page++;
                        loadPage(page);
                        if (recyclerView != null) {
                            recyclerView.loadMoreComplete();
                        }
                    }
                }, 2000);
            }
        });
        // 加载中时拦截触摸事件
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (loading) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        retry.setOnClickListener(this::onRetryClick);
        // The pager may have shown this fragment before the presenter existed.
        if (getUserVisibleHint()) {
            page = 1;
            loadPage(1);
        }
    }

    /**
     * Requests the current page, not page 1, so a failed load-more is retried for the same page;
     * the list is made visible again before the result arrives.
     */
    private void onRetryClick(View v) {
        showLoading();
        loadPage(page);
        netLin.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    // 加载指定页面数据
    public void loadPage(int pageIndex) {
        // A new map per call stops a later call from changing an earlier request's parameters. It
        // sends limit 20 and the page index, starting at 1, together with the token from
        // returnToken.
        requestParams = new HashMap<>();
        requestParams.put("limit", 20);
        requestParams.put("page", pageIndex);
        presenter.loadSelfQuestions(returnToken(), requestParams);
    }

    /**
     * Empties the adapter before requesting page 1 so the new first page is not appended after old
     * rows; does nothing once the view is unbound.
     */
    public void refreshList() {
        if (recyclerView != null) {
            loading = true;
            clearList();
            loadPage(1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible, the list is emptied and page 1 is requested
        // again, with page reset to match. Before initData the load is left to initData.
        if (isVisibleToUser && presenter != null) {
            clearList();
            page = 1;
            loadPage(1);
        }
    }

    /**
     * dismissLoading runs for any result type, but only a QuestListBean changes the list. Code 0
     * with items appends them; an empty list shows the empty panel on page 1 and only marks
     * no-more on later pages; a non-zero code or missing data shows the empty panel.
     */
    public void onSuccess(Object result) {
        dismissLoading();

        if (result instanceof QuestListBean) {
            loading = false;
            if (recyclerView == null) {
                return;
            }
            QuestListBean listBean = (QuestListBean) result;
            if (listBean.getCode() == 0) {
                QuestListBean.DataBean data = listBean.getData();
                if (data != null) {
                    quesList = data.getList();
                    // For example, page 3 returning an empty list keeps the rows of pages 1 and 2
                    // and shows the no-more footer.
                    if (quesList != null && quesList.size() > 0) {
                        // 先加载到列表中，再加载到界面上显示
                        rlNoData.setVisibility(View.GONE);
                        netLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.addQuestions(quesList);
                        if (page != 1) {    // 如果不是加载第一页，则适配器数据更新
                            adapter.notifyDataSetChanged();
                        }
                        // Clears any earlier no-more state so load-more stays enabled after a
                        // non-empty page.
                        recyclerView.setNoMore(false);

                    } else {
                        Log.i("TAG", "onScuess: .........");
                        if (page == 1) {
                            showEmpty();
                            recyclerView.setNoMore(false);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } else {
                    // 啥都没有，空
                    showEmpty();
                }
            } else {
                // 啥都没有，空
                showEmpty();
            }
            // Runs after first-page QuestListBean results only.
            if (page == 1) {
                // Brings the first page into view after a refresh or a reload on becoming visible.
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Fills the shared network panel with texts chosen by the connection check and hides both the
     * list and the empty panel; the retry button on that panel calls onRetryClick.
     */
    public void onFailure(String msg) {
        Log.e("tag", "onFaile: " + msg);
        Log.e("tag", "onFaile: " + msg);
        dismissLoading();
        // Stops when the views are unbound, since every step below touches them.
        if (textOne == null) return;
        // Offline shows the no-network texts. When connected, the load-failure image is shown with
        // load-failure wording.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            // 没网络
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

        rlNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Hides the list and the network panel so only the empty message set in initView shows.
     */
    public void showEmpty() {
        dismissLoading();
        Log.e("TAG", "loadFail: =-=-===111x");
        rlNoData.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 清空列表
     */
    public void clearList() {
        // 清空列表
        if (adapter != null) {
            // Clearing the adapter and then re-adding the emptied quesList leaves it with no rows,
            // and the notify redraws the list as empty. The null checks let this run at any point
            // in the lifecycle.
            adapter.clearQuestions();
        }
        if (quesList != null) {
            quesList.clear();
        }
        if (adapter != null) {
            adapter.addQuestions(quesList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the request's subscriptions; presenter is still null if initData never ran.
        if (presenter != null) {
            presenter.clearDisposables();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_ques_list;
    }
}
