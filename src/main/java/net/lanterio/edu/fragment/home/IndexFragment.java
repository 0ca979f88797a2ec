/*
 * Shows the home screen for the course project the user has chosen. The project list is requested
 * first; handleResponse picks one project from it, and that project's pid drives further requests
 * for tabs, notices, teachers, classes, banners, a countdown and unread-message state. Every reply
 * arrives in handleResponse and is routed by its bean type, and each branch fills its own views.
 * The chosen project and subject ids are written to AppPrefs so later loads reuse them, while
 * indexPid, indexPname and classList are shared with the click handlers.
 */
package net.lanterio.edu.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.request.IndexRequest;
import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.activity.course.audition.AuditionCourseActivity;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.change.QuestionProjectHaveBuyActivity;
import net.lanterio.edu.activity.home.TeacherListActivity;
import net.lanterio.edu.activity.home.classs.ClassInfoActivity;
import net.lanterio.edu.activity.home.classs.ClassListActivity;
import net.lanterio.edu.activity.my.InformationActivity;
import net.lanterio.edu.adapter.course.classs.ClassListAdapter;
import net.lanterio.edu.adapter.home.TabListAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.MsgStateBean;
import net.lanterio.edu.bean.home.IndexBannerBean;
import net.lanterio.edu.bean.home.IndexNoticeBean;
import net.lanterio.edu.bean.home.IndexTabBean;
import net.lanterio.edu.bean.home.IndexTeacherList;
import net.lanterio.edu.bean.home.classs.ClassList;
import net.lanterio.edu.bean.login.UserDataBean;
import net.lanterio.edu.bean.topic.ProjectCountDownBean;
import net.lanterio.edu.bean.topic.ProjectNewBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ClickUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.GlideImageLoader;
import net.lanterio.edu.util.JsonUtil;
import net.lanterio.edu.view.CountDownSwitcher;
import net.lanterio.edu.view.CustomBanner;
import net.lanterio.edu.view.CustomViewBanner;
import net.lanterio.edu.view.NoticesSwitcher;
import net.lanterio.edu.view.recycleview.MyDividerItemDecoration;

public class IndexFragment extends BaseFragment {
    @BindView(R.id.information)
    ImageView information;
    @BindView(R.id.bannerTop)
    CustomBanner bannerTop;
    @BindView(R.id.cds_index)
    CountDownSwitcher cdsIndex;
    @BindView(R.id.ns_index_notice)
    NoticesSwitcher nsIndexNotice;
    @BindView(R.id.tv_home_subject)
    TextView tvSubject;
    @BindView(R.id.tv_home_study)
    TextView tvStudy;
    @BindView(R.id.tv_teacher_nodata)
    TextView tvTeacherNodata;
    @BindView(R.id.customBanner)
    CustomViewBanner customViewBanner;
    @BindView(R.id.ll_index_class)
    LinearLayout llIndexClass;
    @BindView(R.id.rv_home_class)
    RecyclerView rvHomeClass;
    @BindView(R.id.tv_home_class_nodata)
    TextView tvHomeClassNodata;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.tv_index_retry)
    TextView tv_index_retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.ll_index_home)
    LinearLayout llIndexHome;
    @BindView(R.id.recyclerView_tab)
    RecyclerView rvHomeTab;
    @BindView(R.id.tv_index_distance_no)
    TextView tvIndexDistanceNo;
    @BindView(R.id.dataTabText)
    TextView dataTabText;
    /**
     * Built in initData, so a retry replaces it with a new instance; every request it sends
     * carries the token from returnToken().
     */
    private IndexRequest presenter;
    private String pendingText = "";
    private int pageNo = 1;
    private int pageSize = 0;
    private int pageOffset = 0;
    /**
     * Holds the full class list from the latest successful ClassList reply and is handed to
     * ClassListActivity. It is cleared on each refresh, so those entry points show a toast until
     * new classes arrive.
     */
    private List<ClassList.DataItemBean> classList = new ArrayList<>();
    /**
     * Pid of the project now shown. It stays 0 until a project is chosen, and while it is 0
     * refreshIndexData sends nothing.
     */
    private int indexPid;
    /**
     * Set once the top banner gets a non-empty list. Later banner replies are ignored, so the
     * banner keeps its first images even after a project switch.
     */
    private boolean bannerLoaded = false;
    /**
     * Incremented once per refreshIndexData and once per successful unread-message reply; onResume
     * polls messages only when it is above 1.
     */
    private int refreshCount;
    /**
     * Name of the current project, passed to the audition course screen together with the pid.
     */
    private String indexPname;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_index;
    }
    @Override
    protected void initView(View view) {
        // Starts with the content shown and the error panel hidden; showNetError and
        // showLoadFailed reverse this.
        netLin.setVisibility(View.GONE);
        llIndexHome.setVisibility(View.VISIBLE);
    }
    @Override
    protected void initData() {
        // Placeholder header text, replaced by the project name once one is selected.
        dataTabText.setText("暂无购买课程");
        presenter = new IndexRequest(this);
        loadData();
    }

    /**
     * Only the project list is requested here. Every other home request waits until handleResponse
     * has picked a project, and the loading indicator is dismissed when that reply arrives.
     */
    private void loadData() {
        showLoading();
        //首次加载课程数据
        Map<String, Object> projectListParams = new HashMap<>();
        presenter.loadProjectList(returnToken(), projectListParams);
    }
    @OnClick({R.id.tv_project_name, R.id.tv_index_information, R.id.tv_home_subject, R.id.tv_home_study, R.id.tv_index_class_more, R.id.retry})
    public void onViewClicked(View view) {
        // ClickUtil.canClick gates every button here, so taps it rejects do nothing at all.
        if (ClickUtil.canClick()) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.tv_project_name:
                    // Request code 1000 is matched in onActivityResult, which reloads the home
                    // data for the project picked there.
                    startActivityForResult(new Intent(getContext(), QuestionProjectHaveBuyActivity.class), 1000);
                    break;
                case R.id.tv_index_information:
                    goTo(InformationActivity.class);
                    break;
                case R.id.tv_home_subject:
                    intent = new Intent(getContext(), HomeActivity.class);
                    // The "tab" extra tells HomeActivity which page to open: 2 for the subject
                    // button, 3 for the study button.
                    intent.putExtra("tab", 2);
                    startActivity(intent);
                    break;
                case R.id.tv_home_study:
                    intent = new Intent(getContext(), HomeActivity.class);
                    intent.putExtra("tab", 3);
                    startActivity(intent);
                    break;
                case R.id.retry:
                    // Re-runs initData, which rebuilds the presenter and requests the project list
                    // again.
                    initData();
                    break;
                case R.id.tv_index_class_more:
                    // Passes the full list rather than the three-item preview; with no classes
                    // loaded, only a toast is shown.
                    if (classList != null && classList.size() > 0) {
                        intent = new Intent(getContext(), ClassListActivity.class);
                        intent.putParcelableArrayListExtra("classList", (ArrayList<? extends Parcelable>) classList);
                        startActivity(intent);
                        break;
                    }else {
                        ToastHelper.showToast(getContext(), "暂无更多班型");
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the early resumes. For example, one refresh sets the count to 1 and its successful
        // message reply raises it to 2; from then on each resume asks for unread state again.
        if (refreshCount > 1) {
            presenter.checkUnreadMessages(returnToken());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 201 from the project picker counts, and only when it reports isSelect. The
        // picked pid and name are read from AppPrefs, not from the intent.
        if (requestCode == 1000 && resultCode == 201) {
            boolean isSelect = data.getBooleanExtra("isSelect", false);
            if (isSelect) {
                indexPid = AppPrefs.getInstance(getContext()).getInt(Constants.new_index_pid);
                indexPname = AppPrefs.getInstance(getContext()).getString(Constants.new_index_name);
                dataTabText.setText(indexPname);
                loadByPid(indexPid);
                refreshIndexData();
            }
        }
    }

    /**
     * Single callback for every reply, with the branch chosen by the bean's runtime type. A new
     * request type needs its own instanceof branch here.
     */
    public void handleResponse(Object response) {
        if (response instanceof ProjectNewBean) {
            ProjectNewBean newBean = (ProjectNewBean) response;
            dismissLoading();
            if (newBean.getCode() == 0) {
                // A successful but empty project list only dismisses loading and leaves the views
                // as they were.
                if (newBean.getData() != null && newBean.getData().size() > 0) {
                    netLin.setVisibility(View.GONE);
                    llIndexHome.setVisibility(View.VISIBLE);
                    List<ProjectNewBean.DataBean> list = newBean.getData();
                    // Stores the list in Constants.listIndexData so it can be read outside this
                    // fragment.
                    Constants.listIndexData = list;
                    boolean isExist = false;
                    // First choice is the pid saved by an earlier selection, compared with each
                    // entry's pro_list pid; 0 means nothing was saved.
                    int indexPid = AppPrefs.getInstance(getContext()).getInt(Constants.new_index_pid);
                    if (indexPid != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ProjectNewBean.DataBean dataBean = list.get(i);
                            if (dataBean.getPro_list().getPid() == indexPid) {
                                isExist = true;
                                Log.i("indexFragment", "有首页pid");
                                selectProject(dataBean, 2);//2代表有首页pid
                                break;
                            }
                        }
                        // The saved pid is no longer in the returned list: the interest matching
                        // below picks the project.
                    }
                    //没有首页pid******************************************************************
                    if (!isExist) {
                        //先找感兴趣的pid
                        String like_list = AppPrefs.getInstance(getContext()).getString(Constants.like_list);
                        String interestId = "";
                        if (!TextUtils.isEmpty(like_list)) {
                            JsonUtil jsonUtil = new JsonUtil();
                            List<UserDataBean.PListBean> plist = jsonUtil.fromJsonList(like_list, UserDataBean.PListBean.class);
                            //匹配感兴趣的pid
                            if (plist != null && plist.size() > 0) {
                                // The last entry of the stored interest list is used. For example,
                                // with stored ids 4 and 9, the id 9 is tried.
                                UserDataBean.PListBean listBean = plist.get(plist.size() - 1);//获取感兴趣的到PListBean
                                String name = listBean.getName();
                                interestId = "" + listBean.getId();
                            }
                            // The trial pid is consulted only when a like list is stored but gives
                            // no id. When no like list is stored, the code goes straight to the
                            // first project.
                            if (TextUtils.isEmpty(interestId)) {//没有感兴趣子集的pid,找体验课的pid
                                String trialPid = AppPrefs.getInstance(getContext()).getString(Constants.trialPid);
                                if (!TextUtils.isEmpty(trialPid)) {//体验课的pid不为空
                                    interestId = trialPid;
                                }
                            }
                            //循环list+，判断list里是否有感兴趣的pid
                            if (!TextUtils.isEmpty(interestId)) {//交集pid
                                for (int i = 0; i < list.size(); i++) {
                                    ProjectNewBean.DataBean dataBean = list.get(i);
                                    String id = dataBean.getId_list().getId();
                                    // Interest ids are matched against each entry's id_list id, a
                                    // different field from the pro_list pid used for the saved
                                    // pid.
                                    if (id.equals(interestId)) {
                                        isExist = true;
                                        Log.i("indexFragment", "有感兴趣pid");
                                        selectProjectWithInterest(dataBean, 1, interestId);//1代表感兴趣
                                        break;
                                    }
                                }
                            }
                        }
                        // Last choice is the first project; it exists because the list was already
                        // checked to be non-empty.
                        if (!isExist) {
                            Log.i("indexFragment", "没有pid2");
                            selectProject(list.get(0), 3);
                        }
                    }
                }
            } else {
                // A non-zero code hides the content behind the retry panel.
                showLoadFailed();
            }
        } else if (response instanceof ProjectCountDownBean) {
            ProjectCountDownBean bean = (ProjectCountDownBean) response;
            List<ProjectCountDownBean.DataBean> list = bean.getData();
            if (list != null && list.size() > 0) {
                // Stops the switcher before its items are replaced, then restarts it with an
                // interval argument of 5000. An empty list hides the switcher and shows the
                // no-countdown text instead.
                cdsIndex.stop();
                cdsIndex.setVisibility(View.VISIBLE);
                tvIndexDistanceNo.setVisibility(View.GONE);
                cdsIndex.setInAnimationRes(R.anim.animation_down_up_in_animation)
                        .setOutAnimationRes(R.anim.animation_down_up_out_animation)
                        .setItems(list)
                        .start(5000);
            } else {
                cdsIndex.setVisibility(View.GONE);
                cdsIndex.stop();
                tvIndexDistanceNo.setVisibility(View.VISIBLE);
            }
        } else if (response instanceof IndexTabBean) {
            IndexTabBean bean = (IndexTabBean) response;
            // A missing or empty tab list leaves the tab row unchanged.
            if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {

            } else {
                // A new adapter and a horizontal layout manager are set on every tab reply.
                TabListAdapter adapter = new TabListAdapter(bean.getData(), getContext());
                adapter.setTabClickListener(new TabListAdapter.OnTabClickListener() {
                    @Override
                    public void onTabClick(IndexTabBean.DataBean data, int position) {
                        if (data.getFun() != null) {
                            // The tab's fun types choose the target: 1 opens the class list, 2 the
                            // audition courses for the current project, 3 the teacher list, and 4
                            // a web page, but only for the tab with that fixed name. Any other
                            // value does nothing.
                            int types = data.getFun().getTypes();
                            if (types == 1) {//课程
                                // Because classList is cleared on each refresh, right after a
                                // project switch this shows the toast until the class reply
                                // arrives.
                                if (classList != null && classList.size() > 0) {
                                    Intent intent = new Intent(getContext(), ClassListActivity.class);
                                    intent.putParcelableArrayListExtra("classList", (ArrayList<? extends Parcelable>) classList);
                                    startActivity(intent);
                                } else {
                                    ToastHelper.showToast(getContext(), "暂无更多课程");
                                }
                            } else if (types == 2) {//试听课程
                                Intent intent = new Intent(getContext(), AuditionCourseActivity.class);
                                intent.putExtra("indexPid", indexPid);
                                intent.putExtra("indexPname", indexPname);
                                startActivity(intent);
                            } else if (types == 3) {//教师
                                Intent intent = new Intent(getContext(), TeacherListActivity.class);
                                intent.putExtra("indexPid", indexPid);
                                startActivity(intent);
                            } else if (types == 4) {
                                if (data.getFun().getName().equals("法律法规")) {
                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    // Appends the current time as a query parameter, so each
                                    // opening uses a distinct URL.
                                    String urlStr = "https://student.edu-app.example/iframePage/treeH5/index.html" + "?timestamp=" + System.currentTimeMillis();
                                    intent.putExtra("url", urlStr);
                                    intent.putExtra("title", "法律法规");
                                    intent.putExtra("type", 3);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvHomeTab.setLayoutManager(layoutManager);
                rvHomeTab.setAdapter(adapter);
            }
        } else if (response instanceof IndexNoticeBean) {
            IndexNoticeBean bean = (IndexNoticeBean) response;
            // A non-zero code or an empty list stops the notice switcher and leaves the old
            // notices in place.
            if (bean.getCode() == 0) {
                if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
                    nsIndexNotice.stop();
                } else {
                    List<IndexNoticeBean.DataBean> notices = bean.getData();
                    nsIndexNotice
                            .setInAnimationRes(R.anim.animation_down_up_in_animation)
                            .setOutAnimationRes(R.anim.animation_down_up_out_animation)
                            .setNotices(notices)
                            .start(5000);
                    // The listener indexes into the notices list captured here, so each position
                    // must refer to that list.
                    nsIndexNotice.setClick(new NoticesSwitcher.OnNoticeClickListener() {
                        @Override
                        public void onNoticeClick(int position) {
                            String title = notices.get(position).getTitle();
                            String url = notices.get(position).getUrl();
                            // Notices without a URL ignore the tap.
                            if (url != null && url.length() > 0) {
                                Intent intent = new Intent(getContext(), WebViewActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", url);
                                intent.putExtra("type", 3);
                                startActivity(intent);
                            }
                        }
                    });
                }
            } else {
                nsIndexNotice.stop();
            }
        } else if (response instanceof IndexTeacherList) {
            IndexTeacherList bean = (IndexTeacherList) response;
            if (bean.getCode() == 0) {
                // The teacher banner is shown only for code 0 with at least one teacher; otherwise
                // the no-data text takes its place.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    customViewBanner.setVisibility(View.GONE);
                    tvTeacherNodata.setVisibility(View.VISIBLE);
                } else {
                    customViewBanner.setVisibility(View.VISIBLE);
                    tvTeacherNodata.setVisibility(View.GONE);
                    showTeacherBanner(bean.getData());
                }
            } else {
                customViewBanner.setVisibility(View.GONE);
                tvTeacherNodata.setVisibility(View.VISIBLE);
            }
        } else if (response instanceof ClassList) {
            ClassList bean = (ClassList) response;
            if (bean.getCode() == 0) {
                List<ClassList.DataItemBean> list = bean.getData();
                if (list == null || list.size() <= 0) {
                    Log.i("班型", "onScuess: bbbbbbb");
                    showClassEmpty();
                } else {
                    // The field keeps the whole list for the "more" screens, while the local copy
                    // holds at most three for the preview. For example, with 5 classes, 3 are
                    // shown and all 5 are passed on.
                    this.classList = list;
                    List<ClassList.DataItemBean> classList = new ArrayList<>();
                    if (list.size() > 3) {//进行实际截取
                        for (int i = 0; i < 3; i++) {
                            classList.add(list.get(i));
                        }
                    } else {
                        classList.addAll(list);
                    }
                    llIndexClass.setVisibility(View.VISIBLE);
                    rvHomeClass.setVisibility(View.VISIBLE);
                    tvHomeClassNodata.setVisibility(View.GONE);
                    ClassListAdapter adapter = new ClassListAdapter(classList, getContext());
                    adapter.setClickListener(new ClassListAdapter.ClassItemClickListener() {
                        @Override
                        public void onItemClick(ClassList.DataItemBean item, int position) {
                            Intent intent = new Intent(getContext(), ClassInfoActivity.class);
                            intent.putExtra("data", item);
                            startActivity(intent);
                        }
                    });
                    rvHomeClass.setLayoutManager(new LinearLayoutManager(getContext()));
                    // This branch runs again on every refresh; without the check, each reply would
                    // add another divider to the same RecyclerView.
                    if (rvHomeClass.getItemDecorationCount() == 0) {
                        MyDividerItemDecoration decoration = new MyDividerItemDecoration(getContext(), 1);
                        rvHomeClass.addItemDecoration(decoration);
                    }
                    rvHomeClass.setAdapter(adapter);
                }
            } else {
                Log.i("班型", "onScuess: ddddddddd");
                showClassEmpty();
            }
        } else if (response instanceof IndexBannerBean) {
            IndexBannerBean bean = (IndexBannerBean) response;
            // A reply without data leaves the top banner as it is.
            if (bean != null && bean.getData() != null) {
                showBanner(bean.getData());
            }
        }else if(response instanceof MsgStateBean){
            MsgStateBean bean = (MsgStateBean) response;
            if(bean.getCode() == 0){
                // Only successful replies raise refreshCount. The message icon switches to the red
                // variant when data is true.
                refreshCount = refreshCount + 1;
                if(bean.isData()){
                    information.setImageResource(R.mipmap.iv_my_message_red);
                }else {
                    information.setImageResource(R.mipmap.iv_my_message);
                }
            }
        }
    }

    /**
     * Selects a project with no interest id, as done for a matched saved pid (mode 2) and for the
     * first-in-list fallback (mode 3).
     */
    private void selectProject(ProjectNewBean.DataBean listBean, int mode) {
        //1代表感兴趣; 2代表有首页pid; 3代表默认取第一个
        selectProjectWithInterest(listBean, mode, "");
    }

    /**
     * Makes listBean the current project. It sets indexPid and indexPname, refreshes every home
     * section, requests the countdown and persists the choice, then picks the subject id (new_sid)
     * within that project.
     */
    private void selectProjectWithInterest(ProjectNewBean.DataBean listBean, int mode, String interestId) {
        ProjectNewBean.TprojListBean pro_list = listBean.getPro_list();//课程
        // indexPid must be set before refreshIndexData runs, because that method sends nothing
        // while the pid is 0.
        indexPid = pro_list.getPid();
        indexPname = pro_list.getPname();
        refreshIndexData();
        dataTabText.setText(pro_list.getPname());
        pro_list.getExam_at();
        loadByPid(indexPid);
        // Saving the pid lets the next project-list reply find this project in its first pass.
        AppPrefs.getInstance(getContext()).putInt(Constants.new_index_pid, pro_list.getPid());
        AppPrefs.getInstance(getContext()).putString(Constants.new_index_name, pro_list.getPname());
        ProjectNewBean.OldProjListBean id_list = listBean.getId_list();//项目
        if (id_list != null) {
            // course_home_select_pid is written only while it is empty, so it keeps the first
            // project ever chosen; new_pid and new_pname always follow the current one.
            if (TextUtils.isEmpty(AppPrefs.getInstance(getContext()).getString(Constants.course_home_select_pid))) {
                AppPrefs.getInstance(getContext()).putString(Constants.course_home_select_pid, id_list.getId());
            }
            AppPrefs.getInstance(getContext()).putString(Constants.new_pid, id_list.getId());
            AppPrefs.getInstance(getContext()).putString(Constants.new_pname, id_list.getName());
            //1代表感兴趣******************************************************************
            if (mode == 1 && id_list != null && id_list.getList() != null && id_list.getList().size() > 0) {
                Log.i("indexFragment", "匹配上感兴趣pid");
                ProjectNewBean.OldProjListItemBean oldProjListItemBean = id_list.getList().get(0);
                String sName = oldProjListItemBean.getName();
                String sId = id_list.getList().get(0).getId();
                AppPrefs.getInstance(getContext()).putString(Constants.new_sid, sId + "");
                AppPrefs.getInstance(getContext()).putString(Constants.new_sname, sName + "");
            } else {//其余情况优先匹配已存的sid
                // In the other modes, the saved subject is kept if the project still lists it. For
                // example, a saved sid "7" with subjects "3" and "7" keeps "7". Otherwise, or with
                // no saved sid, the first subject is stored. A project without subjects leaves
                // new_sid untouched.
                if (id_list != null && id_list.getList() != null && id_list.getList().size() > 0) {
                    boolean isExist = false;
                    String savedSid = AppPrefs.getInstance(getContext()).getString(Constants.new_sid);
                    if (!TextUtils.isEmpty(savedSid)) {
                        for (int i = 0; i < id_list.getList().size(); i++) {
                            ProjectNewBean.OldProjListItemBean oldProjListItemBean = id_list.getList().get(i);
                            String id = oldProjListItemBean.getId();
                            if (id.equals(savedSid)) {
                                Log.i("indexFragment", "匹配存的pid");
                                isExist = true;
                                String name = oldProjListItemBean.getName();
                                String sid = oldProjListItemBean.getId();
                                AppPrefs.getInstance(getContext()).putString(Constants.new_sid, sid + "");
                                AppPrefs.getInstance(getContext()).putString(Constants.new_sname, name + "");
                                break;
                            }
                        }
                        if (!isExist) {
                            Log.i("indexFragment", "没有匹配存的pid1");
                            ProjectNewBean.OldProjListItemBean oldProjListItemBean = id_list.getList().get(0);
                            String sName = oldProjListItemBean.getName();
                            String sId = id_list.getList().get(0).getId();
                            AppPrefs.getInstance(getContext()).putString(Constants.new_sid, sId + "");
                            AppPrefs.getInstance(getContext()).putString(Constants.new_sname, sName + "");
                        }
                    } else {
                        Log.i("indexFragment", "没有匹配存的pid2");
                        ProjectNewBean.OldProjListItemBean oldProjListItemBean = id_list.getList().get(0);
                        String sName = oldProjListItemBean.getName();
                        String sId = id_list.getList().get(0).getId();
                        AppPrefs.getInstance(getContext()).putString(Constants.new_sid, sId + "");
                        AppPrefs.getInstance(getContext()).putString(Constants.new_sname, sName + "");
                    }
                }
            }
        }
    }

    private void refreshIndexData() {
        // Nothing is requested until a project pid exists. Clearing classList stops the click
        // handlers from using classes of the previous project.
        if (indexPid != 0) {
            if (classList != null) {
                classList.clear();
            }
            // One map holding the pid is shared by all five requests; each reply comes back as its
            // own type in handleResponse.
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("pid", indexPid);
            presenter.loadTabs(returnToken(), dataMap);
            presenter.loadNotices(returnToken(), dataMap);
            presenter.loadTeachers(returnToken(), dataMap);
            presenter.loadClasses(returnToken(), dataMap);
            presenter.loadBanners(returnToken(), dataMap);//加载首页banner
            // Counted here as well as on each successful reply, which is how refreshCount climbs
            // past 1 for onResume.
            refreshCount = refreshCount + 1;
            presenter.checkUnreadMessages(returnToken());//获取未读消息
        }
    }

    /**
     * Hides the whole class section, not only the list, and shows the no-data text in its place.
     */
    public void showClassEmpty() {
        llIndexClass.setVisibility(View.GONE);
        rvHomeClass.setVisibility(View.GONE);
        tvHomeClassNodata.setVisibility(View.VISIBLE);
        tvHomeClassNodata.setText("暂无数据");
    }

    public void showNetError(String message) {
        // Returns early when the bound views are not available.
        if (textOne == null) {
            return;
        }
        // The message depends on connectivity: no network gives the network-problem text and
        // image, otherwise the load-failed text is shown.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        tv_index_retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        llIndexHome.setVisibility(View.GONE);
    }

    /**
     * Same panel as showNetError without the connectivity check; it also dismisses the loading
     * indicator.
     */
    public void showLoadFailed() {
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        tv_index_retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        llIndexHome.setVisibility(View.GONE);
    }

    /**
     * Countdown request for one project; the reply fills the countdown switcher in handleResponse.
     */
    private void loadByPid(int pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        presenter.loadProjectCountdown(returnToken(), params);
    }

    /**
     * Fills the teacher banner; an empty list clears its images and stops autoplay.
     */
    public void showTeacherBanner(List<IndexTeacherList.DataItemBean> banners) {
        if (banners.size() > 0) {
            customViewBanner.setImages(banners);
            customViewBanner.setLoop(true);
            customViewBanner.setAutoPlay(true);
            customViewBanner.setDelay(3000);
            customViewBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    IndexTeacherList.DataItemBean data = banners.get(position);
                    // Every page opens the same teacher list, filtered only by the current project
                    // pid.
                    Intent intent = new Intent(getContext(), TeacherListActivity.class);
                    intent.putExtra("indexPid", indexPid);
                    startActivity(intent);
                }
            });
            // started once the listener is set: the pages made at start take it
            customViewBanner.start();
            // Posted so it runs after layout, when the width is measured; before that, getWidth
            // returns 0. The height is width / 3.7, so 1080 px wide gives 291 px.
            customViewBanner.post(new Runnable() {
                @Override
                public void run() {
                    int width = customViewBanner.getWidth();
                    ViewGroup.LayoutParams layoutParams = customViewBanner.getLayoutParams();
                    int height = (int) (width / 3.7);
                    layoutParams.height = height;
                    customViewBanner.setLayoutParams(layoutParams);
                }
            });
        } else {
            customViewBanner.setImages(new ArrayList());
            customViewBanner.stopAutoPlay();
        }
    }

    public void showBanner(List<IndexBannerBean.DataBean> banners) {
        // Only the first non-empty banner list is ever shown; see bannerLoaded.
        if (bannerLoaded) {
            return;
        }
        if (banners.size() > 0) {
            bannerLoaded = true;
            List<String> titles = new ArrayList<>();
            List<String> images = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                // Titles are generated placeholders, one per image, and the title view is hidden
                // after start.
                titles.add("banner" + i);
                images.add(banners.get(i).getImage_url());
            }

            bannerTop.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    GlideImageLoader.loadRoundedImage(context, (String) path, imageView);
                }
            });
            bannerTop.setBannerTitles(titles);
            bannerTop.setImages(images);
            bannerTop.setBannerStyle(4);
            bannerTop.setIndicatorGravity(6);
            bannerTop.setLoop(true);
            bannerTop.setAutoPlay(true);
            bannerTop.setDelay(3000);
            bannerTop.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Taps on pages with an empty deta_like link do nothing.
                    String detaLink = banners.get(position).getDeta_like();
                    if (detaLink != null && detaLink.length() > 0) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", detaLink);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                }
            });
            bannerTop.start();
            bannerTop.setTitleViewVisibility(View.GONE);

            // Same post-layout sizing as the teacher banner, with a factor of 2.73: 1080 px wide
            // gives 1080 / 2.73 = 395 px.
            bannerTop.post(new Runnable() {
                @Override
                public void run() {
                    int width = bannerTop.getWidth();
                    ViewGroup.LayoutParams layoutParams = bannerTop.getLayoutParams();
                    int height = (int)(width / 2.73);
                    layoutParams.height = height;
                    bannerTop.setLayoutParams(layoutParams);
                }
            });
        } else {
            bannerTop.setBannerTitles(new ArrayList<String>());
            bannerTop.setImages(new ArrayList<String>());
            bannerTop.stopAutoPlay();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay on both banners runs only between onStart and onStop, so the fragment pauses
        // them while it is not visible.
        bannerTop.startAutoPlay();
        customViewBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerTop.stopAutoPlay();
        customViewBanner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
