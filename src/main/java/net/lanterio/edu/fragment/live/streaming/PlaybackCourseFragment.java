/*
 * Shows live-stream playback courses for the project id stored in AppPrefs. The list keeps only
 * courses that have at least one child entry with a non-zero course count. initData and retry show
 * the loading indicator and call loadCourses, which hands the project id to LiveStreamRequest;
 * onCoursesLoaded or showLoadError then switch among three sibling panels: the refreshable list,
 * the no-data view, and the network-error panel with its retry button. Tapping a child entry saves
 * course info through CourseUtil and opens CourseListActivity. View fields are filled by the
 * binding class and are nulled on unbind, so the result handlers check netLin before touching any
 * view.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.lanterio.edu.R;
import net.lanterio.edu.live.request.LiveStreamRequest;
import net.lanterio.edu.activity.course.CourseListActivity;
import net.lanterio.edu.adapter.live.PlaybackCourseAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.live.PlaybackCourseBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.CourseUtil;

//直播回放
public class PlaybackCourseFragment extends BaseFragment {
    /**
     * Bundle keys that onCreate reads into paramOne and paramTwo when arguments are present.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.img_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data_main)
    RelativeLayout llNoData;
    @BindView(R.id.playback_course_recycler_view)
    RecyclerView collectCourseRecyclerView;
    @BindView(R.id.playback_course_foot)
    ClassicsFooter collectCourseFoot;
    @BindView(R.id.playback_course_refreshLayout)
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

    private String paramOne;
    private String paramTwo;
    private PlaybackCourseAdapter adapter;
    /**
     * Rebuilt on every successful load, and it can hold the same course several times: once for
     * each of its children with a non-zero course count.
     */
    private List<PlaybackCourseBean.DataBean> nonEmptyCourses;
    /**
     * Copy of the last non-empty server list; a pull-to-refresh clears it before reloading.
     */
    private List<PlaybackCourseBean.DataBean> courses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Reloads each time the fragment is shown again after being hidden, without the loading
     * indicator, so the list follows whatever project id is stored in AppPrefs at that moment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadCourses();
        }
    }

    @Override
    protected void initView(final View view) {
        ivNoData.setImageResource(R.mipmap.iv_no_course_class);
        //刷新课程数据
        collectCourseRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload is delayed by 1000 ms on the RecyclerView's message queue, so the
                // refresh spinner stays visible for at least that long.
                if (collectCourseRecyclerView!=null){
                    //在handler中实现下拉刷新效果
                    collectCourseRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable can run after unbind has nulled the view fields; this
                            // check keeps it from touching them.
                            if (collectCourseRefreshLayout == null) {
                                return;
                            }
                            //加载数据
                            if (courses!=null){
                                courses.clear();
                                if (adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // finishRefresh below runs right after the loadCourses call, because
                            // onCoursesLoaded never stops the refresh itself.
                            loadCourses();
                            //停止刷新
                            collectCourseRefreshLayout.finishRefresh();
                        }
                    },1000);
                }
            }
        });
    }


    //请求课程数据(根据项目查询课程)
    public void loadCourses() {
        // The stored id is read on every call, and Integer.valueOf throws NumberFormatException
        // for a value that is not a decimal integer, before the request is built.
        String project_id = AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_pid);//项目id
        HashMap<String, Object> params = new HashMap<>();
        params.put("project_id", Integer.valueOf(project_id));//项目id
        new LiveStreamRequest(this).fetchLiveWithGroup(returnToken(), params);
    }

    /**
     * The first load shows the loading indicator; both onCoursesLoaded and showLoadError dismiss
     * it.
     */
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
        // The indicator is dismissed first, so a response of any other type still clears it but
        // leaves every panel as it was.
        dismissLoading();
        if (res instanceof PlaybackCourseBean) {
            PlaybackCourseBean data = (PlaybackCourseBean) res;
            // A non-zero code, a null list and an empty list all end in showEmptyView.
            if (data.getCode() == 0) {
                List<PlaybackCourseBean.DataBean> datas = data.getData();//课程数据表
                if (datas != null && datas.size() > 0) {
                    if (courses!=null){
                        courses.clear();
                    }
                    courses = new ArrayList<>();
                    courses.addAll(datas);

                    // If the views are already unbound, the data stays in courses but nothing is
                    // drawn.
                    if (null == netLin) {
                        return;
                    }
                    //取出含有课程数不为0的子课程的课程
                    nonEmptyCourses = new ArrayList<>();
                    // A course is added once for each child whose course count is non-zero:
                    // children with counts 3, 0, 5 add the same course twice, and a course whose
                    // children are all 0 is dropped.
                    for (int i = 0; i < courses.size(); i++) {
                        PlaybackCourseBean.DataBean course = courses.get(i);
                        List<PlaybackCourseBean.DataBean.CitemsBean> citems = courses.get(i).getList();
                        for (int j = 0; j < citems.size(); j++) {
                            if (citems.get(j).getCourse_count() != 0) {
                                nonEmptyCourses.add(course);
                            }
                        }
                    }

                    //把数据去重放到新的集合中
                    Set<PlaybackCourseBean.DataBean> set = new HashSet<>();
                    List<PlaybackCourseBean.DataBean> uniqueCourses = new ArrayList<>();
                    // The set collapses the repeated references while the list keeps the order of
                    // first appearance, so the two additions in the example above leave a single
                    // row.
                    for (PlaybackCourseBean.DataBean course : nonEmptyCourses
                            ) {
                        if (set.add(course)) {
                            uniqueCourses.add(course);
                        }
                    }

                    // If every course had only zero-count children, the list is empty and the
                    // empty view is shown, yet an empty adapter is still attached below.
                    if (uniqueCourses.size() > 0) {
                        netLin.setVisibility(View.GONE);
                        collectCourseRefreshLayout.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    } else {
                        showEmptyView();
                    }
                    // A new adapter and layout manager are attached on every successful load,
                    // replacing the earlier list.
                    adapter = new PlaybackCourseAdapter(uniqueCourses, getContext());
                    collectCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    collectCourseRecyclerView.setAdapter(adapter);

                    // The course_id argument is used as a position in uniqueCourses, not matched
                    // against course ids. It must be within 0..size-1 of that list.
                    adapter.setJoinListener((citem, type, course_id, course_count, c_name) -> {
                        PlaybackCourseBean.DataBean courseDetail = uniqueCourses.get(course_id);
                        // Before navigating, this saves the type, the course's project id, the
                        // project name looked up by CourseUtil, and the c_name passed by the
                        // adapter.
                        CourseUtil.saveCourseInfo(getContext(), type, "", courseDetail.getProject_id(), CourseUtil.findProjectName(getContext(), courseDetail.getProject_id()), c_name);

                        // The destination comes from the tapped child item, not the parent course:
                        // stype 2 is sent with the child's id, name and year.
                        int c_id = citem.getCourse_id();
                        int year = citem.getYear();
                        String courseName = citem.getCourse_name();
                        Intent intent = new Intent(getContext(), CourseListActivity.class);
                        intent.putExtra("stype", 2);
                        intent.putExtra("c_id", c_id);
                        intent.putExtra("c_name", courseName);
                        intent.putExtra("years", year);
                        startActivity(intent);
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
        // With unbound views the error handler does nothing beyond dismissing the indicator.
        if (null == netLin) {
            return;
        }
        // NetworkUtil alone decides which of the two text-and-image pairs appears.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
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
        // The error panel replaces both the list and the no-data view; its retry button reloads
        // through onViewClicked.
        retry.setVisibility(View.VISIBLE);

        netLin.setVisibility(View.VISIBLE);
        collectCourseRefreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
    }

    /**
     * 无数据页面处理
     */
    public void showEmptyView() {
        // Same unbound-view guard as the result handlers use.
        if (null == netLin) {
            return;
        }
        netLin.setVisibility(View.GONE);
        collectCourseRefreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);

        // Both flags are compared with "1": is_stu chooses the student wording, and SHOWdirect
        // then picks between the no-live-class hint and the plain no-playback text.
        String showdirect = AppPrefs.getInstance(getContext()).getString(Constants.SHOWdirect);
        String isstu = AppPrefs.getInstance(getContext()).getString(Constants.is_stu);
        if (isstu.equals("1")){
            if (showdirect.equals("1")) {
                tvNoData.setText("您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的学管师");
            } else{
                tvNoData.setText("暂无直播回放哦～");
            }
        }else {
            //显示联系电话，点击拨号
            showPurchaseHint();
        }
    }

    //未购买课程时显示联系电话，点击拨号
    public void showPurchaseHint() {
        // Index 25 is the length of the fixed prefix before Constants.PHONE (16 characters, the
        // newline, then 8 more), so both spans below cover exactly the phone number.
        String hint = "您还未购买课程，先看看公开课吧！\n若需购买，请联系" + Constants.PHONE;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4972FF"));
        spannableStringBuilder.setSpan(foregroundColorSpan, 25, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
        tvNoData.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickSpan = new PhoneDialSpan();
        spannableStringBuilder.setSpan(clickSpan, 25, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoData.setText(spannableStringBuilder);
        // While the link is pressed, its highlight uses the white color resource.
        tvNoData.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Opens the dialer prefilled with Constants.PHONE when the number is tapped; ACTION_DIAL only
     * shows the number and does not place the call.
     */
    private class PhoneDialSpan extends ClickableSpan {
        //不修改画笔，保留前景色且不加下划线
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + Constants.PHONE);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * Retry shows the indicator again and reloads; the binding class routes the click here through
     * a debouncing listener.
     */
    @OnClick(R.id.retry)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retry:
                showLoading();
                loadCourses();
                break;
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_playback_course;
    }
}
