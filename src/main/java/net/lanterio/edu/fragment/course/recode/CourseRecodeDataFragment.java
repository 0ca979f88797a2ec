/*
 * Shows a class's learning statistics. loadData sends the class id, project id and token to
 * CourseDataPanelApi, and onDataResult fills ten TextViews, each with a number drawn at 1.2x size
 * followed by its unit at 0.9x. The lesson list from the last filled reply is kept in lessons.
 * Tapping the replay entry sends that list as JSON to LiveRecodeListActivity. Both ids are read by
 * casting the host to CourseRecodeInfoActivity, and data is requested again on every onResume and
 * on refresh.
 */
package net.lanterio.edu.fragment.course.recode;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.CourseDataPanelApi;
import net.lanterio.edu.activity.course.CourseRecodeInfoActivity;
import net.lanterio.edu.activity.course.LiveRecodeListActivity;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.course.ClassAllRecodeBean;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.JsonUtil;

/**
 * 数据统计
 */

public class CourseRecodeDataFragment extends BaseFragment {

    @BindView(R.id.tv_recode_data_day)
    TextView tvDay;//已学天数
    @BindView(R.id.tv_recode_data_day_duration)
    TextView tvDayDuration;//今日学习时长
    @BindView(R.id.tv_recode_data_all_duration)
    TextView tvAllDuration;//总学习时长
    @BindView(R.id.tv_recode_data_look_live)
    TextView tvLookLive;//回放列表
    @BindView(R.id.tv_recode_data_live_updated_ci)
    TextView tvLiveUpdatedCi;//已开课程
    @BindView(R.id.tv_recode_data_live_updated_duration)
    TextView tvLiveUpdatedDuration;//已开直播时长
    /**
     * Completion rate of the opened live lessons, written as live_done_rate followed by %.
     */
    @BindView(R.id.tv_recode_data_live_updated_complete)
    TextView tvLiveUpdatedComplete;
    /**
     * Estimated lesson count, written as estimate_count followed by 课次.
     */
    @BindView(R.id.tv_recode_data_live_estimate_ci)
    TextView tvLiveEstimateCi;
    /**
     * Always shows the same live_valid_duration text as tvLiveUpdatedDuration, because
     * onDataResult gives both views one SpannableString.
     */
    @BindView(R.id.tv_recode_data_live_estimate_duration)
    TextView tvLiveEstimateDuration;
    /**
     * Estimated completion rate, written as estimate_done_rate followed by %.
     */
    @BindView(R.id.tv_recode_data_live_estimate_complete)
    TextView tvLiveEstimateComplete;

    /**
     * Created in initData and dereferenced by loadData, so loadData must not run before initData
     * has set it.
     */
    private CourseDataPanelApi presenter;
    /**
     * Null until a reply with code 0 arrives, and set back to null when such a reply carries no
     * data; the replay click checks it for null.
     */
    private List<ClassAllRecodeBean.Data.DataChild> lessons;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_recode_data;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh figures each time the fragment resumes, not only on first display.
        loadData();
    }

    @Override
    protected void initView(View view) {
        tvLookLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null only before any filled reply or after an empty one; an empty list still
                // counts as present and is forwarded.
                if (lessons != null) {
                    String content = JsonUtil.toJson(lessons);
                    Intent intent = new Intent(getContext(), LiveRecodeListActivity.class);
                    // The list travels as JSON text under the extra key "conetnt";
                    // LiveRecodeListActivity must read that exact key.
                    intent.putExtra("conetnt", content);
                    startActivity(intent);
                } else {
                    ToastHelper.showToast(getContext(), "您还未产生观看数据");
                }

            }
        });
    }

    @Override
    protected void initData() {
        presenter = new CourseDataPanelApi(this);
    }

    /**
     * 加载数据
     */
    public void loadData() {

        // class_id is the int and project_id the String from the host activity; the token comes
        // from returnToken.
        Map<String, Object> map = new HashMap<>();
        map.put("class_id", getClassId());
        map.put("project_id", getProjectId());
        presenter.fetchDataPanel(returnToken(), map);
    }


    /**
     * Ignores any object that is not a ClassAllRecodeBean and any reply whose code is not 0, so
     * earlier text and lessons stay as they were. With code 0, every view is filled either from
     * the data or, when data is null, with zeros.
     */
    public void onDataResult(Object data) {
        if (data instanceof ClassAllRecodeBean) {
            ClassAllRecodeBean classAllRecodeBean = (ClassAllRecodeBean) data;
            if (classAllRecodeBean.getCode() == 0) {
                ClassAllRecodeBean.Data allData = classAllRecodeBean.getData();
                if (allData != null) {
                    String days = allData.getLearn_day() + "天";
                    SpannableString spannableStringDays = new SpannableString(days);
                    // The split uses the last 天, so it works for any digit count: learn_day 12
                    // gives "12天", lastIndexOf returns 2, [0,2) is enlarged and [2,3) shrunk.
                    spannableStringDays.setSpan(new RelativeSizeSpan(1.2f), 0, days.lastIndexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringDays.setSpan(new RelativeSizeSpan(0.9f), days.lastIndexOf("天"), days.lastIndexOf("天") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDay.setText(spannableStringDays);

                    String todaySecond = TimeUtil.formatSecondsToHours(allData.getToday_second());
                    SpannableString spannableStringToday = new SpannableString(todaySecond);
                    // The formatted text must contain 小时, or lastIndexOf yields -1 and setSpan
                    // rejects the negative range. The unit is two characters, hence +2: "3小时"
                    // splits into [0,1) and [1,3).
                    spannableStringToday.setSpan(new RelativeSizeSpan(1.2f), 0, todaySecond.lastIndexOf("小时"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringToday.setSpan(new RelativeSizeSpan(0.9f), todaySecond.lastIndexOf("小时"), todaySecond.lastIndexOf("小时") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDayDuration.setText(spannableStringToday);

                    String totalSecond = TimeUtil.formatSecondsToHours(allData.getTotal_second());
                    SpannableString spannableStringAll = new SpannableString(totalSecond);
                    // Same split as above, applied to total_second.
                    spannableStringAll.setSpan(new RelativeSizeSpan(1.2f), 0, totalSecond.lastIndexOf("小时"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringAll.setSpan(new RelativeSizeSpan(0.9f), totalSecond.lastIndexOf("小时"), totalSecond.lastIndexOf("小时") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAllDuration.setText(spannableStringAll);

                    String valid = TimeUtil.formatSecondsToHours(allData.getLive_valid_duration());
                    SpannableString spannableStringUpdatedValid = new SpannableString(valid);
                    spannableStringUpdatedValid.setSpan(new RelativeSizeSpan(1.2f), 0, valid.lastIndexOf("小时"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringUpdatedValid.setSpan(new RelativeSizeSpan(0.9f), valid.lastIndexOf("小时"), valid.lastIndexOf("小时") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveUpdatedDuration.setText(spannableStringUpdatedValid);
                    // Both duration views share this one SpannableString, so they always display
                    // the same value.
                    tvLiveEstimateDuration.setText(spannableStringUpdatedValid);

                    String back = allData.getLive_back_count() + "课次";
                    SpannableString spannableStringBack = new SpannableString(back);
                    spannableStringBack.setSpan(new RelativeSizeSpan(1.2f), 0, back.lastIndexOf("课次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 课次 is two characters, hence +2: live_back_count 5 gives "5课次", split into
                    // [0,1) and [1,3).
                    spannableStringBack.setSpan(new RelativeSizeSpan(0.9f), back.lastIndexOf("课次"), back.lastIndexOf("课次") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveUpdatedCi.setText(spannableStringBack);

                    String doneRate = allData.getLive_done_rate() + "%";
                    SpannableString spannableStringDoneRate = new SpannableString(doneRate);
                    spannableStringDoneRate.setSpan(new RelativeSizeSpan(1.2f), 0, doneRate.lastIndexOf("%"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // % is one character, hence +1: 85 gives "85%", split into [0,2) and [2,3).
                    spannableStringDoneRate.setSpan(new RelativeSizeSpan(0.9f), doneRate.lastIndexOf("%"), doneRate.lastIndexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveUpdatedComplete.setText(spannableStringDoneRate);

                    String estimate = allData.getEstimate_count() + "课次";
                    SpannableString spannableStringEstimate = new SpannableString(estimate);
                    spannableStringEstimate.setSpan(new RelativeSizeSpan(1.2f), 0, estimate.lastIndexOf("课次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Same two-character split as the replay count.
                    spannableStringEstimate.setSpan(new RelativeSizeSpan(0.9f), estimate.lastIndexOf("课次"), estimate.lastIndexOf("课次") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveEstimateCi.setText(spannableStringEstimate);

                    String estimate_done_rate = allData.getEstimate_done_rate() + "%";
                    SpannableString spannableStringEstimateDoneRate = new SpannableString(estimate_done_rate);
                    spannableStringEstimateDoneRate.setSpan(new RelativeSizeSpan(1.2f), 0, estimate_done_rate.lastIndexOf("%"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringEstimateDoneRate.setSpan(new RelativeSizeSpan(0.9f), estimate_done_rate.lastIndexOf("%"),
                            estimate_done_rate.lastIndexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveEstimateComplete.setText(spannableStringEstimateDoneRate);

                    // Replaced only here and cleared in the empty branch; the replay click reads
                    // whatever was stored last.
                    lessons = allData.getLessons();
                } else {
                    // The no-data strings are fixed, so constant indexes replace lastIndexOf. The
                    // single digit is [0,1), and the unit ends at 2 for 天 or %, or at 3 for 小时 or
                    // 课次.
                    String days = "0" + "天";
                    SpannableString spannableStringDays = new SpannableString(days);
                    spannableStringDays.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringDays.setSpan(new RelativeSizeSpan(0.9f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDay.setText(spannableStringDays);

                    String todaySecond = "0" + "小时";
                    SpannableString spannableStringToday = new SpannableString(todaySecond);
                    spannableStringToday.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringToday.setSpan(new RelativeSizeSpan(0.9f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDayDuration.setText(spannableStringToday);

                    String totalSecond = "0" + "小时";
                    SpannableString spannableStringAll = new SpannableString(totalSecond);
                    spannableStringAll.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringAll.setSpan(new RelativeSizeSpan(0.9f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAllDuration.setText(spannableStringAll);

                    String valid = "0" + "小时";
                    SpannableString spannableStringUpdatedValid = new SpannableString(valid);
                    spannableStringUpdatedValid.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringUpdatedValid.setSpan(new RelativeSizeSpan(0.9f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveUpdatedDuration.setText(spannableStringUpdatedValid);
                    tvLiveEstimateDuration.setText(spannableStringUpdatedValid);

                    String back = "0" + "课次";
                    SpannableString spannableStringBack = new SpannableString(back);
                    spannableStringBack.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBack.setSpan(new RelativeSizeSpan(0.9f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveUpdatedCi.setText(spannableStringBack);

                    String doneRate = "0" + "%";
                    SpannableString spannableStringDoneRate = new SpannableString(doneRate);
                    spannableStringDoneRate.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringDoneRate.setSpan(new RelativeSizeSpan(0.9f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveUpdatedComplete.setText(spannableStringDoneRate);

                    String estimate = "0" + "课次";
                    SpannableString spannableStringEstimate = new SpannableString(estimate);
                    spannableStringEstimate.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringEstimate.setSpan(new RelativeSizeSpan(0.9f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveEstimateCi.setText(spannableStringEstimate);

                    String estimate_done_rate = "0" + "%";
                    SpannableString spannableStringEstimateDoneRate = new SpannableString(estimate_done_rate);
                    spannableStringEstimateDoneRate.setSpan(new RelativeSizeSpan(1.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringEstimateDoneRate.setSpan(new RelativeSizeSpan(0.9f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLiveEstimateComplete.setText(spannableStringEstimateDoneRate);

                    // Dropping the previous list makes the replay click show the toast instead of
                    // forwarding lessons from an earlier reply.
                    lessons = null;

                }
            }

        }

    }


    public void onMessage(String msg) {

    }

    public void refresh() {
        // Issues the same request as onResume, for callers that need new figures without a
        // lifecycle change.
        loadData();
    }

    public String getProjectId() {
        // Throws ClassCastException if the host is another activity, and fails while getActivity
        // returns null, that is, while detached.
        return ((CourseRecodeInfoActivity) getActivity()).getProjectId();
    }


    public int getClassId() {
        // Same cast and attachment rule as getProjectId; the int is sent as class_id.
        return ((CourseRecodeInfoActivity) getActivity()).getClassId();
    }
}
