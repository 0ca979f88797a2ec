/*
 * Drives the question-bank home screen: on each resume it reads the user flag and the stored
 * project and subject selection from AppPrefs, then fires several requests through PracticeLoader
 * and SubjectFragmentPresenter. Responses are handled in handleResponse, which branches on the
 * bean's class to fill today's accuracy, the continue-practice row, the clock-in panel and the
 * per-tile completion rates. On a project list it also reconciles the saved subject with the
 * server's list. The selection lives in AppPrefs keys that saveSubjectSelection writes and that
 * loadSubjectData, the click handlers and the switcher read back, mirrored in the pid and
 * subjectId fields. Clock-in actions each trigger a fresh clock-in check so the panel redraws, and
 * users whose flag is "2" or empty get a placeholder with a tappable phone number instead.
 */
package net.lanterio.edu.fragment.subject;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter3.PracticeLoader;
import net.lanterio.edu.presenter3.SubjectFragmentPresenter;
import net.lanterio.edu.activity.change.QuestionSubjectActivity;
import net.lanterio.edu.activity.my.TopicRecodeActivity;
import net.lanterio.edu.activity.subject.DoCollActivity;
import net.lanterio.edu.activity.subject.DoExActivity;
import net.lanterio.edu.activity.subject.PreviousPastActivity;
import net.lanterio.edu.activity.subject.SimulatedExamActivity;
import net.lanterio.edu.activity.subject.WrongActicity;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.IndexClockInBean;
import net.lanterio.edu.bean.IndexClockInClickBean;
import net.lanterio.edu.bean.IndexClockInSetBean;
import net.lanterio.edu.bean.IndexClockInSignBean;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.bean.topic.ProjectNewBean;
import net.lanterio.edu.bean.topic.SubjectContinueBean;
import net.lanterio.edu.bean.topic.SubjectStatisticsBean;
import net.lanterio.edu.bean.topic.SubjectTopBean;
import net.lanterio.edu.util.ClickUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.NumberUtil;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.JsonUtil;
import net.lanterio.edu.view.CircularProgressBar;
import net.lanterio.edu.view.CountDownDayTextView;
import net.lanterio.edu.view.ClockInPopWindow;

/**
 * Views are bound by ButterKnife from fragment_subject. Most labels start empty and are filled
 * only when the matching response arrives in handleResponse.
 */
public class SubjectFragment extends BaseFragment {

    /**
     * Shows the stored user phone masked by initView.
     */
    @BindView(R.id.tv_subject_phone)
    TextView tv_subject_phone;

    //  无课程
    @BindView(R.id.course_audition_null_rl)
    RelativeLayout courseAuditionNullRl;
    @BindView(R.id.course_audition_null_img)
    ImageView courseAuditionNullImg;

    @BindView(R.id.course_audition_null_textA)
    TextView courseAuditionNullTexta;
    @BindView(R.id.course_audition_null_textB)
    TextView courseAuditionNullTextb;
    @BindView(R.id.course_audition_null_textC)
    TextView courseAuditionNullTextc;
    @BindView(R.id.trial_retry)
    TextView trialRetry;
    @BindView(R.id.refuel)
    TextView refuel;
    @BindView(R.id.tv_subjectt_name)
    TextView tvSubjecttName;
    @BindView(R.id.rl_subject)
    RelativeLayout rlSubject;
    @BindView(R.id.lin_main)
    LinearLayout linMain;

    @BindView(R.id.tv_subject_today_accuracy)
    TextView tv_subject_today_accuracy;
    @BindView(R.id.tv_subject_today_num)
    TextView tv_subject_today_num;

    @BindView(R.id.tv_subject_time)
    CountDownDayTextView tv_subject_time;

    /**
     * Continue-practice row; it is shown and labelled only when a SubjectContinueBean with data
     * arrives, and hidden otherwise.
     */
    @BindView(R.id.tv_subject_continue)
    TextView tvSubjectContinue;
    @BindView(R.id.ll_subject_continue)
    LinearLayout llSubjectContinue;


    /**
     * Six completion labels, one per tile, each written as "已做<rate>%" from the statistics entry
     * whose type_id matches the tile.
     */
    @BindView(R.id.tv_ic_subject_chapter_num)
    TextView tv_ic_subject_chapter_num;
    @BindView(R.id.tv_ic_subject_collection_num)
    TextView tv_ic_subject_collection_num;
    @BindView(R.id.tv_ic_subject_exam_num)
    TextView tv_ic_subject_exam_num;


    @BindView(R.id.tv_ic_subject_wrong_num)
    TextView tv_ic_subject_wrong_num;
    @BindView(R.id.tv_ic_subject_recode_num)
    TextView tv_ic_subject_recode_num;
    @BindView(R.id.tv_ic_subject_yue_num)
    TextView tv_ic_subject_yue_num;

    /**
     * Six tiles that initView resizes to the chapter tile's width and half of it as height.
     */
    @BindView(R.id.fl_ic_subject_chapter)
    RelativeLayout fl_ic_subject_chapter;
    @BindView(R.id.fl_subject_collection)
    RelativeLayout fl_subject_collection;
    @BindView(R.id.fl_subject_recode)
    RelativeLayout fl_subject_recode;
    @BindView(R.id.fl_subject_yue)
    RelativeLayout fl_subject_yue;

    @BindView(R.id.fl_subject_higt_wrong)
    RelativeLayout fl_subject_higt_wrong;

    @BindView(R.id.fl_subject_high_exam)
    RelativeLayout fl_subject_high_exam;

    /**
     * Clock-in panel views; llIndexClockMain and llIndexClockNo are toggled as a pair, so exactly
     * one of them is visible after a clock-in check returns.
     */
    @BindView(R.id.iv_index_sign_in)
    ImageView ivIndexSignIn;
    @BindView(R.id.pb_index_clock_one_num)
    CircularProgressBar pbIndexClockOneNum;
    @BindView(R.id.pb_index_clock_two_num)
    CircularProgressBar pbIndexClockTwoNum;
    @BindView(R.id.tv_index_clock_num)
    TextView tvIndexClockNum;
    @BindView(R.id.tv_index_sign_in)
    TextView tvIndexSignIn;
    @BindView(R.id.tv_index_clock_one_num)
    TextView tvIndexClockOneNum;
    @BindView(R.id.tv_index_clock_two_num)
    TextView tvIndexClockTwoNum;
    @BindView(R.id.ll_index_clock_in)
    LinearLayout llIndexClockIn;
    @BindView(R.id.ll_index_clock_main)
    LinearLayout llIndexClockMain;
    @BindView(R.id.ll_index_clock_no)
    LinearLayout llIndexClockNo;

    /**
     * Created in initData and used for every request except the first-data load, which goes
     * through a SubjectFragmentPresenter built on each load.
     */
    private PracticeLoader presenter;
    private String argParam1;
    private String argParam2;
    /**
     * Project name of the matched or fallback project, set while reconciling the project list and
     * passed on to saveSubjectSelection.
     */
    private String projectName;
    /**
     * Project id held as a string; it is parsed with Integer.valueOf before being sent as "p_id"
     * to SimulatedExamActivity and DoExActivity.
     */
    private String pid;
    /**
     * Selected subject id as a string, refreshed from new_sid on every load and sent as "sid" or
     * "subject_id".
     */
    private String subjectId;
    /**
     * Last practice returned by the server, kept so a tap on the continue row can reopen it in
     * DoExActivity.
     */
    private SubjectContinueBean.DataBean continueData;
    /**
     * Project list from the latest ProjectBean; openQuestionSwitcher reads it, so the switcher
     * does nothing until a project list has arrived.
     */
    private List<ProjectBean.DataBean.TprojListBean> projectList;
    /**
     * Read from new_index_pid on each load and sent as "pid" in every clock-in request (check,
     * sign, set plan).
     */
    private int indexPid;
    /**
     * Latest clock-in data, stored so the sign-in tap can check progress against the plan without
     * another request.
     */
    private IndexClockInBean.DataBean clockInData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            argParam1 = getArguments().getString("param1");
            argParam2 = getArguments().getString("param2");

        }

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_subject;
    }


    @Override
    protected void initView(View view) {
        // The phone string comes from AppPrefs under Constants.userphone.
        String phone = AppPrefs.getInstance(getContext()).getString(Constants.userphone);
        // Keeps the first three characters and characters 7 to 10, so an 11-digit value such as
        // 12345678901 shows as 123****8901.
        tv_subject_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));

        // Posted so it runs after the first layout pass, when getWidth returns the measured width
        // instead of 0.
        fl_ic_subject_chapter.post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = fl_ic_subject_chapter.getWidth();//获取宽度
                // Each tile becomes a 2:1 rectangle, e.g. a 400 px wide chapter tile gives 400 x
                // 200 for all six tiles.
                int measuredHeight = measuredWidth / 2;
                // The casts rely on each tile's parent being a LinearLayout; the same width and
                // height are then copied to the other five tiles.
                LinearLayout.LayoutParams chapterParams = (LinearLayout.LayoutParams) fl_ic_subject_chapter.getLayoutParams(); //取得布局对象
                chapterParams.width = measuredWidth;
                chapterParams.height = measuredHeight;
                fl_ic_subject_chapter.setLayoutParams(chapterParams);  //使设置好的布局参数应用到控件中
                LinearLayout.LayoutParams collectionParams = (LinearLayout.LayoutParams) fl_subject_collection.getLayoutParams(); //取得布局对象
                collectionParams.width = measuredWidth;
                collectionParams.height = measuredHeight;
                fl_subject_collection.setLayoutParams(collectionParams);  //使设置好的布局参数应用到控件中
                LinearLayout.LayoutParams recodeParams = (LinearLayout.LayoutParams) fl_subject_recode.getLayoutParams(); //取得布局对象
                recodeParams.width = measuredWidth;
                recodeParams.height = measuredHeight;
                fl_subject_recode.setLayoutParams(recodeParams);  //使设置好的布局参数应用到控件中

                LinearLayout.LayoutParams yueParams = (LinearLayout.LayoutParams) fl_subject_yue.getLayoutParams(); //取得布局对象
                yueParams.width = measuredWidth;
                yueParams.height = measuredHeight;
                fl_subject_yue.setLayoutParams(yueParams);  //使设置好的布局参数应用到控件中

                LinearLayout.LayoutParams highWrongParams = (LinearLayout.LayoutParams) fl_subject_higt_wrong.getLayoutParams(); //取得布局对象
                highWrongParams.width = measuredWidth;
                highWrongParams.height = measuredHeight;
                fl_subject_higt_wrong.setLayoutParams(highWrongParams);  //使设置好的布局参数应用到控件中

                LinearLayout.LayoutParams highExamParams = (LinearLayout.LayoutParams) fl_subject_high_exam.getLayoutParams(); //取得布局对象
                highExamParams.width = measuredWidth;
                highExamParams.height = measuredHeight;
                fl_subject_high_exam.setLayoutParams(highExamParams);  //使设置好的布局参数应用到控件中


            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before onResume, because loadSubjectData calls it straight
        // away.
        presenter = new PracticeLoader(this);
        // Defaults shown until a SubjectTopBean arrives; when the total is zero the accuracy keeps
        // this "0%".
        tv_subject_today_accuracy.setText("0%");
        tv_subject_today_num.setText("0");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from any activity started here, so counts
        // and the clock-in panel stay current.
        loadSubjectData();
    }

    /**
     * 加载数据
     */
    private void loadSubjectData() {
        // The is_stu flag picks the screen: "1" loads the bank, "2" or empty shows the
        // placeholder, and any other value leaves the views as they are.
        String user_info = AppPrefs.getInstance(getActivity()).getString(Constants.is_stu);
        if (user_info.equals("1")) {
            pid = AppPrefs.getInstance(getContext()).getString(Constants.new_pid);
            indexPid = AppPrefs.getInstance(getContext()).getInt(Constants.new_index_pid);
            linMain.setVisibility(View.VISIBLE);
            rlSubject.setVisibility(View.VISIBLE);
            // The loading indicator is dismissed by the first response or failure to arrive, not
            // after all of them.
            showLoading();
            subjectId = AppPrefs.getInstance(getContext()).getString(Constants.new_sid);
            // Requests today's totals for the accuracy and count labels.
            presenter.loadPracticeTop(returnToken());

            // Progress is posted only with a stored subject, since Integer.valueOf needs a numeric
            // sid.
            if (!TextUtils.isEmpty(subjectId)) {
                Map<String, Object> mapTime = new HashMap<String, Object>();
                mapTime.put("sid", Integer.valueOf(subjectId));
                presenter.postProgress(returnToken(), mapTime);
            }

            //打卡数据
            Map<String, Object> map = new HashMap<String, Object>();
            // Clock-in state is fetched for the index project id, not for pid.
            map.put("pid", indexPid);
            presenter.loadClockInCheck(returnToken(), map);

            Map<String, Object> mapY = new HashMap<String, Object>();
            // Unlike the progress call, this request is sent even when subjectId is empty.
            mapY.put("subject_id", subjectId);
            presenter.loadContinueExam(returnToken(), mapY);

            // A new presenter is made on each load; its response is expected to reach
            // handleResponse, including the ProjectBean used to reconcile the selection.
            SubjectFragmentPresenter subjectFragmentPresenter = new SubjectFragmentPresenter(this);
            subjectFragmentPresenter.loadFirstData(returnToken());


        } else if (user_info.equals("2") || TextUtils.isEmpty(user_info)) {
            // Non-students see the placeholder instead of the question bank.
            showNoAuditionState();
        }
    }


    @OnClick({R.id.fl_subject_high_exam,R.id.fl_subject_higt_wrong, R.id.tv_index_day_more, R.id.ll_index_clock_no, R.id.ll_index_clock_one_sign_in, R.id.fl_subject_yue, R.id.fl_subject_recode, R.id.fl_ic_subject_chapter, R.id.fl_subject_collection, R.id.tv_subjectt_name, R.id.ll_subject_continue, R.id.ll_subject_tab_record, R.id.ll_subject_tab_true, R.id.ll_subject_tab_coll, R.id.ll_subject_tab_wrong})
    public void onViewClicked(View view) {
        // Returns early when ClickUtil.isValidClick reports false, so a burst of taps opens at
        // most one screen.
        if (!ClickUtil.isValidClick()) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            // Falls through on purpose: the empty-state row and the "more" link both open the plan
            // popup. Picking counts posts a new plan, and the IndexClockInSetBean reply triggers a
            // fresh clock-in check.
            case R.id.ll_index_clock_no:
                //暂无数据
            case R.id.tv_index_day_more:
                //展开
                new ClockInPopWindow(getActivity(), new ClockInPopWindow.OnCountSelectedListener() {
                    @Override
                    public void onCountSelected(int questCount, int videoDuration) {
                        Map<String, Object> mapDate = new HashMap<String, Object>();
                        mapDate.put("pid", indexPid);
                        mapDate.put("quest_count", questCount);
                        mapDate.put("video_duration", videoDuration);
                        presenter.postClockInSet(returnToken(), mapDate);
                    }
                }).showAsDropDown(getView());
                break;
            case R.id.ll_index_clock_one_sign_in://打卡---
                if (clockInData != null) {
                    // Signing is allowed only when not yet signed and both targets are met. The
                    // video plan is in minutes and the completion in seconds, so plan 30 needs
                    // complete_video of at least 1800, and plan_question 20 needs 20 or more
                    // questions.
                    if (!clockInData.isIs_sign()) {
                        // 本期计划：
                        // pb_index_clock_two_num   plan_video
                        // pb_index_clock_one_num  plan_question

                        // 当期完成：
                        // complete_video (seconds; plan_video is in minutes)
                        // complete_question

                        if (clockInData.getPlan_video() * 60 <= clockInData.getComplete_video() &&
                                clockInData.getPlan_question() <= clockInData.getComplete_question()) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("pid", indexPid);
                            presenter.loadClockInSign(returnToken(), map);
                        } else {
                            ToastHelper.showToast(getContext(), "还不满足学习条件加油学习吧");
                        }
                    }
                }

                break;
            case R.id.fl_subject_high_exam:
                // The "type" string picks the practice category, and the same numbers are the
                // type_id values handleResponse uses to fill each tile's rate label (8 exam, 7
                // wrong, 6 yue, 3 recode, 1 collection, 2 chapter).
                intent = new Intent(getContext(), PreviousPastActivity.class);
                intent.putExtra("type", "8");
                startActivity(intent);
                break;
            case R.id.fl_subject_higt_wrong:
                intent = new Intent(getContext(), PreviousPastActivity.class);
                intent.putExtra("type", "7");
                startActivity(intent);
                break;
            case R.id.fl_subject_yue:
                intent = new Intent(getContext(), PreviousPastActivity.class);
                intent.putExtra("type", "6");
                startActivity(intent);
                break;
            case R.id.fl_subject_recode:
                intent = new Intent(getContext(), PreviousPastActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.fl_subject_collection:
                intent = new Intent(getContext(), PreviousPastActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.fl_ic_subject_chapter:
                intent = new Intent(getContext(), PreviousPastActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.tv_subjectt_name:
                openQuestionSwitcher();
                break;
            case R.id.ll_subject_tab_wrong:
                // Wrong-question and record screens get no extras.
                goTo(WrongActicity.class);
                break;
            case R.id.ll_subject_tab_coll:
                // Both branches open DoCollActivity; when the field is empty the sid is re-read
                // from AppPrefs first, which can still be empty.
                if (!TextUtils.isEmpty(subjectId)) {
                    intent = new Intent(getContext(), DoCollActivity.class);
                    intent.putExtra("sid", subjectId);
                    startActivity(intent);
                } else {
                    subjectId = AppPrefs.getInstance(getContext()).getString(Constants.new_sid);
                    intent = new Intent(getContext(), DoCollActivity.class);
                    intent.putExtra("sid", subjectId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_subject_tab_record:
                goTo(TopicRecodeActivity.class);
                break;
            case R.id.ll_subject_tab_true:
                intent = new Intent(getContext(), SimulatedExamActivity.class);
                // Parses the stored project id, so pid must hold digits by now.
                intent.putExtra("p_id", Integer.valueOf(pid));
                startActivity(intent);
                break;
            case R.id.ll_subject_continue:
                // Does nothing until a continue response with data has been stored.
                openContinueExercise();
                break;
            default:
                break;
        }
    }

    /**
     * 继续上次练习
     */
    private void openContinueExercise() {
        // Guards taps made before the continue response arrives.
        if (continueData == null) return;
        Intent intent = new Intent(getContext(), DoExActivity.class);
        intent.putExtra("type", continueData.getType());
        intent.putExtra("tq_id", continueData.getTq_id());
        intent.putExtra("t_dotype", continueData.getT_dotype());
        // Only the first s_type is forwarded, wrapped as a one-element list string, e.g. "[3]".
        if (continueData.getS_type().length > 0) {
            intent.putExtra("s_type", "[" + continueData.getS_type()[0] + "]");
        }
        intent.putExtra("s_id", subjectId);
        // Uses the pid field, which saveSubjectSelection may have updated during this session.
        intent.putExtra("p_id", Integer.valueOf(pid));
        startActivity(intent);
    }

    /**
     * 处理接口返回数据，更新UI
     *
     * @param response 接口返回数据对象
     */
    public void handleResponse(Object response) {
        // Any response ends the loading state, whatever its type or code.
        dismissLoading();
        if (response instanceof ProjectBean) {
            ProjectBean bean = (ProjectBean) response;
            // Non-zero codes are ignored silently for the project list.
            if (bean.getCode() == 0) {
                if (bean.getData() != null) {
                    ProjectBean.DataBean data = bean.getData();
                    data.getFist_topic();

                    // An empty or null list leaves the saved selection untouched.
                    projectList = data.getTproj_list();
                    if (projectList != null && projectList.size() > 0) {
                        // The whole data object is cached as JSON under TOPICPROJECTJSON before
                        // reconciling.
                        AppPrefs.getInstance(getContext()).put(Constants.TOPICPROJECTJSON, JsonUtil.toJson(data));
                        String newSname = AppPrefs.getInstance(getContext()).getString(Constants.new_sname);
                        String newSid = AppPrefs.getInstance(getContext()).getString(Constants.new_sid);
                        int last = 0;

                        // Searches every project for a subject whose id equals the stored sid. The
                        // break leaves only the inner loop, so if the sid occurs in several
                        // projects each one counts and the later one's selection is saved last.
                        for (int i = 0; i < projectList.size(); i++) {
                            ProjectBean.DataBean.TprojListBean tprojBean = projectList.get(i);
                            if (null != tprojBean && tprojBean.getSubject_list() != null) {
                                for (int j = 0; j < tprojBean.getSubject_list().size(); j++) {
                                    ProjectBean.DataBean.TprojListBean.SubjectListBean listBean = tprojBean.getSubject_list().get(j);
                                    // Comparison is string against string, e.g. s_id 42 matches a
                                    // stored "42".
                                    if (String.valueOf(listBean.getS_id()).equals(newSid)) {
                                        last++;
                                        tprojBean.getExam_at();
                                        projectName = tprojBean.getName();
                                        if (null != listBean) {
                                            String s_name = listBean.getS_name();
                                            int s_id = listBean.getS_id();
                                            saveSubjectSelection(listBean.getS_pid(), s_id, projectName, s_name);
                                        }
                                        // On a match the selection is saved again, refreshing pid,
                                        // the names and the index keys, and progress is re-posted
                                        // for that subject.
                                        break;
                                    }
                                }
                            }
                        }
                        // Fallback when the stored subject is absent from every project or no
                        // subject was stored: the first project is used.
                        if (last == 0 || TextUtils.isEmpty(newSid)) {
                            projectList.get(0).getExam_at();
                            projectName = projectList.get(0).getName();
                            List<ProjectBean.DataBean.TprojListBean.SubjectListBean> subject_list = projectList.get(0).getSubject_list();
                            int sId = 0;
                            if (null != subject_list) {
                                boolean isKeep = false;
                                if (subject_list.size() > 0) {
                                    for (int i = 0; i < subject_list.size(); i++) {
                                        sId = subject_list.get(i).getS_id();
                                        newSname = subject_list.get(i).getS_name();
                                        if (newSid.equals(String.valueOf(sId))) {
                                            isKeep = true;
                                            break;
                                        }
                                    }
                                }
                                // The first subject of the first project becomes the new
                                // selection; an empty subject list leaves the selection unchanged.
                                if (!isKeep) {
                                    if (subject_list.size() > 0) {
                                        String s_name = subject_list.get(0).getS_name();
                                        int s_id = subject_list.get(0).getS_id();
                                        saveSubjectSelection(subject_list.get(0).getS_pid(), s_id, projectName, s_name);
                                    }
                                } else {
                                    tvSubjecttName.setText(newSname);
                                }
                            }
                        }
                    }
                }
            }

        } else if (response instanceof SubjectTopBean) { // 数量
            SubjectTopBean bean = (SubjectTopBean) response;
            if (bean.getCode() == 0) {
                if (bean != null) {
                    if (bean.getData() != null) {
                        // 总数为0时不计算正确率，避免除以0
                        if (Integer.valueOf(bean.getData().getTotal()) != 0) {
                            // Correct answers are the total minus the error count.
                            int correct = Integer.valueOf(bean.getData().getTotal()) - Integer.valueOf(bean.getData().getErr_count());

                            // Worked example: total 20 and err_count 3 give 17/20 = 0.8500 at
                            // scale 4. Multiplying by 100 and rounding to two places turns the
                            // double back into 85.00, shown as "85.00%".
                            double num = new BigDecimal(correct).divide(new BigDecimal(bean.getData().getTotal()), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                            BigDecimal decimal = new BigDecimal(num).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);

                            tv_subject_today_accuracy.setText(decimal + "%");
                        }
                        // The count label is updated even when the total is zero and accuracy was
                        // skipped.
                        tv_subject_today_num.setText(bean.getData().getTotal());
                    }
                }
            }

        } else if (response instanceof SubjectContinueBean) {
            SubjectContinueBean bean = (SubjectContinueBean) response;
            // A missing continue record hides the row.
            if (bean.getCode() == 0 && bean.getData() != null) {
                // Stored for openContinueExercise; the row label shows the practice name.
                continueData = bean.getData();
                llSubjectContinue.setVisibility(View.VISIBLE);
                tvSubjectContinue.setText(continueData.getName());
            } else {
                // On failure or no data the row is hidden and continueData keeps its earlier
                // value.
                llSubjectContinue.setVisibility(View.GONE);
            }
        } else if (response instanceof IndexClockInBean) {
            IndexClockInBean bean = (IndexClockInBean) response;
            // A non-zero code leaves the panel as it was.
            if (bean.getCode() == 0) {
                // A success with no data switches to the empty layout below.
                if (bean.getData() != null) {
                    llIndexClockNo.setVisibility(View.GONE);
                    llIndexClockMain.setVisibility(View.VISIBLE);
                    IndexClockInBean.DataBean data = bean.getData();

                    //连续打卡
                    tvIndexClockNum.setText(data.getContinue_count() + "");

                    //当前数量/本期计划 pb_index_clock_one_num
                    String text = data.getComplete_question() + "/" + data.getPlan_question() + "道";
                    // Only the part before "/" is coloured black, e.g. in "12/40道" just "12".
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), 0, text.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvIndexClockOneNum.setText(ss);

                    // Question progress is complete over plan; 12 of 40 gives 0.3.
                    BigDecimal divide = NumberUtil.divide(new BigDecimal(data.getComplete_question()), new BigDecimal(data.getPlan_question()));

                    // The ratio is scaled to a percentage and the cast drops any fraction, so 0.3
                    // becomes 30.
                    pbIndexClockOneNum.setProgress((int) (divide.doubleValue() * 100));

                    //当前数量/本期计划 pb_index_clock_two_num
                    String videoText = TimeUtil.secondsToMinutes(data.getComplete_video()) + "/" + data.getPlan_video() + "分钟";
                    SpannableString textVideo = new SpannableString(videoText);
                    textVideo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), 0, videoText.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvIndexClockTwoNum.setText(textVideo);
                    // Splits seconds into whole minutes plus leftover seconds: 95 seconds gives
                    // minute 1 and second 35.
                    int minute = data.getComplete_video() / 60;
                    int second = data.getComplete_video() - minute * 60;
                    // Leftover seconds become a fraction of a minute, and that fraction plus the
                    // whole minutes is divided by the planned minutes. So 95 seconds on a
                    // 10-minute plan is about 1.58 / 10, and the bar shows about 15.
                    BigDecimal divideX = NumberUtil.divide(new BigDecimal(second), new BigDecimal(60));
                    BigDecimal divideY = NumberUtil.divide(new BigDecimal(divideX.doubleValue() + minute), new BigDecimal(data.getPlan_video()));
                    Log.i("twoDivides", divideY.doubleValue() + "");
                    pbIndexClockTwoNum.setProgress((int) (divideY.doubleValue() * 100));

                    // Kept for the sign-in tap, which checks these same plan and completion
                    // values.
                    clockInData = data;

                    //当前状态
                    if (data.isIs_sign()) {
                        // Label and icon reflect the server's sign state; the tap handler also
                        // skips signing when is_sign is true.
                        tvIndexSignIn.setText("已打卡");
                        ivIndexSignIn.setImageResource(R.mipmap.iv_index_clock_one_sign_true);
                    } else {
                        tvIndexSignIn.setText("打卡");
                        ivIndexSignIn.setImageResource(R.mipmap.iv_index_clock_one_sign_false);
                    }
                } else {
                    // No data means no streak, so the count is reset and the empty layout is
                    // shown.
                    tvIndexClockNum.setText("0");
                    llIndexClockNo.setVisibility(View.VISIBLE);
                    llIndexClockMain.setVisibility(View.GONE);
                }
            }

        } else if (response instanceof IndexClockInClickBean) {
            IndexClockInClickBean bean = (IndexClockInClickBean) response;
            // After a successful sign, the check is re-requested so the label and icon switch to
            // signed.
            if (bean.getCode() == 0) {
                ToastHelper.showToast(getContext(), "打卡成功！");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pid", indexPid);
                presenter.loadClockInCheck(returnToken(), map);
            } else {
                ToastHelper.showToast(getContext(), bean.getMsg());
            }
        } else if (response instanceof IndexClockInSetBean) {
            IndexClockInSetBean bean = (IndexClockInSetBean) response;
            if (bean.getCode() == 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pid", indexPid);
                // A saved plan changes the targets, so the check is re-requested to redraw both
                // progress bars.
                presenter.loadClockInCheck(returnToken(), map);
            } else {
                ToastHelper.showToast(getContext(), bean.getMsg());
            }

        } else if (response instanceof IndexClockInSignBean) {
            IndexClockInSignBean bean = (IndexClockInSignBean) response;
            // A successful reply re-requests the check; failures are not shown.
            if (bean.getCode() == 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pid", indexPid);
                presenter.loadClockInCheck(returnToken(), map);
            }
        } else if (response instanceof SubjectStatisticsBean) {
            SubjectStatisticsBean bean = (SubjectStatisticsBean) response;
            if (bean.getCode() == 0) {
                // Each entry updates at most one label, chosen by type_id; unknown ids are skipped
                // and a later entry with the same id overwrites an earlier one.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        SubjectStatisticsBean.DataBean dataBean = bean.getData().get(i);
                        if (dataBean.getType_id() == 2) {
                            tv_ic_subject_chapter_num.setText("已做"+dataBean.getRate()+"%");
                        }else if(dataBean.getType_id()==1){
                            tv_ic_subject_collection_num.setText("已做"+dataBean.getRate()+"%");
                        }else if(dataBean.getType_id()==3){
                            tv_ic_subject_recode_num.setText("已做"+dataBean.getRate()+"%");
                        }else if(dataBean.getType_id()==6){
                            tv_ic_subject_yue_num.setText("已做"+dataBean.getRate()+"%");
                        }else if(dataBean.getType_id()==7){
                            tv_ic_subject_wrong_num.setText("已做"+dataBean.getRate()+"%");
                        }else if(dataBean.getType_id()==8){
                            tv_ic_subject_exam_num.setText("已做"+dataBean.getRate()+"%");
                        }
                    }
                }
            }

        }
    }

    /**
     * 请求失败
     *
     * @param error
     */
    public void onRequestFailed(String error) {
        // Failures only end the loading state; the views keep their current content.
        dismissLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The four selection keys are rewritten and progress is requested once. The index pid and name
     * are written only for the entry of Constants.listIndexData whose id_list id equals s_pid.
     */
    public void saveSubjectSelection(int s_pid, int sId, String projectName, String s_name) {
        // The subject label is shown because showNoAuditionState may have hidden it earlier.
        tvSubjecttName.setVisibility(View.VISIBLE);
        tvSubjecttName.setText(s_name);
        List<ProjectNewBean.DataBean> listIndexData = Constants.listIndexData;
        // Constants.listIndexData is a static list; if it is null or empty the index keys are not
        // touched.
        if (listIndexData != null && listIndexData.size() > 0) {
            for (int i = 0; i < listIndexData.size(); i++) {
                ProjectNewBean.DataBean dataBean = listIndexData.get(i);
                ProjectNewBean.TprojListBean proList = dataBean.getPro_list();
                ProjectNewBean.OldProjListBean oldProjListBean = dataBean.getId_list();
                if (oldProjListBean != null) {
                    // Ids are compared as strings. Every matching entry writes the keys, so the
                    // last match wins.
                    if (oldProjListBean.getId().equals(String.valueOf(s_pid))) {
                        AppPrefs.getInstance(getContext()).put(Constants.new_index_pid, proList.getPid());
                        AppPrefs.getInstance(getContext()).put(Constants.new_index_name, proList.getPname());
                    }
                }
            }
        }
        AppPrefs.getInstance(getContext()).put(Constants.new_pid, "" + s_pid);
        // The pid field is updated along with the stored key so later taps use the new project at
        // once. indexPid is not updated here; it is re-read on the next loadSubjectData.
        pid = "" + s_pid;
        AppPrefs.getInstance(getContext()).put(Constants.new_sid, "" + sId);
        AppPrefs.getInstance(getContext()).put(Constants.new_sname, "" + s_name);
        AppPrefs.getInstance(getContext()).put(Constants.new_pname, "" + projectName);
        // Progress is posted only for a positive subject id.
        if (sId > 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sid", sId);
            presenter.postProgress(returnToken(), map);
        }
    }

    /**
     * Hides the subject header and main content and shows the no-course panel with the contact
     * line.
     */
    public void showNoAuditionState() {
        //无课程标志
        Log.e("tag", "noListen: ");
        tvSubjecttName.setVisibility(View.GONE);
        rlSubject.setVisibility(View.GONE);
        courseAuditionNullRl.setVisibility(View.VISIBLE);
        linMain.setVisibility(View.GONE);
        setupContactSpan();
        // getDrawable on Resources here uses the fragment's resources; the image is set as
        // background, not as source.
        courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.iv_no_wuti));
        courseAuditionNullTexta.setText("题库仅对学员开放");
        courseAuditionNullTextc.setText("了解更多课程");
        courseAuditionNullTextb.setVisibility(View.VISIBLE);
        // The retry button is hidden because this state comes from the user flag, not from a
        // failed request.
        trialRetry.setVisibility(View.GONE);
    }

    public void setupContactSpan() {
        // The prefix "若需购买，请联系" is exactly 8 characters, so the spans starting at 8 cover only
        // Constants.PHONE.
        String msg = "若需购买，请联系" + Constants.PHONE;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
        //将"联系"后的文字变蓝
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), 8, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
        courseAuditionNullTextb.setMovementMethod(LinkMovementMethod.getInstance());
        //将联系电话设置为点击事件，点击后跳转到拨号界面
        spannableStringBuilder.setSpan(new PhoneDialSpan(), 8, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseAuditionNullTextb.setText(spannableStringBuilder);
        // Sets the tap highlight behind the link to the R.color.white resource.
        courseAuditionNullTextb.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Clickable span over the phone number that opens the dialer.
     */
    private class PhoneDialSpan extends ClickableSpan {
        /**
         * Left empty so the default link styling (link colour and underline) is not applied; the
         * number keeps the blue set by the colour span.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        /**
         * ACTION_DIAL only fills the dialer with the number; the user still has to place the call.
         */
        @Override
        public void onClick(View widget) {
            //跳转到拨号界面
            Intent dialIntent = new Intent();
            dialIntent.setAction(Intent.ACTION_DIAL);
            // The number is passed as a tel: URI built from Constants.PHONE.
            dialIntent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(dialIntent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens QuestionSubjectActivity with request code 1000, passing a list holding only the
     * matched project and the full project count. Does nothing while projectList is null.
     */
    private void openQuestionSwitcher() {
        // Holds at most one project, since each path adds one entry and then stops searching.
        List<ProjectBean.DataBean.TprojListBean> selected = new ArrayList<>();
        String new_pid = AppPrefs.getInstance(getContext()).getString(Constants.new_pid);
        if (projectList != null) {
            boolean breakFlag = false;
            for (int i = 0; i < projectList.size(); i++) {
                int id = projectList.get(i).getId();
                // First try: the project whose id equals the stored new_pid.
                if (!TextUtils.isEmpty(new_pid) && new_pid.equals(String.valueOf(id))) {
                    breakFlag = true;
                    selected.add(projectList.get(i));
                    Intent intent = new Intent(getContext(), QuestionSubjectActivity.class);
                    intent.putExtra("size", projectList.size());
                    intent.putExtra("data", (Serializable) selected);
                    // Request code 1000 is the one onActivityResult checks.
                    startActivityForResult(intent, 1000);
                    break;
                }
            }
            // The fallback matches projects by id against the id_list ids in
            // Constants.listIndexData. The first matching project starts the switcher.
            if (!breakFlag) {
                if (Constants.listIndexData != null && Constants.listIndexData.size() > 0) {
                    int last = 0;
                    // The last == 0 test ends the outer loop after the first match, and the inner
                    // break ends the scan of listIndexData. Before launching, the match's index
                    // pid and name are stored.
                    for (int i = 0; i < projectList.size() && last == 0; i++) {
                        int id = projectList.get(i).getId();
                        for (int j = 0; j < Constants.listIndexData.size(); j++) {
                            ProjectNewBean.DataBean dataBean = Constants.listIndexData.get(j);
                            ProjectNewBean.TprojListBean proList = dataBean.getPro_list();
                            ProjectNewBean.OldProjListBean oldProjListBean = dataBean.getId_list();
                            if (oldProjListBean != null) {
                                if (oldProjListBean.getId().equals(String.valueOf(id))) {
                                    last++;
                                    AppPrefs.getInstance(getContext()).put(Constants.new_index_pid, proList.getPid());
                                    AppPrefs.getInstance(getContext()).put(Constants.new_index_name, proList.getPname());
                                    selected.add(projectList.get(i));
                                    Intent intent = new Intent(getContext(), QuestionSubjectActivity.class);
                                    intent.putExtra("size", projectList.size());
                                    intent.putExtra("data", (Serializable) selected);
                                    startActivityForResult(intent, 1000);
                                    break;
                                }
                            }
                        }
                    }

                    // If no project matched, a toast points the user to the project switch on the
                    // home page. When listIndexData is empty the tap does nothing.
                    if (last == 0) {
                        ToastHelper.showToast(getContext(), "请去首页左上角切换项目");
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from request 1000 is handled; other results, including a cancel,
        // are ignored.
        if (requestCode == 1000 && resultCode == 200) {
            // The returned list is only checked for a non-null first element; the reload then
            // reads the selection from the AppPrefs keys rather than from this list.
            List<ProjectBean.DataBean.TprojListBean> listExtra = (List<ProjectBean.DataBean.TprojListBean>) data.getSerializableExtra("result");
            if (null != listExtra) {
                if (listExtra.size() > 0) {
                    ProjectBean.DataBean.TprojListBean tprojListBean = listExtra.get(0);
                    if (null != tprojListBean) {
                        // Reloads the whole screen, the same path onResume takes.
                        loadSubjectData();
                    }
                }
            }
        }
    }
}
