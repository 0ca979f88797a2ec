/*
 * Lists the lectures saved under one collected course and lets the user play one or delete
 * several. initData reads coll_id, name and years from the launching intent and loads the list.
 * handleResult builds a CollectCourseListAdapter that is given the toolbar's edit label and the
 * bottom-bar views, and onViewClicked also updates those views for edit, select-all and delete.
 * Tapping an item stores it in selectedBean and requests that course's replay list. When the
 * CourseTabBean reply reaches handleResult, each entry becomes a HuodeVideoInfo and playVideo
 * opens NewSpeedPlayActivity with the whole list.
 */
package net.lanterio.edu.activity.course;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.vod.data.HuodeVideoInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.CourseReplayApi;
import net.lanterio.edu.network.CollectCourseRequest;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;
import net.lanterio.edu.adapter.course.course.CollectCourseListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.course.CourseTabBean;
import net.lanterio.edu.bean.my.CollListBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

/**
 * 收藏列表
 */
public class CollectCourseListActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.collect_course_list_recycler_view)
    RecyclerView collectCourseListRecyclerView;
    @BindView(R.id.collect_course_list_rl_text)
    TextView collectCourseListRlText;
    @BindView(R.id.collect_course_list_rl_alltext)
    TextView collectCourseListRlAlltext;
    @BindView(R.id.collect_course_list_rl)
    RelativeLayout collectCourseListRl;
    @BindView(R.id.collect_course_list_fragment)
    FrameLayout collectCourseListFragment;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.collect_course_list_foot)
    ClassicsFooter collectCourseListFoot;
    @BindView(R.id.collect_course_list_refreshLayout)
    SmartRefreshLayout collectCourseListRefreshLayout;
    /**
     * Course id from the coll_id extra, sent as course_id on every list load.
     */
    private String collId;
    /**
     * Name from the launching intent, used both as the toolbar title and as the player's title
     * extra.
     */
    private String courseName;
    /**
     * The years extra, 0 when absent, forwarded unchanged to the player.
     */
    private int years;
    /**
     * Null until the first non-empty load, which is why every edit-bar action checks it first.
     */
    private CollectCourseListAdapter adapter;
    /**
     * Playlist rebuilt from each non-empty replay-list reply and handed to the player.
     */
    private ArrayList<HuodeVideoInfo> videoInfos;
    /**
     * The item last tapped. onItemClick sets it, and the CourseTabBean branch and playVideo read
     * it, so both rely on a tap having happened first.
     */
    private CollListBean.DataBean selectedBean;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_collect_course_list;
    }

    @Override
    protected void initView() {

        toolbarRightTest.setVisibility(View.VISIBLE);
        toolbarRightTest.setText("编辑");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // coll_id arrives as a String because CollectCourseActiity appends "" to the int id, while
        // years arrives as an int.
        collId = intent.getStringExtra("coll_id");
        courseName = intent.getStringExtra("name");
        years = getIntent().getIntExtra("years",0);
        toolbarTitle.setText(courseName);
        loadCollectCourses();

        // Same footer setup as the collected-courses screen: load-more shows only its finished
        // state, and the shared static footer text is blanked.
        collectCourseListRefreshLayout.setEnableLoadMore(true);
        collectCourseListRefreshLayout.finishLoadMoreWithNoMoreData();
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";

        collectCourseListRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (isFinishing()) {
                return;
            }
            // The reload waits 2000 ms, and the spinner is stopped right after the request is sent
            // rather than when its reply comes back.
            collectCourseListRecyclerView.postDelayed(this::refreshCollectList, 2000);
        });
    }

    private void refreshCollectList() {
        loadCollectCourses();
        // The delayed call can run after the views are unbound; the reload is still sent, but a
        // null layout is left alone.
        if (collectCourseListRefreshLayout == null) {
            return;
        }
        collectCourseListRefreshLayout.finishRefresh();
    }

    /**
     * Queries one course's lectures by sending the collected course id as course_id together with
     * the token.
     */
    public void loadCollectCourses() {
        CollectCourseRequest collectionRequest = new CollectCourseRequest(this);
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", collId);
        Map<String, Object> token = returnToken(this);
        collectionRequest.fetchCollectCourseList(token, map);
    }

    /**
     * The two result types are handled independently: CollListBean fills the lecture list, and
     * CourseTabBean, the reply to onItemClick's request, builds the playlist and starts playback.
     * Any other object only closes the loading indicator.
     */
    public void handleResult(Object data) {
        dismissLoading();

        if (data instanceof CollListBean) {
            CollListBean bean = (CollListBean) data;

            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == 0) {
                final List<CollListBean.DataBean> list = bean.getData();
                if (list != null) {
                    if (list.size() > 0) {
                        // These null checks stop a late reply from touching views that have been
                        // unbound.
                        if (netLin == null) {
                            return;
                        }
                        netLin.setVisibility(View.GONE);
                        if (collectCourseListRecyclerView == null) {
                            return;
                        }
                        collectCourseListRecyclerView.setVisibility(View.VISIBLE);
                        // The adapter gets the toolbar label and the bottom-bar views so it can
                        // update them itself. A new adapter replaces the old one on each load,
                        // which drops any selection.
                        adapter = new CollectCourseListAdapter(CollectCourseListActivity.this, list, CollectCourseListActivity.this, toolbarRightTest, collectCourseListRlText, collectCourseListRlAlltext, collectCourseListRl);
                        collectCourseListRecyclerView.setLayoutManager(new LinearLayoutManager(CollectCourseListActivity.this));
                        collectCourseListRecyclerView.setAdapter(adapter);
                        // The listener captures this load's list, so positions are resolved
                        // against the data the adapter was built with.
                        adapter.setOnItemClickListener((v, position) -> {
                            onItemClick(list, v, position);
                        });
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            } else {
                // A non-zero code only toasts; the current list or panel stays as it was.
                ToastHelper.showToast(CollectCourseListActivity.this, msg);
            }
        }

        // 点击收藏课程列表后的操作
        if (data instanceof CourseTabBean){
            CourseTabBean bean = (CourseTabBean) data;
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == 0) {
                // getData() is dereferenced without a check, so a code-0 reply must carry a data
                // object.
                final List<CourseTabBean.DataBean.ListBean> replayList = bean.getData().getList();

                if (replayList != null) {
                    // A null or empty replay list ends here: videoInfos keeps its previous value
                    // and nothing is played.
                    if (replayList.size() > 0) {
                        videoInfos = new ArrayList<>();
                        for (int i = 0; i < replayList.size(); i++) {

                            CourseTabBean.DataBean.ListBean listBean = replayList.get(i);
                            int duration = listBean.getDuration();  // 时长

                            String title = listBean.getTitle(); // 视频标题
                            String teacher = listBean.getTeacher(); // 讲座老师
                            String video_id = listBean.getVideo_id(); // 视频ID

                            boolean is_coll = listBean.getIs_coll();
                            int id = listBean.getId();
                            int subject_id = listBean.getSubject_id();
                            HuodeVideoInfo videoInfo = new HuodeVideoInfo(title, video_id, "" + duration, "", teacher);

                            videoInfo.setStrTime(listBean.getWatching_at()); // 记录播放时间
                            // Percentage of the lecture already watched, truncated by intValue.
                            // Example: 3 of 600 gives 0.5, which becomes "1" so that a started
                            // lecture does not show 0; 300 of 600 gives "50". A duration of 0
                            // yields Infinity or NaN, whose intValue is Integer.MAX_VALUE or 0.
                            Double watchedPercent = (Double.valueOf(listBean.getWatching_at()) / Double.valueOf(listBean.getDuration())) * 100;
                            if (watchedPercent > 0 && watchedPercent < 1) {
                                videoInfo.setStrTimes("1");
                            } else {
                                videoInfo.setStrTimes("" + watchedPercent.intValue());
                            }

                            videoInfo.setYear(listBean.getYears() + "");
                            videoInfo.setWatched_percent(listBean.getWatched_percent());
                            // The type comes from the tapped collection item, so every entry in
                            // the playlist shares selectedBean's type.
                            videoInfo.setType(selectedBean.getType());

                            videoInfo.setIs_coll(is_coll);

                            videoInfo.setColId(id + "");
                            videoInfo.setSid(subject_id + "");
                            videoInfo.setCid(id + "");
                            videoInfo.setVideoTime(String.valueOf(listBean.getDuration()));

                            videoInfos.add(videoInfo);
                        }
                        // Playback starts only after the whole list is built, since the intent
                        // carries all of it.
                        playVideo();

                    }
                }
            } else {
                ToastHelper.showToast(CollectCourseListActivity.this, msg);

            }
        }
    }

    //收藏列表并调用接口
    private void onItemClick(List list, View v, int position) {
        // The list is raw-typed, so each access casts. selectedBean is set before the request is
        // sent because the reply's handling and playVideo both read it.
        selectedBean = ((CollListBean.DataBean) list.get(position));
        int type = ((CollListBean.DataBean) list.get(position)).getType();
        int kc_id = ((CollListBean.DataBean) list.get(position)).getKc_id();

        // Asks for the first page of up to 100 lectures of the tapped course; any lecture past
        // that does not reach the playlist.
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", kc_id);
        map.put("type", type);
        map.put("rule", "1");
        map.put("limit", 100);
        map.put("page", 1);

        Log.e("tag", "OnItemClick: " + type);
        // Without a connection only a toast is shown, but selectedBean has already been updated.
        if (NetworkUtil.isNetworkConnected(CollectCourseListActivity.this)) {
            CourseReplayApi replayApi = new CourseReplayApi(CollectCourseListActivity.this);
            replayApi.fetchReplayList(returnToken(CollectCourseListActivity.this), map);
        } else {
            ToastHelper.showToast(CollectCourseListActivity.this, "网络不可用，请检查网络");
        }
    }

    //调用视频
    public void playVideo() {
        // Every extra except the playlist, years and title comes from the tapped item in
        // selectedBean.
        String coll_url = selectedBean.getColl_url();
        int kc_id = selectedBean.getKc_id();
        String coll_name = selectedBean.getColl_name();
        int coll_lecture_at = selectedBean.getColl_lecture_at();

        int coll_sid = selectedBean.getColl_sid();
        int type = selectedBean.getType();
        //跳转视频页面
        Intent intent = new Intent(CollectCourseListActivity.this, NewSpeedPlayActivity.class);
        intent.putExtra("videoId", coll_url);        // 视频ID
        intent.putExtra("videoTitle", coll_name);    // 视频标题
        intent.putExtra("tag", "1");
        intent.putExtra("years",years);
        // courseName already carries the year: CollectCourseTwoAdapter puts it before the class name.
        intent.putExtra("title", courseName);
        intent.putExtra("cid", coll_sid + "");
        intent.putExtra("sid", kc_id + "");
        intent.putParcelableArrayListExtra("videoDatas", videoInfos); // 播放的课程列表集合
        intent.putExtra("type",type);   // 本节课所属类型
        intent.putExtra("time", coll_lecture_at);   // 上次播放位置

        // The intent is always built, but it starts only with a non-empty playlist; handleResult
        // calls this only after adding at least one entry.
        if (videoInfos != null && videoInfos.size() > 0) {
            startActivity(intent);
        }
    }


    /**
     * The error text is ignored; showNetError decides what to show from the connection state.
     */
    public void onRequestFailed(String errorMessage) {
        dismissLoading();

        showNetError();
    }

    /**
     * The retry label is never changed on this screen, so the retry button always reloads.
     */
    public void showNetError() {
        if (textOne == null) {
            return;
        }

        if (!(NetworkUtil.isNetworkConnected(CollectCourseListActivity.this))) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));

        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");

        }
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        collectCourseListRecyclerView.setVisibility(View.GONE);
    }


    public void showEmpty() {
        // netLin is null once the views are unbound, and then there is nothing to show.
        if (netLin == null) {
            return;
        }
        netLin.setVisibility(View.VISIBLE);
        imgNet.setBackgroundResource(R.mipmap.iv_no_coll);
        textOne.setText("还没有收藏课程哦～");
        textTwo.setVisibility(View.GONE);
        collectCourseListRecyclerView.setVisibility(View.GONE);
    }

    @OnClick({R.id.im_back, R.id.retry, R.id.toolbar_right_test, R.id.collect_course_list_rl_alltext, R.id.collect_course_list_rl_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // The loading indicator shown here is closed by both handleResult and onRequestFailed.
            case R.id.retry:
                showLoading();
                loadCollectCourses();
                break;
            case R.id.toolbar_right_test:
                // The label holds the edit state. "编辑" enters edit mode and shows the bottom bar.
                // "取消" leaves edit mode, hides the bar and resets the select-all label; when an
                // adapter exists it also clears the selection and resets the delete button.
                if (toolbarRightTest.getText().equals("编辑")) {
                    toolbarRightTest.setText("取消");
                    collectCourseListRl.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setEditMode(true);
                    }

                } else {
                    toolbarRightTest.setText("编辑");
                    collectCourseListRl.setVisibility(View.GONE);
                    collectCourseListRlText.setText("全选");

                    if (adapter != null) {
                        adapter.setEditMode(false);
                        collectCourseListRlAlltext.setText("删除");
                        collectCourseListRlAlltext.setTextColor(getResources().getColor(R.color.datathinprogressbar));
                        collectCourseListRlAlltext.setEnabled(false);
                        adapter.clearSelection();
                    }

                }
                break;
            // Deletion itself happens inside the adapter; this screen only manages the delete
            // label's text, color and enabled state.
            case R.id.collect_course_list_rl_alltext:
                if (adapter != null) {
                    adapter.deleteSelected();
                }
                break;
            case R.id.collect_course_list_rl_text:
                // Example: on "全选" every item is selected, updateButtons returns the count, say 4,
                // and the delete label becomes "删除(4)" in the darker color. The label then reads
                // "取消全选", so the next tap clears the selection and disables delete.
                if ((collectCourseListRlText.getText().equals("全选"))) {

                    if (adapter != null) {
                        adapter.selectAll();
                        // updateButtons runs after selectAll so the returned count reflects the
                        // new selection.
                        int selectedCount = adapter.updateButtons();
                        collectCourseListRlAlltext.setTextColor(getResources().getColor(R.color.datadeepprogressbar));
                        collectCourseListRlAlltext.setText("删除(" + selectedCount + ")");
                        collectCourseListRlAlltext.setEnabled(true);
                    }

                    collectCourseListRlText.setText("取消全选");
                } else {
                    collectCourseListRlText.setText("全选");
                    if (adapter != null) {

                        adapter.clearSelection();
                        collectCourseListRlAlltext.setTextColor(getResources().getColor(R.color.datathinprogressbar));
                        collectCourseListRlAlltext.setText("删除");
                        collectCourseListRlAlltext.setEnabled(false);
                    }
                }
                break;
        }
    }
}
