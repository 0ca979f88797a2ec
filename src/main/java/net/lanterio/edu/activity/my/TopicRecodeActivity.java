/*
 * Shows practice records for one subject: a tab row filters by paper type, a summary card shows
 * done, wrong and total counts with a percentage ring, and a paged list shows the individual
 * records. The subject comes from a project JSON cached in AppPrefs, matched against the saved pid
 * and sid, and setting subjectId is what lets any request run. TopicRecordPresenter sends both the
 * statistics and the record requests, and onResponse tells the replies apart by their class. The
 * shared state is page, typeId and recodeList, which tab switches, retries and subject changes
 * reset before they reload.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter3.TopicRecordPresenter;
import net.lanterio.edu.activity.change.QuestionSubjectActivity;
import net.lanterio.edu.activity.subject.DoExActivity;
import net.lanterio.edu.adapter.mine.RecodeAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.bean.topic.ProjectNewBean;
import net.lanterio.edu.bean.topic.RecodeBean;
import net.lanterio.edu.bean.topic.StatisticsBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ClickUtil;
import net.lanterio.edu.util.JsonUtil;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.view.CircleProgressBar;
import net.lanterio.edu.view.SmartRefresh1Layout;

public class TopicRecodeActivity extends BaseActivity {

    @BindView(R.id.prr_topic_recode)
    RecyclerView recyclerView;

    @BindView(R.id.srl_topic_recode)
    SmartRefresh1Layout smartRefresh1Layout;

    @BindView(R.id.cpb_topic_recode_circle)
    CircleProgressBar progressViewCircle;
    @BindView(R.id.tv_topic_recode_text_1)
    TextView textDo;
    @BindView(R.id.tv_topic_recode_text_2)
    TextView textErr;
    @BindView(R.id.tv_topic_recode_text_3)
    TextView textAll;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.cf_topic_recode)
    ClassicsFooter footer;
    @BindView(R.id.iv_topic_recode_retry_no)
    ImageView ivDoRecodeRetry;
    @BindView(R.id.tv_topic_recode_no)
    TextView tvDoRecodeNo;
    @BindView(R.id.li_topic_recode_data_card)
    LinearLayout dataCardLine;
    @BindView(R.id.li_topic_recode_nodata)
    LinearLayout linKong;
    @BindView(R.id.tv_topic_recode)
    TextView tvDoRecode;
    @BindView(R.id.li_topic_recode_data_card_philosophy)
    LinearLayout dataCardPhilosophy;
    @BindView(R.id.li_topic_recode_data_card_errors)
    LinearLayout dataCardErrors;
    @BindView(R.id.li_topic_recode_data_card_rental)
    LinearLayout dataCardRental;
    @BindView(R.id.tab_topic_recode)
    TabLayout tab_topic_recode;


    private RecodeAdapter recodeAdapter;
    /**
     * One-based page for the record list; load-more raises it and every fresh load sets it back to
     * 1.
     */
    private int page = 1;
    private String typeId = "0";//试卷类型 0.全部1.真题2.练习3模拟6月考7高频错题8高频考点
    /**
     * Holds every record page loaded so far for the current subject and type; the adapter is
     * handed this same list and the item-click handler indexes into it.
     */
    List<RecodeBean.DataBean.TTnlogListBean> recodeList;
    private TopicRecordPresenter presenter;
    /**
     * Parsed from the cached project JSON and left null when that JSON is empty, in which case
     * openQuestionSubject does nothing.
     */
    private List<ProjectBean.DataBean.TprojListBean> projectList;
    /**
     * Stays null until showSubjects picks a subject; both request methods return early while it is
     * null, so nothing loads without a subject.
     */
    private String subjectId;
    private String subjectName;
    /**
     * Only the most recent page, used to decide whether a short page means the end of the data.
     */
    private List<RecodeBean.DataBean.TTnlogListBean> latestRecodes;


    /**
     * The index order must match the position branches in onTabSelected, which turn each position
     * into a typeId.
     */
    String[] tabTitles = {"全部", "章节练习", "历年真题", "模拟试卷", "月考", "高频错题", "高频考点"};


    @Override
    protected void initView() {
        toolbarTitle.setText("刷题记录");
        ivDoRecodeRetry.setBackground(ContextCompat.getDrawable(this, R.mipmap.iv_no_course_record));
        tvDoRecodeNo.setText("还没有做题记录哦～");
    }

    @Override
    protected void initData() {
        presenter = new TopicRecordPresenter(this);
        // The listener is attached after the tabs are added, so the first load comes from
        // showSubjects and not from a tab callback.
        for (int i = 0; i < tabTitles.length; i++) {
            tab_topic_recode.addTab(tab_topic_recode.newTab().setText(tabTitles[i]));
        }
        tab_topic_recode.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The positions do not map to type ids in order: position 1 (chapter practice)
                // sends "2" and position 2 (past papers) sends "1", matching the codes listed on
                // typeId.
                if (tab.getPosition() == 0) {// 全部
                    typeId = "0";
                } else if (tab.getPosition() == 1) {
                    //章节联系
                    typeId = "2";
                } else if (tab.getPosition() == 2) {
                    //.历年真题
                    typeId = "1";
                } else if (tab.getPosition() == 3) {
                    //模拟试卷
                    typeId = "3";
                } else if (tab.getPosition() == 4) {
                    //月考
                    typeId = "6";
                } else if (tab.getPosition() == 5) {
                    //高频错题
                    typeId = "7";
                } else if (tab.getPosition() == 6) {
                    //高频考点
                    typeId = "8";
                }
                // Page and list are reset before both requests so that the new type's first page
                // is not appended to records of the old type.
                page = 1;
                clearRecodes();
                requestStatistics(typeId);
                requestRecodes(page, typeId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recodeList = new ArrayList<>();
        // The pid saved in prefs selects the project; only the first project whose id matches is
        // used, and its subjects drive everything else.
        String projectJson = AppPrefs.getInstance(this).getString(Constants.TOPICPROJECTJSON);
        String pid = AppPrefs.getInstance(this).getString(Constants.new_pid);
        if (!TextUtils.isEmpty(projectJson)) {
            ProjectBean.DataBean projectBean = JsonUtil.fromJson(projectJson, ProjectBean.DataBean.class);
            projectList = projectBean.getTproj_list();
            for (int i = 0; i < projectList.size(); i++) {
                if (("" + projectList.get(i).getId()).equals(pid)) {
                    showSubjects(projectList.get(i).getSubject_list());
                    break;
                }
            }
        }
        // Pull-to-refresh is off, so load-more is the only gesture that fetches data.
        smartRefresh1Layout.setEnableRefresh(false);
        smartRefresh1Layout.setEnableLoadMore(true);
        // This is a static field, so the text is set for every ClassicsFooter in the process, not
        // only this screen's footer.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多记录了～";
        smartRefresh1Layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestRecodes(page, typeId);
            }
        });
    }

    /**
     * Picks the subject whose id equals the saved sid, or else the first subject in the list, then
     * rebuilds the list adapter and reloads statistics and page 1 of records for the current
     * typeId. It does nothing when the list is null or empty, which leaves subjectId unchanged.
     */
    private void showSubjects(List<ProjectBean.DataBean.TprojListBean.SubjectListBean> subjectList) {
        String sid = AppPrefs.getInstance(this).getString(Constants.new_sid);
        if (subjectList != null && subjectList.size() > 0) {
            int matchCount = 0;
            if (!TextUtils.isEmpty(sid)) {
                // If several subjects share the saved sid, each match overwrites the previous one,
                // so the last match wins.
                for (int j = 0; j < subjectList.size(); j++) {
                    ProjectBean.DataBean.TprojListBean.SubjectListBean subjectListBean = subjectList.get(j);
                    if (sid.equals(String.valueOf(subjectListBean.getS_id()))) {
                        matchCount++;
                        subjectId = subjectListBean.getS_id() + "";
                        subjectName = subjectListBean.getS_name();
                        tvDoRecode.setText(subjectName);
                    }
                }
            }
            // Covers both a missing sid and a sid that matches no subject: for example, a saved
            // sid of 12 with subjects 5 and 9 falls back to subject 5.
            if (matchCount == 0 || TextUtils.isEmpty(sid)) {
                subjectId = subjectList.get(0).getS_id() + "";
                subjectName = subjectList.get(0).getS_name();
                tvDoRecode.setText(subjectName);
            }
            // A new adapter is built on every call because the adapter receives subjectName, which
            // can change when the user picks another subject.
            recodeList.clear();
            // 创建一个线性布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    // The list's own layout manager refuses vertical scrolling; paging is driven
                    // by the refresh layout's load-more callback instead.
                    return false;//禁止滑动
                }
            };
            // 设置布局管理器
            recyclerView.setLayoutManager(layoutManager);
            recodeAdapter = new RecodeAdapter(this, recodeList, subjectName);
            // 设置Adapter
            recyclerView.setAdapter(recodeAdapter);
            page = 1;
            requestStatistics(typeId);
            requestRecodes(page, typeId);
        }
    }

    /**
     * For the "all" type the request lists every concrete type id (1, 2, 3, 6, 7, 8) instead of
     * sending 0, while any other tab sends just its own id.
     */
    public void requestStatistics(String typeId) {
        if (subjectId == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("subject_id", Integer.valueOf(subjectId));
        if (typeId.equals("0")) {
            params.put("type_ids", new int[]{1,2,3,6,7,8});
        }else {
            params.put("type_ids", new int[]{Integer.parseInt(typeId)});
        }
        presenter.loadStatistics(returnToken(this), params);
    }


    /**
     * Requests one page of 10 records for the current subject, saved project and type; the reply
     * arrives in onResponse as a RecodeBean.
     */
    public void requestRecodes(int page, String typeId) {
        if (subjectId == null) return;
        if (page == 1) {
            // A first-page request clears the footer's no-more-data state, which a short page may
            // have set during an earlier load.
            smartRefresh1Layout.setNoMoreData(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        params.put("sid", Integer.valueOf(subjectId));
        params.put("pid", AppPrefs.getInstance(this).getString(Constants.new_pid));
        params.put("type_id", typeId);
        presenter.loadExamRecords(returnToken(this), params);
    }

    @OnClick({R.id.im_back, R.id.iv_topic_recode_retry_no, R.id.tv_topic_recode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.iv_topic_recode_retry_no:
                // Retry reloads only page 1 of the records; it does not request the statistics
                // again.
                page = 1;
                clearRecodes();
                requestRecodes(page, typeId);
                break;
            case R.id.tv_topic_recode:
                openQuestionSubject();
                break;
        }
    }

    /**
     * Opens the subject picker with request code 1000, passing a one-element list holding the
     * saved project together with the size of the full project list. If the saved pid matches no
     * project, it falls back to Constants.listIndexData to find a project by its old id. If that
     * index is null or empty, nothing opens and no toast is shown.
     */
    private void openQuestionSubject() {
        List<ProjectBean.DataBean.TprojListBean> projects = new ArrayList<>();
        String new_pid = AppPrefs.getInstance(this).getString(Constants.new_pid);
        boolean isHave = false;
        if (projectList != null) {
            for (int i = 0; i < projectList.size(); i++) {
                int pid = projectList.get(i).getId();
                if (!TextUtils.isEmpty(new_pid) && new_pid.equals(String.valueOf(pid))) {
                    projects.add(projectList.get(i));
                    Intent intent = new Intent(this, QuestionSubjectActivity.class);
                    intent.putExtra("size", projectList.size());
                    intent.putExtra("data", (Serializable) projects);
                    startActivityForResult(intent, 1000);
                    isHave = true;
                    break;
                }
            }

            if (!isHave && Constants.listIndexData != null && Constants.listIndexData.size() > 0) {
                int openNum = 0;
                // The openNum == 0 condition stops the outer loop after the first match, because
                // the inner break only leaves the inner loop.
                for (int i = 0; i < projectList.size() && openNum == 0; i++) {
                    int pid = projectList.get(i).getId();
                    for (int j = 0; j < Constants.listIndexData.size(); j++) {
                        ProjectNewBean.DataBean dataBean = Constants.listIndexData.get(j);
                        ProjectNewBean.TprojListBean proList = dataBean.getPro_list();
                        ProjectNewBean.OldProjListBean id_list = dataBean.getId_list();
                        if (id_list != null && id_list.getId().equals(String.valueOf(pid))) {
                            openNum++;
                            // Before the picker opens, the matched index entry's pid and name are
                            // saved to prefs.
                            AppPrefs.getInstance(this).putInt(Constants.new_index_pid, proList.getPid());
                            AppPrefs.getInstance(this).putString(Constants.new_index_name, proList.getPname());
                            projects.add(projectList.get(i));
                            Intent intent = new Intent(this, QuestionSubjectActivity.class);
                            intent.putExtra("size", projectList.size());
                            intent.putExtra("data", (Serializable) projects);
                            startActivityForResult(intent, 1000);
                            break;
                        }
                    }
                }
                // The toast appears only when the index had entries and none of them matched a
                // project.
                if (openNum == 0) {
                    ToastHelper.showToast(this, "请去首页左上角切换项目");
                }
            }
        }
    }

    public void clearRecodes() {
        if (recodeList != null) {
            recodeList.clear();
        }
    }

    /**
     * Handles both reply types from the presenter: a RecodeBean holds a page of records and a
     * StatisticsBean holds the summary counts. The loading indicator is dismissed for either.
     */
    public void onResponse(Object response) {
        dismissLoading();
        if (response instanceof RecodeBean) {
            // The load-more spinner is stopped before any checks, so it also stops on empty or
            // failed replies.
            smartRefresh1Layout.finishLoadMore();
            RecodeBean recodeBean = (RecodeBean) response;
            if (recodeBean.getCode() == 0) {
                RecodeBean.DataBean data = recodeBean.getData();
                if (data == null) {
                    return;
                }
                int total = data.getTotal();
                // The bound views may already be cleared when a reply arrives late, so the method
                // stops here instead of touching them.
                if (linKong == null) return;
                if (total > 0) {
                    smartRefresh1Layout.setVisibility(View.VISIBLE);
                    linKong.setVisibility(View.GONE);
                    latestRecodes = data.getT_tnlog_list();
                    // A page shorter than the limit of 10 marks the end. For example, with 23
                    // records the pages hold 10, 10 and 3, and the third page turns off further
                    // loading.
                    if (latestRecodes != null && latestRecodes.size() < 10) {
                        smartRefresh1Layout.setNoMoreData(true);
                    }
                    recodeList.addAll(data.getT_tnlog_list());
                    recodeAdapter.setRecords(recodeList);
                    // The click listener is reset on every page; it reads from recodeList at click
                    // time, so it always sees the records appended so far.
                    recodeAdapter.setOnItemClickListener(new RecodeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (ClickUtil.isNotFastClick()) {
                                // Each record's type, id and repair flag go to DoExActivity along
                                // with the current subject and saved pid, so the user can reopen
                                // that attempt.
                                if (recodeList.size() > 0) {
                                    int type_id = recodeList.get(position).getType_id();
                                    int id = recodeList.get(position).getId();
                                    int is_repair = recodeList.get(position).getIs_repair();
                                    Intent intent = new Intent(TopicRecodeActivity.this, DoExActivity.class);
                                    intent.putExtra("type", type_id);
                                    intent.putExtra("h_type", 3);
                                    intent.putExtra("style", 4);
                                    intent.putExtra("exam_id", id);
                                    intent.putExtra("is_repair", is_repair);
                                    intent.putExtra("t_dotype", 4);
                                    intent.putExtra("s_type", "[-1]");
                                    intent.putExtra("s_id", subjectId);
                                    intent.putExtra("p_id", AppPrefs.getInstance(TopicRecodeActivity.this).getString(Constants.new_pid));
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                } else {
                    smartRefresh1Layout.setVisibility(View.GONE);
                    linKong.setVisibility(View.VISIBLE);
                }
            } else {
                showLoadError();
            }
        } else if (response instanceof StatisticsBean) {
            StatisticsBean statisticsBean = (StatisticsBean) response;
            int code = statisticsBean.getCode();
            if (code == 0) {
                StatisticsBean.DataBean data = statisticsBean.getData();
                if (data != null) {
                    int all = data.getAll();
                    int doX = data.getDoX();
                    int err = data.getErr();
                    textDo.setText(doX + "");
                    textAll.setText(all + "");
                    textErr.setText(err + "");

                    // The percentage rounds up: doX 3 of all 7 gives 42.86, shown as 43.
                    if (doX == 0) {
                        setCircleProgress(0);
                    } else {
                        setCircleProgress((int) Math.ceil(doX/(double)all * 100));
                    }
                }
            } else if (code == -5) {
                // Code -5 sends the user to login with the server's message. Any other non-zero
                // code only shows a toast and leaves the previous numbers on screen.
                startLogin(statisticsBean.getMsg());
            } else {
                Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setCircleProgress(int result) {
        if (progressViewCircle == null) return;
        progressViewCircle.setProgress(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the picker counts. The first returned project's subjects are
        // reloaded through showSubjects, which keeps the current typeId and starts again at page
        // 1.
        if (requestCode == 1000 && resultCode == 200) {
            List<ProjectBean.DataBean.TprojListBean> projects = (List<ProjectBean.DataBean.TprojListBean>) data.getSerializableExtra("result");
            if (projects != null && projects.size() > 0) {
                ProjectBean.DataBean.TprojListBean proj = projects.get(0);
                if (proj != null) {
                    showSubjects(proj.getSubject_list());
                }
            }
        }
    }

    /**
     * Replaces the list with the empty view and chooses the text by connectivity, so the user sees
     * whether the network or the server failed. Tapping the image then retries through
     * onViewClicked.
     */
    public void showNetworkError(String message) {
        dismissLoading();
        boolean networkConnected = NetworkUtil.isNetworkConnected(this);
        smartRefresh1Layout.setVisibility(View.GONE);
        linKong.setVisibility(View.VISIBLE);
        if (!networkConnected) {
            tvDoRecodeNo.setText("您的网络好像出现了点问题点击图片重试");
        } else {
            tvDoRecodeNo.setText("数据加载失败点击图片重试");
        }
    }

    public void showLoadError() {
        dismissLoading();
        smartRefresh1Layout.setVisibility(View.GONE);
        linKong.setVisibility(View.VISIBLE);
        tvDoRecodeNo.setText("数据加载失败点击图片重试");
    }

    @Override
    protected void onDestroy() {
        // Pending presenter work is cancelled before the activity is torn down, so no reply is
        // sent to a destroyed screen.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
        dismissLoading();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_topic_recode;
    }

}
