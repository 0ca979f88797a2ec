/*
 * Shows a learner's study record: study totals at the top, with a history or track fragment below
 * chosen by two tabs. initData puts the history fragment in place and requests study durations for
 * the project id stored in AppPrefs; the retry control repeats that request behind a loading
 * indicator. showDuration fills in the figures from a successful response and falls back to
 * showLoadFailed otherwise, while showFailure shows the empty-state header instead. Both fragments
 * are created once with the activity and swapped into fl_course_record_main by FragmentSwitcher.
 */
package net.lanterio.edu.activity.course;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.CourseRecordApi;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CoursePDurationBean;
import net.lanterio.edu.fragment.course.CourseHistoryFragment;
import net.lanterio.edu.fragment.course.CourseTrackFragment;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.FragmentSwitcher;
import net.lanterio.edu.util.TimeUtil;

public class CourseRecordActivity extends BaseActivity {
    @BindView(R.id.tv_course_record_h)
    TextView historyTab;
    @BindView(R.id.tv_course_record_r)
    TextView trackTab;
    @BindView(R.id.view_course_record_h)
    View historyTabLine;
    @BindView(R.id.view_course_record_r)
    View trackTabLine;
    @BindView(R.id.im_back)
    RelativeLayout ivBack;
    @BindView(R.id.eo_day)
    TextView eoDay;
    @BindView(R.id.course_minute)
    LinearLayout courseMinute;
    @BindView(R.id.day_co)
    TextView dayCo;
    @BindView(R.id.course_day)
    LinearLayout courseDay;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.course_addup_minute)
    LinearLayout courseAddupMinute;
    @BindView(R.id.course_topline)
    LinearLayout courseTopline;
    @BindView(R.id.course_zhu)
    TextView courseZhu;
    @BindView(R.id.course_time_rl)
    RelativeLayout courseTimeRl;
    @BindView(R.id.course_topline_toptext)
    TextView courseToplineToptext;
    @BindView(R.id.course_topline_buttontext)
    TextView courseToplineButtontext;
    @BindView(R.id.course_toprl)
    RelativeLayout courseToprl;
    @BindView(R.id.ll_course_record)
    LinearLayout ll;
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
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;

    /**
     * Created with the activity and passed to FragmentSwitcher on every tab switch, so the same
     * two instances are reused.
     */
    CourseHistoryFragment historyFragment = new CourseHistoryFragment();
    CourseTrackFragment trackFragment = new CourseTrackFragment();

    @Override
    protected void initView() {

        toolbarTitles.setText("学习记录");
    }

    @Override
    protected void initData() {

        //显示历史记录
        FragmentSwitcher.switchFragment(getSupportFragmentManager(),
                historyFragment, R.id.fl_course_record_main);
        // Requested right after the history fragment is placed, so the totals start loading when
        // the screen opens.
        loadDuration();
        // Retry shows the loading indicator first; the result handlers dismiss it again.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                loadDuration();
            }
        });

    }

    /**
     * Reads course_home_select_pid, which must hold a decimal integer string or Integer.valueOf
     * throws NumberFormatException. It sends that id as project_id together with the token from
     * returnToken, and builds a new CourseRecordApi for each request.
     */
    public void loadDuration() {
        String stuProjectId = AppPrefs.getInstance(this).getString(Constants.course_home_select_pid);
        CourseRecordApi courseRecordApi = new CourseRecordApi(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("project_id", Integer.valueOf(stuProjectId));
        courseRecordApi.fetchLearnHours(returnToken(this), params);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_course_record;

    }

    /**
     * Each tab shows its own underline, hides the other, swaps the two text colors and puts its
     * fragment into fl_course_record_main.
     */
    @OnClick({R.id.im_back, R.id.tv_course_record_h, R.id.tv_course_record_r})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_course_record_h:
                historyTabLine.setVisibility(View.VISIBLE);
                trackTabLine.setVisibility(View.GONE);
                historyTab.setTextColor(getResources().getColor(R.color.dataApp));
                trackTab.setTextColor(getResources().getColor(R.color.huisu));
                //显示历史记录
                FragmentSwitcher.switchFragment(getSupportFragmentManager(),
                        historyFragment, R.id.fl_course_record_main);
                break;
            case R.id.tv_course_record_r:
                trackTabLine.setVisibility(View.VISIBLE);
                historyTabLine.setVisibility(View.GONE);
                trackTab.setTextColor(getResources().getColor(R.color.dataApp));
                historyTab.setTextColor(getResources().getColor(R.color.huisu));
                FragmentSwitcher.switchFragment(getSupportFragmentManager(),
                        trackFragment, R.id.fl_course_record_main);
                break;
        }
    }

    /**
     * Loading is dismissed first so it never stays up. netLin is null once the bindings have been
     * cleared, so a result arriving after that is dropped; a result that is not a
     * CoursePDurationBean is also ignored.
     */
    public void showDuration(Object t) {
        dismissLoading();
        if (netLin == null) return;
        if (t instanceof CoursePDurationBean) {
            CoursePDurationBean durationBeans = (CoursePDurationBean) t;
            int code = durationBeans.getCode();
            CoursePDurationBean.Data data = durationBeans.getData();
            // Success needs code 0 and a data block; any other code, or missing data, shows the
            // error panel with retry.
            if (code == 0 && data != null) {
                netLin.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                int total_second = data.getTotal_second();
                int continue_duration = data.getContinue_duration();
                int today_second = data.getToday_second();
                String totalTime = TimeUtil.formatDuration(total_second);
                String todayTime = TimeUtil.formatDuration(today_second);
                count.setText(totalTime);
                dayCo.setText(continue_duration + "");//连续的
                eoDay.setText(todayTime);//今日

                // All three figures at zero means no study yet, so the empty-state header replaces
                // the stats line and courseZhu. Example: 0, 0, 0 shows the empty header, while
                // today_second of 120 with the others at 0 shows the stats.
                if (total_second == 0 && today_second == 0 && continue_duration == 0) {
                    courseToprl.setVisibility(View.VISIBLE);
                    courseTopline.setVisibility(View.GONE);
                    courseZhu.setVisibility(View.GONE);
                } else {
                    courseToprl.setVisibility(View.GONE);
                    courseTopline.setVisibility(View.VISIBLE);
                    courseZhu.setVisibility(View.VISIBLE);
                }

            } else {
                showLoadFailed();
            }
        }
    }

    /**
     * A failed request shows the same empty-state header as an all-zero result, not the retry
     * panel. The textOne check skips view updates once the bindings are cleared.
     */
    public void showFailure(String error) {
        Log.e("tag", "onFaile: " + error);
        dismissLoading();
        if (textOne == null) return;
        courseToprl.setVisibility(View.VISIBLE);
        courseTopline.setVisibility(View.GONE);
        courseZhu.setVisibility(View.GONE);
    }

    /**
     * Swaps the record content for the error panel, with the load-failed image and a visible retry
     * control whose click runs loadDuration again.
     */
    public void showLoadFailed() {
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }
}
