/*
 * Runs the course tab. When the stored is_stu flag is "1", it requests the course project list,
 * settles on a project and subject, then asks for study hours and the bought class list, and shows
 * them with a year filter and a resume card. When the flag is "2", it shows a trial panel with a
 * tappable phone number and makes no request. handleResponse takes any reply object and branches
 * on its class, either updating views or issuing the next request, while onLoadFail switches to an
 * error panel. Project and subject choices are kept in AppPrefs under Constants keys, so later
 * loads reuse them. The resume card chains three steps: a tap posts a check, a ForbiddenBean reply
 * with code 0 and true data requests the replay list, and a CourseTabBean reply becomes the video
 * list handed to NewSpeedPlayActivity.
 */
package net.lanterio.edu.fragment.course;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.vod.data.HuodeVideoInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.lanterio.edu.R;
import net.lanterio.edu.live.request.LiveStreamRequest;
import net.lanterio.edu.presenter2.CourseHistoryApi;
import net.lanterio.edu.presenter2.CourseRecordApi;
import net.lanterio.edu.presenter2.CourseReplayApi;
import net.lanterio.edu.activity.change.CourseSubjectAllActivity;
import net.lanterio.edu.activity.course.CollectCourseActiity;
import net.lanterio.edu.activity.course.CourseListActivity;
import net.lanterio.edu.activity.course.CourseRecodeInfoActivity;
import net.lanterio.edu.activity.course.CourseRecordActivity;
import net.lanterio.edu.activity.course.download.DownloadCourseActivity;
import net.lanterio.edu.activity.course.jiangyi.JiangYiDetailActivity;
import net.lanterio.edu.activity.course.livestreaming.LiveLessonActivity;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;
import net.lanterio.edu.adapter.course.course.CourseCollQuesAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.FilterDataBean;
import net.lanterio.edu.bean.course.ClassListBean;
import net.lanterio.edu.bean.course.CoursePDurationBean;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.bean.course.CourseTabBean;
import net.lanterio.edu.bean.course.ForbiddenBean;
import net.lanterio.edu.bean.course.JiangYiBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.login.UserDataBean;
import net.lanterio.edu.bean.topic.ProjectNewBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.WindowAlphaUtil;
import net.lanterio.edu.util.NumberUtil;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.FileUtil;
import net.lanterio.edu.util.JsonUtil;
import net.lanterio.edu.util.CourseUtil;
import net.lanterio.edu.view.datafilter.FilterPopupWindow;
import net.lanterio.edu.view.recycleview.MyDividerItemDecoration;

public class CourseFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife from fragment_course; they are null until binding, which is why
     * the refresh callback, handleResponse and onLoadFail check mRecyclerView or textOne before
     * use.
     */
    @BindView(R.id.iv_get_course_img) ImageView imgNet;
    @BindView(R.id.iv_no_course_class) ImageView imgNoData;
    @BindView(R.id.iv_course_top) ImageView imgbtn;
    @BindView(R.id.ll_main) LinearLayout linMain;
    @BindView(R.id.ll_linTab) LinearLayout linTab;
    @BindView(R.id.ll_coll_local) LinearLayout llCourseData;
    @BindView(R.id.ll_course_null) RelativeLayout llNoCourse;
    @BindView(R.id.ll_no_net1) LinearLayout llNoNet1;
    @BindView(R.id.rcy_coll_ques) RecyclerView mRecyclerView;
    @BindView(R.id.nsv_course) NestedScrollView nsCourse;
    @BindView(R.id.refresh_course) SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_course_retry) TextView retry;
    @BindView(R.id.rl_course_error) RelativeLayout rlCourseError;
    @BindView(R.id.course_text_a) TextView textOne;
    @BindView(R.id.course_text_b) TextView textTwo;
    @BindView(R.id.test_retry) TextView trialRetry;
    @BindView(R.id.tv_course_screen_type) TextView tvCourseScreenType;
    @BindView(R.id.tv_course_null_content) TextView tvNoData;
    @BindView(R.id.tv_course_all_num) TextView tv_course_all_num;
    @BindView(R.id.tv_course_learning_data) TextView tv_course_learning_data;
    @BindView(R.id.tv_course_screen_year) TextView tv_course_screen_year;
    @BindView(R.id.tv_course_today_num) TextView tv_course_today_num;
    @BindView(R.id.tv_study_plan) TextView course_study_plan;
    @BindView(R.id.tv_num_studied) TextView course_text;
    @BindView(R.id.cardview_course_current) CardView course_rl;
    @BindView(R.id.rl_course_current) RelativeLayout cv_course;
    @BindView(R.id.iv_course_null_img) ImageView courseAuditionNullImg;
    @BindView(R.id.rl_course_null) RelativeLayout courseAuditionNullRl;
    @BindView(R.id.tv_course_null_texta) TextView courseAuditionNullTexta;
    @BindView(R.id.tv_course_null_textb) TextView courseAuditionNullTextb;
    @BindView(R.id.tv_course_null_textc) TextView courseAuditionNullTextc;
    @BindView(R.id.custom_classics_foot) ClassicsFooter foot;
    /**
     * Created in initData and created again on every onResume, so requestCourseData always uses
     * the latest instance.
     */
    private CourseRecordApi presenter;
    /**
     * Year of the last entry in the latest CourseTabBean list; openVideoPlay prefixes it to the
     * title and passes it on, with 0 meaning no prefix.
     */
    private int years;
    /**
     * Projects from the last successful CourseProlistBean reply; while it is null,
     * openSubjectSelect does nothing.
     */
    private List<CourseProlistBean.DataBean> projectList;
    /**
     * Selected project id as text, taken from saved prefs or set by selectDefaultProject;
     * requestCourseData parses it with Integer.valueOf.
     */
    private String projectId;
    /**
     * Subject id used for the last class list request; comparing it with the saved one tells
     * whether the year filter must be reset.
     */
    private String subjectId;
    private String subjectName;
    /**
     * Static flag set by onActivityResult when a child screen reports results 1; being static, it
     * is shared across all instances.
     */
    public static boolean needRefresh;
    /**
     * Video infos built from the latest CourseTabBean reply, handed to the player as a parcelable
     * list.
     */
    private ArrayList<HuodeVideoInfo> videoList;
    /**
     * Lesson type of the resume card's entry; it is sent with the disables request, stamped on
     * each video info and passed to the player.
     */
    private int courseType;
    /**
     * Position in data1List of the resume entry whose card was tapped; openVideoPlay reads it.
     */
    private int selectedIndex;

    //筛选弹窗
    private FilterPopupWindow filterPopup;
    //数据筛选
    private Map<String, List<String>> screenFilterMap = new HashMap<>();
    /**
     * Distinct course years from the latest class list, kept ascending by TreeSet; for example,
     * years 2023, 2022 and 2023 give [2022, 2023].
     */
    private TreeSet<Integer> yearSet;

    /**
     * Full course list from the latest successful ClassListBean; the year filter always searches
     * this list.
     */
    private List<ClassListBean.DataBean.ListBean> listBeans;
    /**
     * Resume entries from the class list's now_data, stored only when non-empty and indexed by
     * selectedIndex.
     */
    private List<ClassListBean.Data1Bean> data1List;
    /**
     * Courses matching the last year choice; when this is non-empty and yearFilterName is set, a
     * reload shows this list instead of all courses.
     */
    private List<ClassListBean.DataBean.ListBean> filteredList;

    private String yearFilterName; //选择的学年
    /**
     * Static dialog handle, shared by all instances and dismissed in onDestroy if set.
     */
    public static AlertDialog dialog;
    /**
     * Parameters from the last resume card tap (course_id, type and rule); they are reused for the
     * replay list request when the ForbiddenBean check passes.
     */
    private HashMap<String, Object> requestParams;
    /**
     * Course URL of the first listed course, saved with the resume entry in openVideoPlay.
     */
    private String courseUrl;

    /**
     * Fills the empty and loading views with placeholder texts and wires pull-to-refresh; the
     * first data load starts in onResume.
     */
    @Override
    protected void initView(View contentView) {
        tvNoData.setText("暂时还没有课程");
        imgNoData.setImageResource(R.mipmap.iv_no_course_class);
        imgNet.setImageResource(R.mipmap.iv_no_course_class);
        textOne.setText("正在加载中");
        textTwo.setText("");
        tvCourseScreenType.setText("暂无购买课程");
        // REFRESH_FOOTER_NOTHING is a static field of ClassicsFooter, so this text applies to
        // every such footer in the app, not only this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";

        tv_course_screen_year.setText("所有时间");
        // Load-more is turned off and the footer is put in its no-more-data state, so only
        // pull-to-refresh reloads the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishLoadMoreWithNoMoreData();
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                if (mRecyclerView == null) {
                    return;
                }
                // The reload runs 2000 ms after the pull; refreshData only starts the request, so
                // the spinner finishes right after that start, not when the reply arrives.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                        if (refresh == null) {
                            return;
                        }
                        refresh.finishRefresh();
                    }
                }, 2000);
            }
        });

        // This path shows the loading view and calls loadCourses directly, without the panel
        // hiding that refreshData does first.
        retry.setOnClickListener(this::onRetryClick);
        tv_course_today_num.setText("0");
        tv_course_all_num.setText("0");
    }

    private void onRetryClick(View view) {
        showLoading();
        loadCourses();
    }

    /**
     * Shows the loading view once; it ends in handleResponse, onLoadFail or the trial branch of
     * loadCourses.
     */
    @Override
    protected void initData() {
        showLoading();
        presenter = new CourseRecordApi(this);
    }

    /**
     * Reloads on every resume, so choices made in other screens show up here. For a student ("1")
     * the study record is posted first; is_stu must not be null, since equals is called on it.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter = new CourseRecordApi(this);
        String is_stu = AppPrefs.getInstance(getContext()).getString(Constants.is_stu);
        if (is_stu.equals("1")) {
            presenter.postRecord(returnToken());
        }
        refreshData();
    }

    /**
     * Hides the error, no-network and no-course panels before loading, so a stale error does not
     * stay over new results.
     */
    public void refreshData() {
        rlCourseError.setVisibility(View.GONE);
        llNoNet1.setVisibility(View.GONE);
        llNoCourse.setVisibility(View.GONE);
        loadCourses();
    }

    /**
     * Branches on the stored is_stu value: "1" shows the student layout and requests the course
     * list, "2" shows the trial panel without any request, and any other value leaves the views as
     * they are.
     */
    private void loadCourses() {
        String is_stu = AppPrefs.getInstance(getActivity()).getString(Constants.is_stu);
        if (is_stu.equals("1")) {
            cv_course.setVisibility(View.VISIBLE);
            linMain.setVisibility(View.VISIBLE);
            linTab.setVisibility(View.VISIBLE);

            // Shows the subject chosen in an earlier session at once, before any reply arrives.
            String selectedSubjectName = AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_sname);
            if (!TextUtils.isEmpty(selectedSubjectName)) {
                tvCourseScreenType.setText(selectedSubjectName);
            }

            LiveStreamRequest request = new LiveStreamRequest(this);
            request.fetchCourseList(returnToken());
        } else if (is_stu.equals("2")) {
            // nothing is requested for a trial user: the loading of initData ends here
            dismissLoading();
            courseAuditionNullRl.setVisibility(View.VISIBLE);
            cv_course.setVisibility(View.GONE);
            linMain.setVisibility(View.GONE);
            linTab.setVisibility(View.GONE);
            showAuditionTip();

            // The trial JSON is parsed as a list, and the id of its last entry is stored as
            // trialPid; an empty, missing or unparsable list leaves the old value in place.
            String trial = AppPrefs.getInstance(getContext()).getString(Constants.trial);
            if (!TextUtils.isEmpty(trial)) {
                JsonUtil json = new JsonUtil();
                List<UserDataBean.PListBean> postList = json.fromJsonList(trial, UserDataBean.PListBean.class);
                if (postList != null && postList.size() > 0) {
                    String pname = postList.get(postList.size() - 1).getName();
                    int pid = postList.get(postList.size() - 1).getId();
                    AppPrefs.getInstance(getContext()).putString(Constants.trialPid, pid + "");
                }
            }
        }
    }

    //试听用户的购买提示，号码可点击拨打
    public void showAuditionTip() {
        // The Chinese prefix before the number is 8 characters long, so both spans run from index
        // 8 to the end and cover only the phone number.
        String tip = "若需购买，请联系" + Constants.PHONE;
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4972FF"));
        builder.setSpan(colorSpan, 8, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to a ClickableSpan; without it the number would
        // not react.
        courseAuditionNullTextb.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new PhoneClickSpan(), 8, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseAuditionNullTextb.setText(builder);
        // The press highlight is set to white instead of the default tint, so tapping the number
        // shows no tinted background.
        courseAuditionNullTextb.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Click target for the phone number in the trial purchase tip.
     */
    private class PhoneClickSpan extends ClickableSpan {

        /**
         * ACTION_DIAL with a tel: URI opens the dialer with Constants.PHONE filled in; it does not
         * place the call, so no call permission is needed.
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);
        }

        /**
         * Left empty on purpose: the default ClickableSpan styling would set the link color and an
         * underline, and skipping it lets the ForegroundColorSpan color show as is.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    /**
     * Handles the clicks bound by ButterKnife. The year label is not handled here, because
     * handleResponse sets its listener after each class list load.
     */
    @OnClick({R.id.iv_course_top, R.id.tv_course_learning_data, R.id.ll_course_tab_coll, R.id.ll_course_tab_file, R.id.ll_course_tab_download,
            R.id.ll_course_tab_record, R.id.tv_course_retry, R.id.retry, R.id.tv_course_screen_type})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_course_top:
                nsCourse.scrollTo(0, 0);
                break;
            case R.id.tv_course_learning_data:
                goTo(CourseRecodeInfoActivity.class);
                break;
            case R.id.ll_course_tab_coll:
                intent = new Intent(getContext(), CollectCourseActiity.class);
                startActivity(intent);
                break;
            case R.id.ll_course_tab_download:
                goTo(DownloadCourseActivity.class);
                break;
            case R.id.ll_course_tab_file:
                // Builds a handout bean from the PDF file names already in the local PDF folder:
                // its count is the number of names, each detail holds one name, and it is passed
                // on with isLocal set to true.
                List<String> pdfList;
                JiangYiBean jiangYiBean = new JiangYiBean();
                jiangYiBean.setName("讲义下载");
                pdfList = FileUtil.listFileNames(FileUtil.getPdfDir().getAbsolutePath());
                jiangYiBean.setNum(pdfList.size());

                List<JiangYiBean.DetailBean> detailBeans = new ArrayList<>();
                for (int i = 0; i < pdfList.size(); i++) {
                    JiangYiBean.DetailBean detailBean = new JiangYiBean.DetailBean();
                    detailBean.setFilename(pdfList.get(i));
                    detailBeans.add(detailBean);
                }
                jiangYiBean.setDetailBeans(detailBeans);
                intent = new Intent(getContext(), JiangYiDetailActivity.class);
                intent.putExtra("list", jiangYiBean);
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            case R.id.ll_course_tab_record:
                goTo(CourseRecordActivity.class);
                break;
            // Both retry ids show the loading view and run refreshData, which hides the error
            // panels before reloading.
            case R.id.tv_course_retry:
            case R.id.retry:
                showLoading();
                refreshData();
                break;
            case R.id.tv_course_screen_type:
                openSubjectSelect();
                break;
        }
    }

    /**
     * Opens the subject picker (request code 1000, with the project count) when the home project
     * id under new_pid matches a project in projectList. Otherwise it looks for projects whose id
     * appears as an id_list id in Constants.listIndexData, stores that entry's pro_list pid and
     * name as the new index project, and opens the picker. With no match, a toast asks the user to
     * switch project on the home page. A null projectList does nothing.
     */
    private void openSubjectSelect() {
        String index_project_id = AppPrefs.getInstance(getContext()).getString(Constants.new_pid);
        boolean isExist = false;
        if (projectList != null) {
            for (int i = 0; i < projectList.size(); i++) {
                int pId = projectList.get(i).getId();
                if (!TextUtils.isEmpty(index_project_id) && index_project_id.equals(String.valueOf(pId))) {
                    Intent intent = new Intent(getContext(), CourseSubjectAllActivity.class);
                    intent.putExtra("size", projectList.size());
                    startActivityForResult(intent, 1000);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                if (Constants.listIndexData != null && Constants.listIndexData.size() > 0) {
                    int matchCount = 0;
                    // The inner break only ends the search for the current project and the outer
                    // loop goes on, so each project that finds a match stores the prefs and starts
                    // the picker.
                    for (int j = 0; j < projectList.size(); j++) {
                        int pId = projectList.get(j).getId();
                        for (int i = 0; i < Constants.listIndexData.size(); i++) {
                            ProjectNewBean.DataBean dDataBean = Constants.listIndexData.get(i);
                            ProjectNewBean.TprojListBean pro_list = dDataBean.getPro_list();
                            ProjectNewBean.OldProjListBean id_list = dDataBean.getId_list();
                            if (id_list != null && id_list.getId().equals(String.valueOf(pId))) {
                                matchCount++;
                                AppPrefs.getInstance(getContext()).putInt(Constants.new_index_pid,
                                        pro_list.getPid());
                                AppPrefs.getInstance(getContext()).putString(Constants.new_index_name,
                                        pro_list.getPname());
                                Intent intent = new Intent(getContext(), CourseSubjectAllActivity.class);
                                intent.putExtra("size", projectList.size());
                                startActivityForResult(intent, 1000);
                                break;
                            }
                        }
                    }
                    // matchCount stays 0 only when no project matched; an empty or null
                    // listIndexData skips this whole block and shows nothing.
                    if (matchCount == 0) {
                        ToastHelper.showToast(getContext(), "请去首页左上角切换项目");
                    }
                }

            }
        }
    }

    /**
     * Toggles the year popup at the bottom right. The popup is created on the first call only, so
     * it offers the yearSet of that call; later loads change the field but not the offered years.
     * Before each toggle, the last confirmed selection is applied back, and the window is dimmed
     * to 0.6 alpha while open and restored to 1 on dismiss.
     */
    private void showYearFilter(TextView textView, TreeSet<Integer> yearSet) {
        if (this.filterPopup == null) {
            this.filterPopup = new FilterPopupWindow(getActivity(),
                    "courese", new ArrayList<>(yearSet), new FilterPopupWindow.FilterCallback() {
                @Override
                public void onDismiss2() {
                    WindowAlphaUtil.setBackgroundAlpha(getActivity(), 1f);
                }

                @Override
                public void onConfirm(List<FilterDataBean.FilterDataModelList> datas, Map<String, List<String>> result) {
                    screenFilterMap = result;
                    if (datas == null) {
                        return;
                    }
                    List<ClassListBean.DataBean.ListBean> yearGroups = new ArrayList<>();
                    for (int j = 0; j < screenFilterMap.size(); j++) {
                        FilterDataBean.FilterDataModelList dataYear = datas.get(j);
                        String data_name = dataYear.getList_name();
                        yearFilterName = data_name;
                        tv_course_screen_year.setText(data_name);
                        for (int i = 0; i < listBeans.size(); i++) {
                            ClassListBean.DataBean.ListBean dataBean = listBeans.get(i);
                            int year = dataBean.getYear();
                            String year1 = String.valueOf(year);
                            if (year1.equals(dataYear.getList_id())) {
                                yearGroups.add(listBeans.get(i));
                            }
                        }
                    }
                    // With matches, the list is stored as filteredList and shown; with none, the
                    // label returns to all time and every course is shown, while filteredList
                    // keeps its old value. Example: for courses of 2022, 2023 and 2023, a choice
                    // with list_id 2023 shows the two 2023 courses.
                    if (yearGroups.size() > 0) {
                        filteredList = yearGroups;
                        showCourseList(yearGroups);
                    } else {
                        tv_course_screen_year.setText("所有时间");
                        showCourseList(listBeans);
                    }
                }
            });
        }
        // onConfirm may have replaced the map with the popup's result, which the null check
        // covers.
        if (this.screenFilterMap != null) {
            filterPopup.applySelection(this.screenFilterMap);
        }

        if (!filterPopup.isShowing()) {
            filterPopup.showAtLocation(textView, Gravity.BOTTOM | Gravity.RIGHT, 0,
                    0);
            WindowAlphaUtil.setBackgroundAlpha(getActivity(), 0.6f);
        } else {
            filterPopup.dismiss();
            WindowAlphaUtil.setBackgroundAlpha(getActivity(), 1f);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course;
    }

    /**
     * Works like the retry path and also shows the course list container; hiding the panels again
     * after refreshData repeats what refreshData did before loading.
     */
    public void reloadCourseData() {
        showLoading();
        refreshData();
        rlCourseError.setVisibility(View.GONE);
        llNoNet1.setVisibility(View.GONE);
        llNoCourse.setVisibility(View.GONE);
        llCourseData.setVisibility(View.VISIBLE);
    }

    /**
     * Both ids are parsed with Integer.valueOf, so a null or non-numeric id throws
     * NumberFormatException here. The study hours request gets only project_id; s_id is then put
     * into the same map for the bought class list request.
     */
    public void requestCourseData(String project, String subject) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("project_id", Integer.valueOf(project));
        presenter.fetchLearnHours(returnToken(), params);
        // 获取购买的课程列表
        params.put("s_id", Integer.valueOf(subject));
        presenter.fetchBuyerClasses(returnToken(), params);
    }

    /**
     * Dismisses the loading view first for every reply, including replies that lead to a further
     * request.
     */
    public void handleResponse(Object responseInfo) {
        dismissLoading();

        if (responseInfo instanceof CoursePDurationBean) {
            CoursePDurationBean durationBean = (CoursePDurationBean) responseInfo;
            if (durationBean != null) {
                try {
                    if (durationBean.getData() != null) {
                        CoursePDurationBean.Data durationData = durationBean.getData();
                        // Worked example: for a text such as 2.5小时, the unit starts at index 3, so
                        // indexes 0 to 3 are drawn at 1.2x and 3 to 5, the two unit characters, at
                        // 0.9x. If the unit is missing, lastIndexOf gives -1, setSpan throws, and
                        // the catch skips the remaining label updates.
                        String today_time = TimeUtil.formatHours(durationData.
                                getToday_second());
                        SpannableString size1 = new SpannableString(today_time);
                        size1.setSpan(new RelativeSizeSpan(1.2f), 0, today_time.lastIndexOf("小时"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        size1.setSpan(new RelativeSizeSpan(0.9f), today_time.lastIndexOf("小时"),
                                today_time.lastIndexOf("小时") + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_course_today_num.setText(size1);

                        String all_time = TimeUtil.formatHours(durationData.
                                getTotal_second());
                        SpannableString size2 = new SpannableString(all_time);
                        size2.setSpan(new RelativeSizeSpan(1.2f), 0, all_time.lastIndexOf("小时"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        size2.setSpan(new RelativeSizeSpan(0.9f), all_time.lastIndexOf("小时"),
                                all_time.lastIndexOf("小时") + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_course_all_num.setText(size2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (responseInfo instanceof ClassListBean) { //分类列表
            ClassListBean classListBean = (ClassListBean) responseInfo;
            int code = classListBean.getCode();
            List<ClassListBean.Data1Bean> nowData = null;
            if (code == 0) {
                ClassListBean.DataBean data = classListBean.getData();
                if (data != null) {
                    listBeans = data.getList();
                    nowData = data.getNow_data();
                    // An unbound list view is treated like an empty list and gets the no-course
                    // state.
                    if (mRecyclerView == null) {
                        Log.e("tag", "onScuess: ddsssss");
                        showNoCourse();
                    } else if (listBeans == null || listBeans.size() <= 0) {
                        Log.e("tag", "onScuess: ddsssss");
                        showNoCourse();
                    } else {
                        linMain.setVisibility(View.VISIBLE);
                        linTab.setVisibility(View.VISIBLE);
                        tvCourseScreenType.setVisibility(View.VISIBLE);
                        tv_course_screen_year.setVisibility(View.VISIBLE);
                        llCourseData.setVisibility(View.VISIBLE);
                        rlCourseError.setVisibility(View.GONE);
                        llNoNet1.setVisibility(View.GONE);
                        llNoCourse.setVisibility(View.GONE);
                        courseAuditionNullRl.setVisibility(View.GONE);

                        // Only the first course's URL is kept; openVideoPlay saves it with the
                        // resume entry.
                        courseUrl = listBeans.get(0).getCourse_url();

                        yearSet = new TreeSet<Integer>();
                        for (int i = 0; i < listBeans.size(); i++) {
                            ClassListBean.DataBean.ListBean listBean = listBeans.get(i);
                            int dataYear = listBean.getYear();
                            yearSet.add(dataYear);
                        }

                        // A previous year choice survives reloads: when both the name and a
                        // non-empty filteredList exist, the stored filteredList is shown as it is,
                        // not recomputed from the new listBeans. Both branches set the label's
                        // click listener to open the popup with the fresh yearSet.
                        if (TextUtils.isEmpty(yearFilterName) || filteredList == null || filteredList.size() <= 0) {
                            tv_course_screen_year.setText("所有时间");
                            tv_course_screen_year.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showYearFilter(tv_course_screen_year, yearSet);
                                }
                            });
                            showCourseList(listBeans);
                        } else {
                            tv_course_screen_year.setText(yearFilterName);
                            tv_course_screen_year.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showYearFilter(tv_course_screen_year, yearSet);
                                }
                            });
                            showCourseList(filteredList);
                        }

                        // The back-to-top button appears from 100 px of scroll and hides below
                        // that. It is also shown when the view sits exactly at its bottom, where
                        // scrollY equals the content height minus the view height.
                        nsCourse.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                if (scrollY >= 100) {
                                    imgbtn.setVisibility(View.VISIBLE);
                                } else {
                                    imgbtn.setVisibility(View.GONE);
                                }
                                if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                                    imgbtn.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
                // Runs for every code 0 reply, even with null data or an empty list; a null or
                // empty now_data hides the resume card.
                showCourseCard(nowData);
            } else {
                Log.e("tag", "onScuess: ddd");
                // Any non-zero code shows the main error panel, worded by whether a network is
                // available.
                showNetworkError(NetworkUtil.isNetworkAvailable(getContext()));
            }
        } else if (responseInfo instanceof CourseProlistBean) {//分类
            CourseProlistBean prolistBean = (CourseProlistBean) responseInfo;
            int code = prolistBean.getCode();
            String msg = prolistBean.getMsg();
            // A non-zero code has no branch, so such a reply only dismisses the loading view.
            if (code == 0) {
                projectList = prolistBean.getData();
                if (projectList != null && projectList.size() > 0) {
                    // The whole project list is cached as JSON under COURSEPROJECTJSON.
                    String json = JsonUtil.toJson(projectList);
                    AppPrefs.getInstance(getContext()).putString(Constants.COURSEPROJECTJSON,
                            json);
                    CourseProlistBean.DataBean dataBean = null;
                    // With no saved pid, the first project is picked. A saved pid found in the
                    // list is kept with its name, and its first subject is saved if no subject is
                    // saved yet. A saved pid missing from the list falls back to the first
                    // project. projectId takes the saved pid before the search, and
                    // selectDefaultProject overwrites it in the fallback.
                    String pid = AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_pid);
                    if (TextUtils.isEmpty(pid)) {
                        dataBean = selectDefaultProject(projectList);
                    } else {
                        this.projectId = pid;
                        boolean isExist = false;
                        String projectName = "";
                        for (int i = 0; i < projectList.size(); i++) {
                            dataBean = projectList.get(i);
                            int proId = dataBean.getId();
                            if (pid.equals(String.valueOf(proId))) {
                                isExist = true;
                                projectName = dataBean.getName();
                                break;
                            }
                        }
                        if (isExist) {//APP中有该分类
                            AppPrefs.getInstance(getContext()).putString(Constants.course_downloading_proid, pid);
                            AppPrefs.getInstance(getContext()).putString(Constants.course_home_select_pname, projectName);
                            AppPrefs.getInstance(getContext()).putString(Constants.course_downloading_proname, projectName);
                            String course_home_select_sid = AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_sid);
                            if (TextUtils.isEmpty(course_home_select_sid) &&
                                    dataBean.getSubject_list() != null && dataBean.getSubject_list().size() > 0) {
                                AppPrefs.getInstance(getContext()).putString(Constants.course_home_select_sid,
                                        dataBean.getSubject_list().get(0).getS_id() + "");
                                AppPrefs.getInstance(getContext()).putString(Constants.course_home_select_sname,
                                        dataBean.getSubject_list().get(0).getS_name());
                            }
                        } else {
                            dataBean = selectDefaultProject(projectList);
                        }
                    }
                    // After the search, dataBean is the matched project or the default one, and it
                    // is saved as JSON under COURSESELECTSUBJECTJSON.
                    String subjectJson = JsonUtil.toJson(dataBean);
                    AppPrefs.getInstance(getContext()).putString(Constants.COURSESELECTSUBJECTJSON,
                            subjectJson);
                    String sid = AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_sid);
                    String sname = AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_sname);
                    // A subject different from the one last loaded clears the year name, the
                    // filtered list and the popup selection, so a filter from another subject is
                    // not applied to the new list.
                    if (subjectId == null || !subjectId.equals(sid)) {
                        yearFilterName = "";
                        filteredList = null;
                        if (screenFilterMap != null) {
                            screenFilterMap.clear();
                        }
                    }
                    this.subjectId = sid;
                    this.subjectName = sname;
                    if (!TextUtils.isEmpty(sname)) {
                        tvCourseScreenType.setText(subjectName);
                    }
                    // Only this path leads on to the study hours and class list requests.
                    requestCourseData(projectId, subjectId);
                } else {
                    // An empty project list hides the filters and the list and shows the error
                    // panel in its no-course form.
                    Log.e("tag", "onScuess: rrrr");
                    llCourseData.setVisibility(View.GONE);
                    tvCourseScreenType.setVisibility(View.GONE);
                    tv_course_screen_year.setVisibility(View.GONE);
                    rlCourseError.setVisibility(View.VISIBLE);
                    llNoNet1.setVisibility(View.GONE);
                    llNoCourse.setVisibility(View.VISIBLE);
                }
            }
        } else if (responseInfo instanceof ForbiddenBean) {
            ForbiddenBean forbiddenBean = (ForbiddenBean) responseInfo;
            int code = forbiddenBean.getCode();
            String msg = forbiddenBean.getMsg();
            // Code 0 with true data starts the replay list request with the parameters stored by
            // the resume card tap; codes 1 and 2 show the server message, and any other code does
            // nothing.
            if (code == 0) {
                Log.e("TAG", "onScuess: 0");
                CourseReplayApi replayApi = new CourseReplayApi(this);
                if (forbiddenBean.isData()) {
                    replayApi.fetchReplayList(returnToken(), requestParams);
                }
            } else if (code == 1) {
                Log.e("TAG", "onScuess: 1");
                ToastHelper.showToast(getContext(), msg);
            } else if (code == 2) {
                Log.e("TAG", "onScuess: 2");
                ToastHelper.showToast(getContext(), msg);
            }
        } else if (responseInfo instanceof CourseTabBean) {
            CourseTabBean courselistBean = (CourseTabBean) responseInfo;
            int code = courselistBean.getCode();
            if (code == 0) {
                CourseTabBean.DataBean dataBean1 = courselistBean.getData();
                if (dataBean1 != null) {
                    List<CourseTabBean.DataBean.ListBean> list = dataBean1.getList();
                    if (list != null && list.size() > 0) {
                        // Each reply builds a fresh list. colId and cid both get the course id,
                        // and years is overwritten per entry, so the last entry's year is the one
                        // openVideoPlay uses.
                        videoList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            CourseTabBean.DataBean.ListBean listBean = list.get(i);
                            String title = listBean.getTitle();
                            int duration = listBean.getDuration();
                            String video_id = listBean.getVideo_id();
                            String teacher = listBean.getTeacher();
                            boolean is_coll = listBean.getIs_coll();
                            int id = listBean.getId();
                            int sid = listBean.getSubject_id();
                            years = listBean.getYears();
                            HuodeVideoInfo videoInfo = new HuodeVideoInfo(title,
                                    video_id, duration + "", "", teacher);
                            videoInfo.setIs_coll(is_coll);
                            videoInfo.setColId(id + "");
                            videoInfo.setSid(sid + "");
                            videoInfo.setCid(id + "");
                            videoInfo.setYear(years + "");
                            videoInfo.setType(courseType);
                            videoInfo.setWatched_percent(listBean.getWatched_percent());
                            videoInfo.setStrTime(listBean.getWatching_at());
                            // Progress percent is watched time divided by duration, times 100. Any
                            // value strictly between 0 and 1 becomes 1, so a started video never
                            // shows 0; other values are truncated. For example, 30 of 4000 gives
                            // 0.75 and so 1, while 1000 of 4000 gives 25. A duration of 0 gives
                            // infinity or NaN in double division, which intValue turns into
                            // Integer.MAX_VALUE or 0.
                            Double studyRate = Double.valueOf(listBean.getWatching_at()) / Double.valueOf(listBean.getDuration()) * 100;
                            if (studyRate > 0 && studyRate < 1) {
                                videoInfo.setStrTimes("1");
                            } else {
                                videoInfo.setStrTimes(studyRate.intValue() + "");
                            }
                            videoInfo.setVideoTime(String.valueOf(listBean.getDuration()));
                            videoList.add(videoInfo);
                        }
                        // The player starts only after the whole list is built; openVideoPlay
                        // takes the entry at selectedIndex.
                        openVideoPlay();
                    }
                }
            }
        } else if (responseInfo instanceof GlobalsBean) {
            GlobalsBean globalsBean = (GlobalsBean) responseInfo;
            // Only the code is read, so this reply has no visible effect.
            globalsBean.getCode();
        }
    }

    /**
     * Picks the first project, sets projectId, and saves its id and name under both the home
     * selection keys and the downloading keys, plus its first subject when it has one. The list
     * must be non-empty, which both callers check first. A project with no subjects keeps whatever
     * subject was saved before.
     */
    private CourseProlistBean.DataBean selectDefaultProject(List<CourseProlistBean.DataBean> projectList) {
        CourseProlistBean.DataBean dataBean;
        dataBean = projectList.get(0);
        int proId = projectList.get(0).getId();
        String name = projectList.get(0).getName();
        projectId = proId + "";
        AppPrefs.getInstance(getContext()).putString(Constants.course_home_select_pid, proId + "");
        AppPrefs.getInstance(getContext()).putString(Constants.course_downloading_proid, proId + "");
        AppPrefs.getInstance(getContext()).putString(Constants.course_home_select_pname, name);
        AppPrefs.getInstance(getContext()).putString(Constants.course_downloading_proname, name);
        List<CourseProlistBean.DataBean.SubjectListBean> subject_list = projectList.get(0).getSubject_list();
        if (subject_list.size() > 0) {
            AppPrefs.getInstance(getContext()).putString(Constants.course_home_select_sname,
                    subject_list.get(0).getS_name());
            AppPrefs.getInstance(getContext()).putString(Constants.course_home_select_sid,
                    subject_list.get(0).getS_id() + "");
        }
        return dataBean;
    }

    /**
     * Installs a new adapter on each call; the divider is added only when none exists, so repeated
     * loads do not stack dividers.
     */
    private void showCourseList(List<ClassListBean.DataBean.ListBean> lists) {
        if (mRecyclerView.getItemDecorationCount() == 0) {
            MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(getContext(), 1);
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        CourseCollQuesAdapter adapter = new CourseCollQuesAdapter(lists, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setNetError(false);
        adapter.setOnItemClickListener(new CourseCollQuesAdapter.CourseItemClickListener() {
            //   点击item
            @Override
            public void onItemClick(View view, int position) {
                int typ = lists.get(position).getTyp();
                int course_id = lists.get(position).getId();
                String name = lists.get(position).getName();
                int years = lists.get(position).getYear();
                String course_url = lists.get(position).getCourse_url();

                // Every tap first saves the tapped course as the current course. Type 2 then opens
                // the live lesson screen, type 1 the course list, and any other type only saves.
                CourseUtil.saveCourseInfo(getContext(), course_id, course_url, 0, "-", subjectName);
                if (typ == 2) {
                    Intent intent = new Intent(getContext(), LiveLessonActivity.class);
                    intent.putExtra("s_id", course_id);
                    intent.putExtra("s_name", name);
                    intent.putExtra("years", years);
                    startActivity(intent);
                } else if (typ == 1) {
                    Intent intent = new Intent(getContext(), CourseListActivity.class);
                    intent.putExtra("stype", 1);
                    intent.putExtra("c_id", course_id);
                    intent.putExtra("c_name", name);
                    intent.putExtra("years", years);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Starts the player for the resume entry at selectedIndex, with the video list from the last
     * CourseTabBean reply. The start position is 0 when the percentage string equals 100, so a
     * finished lesson replays from the start; otherwise it is the saved lecture position. The
     * title is the first subject name, prefixed with years when that is non-zero; a null subject
     * list uses the lesson name, and an empty one adds no title. Nothing starts when videoList is
     * empty, though the course info is saved either way.
     */
    public void openVideoPlay() {
        ClassListBean.Data1Bean data1Bean = data1List.get(selectedIndex);
        int cord_id = data1Bean.getCord_id();
        String cord_url = data1Bean.getCord_url();
        int cord_s_id = data1Bean.getCord_s_id();
        String cord_name = data1Bean.getCord_name();
        data1Bean.getCord_dur();
        int cord_lecture_at = data1Bean.getCord_lecture_at();
        int cord_cc_id = data1Bean.getCord_cc_id();
        int cord_total_at = data1Bean.getCord_total_at();
        CourseUtil.saveCourseInfo(getContext(), cord_s_id, courseUrl, 0, "-", subjectName);
        String percentage = NumberUtil.getPercentage(cord_lecture_at,
                Integer.valueOf(cord_total_at));
        List<ClassListBean.Data1Bean.SNameBean> subject_list = data1Bean.getSubject_list();
        Intent intent = new Intent(getContext(), NewSpeedPlayActivity.class);
        intent.putExtra("videoId", cord_url);
        intent.putExtra("videoTitle", cord_name);
        intent.putExtra("tag", "1");
        if (subject_list != null) {
            if (subject_list.size() > 0) {
                if (years == 0) {
                    intent.putExtra("title", subject_list.get(0).getSubject_name());
                } else {
                    intent.putExtra("title", years + subject_list.get(0).getSubject_name());
                }
            }
        } else {
            intent.putExtra("title", cord_name);
        }
        intent.putExtra("cid", cord_cc_id + "");
        intent.putExtra("sid", cord_s_id + "");
        intent.putParcelableArrayListExtra("videoDatas", videoList);
        if (percentage.equals("100")) {
            intent.putExtra("time", 0);
        } else {
            intent.putExtra("time", cord_lecture_at);
        }
        intent.putExtra("type", courseType);
        intent.putExtra("years", years);
        if (videoList != null && videoList.size() > 0) {
            startActivity(intent);
        }
    }

    /**
     * Fills the one resume card from the now_data entries. Every loop pass writes the same views,
     * courseType and click listener, so the last non-null entry is the one shown and clicked.
     * index is copied to a final local so the listener keeps its own position.
     */
    private void showCourseCard(List<ClassListBean.Data1Bean> data1Beans) {
        if (data1Beans != null && data1Beans.size() > 0) {
            data1List = data1Beans;
            course_rl.setVisibility(View.VISIBLE);
            for (int i = 0; i < data1Beans.size(); i++) {
                final int index = i;
                ClassListBean.Data1Bean data1Bean = data1Beans.get(i);
                if(data1Bean != null){
                    int cord_lecture_at = data1Bean.getCord_lecture_at();
                    int cord_total_at = data1Bean.getCord_total_at();
                    int percentage = data1Bean.getWatched_percent();
                    if (percentage != 0) {
                        course_study_plan.setText("已看" + percentage +"%");
                    } else {
                        course_study_plan.setText("已看0%");
                    }
                    String cord_name = data1Bean.getCord_name();
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String text = "上次学习" + "  " + " ";
                    builder.append(text);
                    if (!TextUtils.isEmpty(cord_name)) {
                        builder.append(cord_name);
                    }
                    course_text.setText(builder);
                    List<ClassListBean.Data1Bean.SNameBean> subjectList = data1List.get(i).getSubject_list();
                    courseType = data1List.get(i).getCord_typ();
                    int cord_s_id = data1List.get(i).getCord_s_id();
                    course_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int type = NetworkUtil.getNetworkType(getContext());
                            Log.e("TAG", "onViewClicked: ==-=-=" + type);
                            // Network type 1 is treated as no network; types 0 and 2 go on, and
                            // any other value does nothing.
                            if (type == 1) {
                                ToastHelper.showToast(getContext(), "网络不可用，请检查网络");
                            } else if (type == 0 || type == 2) {
                                selectedIndex = index;
                                // The loop always breaks after its first pass, so at most one
                                // disables request is posted per tap, and only when subjectList is
                                // non-empty. The parameters stay in requestParams for the replay
                                // request that handleResponse makes after a passing ForbiddenBean.
                                if(subjectList.size() > 0){
                                    for (int j = 0; j < subjectList.size(); j++) {
                                        int cord_id = data1Bean.getCord_id();
                                        int year = data1Bean.getCord_s_id();
                                        AppPrefs.getInstance(getContext()).putString(Constants.course_downloading_proid, cord_id + "");
                                        requestParams = new HashMap<>();
                                        requestParams.put("course_id", cord_s_id);
                                        requestParams.put("type", courseType);
                                        requestParams.put("rule", "1");
                                        CourseHistoryApi courseHistoryApi = new CourseHistoryApi(CourseFragment.this);
                                        courseHistoryApi.postDisables(returnToken(), requestParams);
                                        break;
                                    }
                                }
                            }
                        }
                    });


                }
            }
        } else {
            course_rl.setVisibility(View.GONE);
        }
    }


    /**
     * Handles a failed load with its error text. The views may already be unbound, which the
     * textOne check guards against. Students get the main error panel; any other is_stu value gets
     * the trial one.
     */
    public void onLoadFail(String err) {
        Log.e("tag", "onFaile:bbb " + err);
        dismissLoading();
        if (textOne == null) return;

        boolean netAvailable = NetworkUtil.isNetworkAvailable(getContext());
        String is_stu = AppPrefs.getInstance(getContext()).getString(Constants.is_stu);
        if (is_stu.equals("1")) {
            showNetworkError(netAvailable);
        } else {
            showAuditionError(netAvailable);
        }
    }

    /**
     * Shows the main error panel with a no-network or load-failed image and text. The subject and
     * year labels and the list are hidden, the tab row stays visible, and the retry button is
     * shown.
     */
    public void showNetworkError(boolean netAvailable) {
        textOne.setVisibility(View.VISIBLE);
        textTwo.setVisibility(View.VISIBLE);
        if (!netAvailable) {
            this.textOne.setText("您的网络好像出现了点问题");
            this.textTwo.setText("点击按钮再试一下吧!");
            this.imgNet.setImageResource(R.mipmap.iv_no_net);
        } else {
            this.imgNet.setImageResource(R.mipmap.iv_no_load_fail);
            this.textOne.setText("数据加载失败");
            this.textTwo.setText("请点击重试");
        }
        tvCourseScreenType.setVisibility(View.GONE);
        tv_course_screen_year.setVisibility(View.GONE);
        llCourseData.setVisibility(View.GONE);
        linMain.setVisibility(View.VISIBLE);
        linTab.setVisibility(View.VISIBLE);
        rlCourseError.setVisibility(View.VISIBLE);
        llNoNet1.setVisibility(View.VISIBLE);
        llNoCourse.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the error panel, this keeps the subject and year labels visible, so another subject
     * can still be chosen, and it hides the retry button.
     */
    public void showNoCourse() {
        imgNet.setImageResource(R.mipmap.iv_no_course_class);
        textOne.setText("暂时还没有课程");
        textOne.setVisibility(View.VISIBLE);
        textTwo.setVisibility(View.GONE);
        linMain.setVisibility(View.VISIBLE);
        linTab.setVisibility(View.VISIBLE);
        tvCourseScreenType.setVisibility(View.VISIBLE);
        tv_course_screen_year.setVisibility(View.VISIBLE);
        llCourseData.setVisibility(View.GONE);
        rlCourseError.setVisibility(View.VISIBLE);
        llNoNet1.setVisibility(View.GONE);
        llNoCourse.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        courseAuditionNullRl.setVisibility(View.GONE);
    }

    /**
     * Trial form of the error view: the failure text and image fill the trial panel, the purchase
     * tip is hidden, the trial retry button is shown, and the student layout stays hidden.
     */
    public void showAuditionError(boolean netAvailable) {
        if (!netAvailable) {
            this.courseAuditionNullTexta.setText("您的网络好像出现了点问题");
            this.courseAuditionNullTextc.setText("点击按钮再试一下吧!");
            this.courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            this.courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            this.courseAuditionNullTexta.setText("数据加载失败");
            this.courseAuditionNullTextc.setText("请点击重试");
        }
        linMain.setVisibility(View.GONE);
        linTab.setVisibility(View.GONE);
        courseAuditionNullRl.setVisibility(View.VISIBLE);
        courseAuditionNullTextb.setVisibility(View.GONE);
        trialRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Request 3002 with result 3001 and results 1 sets needRefresh; request 3003 with result 3004
     * is only logged. data is read only after a code pair matches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3002 & resultCode == 3001) {
            if (data.getIntExtra("results", 0) == 1) {
                needRefresh = true;
            }
        }
        if (requestCode == 3003 & resultCode == 3004) {
            int results = data.getIntExtra("results", 0);
            Log.e("tag", "onActivityResult: " + results);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("tag", "onPause: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("tag", "onDetach: ");
    }

    /**
     * Dismisses the shared static dialog if one was set; the field itself is not cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("tag", "onDestroy: ");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("tag", "onDestroyView: ");
    }

}
