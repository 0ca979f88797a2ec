/*
 * Lists the playback courses of one subject, chosen by the proId, proName, subid and subname
 * extras that initView reads. initData, pull-to-refresh and retry all call loadCourses, which
 * sends the subject id through PlaybackCourseRequest. onCoursesLoaded then shows either the list
 * or the no-data view, and showLoadError shows the network-error panel. Tapping a row opens
 * CourseListActivity with that row's course plus the project received in the intent.
 */
package net.lanterio.edu.fragment.live.streaming;

import android.content.Intent;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.live.request.PlaybackCourseRequest;
import net.lanterio.edu.activity.course.CourseListActivity;
import net.lanterio.edu.adapter.live.PlaybackCourseNewChlidAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.live.PlaybackCourseSubjectChildBean;
import net.lanterio.edu.util.NetworkUtil;

public class PlaybackCourseNewChlidActivity extends BaseActivity {
    @BindView(R.id.img_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data_main)
    RelativeLayout llNoData;
    @BindView(R.id.rv_playback_course)
    RecyclerView collectCourseRecyclerView;
    @BindView(R.id.foot_playback_course)
    ClassicsFooter collectCourseFoot;
    @BindView(R.id.sr_playback_course)
    SmartRefreshLayout collectCourseRefreshLayout;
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
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.im_back)
    RelativeLayout imBack;

    /**
     * Filled from intent extras in initView: missing int extras default to 0, and missing string
     * extras are null.
     */
    private int projectId;
    private int subjectId;
    private String projectName;
    private String subjectName;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_playback_course_chlid;
    }

    @Override
    protected void initView() {
        projectId = getIntent().getIntExtra("proId", 0);
        projectName = getIntent().getStringExtra("proName");
        subjectId = getIntent().getIntExtra("subid", 0);
        subjectName = getIntent().getStringExtra("subname");
        // A null subname leaves the toolbar title empty.
        toolbarTitle.setText(subjectName);
        ivNoData.setImageResource(R.mipmap.iv_no_course_record);
        //刷新课程数据
        collectCourseRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //加载数据
                loadCourses();
            }
        });
        // Only pull-down refresh is enabled; the whole list comes in one request, with no paging.
        collectCourseRefreshLayout.setEnableLoadMore(false);
    }


    public void loadCourses() {
        PlaybackCourseRequest request = new PlaybackCourseRequest(this);
        HashMap<String, Object> params = new HashMap<>();
        // Only the subject id is sent; projectId and projectName are kept solely to pass on to
        // CourseListActivity.
        params.put("subject_id", subjectId);//学科id
        request.fetchCourse(returnToken(this), params);
    }

    @Override
    protected void initData() {
        showLoading();
        loadCourses();
    }

    /**
     * 返回课程数据
     *
     * @param res
     */
    public void onCoursesLoaded(Object res) {
        dismissLoading();
        if (res instanceof PlaybackCourseSubjectChildBean) {
            // The refresh spinner stops only for a PlaybackCourseSubjectChildBean result; any
            // other result, and showLoadError, leave it as it is.
            collectCourseRefreshLayout.finishRefresh();
            PlaybackCourseSubjectChildBean data = (PlaybackCourseSubjectChildBean) res;
            if (data.getCode() == 0) {
                List<PlaybackCourseSubjectChildBean.DataBean> datas = data.getData();
                // A non-zero code, a null list and an empty list all end in showEmptyView.
                if (datas != null && datas.size() > 0) {
                    netLin.setVisibility(View.GONE);
                    collectCourseRefreshLayout.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);

                    // Each load builds a new adapter over datas, also passing it the subject name.
                    PlaybackCourseNewChlidAdapter adapter = new PlaybackCourseNewChlidAdapter(datas,subjectName, this);
                    collectCourseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    collectCourseRecyclerView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new PlaybackCourseNewChlidAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The position is read from the same datas list the adapter was
                            // built from, so it indexes the rows shown.
                            PlaybackCourseSubjectChildBean.DataBean dataBean = datas.get(position);
                            int c_id = dataBean.getCourse_id();
                            String courseName = dataBean.getCourse_name();
                            int year = dataBean.getYear();
                            // Opens the course list in stype 2 mode with the row's course id, name
                            // and year, plus the project id and name this activity received.
                            Intent intent = new Intent(PlaybackCourseNewChlidActivity.this, CourseListActivity.class);
                            intent.putExtra("stype", 2);
                            intent.putExtra("c_id", c_id);
                            intent.putExtra("c_name", courseName);
                            intent.putExtra("years", year);
                            intent.putExtra("p_id", projectId);
                            intent.putExtra("p_name", projectName);
                            startActivity(intent);
                        }
                    });
                } else {
                    showEmptyView();
                }
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * 加载失败时的显示页面
     *
     * @param msg
     */
    public void showLoadError(String msg) {
        // The msg argument is not shown. The message depends only on whether the device has a
        // network connection: either no network, or the server failed.
        dismissLoading();
        // Only NetworkUtil decides which message pair appears; the panel then hides both the list
        // and the no-data view.
        if (!NetworkUtil.isNetworkConnected(this)) {
            //显示无网络情况
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            //更换图片和提示语
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        collectCourseRefreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);

    }

    /**
     * 无数据页面处理
     */
    public void showEmptyView() {

        // Unlike the fragment's version, this empty view always shows the same no-playback text,
        // whatever the user flags are.
        netLin.setVisibility(View.GONE);
        collectCourseRefreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("暂无直播回放哦～");
    }
    /**
     * The back button and retry both arrive here through the binding's debouncing listeners and
     * are told apart by view id.
     */
    @OnClick({R.id.retry, R.id.im_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back://返回键
                finish();
                break;
            case R.id.retry://重试按钮
                showLoading();
                loadCourses();
                break;
        }
    }
}
