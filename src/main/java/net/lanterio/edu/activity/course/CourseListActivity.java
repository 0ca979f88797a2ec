/*
 * Shows the lessons of one course and opens the video player for a tapped lesson. initView reads
 * the course id, type, name and year from the launching Intent. Every onResume, pull-to-refresh
 * and retry calls loadCourses, which asks CourseReplayApi for one page of up to 100 lessons.
 * handleResponse, showLoadError and showLoadFailed display the outcome by switching between three
 * panels so that one shows at a time: the list (rlMain), the error view (netLin) and the empty
 * view (llNoData). A tap builds a playlist from the list and passes it, with the tapped lesson's
 * progress, to NewSpeedPlayActivity.
 */
package net.lanterio.edu.activity.course;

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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.vod.data.HuodeVideoInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.CourseReplayApi;
import net.lanterio.edu.activity.course.jiangyi.JiangYiActivity;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;
import net.lanterio.edu.adapter.course.course.CourseListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.course.CourseTabBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

/**
 * 课程列表 的展示
 */

public class CourseListActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;

    @BindView(R.id.rv_course_list)
    RecyclerView recyclerView;

    @BindView(R.id.foot_course_list)
    ClassicsFooter footCourseList;

    @BindView(R.id.refreshLayout_course_list)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_course_list)
    RelativeLayout rlMain;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;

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


    private CourseListAdapter adapter;
    /**
     * courseType, courseId and years come from the Intent extras "stype", "c_id" and "years", and
     * each is 0 when absent. courseType is sent as the request's "type" and is also passed on to
     * the player.
     */
    private int courseType;
    private int courseId;
    /**
     * The "c_name" extra; it is combined with years to form both the toolbar title and the
     * player's title.
     */
    private String courseName;
    private int years;

    /**
     * Rebuilt on every item tap, so it always reflects the list given to the latest showCourses
     * call.
     */
    private ArrayList<HuodeVideoInfo> videoList;


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_course_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, so the @BindView fields are null until this line
        // has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        toolbarRightTest.setText("查看讲义");
        toolbarRightTest.setVisibility(View.VISIBLE);
        tvNoData.setText("暂无课次哦");
        ivNoData.setImageResource(R.mipmap.iv_no_course_class);
        Intent intent = getIntent();
        courseType = intent.getIntExtra("stype", 0);
        courseId = intent.getIntExtra("c_id", 0);
        courseName = intent.getStringExtra("c_name");
        years = intent.getIntExtra("years", 0);
        // Opens JiangYiActivity with the course id as "sid". This listener is attached directly
        // here and is not routed through onViewClicked.
        toolbarRightTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseListActivity.this, JiangYiActivity.class);
                intent.putExtra("sid", courseId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list is fetched again whenever the screen returns to the front,
        // for example after the player closes.
        loadCourses();
    }


    //加载课程列表内容
    public void loadCourses() {
        // Always requests page 1 with limit 100, and load-more is switched off in initData, so no
        // later page is ever asked for.
        HashMap<String, Object> map = new HashMap<>();
        map.put("course_id", courseId);
        map.put("type", courseType);
        map.put("rule", "1");
        map.put("limit", 100);
        map.put("page", 1);
        CourseReplayApi replayApi = new CourseReplayApi(this);
        // The token comes from returnToken(this). The result is not read here; the list changes
        // only when one of the display methods below is called.
        replayApi.fetchReplayList(returnToken(this), map);

        // The year goes before the name; a year of 0 (none) is left out.
        if (toolbarTitles != null)
            toolbarTitles.setText((years == 0 ? "" : years) + courseName);


    }


    @Override
    protected void initData() {
        // Load-more is disabled and marked as finished, so pull-to-refresh is the only gesture
        // that triggers a reload.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (recyclerView == null)
                    return;
                // The reload starts after a 2000 ms delay. finishRefresh runs right after
                // loadCourses is called, so the indicator closes once the request is issued, not
                // when its result arrives.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCourses();
                        // If the bound views were cleared during the delay, the refresh indicator
                        // is left alone.
                        if (smartRefreshLayout == null)
                            return;
                        smartRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        //推出页面
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Each call replaces the adapter and layout manager with new ones for the given list. The
     * click listener captures courses, so taps read this same list.
     */
    public void showCourses(final List<CourseTabBean.DataBean.ListBean> courses) {


        adapter = new CourseListAdapter(courses, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseListAdapter.CourseListItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // The playlist keeps only lessons whose platform and status both differ from 2, in
                // the same order as courses.
                videoList = new ArrayList<>();
                for (int i = 0; i < courses.size(); i++) {
                    CourseTabBean.DataBean.ListBean listBean = courses.get(i);
                    if (listBean.getPlatform() != 2) {
                        if (courses.get(i).getStatus() != 2) {
                            String years = listBean.getYears() + "";
                            String title = listBean.getTitle();
                            int duration = listBean.getDuration();
                            String time = duration + "";
                            String teacher = listBean.getTeacher();
                            String video_id = listBean.getVideo_id();
                            boolean is_coll = listBean.getIs_coll();
                            int c_id = listBean.getId();
                            int course_id = listBean.getSubject_id();
                            HuodeVideoInfo videoInfo = new HuodeVideoInfo(title, video_id, time, "", teacher);
                            videoInfo.setStrTime(listBean.getWatching_at());//本课at时间
                            Double strTime = Double.valueOf(listBean.getWatching_at());
                            Double allTime = Double.valueOf(listBean.getDuration());
                            // The percent is watching_at divided by duration, times 100; for
                            // example, 1800 of 3600 gives 50. A value strictly between 0 and 1,
                            // such as 30 of 4000 giving 0.75, becomes "1", so a started lesson
                            // never shows 0. Other values are truncated by intValue. When both are
                            // 0 the result is NaN, which fails both tests and becomes "0".
                            Double strTimes = (strTime / allTime) * 100;
                            if (strTimes > 0 && strTimes < 1) {
                                videoInfo.setStrTimes("1");  //进度百分比
                            } else {
                                videoInfo.setStrTimes(strTimes.intValue() + "");  //进度百分比
                            }
                            videoInfo.setIs_coll(is_coll);
                            videoInfo.setColId(c_id + "");
                            videoInfo.setSid(course_id + "");
                            videoInfo.setCid(c_id + "");
                            videoInfo.setType(courseType);
                            videoInfo.setWatched_percent(listBean.getWatched_percent());
                            videoInfo.setYear(years);
                            videoInfo.setVideoTime(String.valueOf(listBean.getDuration())); //时长
                            videoList.add(videoInfo);
                        }
                    }
                }
                // The tapped lesson is read from courses at position, not from videoList. It is
                // therefore opened even if the filter above left it out of the playlist, and its
                // index in the playlist can differ from position.
                CourseTabBean.DataBean.ListBean listBean = courses.get(position);

                int c_id = courses.get(position).getId();
                String videoId = courses.get(position).getVideo_id();
                int course_id = courses.get(position).getSubject_id();
                String videoTitle = courses.get(position).getTitle();
                int playDuration = courses.get(position).getDuration();
                Double strTime = Double.valueOf(courses.get(position).getWatching_at());
                Double allTime = Double.valueOf(courses.get(position).getDuration());
                Double strTimes = (strTime / allTime) * 100;
                String percentText = "";
                if (strTimes > 0 && strTimes < 1) {
                    percentText = "1";
                } else {
                    percentText = strTimes.intValue() + "";

                }
                boolean is_coll = listBean.getIs_coll();

                Intent intent = new Intent(CourseListActivity.this, NewSpeedPlayActivity.class);

                intent.putExtra("videoId", videoId);
                intent.putExtra("videoTitle", videoTitle);
                intent.putExtra("tag", "1");
                // The same title rule as loadCourses; for example, years 5 and "Algebra" give
                // "5Algebra".
                if (years == 0) {
                    intent.putExtra("title", courseName);
                } else {
                    intent.putExtra("title", (years + courseName));
                }
                intent.putExtra("strTimes", percentText);  //进度百分比
                intent.putExtra("strTime", courses.get(position).getWatching_at());  //本课at时间
                intent.putExtra("strPlay_duration", playDuration);  //播放时长
                intent.putExtra("cid", c_id + "");
                intent.putExtra("sid", course_id + "");
                intent.putExtra("type", courseType);
                intent.putExtra("is_coll", is_coll);
                intent.putExtra("years", years);
                intent.putParcelableArrayListExtra("videoDatas", videoList);
                // Only a percent of exactly "100" restarts at 0, for example watching_at 3600 of
                // duration 3600. Any other value, including "1" for a barely started lesson,
                // resumes at watching_at.
                if (percentText.equals("100")) {  //播完从头开始
                    intent.putExtra("time", 0);
                } else {  //继续上次位置
                    intent.putExtra("time", courses.get(position).getWatching_at());
                }
                startActivity(intent);
                Log.e("tag", "OnItemClick: dddddddddddddd");

            }
        });
    }

    /**
     * Only CourseTabBean responses are handled; anything else just dismisses the loading
     * indicator. Code 0 with null data shows the list panel but keeps the old adapter, and an
     * empty or null list shows the empty panel. Any other code toasts the server message and shows
     * the failure panel.
     */
    public void handleResponse(Object response) {
        dismissLoading();
        if (response instanceof CourseTabBean) {
            CourseTabBean courseTabBean = (CourseTabBean) response;
            int code = courseTabBean.getCode();
            String msg = courseTabBean.getMsg();
            if (code == 0) {//成功
                // Stops if the views were already cleared; the loading indicator has been
                // dismissed by this point.
                if (recyclerView == null)
                    return;
                netLin.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);
                rlMain.setVisibility(View.VISIBLE);
                CourseTabBean.DataBean dataBean = courseTabBean.getData();
                if (dataBean != null) {
                    List<CourseTabBean.DataBean.ListBean> datas = dataBean.getList();
                    if (datas != null && datas.size() > 0) {
                        showCourses(datas);
                    } else {
                        showNoData();
                    }
                }
            } else {
                ToastHelper.showToast(this, msg);
                showLoadFailed();
            }
        }
    }

    /**
     * Chooses the message by current connectivity: with no network it shows the offline image and
     * text, otherwise the generic failure text. Both cases show retry and hide the list and empty
     * panels. The null check on textOne skips all of this once the views are cleared.
     */
    public void showLoadError(String msg) {
        dismissLoading();
        if (textOne == null)
            return;
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
        netLin.setVisibility(View.VISIBLE);  //加载失败显示网络加载异常
        if (!networkAvailable) {  //网络不可用
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);
        rlMain.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
    }

    /**
     * Shows the same panels as the connected branch of showLoadError, but without checking
     * connectivity or guarding against cleared views.
     */
    public void showLoadFailed() {
        dismissLoading();
        netLin.setVisibility(View.VISIBLE);  //加载失败显示网络加载异常
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        rlMain.setVisibility(View.GONE);
    }

    /**
     * Leaves retry and the error texts as they were, since netLin is hidden anyway.
     */
    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.GONE);
        rlMain.setVisibility(View.GONE);
    }

    /**
     * The binding routes taps on both text_two and retry here, but only retry acts; a tap on
     * text_two does nothing.
     */
    @OnClick({R.id.text_two, R.id.retry})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.retry) {
            // Shows the loading indicator and resets to the list panel before reloading;
            // handleResponse or the error methods dismiss the indicator again.
            showLoading();
            llNoData.setVisibility(View.GONE);
            netLin.setVisibility(View.GONE);
            rlMain.setVisibility(View.VISIBLE);
            loadCourses();
        }
    }
}
