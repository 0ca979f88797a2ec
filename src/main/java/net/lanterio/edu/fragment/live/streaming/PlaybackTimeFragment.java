/*
 * Shows a paged list of past live lessons grouped by calendar day, with pull-to-refresh and
 * load-more. Resume, unhide, refresh and load-more set pageNo and then call loadPlayback, which
 * sends page, limit and project id through LiveStreamRequest; retry reuses the current pageNo.
 * onPlaybackListLoaded handles a reply: it merges the page into liveItems, regroups every
 * accumulated item by date and hands the groups to PlaybackTimeAdapter. pageNo and liveItems are
 * shared by all these paths, and empty, failed or error replies switch the screen to the no-data
 * or network-error panel.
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
import net.lanterio.edu.adapter.live.PlaybackTimeAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.live.LivePlayBackTimeListBean;
import net.lanterio.edu.bean.live.LiveTimeItemBean;
import net.lanterio.edu.bean.live.LiveTimeListBean;
import net.lanterio.edu.live.request.LiveStreamRequest;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.TimeUtil;

public class PlaybackTimeFragment extends BaseFragment {

    @BindView(R.id.rv_playback_time)
    RecyclerView recyclerView;
    @BindView(R.id.foot_playback_time)
    ClassicsFooter footer;
    @BindView(R.id.sr_playback_time)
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
     * Items from every page loaded since the last page-1 reply; the date grouping is rebuilt from
     * this whole list, not just the newest page.
     */
    private List<LiveTimeItemBean> liveItems;
    private PlaybackTimeAdapter playbackAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;
    /**
     * 1-based page sent as "page"; reset to 1 on resume, unhide and refresh, and raised by one on
     * load-more.
     */
    private int pageNo = 1;
    /**
     * Sent as "limit" and also used as the end-of-data test: a reply with fewer items than this
     * turns load-more off.
     */
    int pageSize = 20;

    public PlaybackTimeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view) {
        tvNoData.setText("还没有开始听课哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_class);
    }

    @Override
    protected void initData() {
        liveItems = new ArrayList<>();
        // Dismissed in onPlaybackListLoaded or showLoadError.
        showLoading();
        // This is a static field, so the text applies to every ClassicsFooter in the process, not
        // only this fragment's footer.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised inside the delayed task, so it changes 2000 ms after the
                // gesture. finishLoadMore runs as soon as the request is sent, not when the reply
                // arrives; the null check covers views cleared by unbinding during the delay.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo += 1;
                        loadPlayback();
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                }, 2000L);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // pageNo is reset at once, but the list is cleared only when the delayed task
                // runs, so the page-1 reply starts from an empty liveItems.
                pageNo = 1;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (liveItems != null && liveItems.size() > 0) {
                            liveItems.clear();
                            if (playbackAdapter != null) {
                                playbackAdapter.notifyDataSetChanged();
                            }
                        }
                        loadPlayback();
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                }, 2000L);
            }
        });


        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pageNo is left as it is, so retry asks again for the page that last failed.
                showLoading();
                loadPlayback();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1; because pageNo is 1, the reply replaces liveItems instead
        // of appending to it.
        pageNo = 1;
        loadPlayback();
        Log.i("tag", "onResume: ");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            pageNo = 1;
            loadPlayback();

            if (smartRefreshLayout != null) {
                // Reopens load-more after an earlier short page called
                // finishLoadMoreWithNoMoreData.
                smartRefreshLayout.setNoMoreData(false);
            }
        }
    }

    public void loadPlayback() {
        LiveStreamRequest request = new LiveStreamRequest(this);
        String projectId = AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_pid);
        Map<String, Object> playmap = new HashMap<>();
        playmap.put("page", pageNo);
        playmap.put("limit", pageSize);
        // Integer.valueOf throws NumberFormatException when the stored project id is null or not a
        // decimal integer.
        playmap.put("project_id", Integer.valueOf(projectId));
        request.fetchLiveWithTime(returnToken(), playmap);
    }

    /**
     * Results that are not a LiveTimeListBean only dismiss the loading view. A non-zero code shows
     * the failure panel, and null data or a null list shows the no-data panel.
     */
    public void onPlaybackListLoaded(Object result) {
        dismissLoading();
        // The views are null after unbinding, so a late result returns here instead of touching
        // them.
        if (smartRefreshLayout == null) {
            return;
        }
        if (result instanceof LiveTimeListBean) {
            LiveTimeListBean liveTimeListBean = (LiveTimeListBean) result;
            if (liveTimeListBean.getCode() == 0) {

                List<LivePlayBackTimeListBean> liveTime = new ArrayList<>();

                //当前课时信息列表
                LiveTimeListBean.DataBean dataBean = liveTimeListBean.getData();
                if (dataBean != null) {
                    List<LiveTimeItemBean> livelist = dataBean.getList();
                    if (livelist != null) {
                        // With the size of 20, a page of 13 items ends paging at once. A full page
                        // of 20 leaves load-more open, and the next page, if empty, ends it.
                        if (livelist.size() < pageSize) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // An empty page shows the no-data panel only when it is page 1; an empty
                        // load-more page keeps the earlier pages.
                        if (livelist.size() > 0) {
                            // On page 1 the old items are dropped so that a reload replaces them
                            // rather than duplicating them.
                            if (liveItems != null && pageNo == 1) {
                                liveItems.clear();
                            }
                            netLin.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);

                            liveItems.addAll(livelist);
                            rlNoData.setVisibility(View.GONE);
                            // One date bean is built for each accumulated item, so its dates cover
                            // all pages loaded so far.
                            for (int i = 0; i < liveItems.size(); i++) {
                                LivePlayBackTimeListBean livePlayBackTimeListBean = new LivePlayBackTimeListBean();
                                livePlayBackTimeListBean.setTime(TimeUtil.toDateString(liveItems.get(i).getLive_at_start()));
                                liveTime.add(livePlayBackTimeListBean);
                            }
                            //筛选出不重复的日期
                            Set set = new HashSet();
                            List<LivePlayBackTimeListBean> newList = new ArrayList<LivePlayBackTimeListBean>();
                            for (LivePlayBackTimeListBean cd : liveTime) {
                                if (set.add(cd.getTime())) {
                                    newList.add(cd);
                                }
                            }
                            // 按日期把课时分组
                            for (int i = 0; i < newList.size(); i++) {
                                String datetime = newList.get(i).getTime();
                                LivePlayBackTimeListBean livePlayBackTimeListBean = newList.get(i);
                                List<LiveTimeItemBean> dayItems = new ArrayList<>();

                                for (int j = 0; j < liveItems.size(); j++) {
                                    String time = TimeUtil.toDateString(liveItems.get(j).getLive_at_start());
                                    LiveTimeItemBean liveTimeItemBean = liveItems.get(j);
                                    if (datetime.equals(time)) {
                                        dayItems.add(liveTimeItemBean);
                                        livePlayBackTimeListBean.setPosition(i);
                                        livePlayBackTimeListBean.setList(dayItems);
                                    }
                                }
                            }
                            // For page 1, or when there is no adapter yet, a new adapter and
                            // layout manager are installed. Otherwise updateData receives the full
                            // regrouped list, covering all pages, not only the new one.
                            if (playbackAdapter == null || pageNo == 1) {
                                playbackAdapter = new PlaybackTimeAdapter(newList, getActivity());
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                recyclerView.setAdapter(playbackAdapter);
                            } else {
                                if (playbackAdapter != null) {
                                    playbackAdapter.updateData(newList);
                                }
                            }
                        } else if (pageNo == 1) {
                            showNoData();
                        }
                    } else {
                        showNoData();
                    }


                } else {
                    showNoData();
                }

            } else {
                showRequestFailed();
            }
        }

    }


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_playback_time;
    }

    public void showNoData() {
        netLin.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
        String showDirect = AppPrefs.getInstance(getContext()).getString(Constants.SHOWdirect);
        String isStu = AppPrefs.getInstance(getContext()).getString(Constants.is_stu);
        // A student flagged "1" sees a message chosen by the SHOWdirect flag. Any other value
        // falls through to the purchase hint with the dial link.
        if (isStu.equals("1")) {
            if (showDirect.equals("1")) {
                tvNoData.setText("您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的学管师");
            } else {
                tvNoData.setText("暂无直播回放哦～");
            }
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            showUnpurchasedHint();
        }

    }

    public void showUnpurchasedHint() {
        rlNoData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        String tip = "您还未购买课程，先看看公开课吧！\n若需购买，请联系" + Constants.PHONE;
        SpannableStringBuilder ssb = new SpannableStringBuilder(tip);
        // 25 is the character count of the prefix before Constants.PHONE, newline included, so the
        // colour covers exactly the phone number to the end of the text.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), 25, tip
                        .length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan, and the
        // number would not react to taps.
        tvNoData.setMovementMethod(LinkMovementMethod.getInstance());
        ssb.setSpan(new DialPhoneSpan(), 25, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoData.setText(ssb); // 设置文本
        tvNoData.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white)); // 设置点击后的高亮颜色为白色
    }

    /**
     * Opens the dialer with Constants.PHONE filled in. ACTION_DIAL only shows the number and does
     * not place the call.
     */
    private class DialPhoneSpan extends ClickableSpan {
        DialPhoneSpan() {
        }

        @Override
        public void onClick(View widget) {
            Intent dialIntent = new Intent();
            dialIntent.setAction(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(dialIntent);
        }

        /**
         * The empty body skips ClickableSpan's default underline and link colour, so the blue
         * ForegroundColorSpan set above is what shows.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    /**
     * Returns early once unbinding has nulled the views. Otherwise the wording and image depend on
     * whether NetworkUtil reports a connection.
     */
    public void showLoadError(String msg) {
        dismissLoading();
        if (textOne == null) {
            return;
        }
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
        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the same panel as the connected branch of showLoadError. It expects the views to be
     * bound, which onPlaybackListLoaded checks before calling it.
     */
    public void showRequestFailed() {
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
    }


}
