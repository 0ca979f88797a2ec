/*
 * Lists the live streams of one subject, fetched in a single request through LiveStreamRequest.
 * newInstance stores the subject id and a title suffix as arguments, and onCreate reads them.
 * initData turns off load-more, issues the first load and installs the pull-to-refresh and retry
 * handlers. The public onDataLoaded and onLoadFailed methods handle a response or an error
 * message, switching among the list, the empty-data panel and the failure panel, and each
 * successful load replaces items and installs a fresh adapter.
 */
package net.lanterio.edu.fragment.course;

import android.os.Bundle;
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.live.request.LiveStreamRequest;
import net.lanterio.edu.adapter.course.course.LiveStreamAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.live.LiveItemBean;
import net.lanterio.edu.bean.live.LiveListBean;
import net.lanterio.edu.util.NetworkUtil;

public class LiveStreamingFragment extends BaseFragment {

    @BindView(R.id.rv_live_streaming)
    RecyclerView recyclerView;
    @BindView(R.id.foot_live_streaming)
    ClassicsFooter footer;
    @BindView(R.id.sr_live_streaming)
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
     * Rebuilt on each successful load around items; it is null until then.
     */
    private LiveStreamAdapter adapter;
    private List<LiveItemBean> items;

    private int subjectId;
    private String titleSuffix;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live_streaming;
    }

    @Override
    protected void initView(View view) {
        tvNoData.setText("暂时没有数据哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_class);
    }

    /**
     * The keys param1 and param2 must match those read in onCreate, and subjectId becomes the
     * subject_id request parameter.
     */
    public static LiveStreamingFragment newInstance(int subjectId, String titleSuffix) {

        Bundle args = new Bundle();
        args.putInt("param1", subjectId);
        args.putString("param2", titleSuffix);
        LiveStreamingFragment fragment = new LiveStreamingFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.subjectId = getArguments().getInt("param1");
            this.titleSuffix = getArguments().getString("param2");
        }
    }

    @Override
    protected void initData() {

        // Turns load-more off and marks the footer as exhausted, because loadData fetches one page
        // of up to 100 items. Only pull-to-refresh and retry reload the list.
        this.smartRefreshLayout.setEnableLoadMore(false);
        this.smartRefreshLayout.finishLoadMoreWithNoMoreData();
        // Unlike LiveLessonFragment, loading starts here rather than on every onResume.
        this.loadData();
        this.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a 1000 ms delay, clears the old rows, notifies the adapter and sends a new
                // request. The refresh animation ends at once without waiting for the response,
                // and this step is skipped if the views were unbound during the delay.
                LiveStreamingFragment.this.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (items != null && items.size() > 0) {
                            items.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        loadData();

                        if (LiveStreamingFragment.this.smartRefreshLayout == null) {
                            return;
                        }
                        LiveStreamingFragment.this.smartRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        retry.setOnClickListener(this::onRetryClicked);
    }

    /**
     * Shows the loading indicator, sends the request again and switches to the list panel; a new
     * failure shows the failure panel again.
     */
    private void onRetryClicked(View v) {

        this.showLoading();
        loadData();

        netLin.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Always asks for page 1 with limit 100 for subjectId, authorised by returnToken().
     */
    public void loadData() {
        LiveStreamRequest request = new LiveStreamRequest(LiveStreamingFragment.this);
        Map<String, Object> params = new HashMap<>();
        params.put("subject_id", subjectId);
        params.put("page", 1);
        params.put("limit", 100);
        request.fetchLiveList(returnToken(), params);

    }

    /**
     * Ignores any response that is not a LiveListBean. Code 0 with a non-empty list shows the
     * list, code 0 with a null or empty list shows the empty panel, and any other code goes to
     * showLoadFailure.
     */
    public void onDataLoaded(Object response) {

        this.dismissLoading();

        if (response instanceof LiveListBean) {

            LiveListBean liveListBean = (LiveListBean) response;

            if (liveListBean.getCode() == 0) {
                items = liveListBean.getData().getList();

                if (items != null && items.size() > 0) {

                    netLin.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);

                    adapter = new LiveStreamAdapter(items, this.getActivity(), getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
                    recyclerView.setAdapter(adapter);

                    adapter.setOnItemClickListener(LiveStreamingFragment::onItemClicked);
                } else {
                    netLin.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }

            } else {
                this.showLoadFailure();
            }

        }
    }

    private static void onItemClicked(View v, int position) {
        // Item clicks have no action
    }

    /**
     * Logs the message, then shows the failure panel, changing nothing if textOne is null because
     * the views are already unbound. The image and text depend on whether a network connection is
     * available at the moment of failure.
     */
    public void onLoadFailed(String message) {
        Log.e("tag", "onFaile: " + message);

        this.dismissLoading();

        if (textOne == null) {
            return;
        }
        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);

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


    /**
     * Used for a response with a non-zero code; it always shows the generic load-failure image and
     * text together with the retry button.
     */
    public void showLoadFailure() {
        this.dismissLoading();

        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);

        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
    }

}
