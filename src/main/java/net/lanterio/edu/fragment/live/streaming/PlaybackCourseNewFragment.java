/*
 * Shows the playback subjects of the project picked on the course home screen, or an error or
 * no-data panel in their place. initData reads the student flag and the project id and name from
 * AppPrefs, shows the loading dialog and calls loadCourses. For students only, loadCourses sends a
 * request through PlaybackSubjectRequest. showCourseList, showLoadError and showNoData then decide
 * which of three areas is visible: the refresh list, the netLin error panel with its retry button,
 * or the llNoData panel. The same load runs again on pull-to-refresh, on retry and whenever the
 * fragment is unhidden.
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

import androidx.core.content.ContextCompat;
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
import net.lanterio.edu.adapter.live.PlaybackCourseNewAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.live.PlaybackCourseSubjectBean;
import net.lanterio.edu.live.request.PlaybackSubjectRequest;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.NetworkUtil;

public class PlaybackCourseNewFragment extends BaseFragment {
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
    com.scwang.smartrefresh.layout.footer.ClassicsFooter collectCourseFoot;
    @BindView(R.id.playback_course_refreshLayout)
    com.scwang.smartrefresh.layout.SmartRefreshLayout collectCourseRefreshLayout;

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

    private String param1;
    private String param2;

    /**
     * Holds the is_stu preference as a string. loadCourses and showNoData both call equals("1") on
     * it, so it must be set by initData or onResume before either of them runs.
     */
    private String isStudent;
    /**
     * Parsed from the course_home_select_pid preference in initData. It is sent as project_id and
     * passed on as the proId extra when a subject is opened.
     */
    private int projectId;
    private String projectName;
    /**
     * Created lazily by the first loadCourses and reused for later loads. onDestroyView releases
     * it and clears the field.
     */
    private PlaybackSubjectRequest subjectRequest;

    public PlaybackCourseNewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is reloaded only when the fragment becomes visible again, so returning to it
        // shows fresh data. Hiding it sends no request.
        if (!hidden) {
            loadCourses();
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_playback_course;
    }

    @Override
    protected void initView(View view) {
        ivNoData.setImageResource(R.mipmap.iv_no_course_record);
        // Pull-to-refresh calls loadCourses without showing the loading dialog. showCourseList
        // ends the refresh animation when a subject bean arrives.
        collectCourseRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCourses();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the flag on each resume picks up any change to the stored student status
        // before the next reload.
        isStudent = AppPrefs.getInstance(getContext()).getString(Constants.is_stu);
    }

    public void loadCourses() {
        // only students ("1") have subjects to load
        if (isStudent.equals("1")) {
            if (subjectRequest == null) {
                subjectRequest = new PlaybackSubjectRequest(this);
            }
            // The request carries only the project id read in initData; a stored pid of "12" gives
            // {project_id=12}.
            HashMap<String, Object> map = new HashMap<>();
            map.put("project_id", projectId);
            subjectRequest.fetchSubject(returnToken(), map);
        } else {
            showNoData();
        }
    }

    @Override
    protected void initData() {
        // The flag must be read before loadCourses below, because loadCourses branches on it.
        isStudent = AppPrefs.getInstance(getContext()).getString(Constants.is_stu);
        showLoading();
        // The stored pid has to be a decimal integer string for parseInt to accept it.
        projectId = Integer.parseInt(AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_pid));
        projectName = AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_pname);
        loadCourses();
    }

    public void showCourseList(Object response) {
        // The loading dialog is dismissed for any response. The list and refresh state change only
        // when the response is a PlaybackCourseSubjectBean; any other object leaves the screen as
        // it was.
        dismissLoading();
        if (response instanceof PlaybackCourseSubjectBean) {
            collectCourseRefreshLayout.finishRefresh();
            PlaybackCourseSubjectBean bean = (PlaybackCourseSubjectBean) response;

            // The list is shown only for code 0 with a non-empty data list. A non-zero code, a
            // null list or an empty list all lead to the no-data panel.
            if (bean.getCode() == 0) {
                final List<PlaybackCourseSubjectBean.DataBean> list = bean.getData();
                if (null != list && list.size() > 0) {
                    netLin.setVisibility(View.GONE);
                    collectCourseRefreshLayout.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    // Every successful load sets a new adapter and layout manager, replacing
                    // whatever list was shown before.
                    PlaybackCourseNewAdapter adapter = new PlaybackCourseNewAdapter(list, getContext());
                    collectCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    collectCourseRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new PlaybackCourseNewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The click handler reads from the same final list the adapter was
                            // built with, so a position maps to the subject drawn in that row.
                            PlaybackCourseSubjectBean.DataBean bean = list.get(position);
                            Intent intent = new Intent(getContext(), PlaybackCourseNewChlidActivity.class);
                            intent.putExtra("proId", projectId);
                            intent.putExtra("proName", projectName);
                            intent.putExtra("subid", bean.getSubject_id());
                            intent.putExtra("subname", bean.getSubject_name());
                            startActivity(intent);
                        }
                    });
                } else {
                    showNoData();
                }
            } else {
                showNoData();
            }
        }
    }

    /**
     * Chooses the image and the two texts by whether a network connection exists: a no-network set
     * when there is none, a load-failure set otherwise. In both cases only the error panel with
     * its retry button stays visible.
     */
    public void showLoadError(String msg) {
        dismissLoading();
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
        collectCourseRefreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
    }

    /**
     * Hides the list and the error panel and shows the no-data panel. For students the text
     * depends on whether the SHOWdirect preference is "1"; for anyone else showPhoneHint fills in
     * text with a dial link.
     */
    public void showNoData() {
        dismissLoading();
        netLin.setVisibility(View.GONE);
        collectCourseRefreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        String showDirect = AppPrefs.getInstance(getContext()).getString(Constants.SHOWdirect);
        if (isStudent.equals("1")) {
            if (showDirect.equals("1")) {
                tvNoData.setText("您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的学管师");
            } else {
                tvNoData.setText("暂无直播回放哦～");
            }
        } else {
            showPhoneHint();
        }
    }

    public void showPhoneHint() {
        // The text before the number is 25 characters long, counting the line break as one. Both
        // spans therefore run from 25 to the end and cover exactly Constants.PHONE, and editing
        // that prefix means changing 25 in both setSpan calls.
        String result = "您还未购买课程，先看看公开课吧！\n若需购买，请联系" + Constants.PHONE;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(result);
        // the phone number starts at index 25
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4972FF"));
        spanBuilder.setSpan(colorSpan, 25, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it
        // PhoneCallSpan.onClick would never be called.
        tvNoData.setMovementMethod(LinkMovementMethod.getInstance());
        PhoneCallSpan span = new PhoneCallSpan();
        spanBuilder.setSpan(span, 25, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoData.setText(spanBuilder);
        // The highlight colour is what is painted behind the span while it is pressed.
        tvNoData.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Span over the phone number that opens the dialer with the number filled in. ACTION_DIAL only
     * opens the dialer and does not place the call.
     */
    private class PhoneCallSpan extends ClickableSpan {

        /**
         * Leaving this empty, without calling super, keeps the default link colour and underline
         * off, so the ForegroundColorSpan colour is the one that shows.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + Constants.PHONE);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @OnClick({R.id.retry})
    public void onViewClicked(View view) {
        // Unlike pull-to-refresh, retry shows the loading dialog again before reloading.
        if (view.getId() == R.id.retry) {
            showLoading();
            loadCourses();
        }
    }

    @Override
    public void onDestroyView() {
        // Replies that come after the views are gone are dropped; initData makes a new request.
        if (subjectRequest != null) {
            // Clearing the field makes the next loadCourses build a new request object.
            subjectRequest.onDestroy();
            subjectRequest = null;
        }
        super.onDestroyView();
    }
}
