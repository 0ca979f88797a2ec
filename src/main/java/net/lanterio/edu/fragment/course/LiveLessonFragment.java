/*
 * Lists the live-lesson replays of one course and opens the player for a tapped replay.
 * newInstance packs the course id and a title suffix into the arguments, onCreate reads them back,
 * and loadData sends one replay-list request through CourseReplayApi with the fragment passed in.
 * The public onDataLoaded and onLoadFailed methods are the handlers for a parsed response or an
 * error message. A successful response replaces the lesson list, builds a fresh adapter and
 * switches among three panels: the refresh layout with the list, the empty-data panel, and the
 * failure panel with its retry button. Data is requested on every onResume, on pull-to-refresh and
 * on retry.
 */
package net.lanterio.edu.fragment.course;

import android.content.Intent;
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

import com.bokecc.vod.data.HuodeVideoInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.CourseReplayApi;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;
import net.lanterio.edu.adapter.course.course.LiveLessonAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.course.CourseTabBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.NumberUtil;

public class LiveLessonFragment extends BaseFragment {

    /**
     * Rebuilt on each successful load around the current lessons list; it is null before the first
     * response.
     */
    private LiveLessonAdapter adapter;
    /**
     * Rows of the latest successful response. Each load replaces this list rather than appending
     * to it, and onItemClicked indexes into it by adapter position.
     */
    private List<CourseTabBean.DataBean.ListBean> lessons;
    /**
     * Reset to 1 when the tab becomes visible, in initData and on refresh; incremented on
     * load-more.
     */
    private int page = 1;
    @BindView(R.id.rv_livelesson)
    RecyclerView recyclerView;
    @BindView(R.id.foot_livelesson)
    ClassicsFooter footer;
    @BindView(R.id.sr_livelesson)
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
     * Playlist handed to the player, rebuilt on each item click from every replay whose status is
     * 3.
     */
    private ArrayList<HuodeVideoInfo> videoInfos;
    private int years;


    private int courseId;
    /**
     * The lesson year is placed before this to form the player's course title. It is null when no
     * arguments were supplied.
     */
    private String titleSuffix;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live_lesson;
    }

    @Override
    protected void initView(View view) {
        tvNoData.setText("暂时没有直播回放哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_class);
    }

    /**
     * The arguments use keys param1 for the course id and param2 for the title suffix, and
     * onCreate must read the same keys.
     */
    public static LiveLessonFragment newInstance(int courseId, String titleSuffix) {

        Bundle args = new Bundle();
        args.putInt("param1", courseId);
        args.putString("param2", titleSuffix);
        LiveLessonFragment fragment = new LiveLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            courseId = getArguments().getInt("param1");
            titleSuffix = getArguments().getString("param2");

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {  // 可见

            page = 1;

        }

    }


    @Override
    protected void initData() {

        page = 1;

        // Turns load-more off and marks the footer as having no more data, because one request
        // fetches up to 100 lessons. The load-more listener below fires only if load-more is
        // turned back on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishLoadMoreWithNoMoreData();


        retry.setOnClickListener(this::onRetryClicked);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //load more
                smartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms after the load-more gesture. It advances the page, reloads
                        // the list and ends the footer animation. The null check covers the views
                        // being unbound during the delay.
                        page++;
                        loadData();
                        if (LiveLessonFragment.this.smartRefreshLayout == null) {
                            return;
                        }
                        LiveLessonFragment.this.smartRefreshLayout.finishLoadMore();
                    }
                }, 1000);


            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // After a 1000 ms delay, clears the current rows and notifies the adapter so the
                // old list is gone while the request is pending. finishRefresh then ends the pull
                // animation without waiting for the response, and is skipped if the views were
                // unbound meanwhile.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        page = 1;

                        if (lessons != null) {
                            lessons.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        loadData();

                        if (LiveLessonFragment.this.smartRefreshLayout == null) {
                            return;
                        }
                        LiveLessonFragment.this.smartRefreshLayout.finishRefresh();

                    }
                }, 1000);

            }
        });

    }

    /**
     * Shows the loading indicator, sends the request again and switches back to the list panel. A
     * new failure brings the failure panel back through onLoadFailed or showLoadFailure.
     */
    private void onRetryClicked(View v) {

        this.showLoading();
        loadData();

        netLin.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);

    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so coming back from another screen fetches the list again.
        this.loadData();
    }

    /**
     * Always asks for page 1 with limit 100, type 2 and rule "1" for courseId, authorised by
     * returnToken().
     */
    public void loadData() {


        HashMap<String, Object> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("type", 2);
        params.put("rule", "1");
        params.put("limit", 100);
        params.put("page", 1);

        new CourseReplayApi(LiveLessonFragment.this).fetchReplayList(returnToken(), params);
    }

    /**
     * Ignores any response that is not a CourseTabBean. Code 0 with a non-empty list shows the
     * list, code 0 with a null or empty list shows the empty panel, and any other code shows the
     * failure panel.
     */
    public void onDataLoaded(Object response) {
        this.dismissLoading();

        if (response instanceof CourseTabBean) {
            CourseTabBean tabBean = (CourseTabBean) response;

            if (tabBean.getCode() == 0) {
                lessons = tabBean.getData().getList();

                if (lessons != null && lessons.size() > 0) {
                    netLin.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);

                    // Installs a new adapter and layout manager on each successful load instead of
                    // updating the old adapter.
                    adapter = new LiveLessonAdapter(lessons, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
                    recyclerView.setAdapter(adapter);

                    adapter.setOnItemClickListener(this::onItemClicked);
                } else {
                    smartRefreshLayout.setVisibility(View.GONE);
                    netLin.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                }
            } else {
                showLoadFailure();
            }
        }
    }

    /**
     * Only status 3 opens the player, status 2 shows a waiting toast, and any other status does
     * nothing. For status 3 it builds a playlist of every status-3 lesson in list order and starts
     * NewSpeedPlayActivity on the tapped lesson.
     */
    private void onItemClicked(View v, int position) {
        videoInfos = new ArrayList<>();
        CourseTabBean.DataBean.ListBean bean = lessons.get(position);
        int status = bean.getStatus();
        bean.getDescribe_url();
        bean.getPlatform();

        if (status == 3) {
            for (int i = 0; i < lessons.size(); i++) {
                CourseTabBean.DataBean.ListBean bean1 = lessons.get(i);
                if (bean1.getStatus() == 3) {
                    String title1 = bean1.getTitle();
                    int duration1 = bean1.getDuration();
                    String teacher1 = bean1.getTeacher();
                    String videoId1 = bean1.getVideo_id();
                    int liveCourseId1 = bean1.getCourse_id();
                    int unitId = bean1.getId();
                    boolean isSc = bean1.getIs_coll();
                    years = bean1.getYears();
                    // The duration is passed as a string. For playlist entries, sid is the course
                    // id and both cid and colId are the lesson id.
                    HuodeVideoInfo videoInfo = new HuodeVideoInfo(title1, videoId1, duration1 + "", "", teacher1);
                    videoInfo.setSid(liveCourseId1 + "");
                    videoInfo.setCid(unitId + "");
                    videoInfo.setIs_coll(isSc);
                    videoInfo.setWatched_percent(bean1.getWatched_percent());
                    videoInfo.setYear(years + "");
                    videoInfo.setType(2);
                    videoInfo.setColId(unitId + "");
                    videoInfo.setStrTime(bean1.getWatching_at());
                    // Progress is a whole percentage, truncated, except that a value strictly
                    // between 0 and 1 becomes 1 so that any started lesson shows some progress.
                    // For example, 30 of 6000 gives 0.5 and is stored as "1", while 1500 of 6000
                    // gives 25.
                    Double percent = Double.valueOf(bean1.getWatching_at()) / Double.valueOf(bean1.getDuration()) * 100;
                    if (percent > 0 && percent < 1) {
                        videoInfo.setStrTimes("1");
                    } else {
                        videoInfo.setStrTimes(percent.intValue() + "");
                    }
                    videoInfo.setVideoTime(String.valueOf(bean1.getDuration()));
                    videoInfos.add(videoInfo);
                }
            }

            CourseTabBean.DataBean.ListBean bean2 = lessons.get(position);
            int unitId = bean2.getId();
            String videoId = bean2.getVideo_id();
            // This holds the lesson's subject_id, which is sent as "sid". Playlist entries use
            // course_id for their sid.
            int subjectId = bean2.getSubject_id();
            String title = bean2.getTitle();
            int yearCourse = bean2.getYears();
            int watchingAt = bean2.getWatching_at(); //播放时间
            String percentage = NumberUtil.getPercentage(watchingAt, bean2.getDuration());
            Intent intent = new Intent(getContext(), NewSpeedPlayActivity.class);
            intent.putExtra("videoId", videoId); //视频ID
            intent.putExtra("videoTitle", title);   //视频标题
            intent.putExtra("tag", "1");
            // With year 0 the title is the suffix alone; otherwise the year is placed before it as
            // digits. For example, years 5 with suffix "abc" gives "5abc".
            if (yearCourse == 0) {
                intent.putExtra("title", titleSuffix);   //课程标题
            } else {
                intent.putExtra("title", yearCourse + titleSuffix);   //课程标题
            }

            intent.putExtra("cid", unitId + "");
            intent.putExtra("sid", subjectId + "");
            intent.putExtra("years", yearCourse);
            intent.putParcelableArrayListExtra("videoDatas", videoInfos);
            // A lesson whose progress rounds to "100" starts again from 0; any other lesson
            // resumes at watchingAt.
            if (percentage.equals("100")) {
                intent.putExtra("time", 0);
            } else {
                intent.putExtra("time", watchingAt); //播放时间
            }
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (status == 2) {
            ToastHelper.showToast(getContext(), "回放生成中，请耐心等待");
        }
    }


    /**
     * Logs the message, then shows the failure panel with a no-network or a generic-failure image
     * and text, chosen by the current connectivity. It returns early when textOne is null, which
     * means the views are already unbound.
     */
    public void onLoadFailed(String message) {
        Log.e("tag", "onFaile: " + message);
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
     * Used for a response with a non-zero code. Unlike onLoadFailed, it always shows the generic
     * failure image and text with the retry button.
     */
    public void showLoadFailure() {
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
