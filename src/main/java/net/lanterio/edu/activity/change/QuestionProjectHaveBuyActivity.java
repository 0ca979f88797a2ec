/*
 * Lists the user's purchased question-bank projects in a multi-line chooser and records the tapped
 * one as the current project and subject. requestProjects calls ProjectPresenter with the user's
 * token. onProjectsLoaded fills the chooser and highlights the name saved under new_pname. That is
 * the same key selectProjectsByName writes, so reopening the screen marks the last pick.
 * showErrorState replaces the chooser with a no-network or load-failed panel. Retry shows the
 * loading indicator before asking again, and both result handlers dismiss it.
 */
package net.lanterio.edu.activity.change;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter.topic.ProjectPresenter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.bean.topic.ProjectNewBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.view.MultiLineChooseLayout;

/**
 * Works like the course chooser, but for question-bank projects. Picking one also saves the chosen
 * project and its first subject in AppPrefs before returning result 201.
 */
public class QuestionProjectHaveBuyActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.floow)
    MultiLineChooseLayout floow;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;

    @BindView(R.id.retry)
    TextView retry;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.dong)
    ImageView mDong;

    @Override
    protected void initView() {
        toolbarTitle.setText("已购课程项目");
        mDong= findViewById(R.id.dong);
    }

    /**
     * Projects from the last successful response. It is null until then, and selectProjectsByName
     * does nothing while it is null.
     */
    private List<ProjectBean.DataBean.TprojListBean> projectList;
    private List<ProjectBean.DataBean.TprojListBean> projectItems;
    private List<ProjectBean.DataBean.TprojListBean> selectedProjects;

    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.img_net)
    ImageView imgNet;

    /**
     * Collects every project whose name equals clickName, but only the first match's first subject
     * is used for the saved state. The returned list goes back under "result", with "isSelect" set
     * to true and result code 201, and then the screen finishes.
     */
    public List<ProjectBean.DataBean.TprojListBean> selectProjectsByName(String clickName) {
        selectedProjects = new ArrayList<>();
        if (null != projectList) {
            for (int i = 0; i < projectList.size(); i++) {
                // 子列表
                List<ProjectBean.DataBean.TprojListBean.SubjectListBean> subjectListBeans = projectList.get(i).getSubject_list();
                if (clickName.equals(projectList.get(i).getName())) {

                    selectedProjects.add(projectList.get(i));
                }
            }

            List<ProjectBean.DataBean.TprojListBean.SubjectListBean> subjects = selectedProjects.get(0).getSubject_list();
            String name=selectedProjects.get(0).getName();
            // With no subjects, nothing is written to AppPrefs, but the result is still returned
            // and the screen still closes.
            if (subjects != null && subjects.size() > 0) {
                String sname = subjects.get(0).getS_name();
                int sId = subjects.get(0).getS_id();
                // The subject's parent id serves both as the saved project id and as the key for
                // matching the home-page entry below.
                int mPid = subjects.get(0).getS_pid();



                // 按所选科目的父项目 id 找到对应的首页项目并保存
                if (null != Constants.listIndexData && Constants.listIndexData.size() > 0) {
                    for (int i = 0; i < Constants.listIndexData.size(); i++) {

                        ProjectNewBean.DataBean typesBean = Constants.listIndexData.get(i);
                        ProjectNewBean.TprojListBean proListBean = typesBean.getPro_list();

                        ProjectNewBean.OldProjListBean oldIdBean = typesBean.getId_list();
                        // Matching is by string: a parent id of 7 matches the entry whose id_list
                        // id is "7". The loop stops at the first such entry and saves that entry's
                        // pro_list pid and name.
                        if (oldIdBean != null && oldIdBean.getId().equals(String.valueOf(mPid))) {

                            AppPrefs.getInstance(this).put(Constants.new_index_pid, proListBean.getPid());
                            AppPrefs.getInstance(this).put(Constants.new_index_name, proListBean.getPname());
                            break;
                        }

                    }
                }


                // All four values are stored as strings. The saved name is the clicked project's
                // name, not the subject's, and it is what onProjectsLoaded later compares against.
                AppPrefs.getInstance(this).put(Constants.new_pid, mPid + "");
                AppPrefs.getInstance(this).put(Constants.new_pname, name + "");
                AppPrefs.getInstance(this).put(Constants.new_sid, sId + "");
                AppPrefs.getInstance(this).put(Constants.new_sname, sname + "");

            }
            Intent resultIntent = getIntent();
            resultIntent.putExtra("result", (Serializable) selectedProjects);
            resultIntent.putExtra("isSelect", true);
            this.setResult(201, resultIntent);
            finish();
        }
        return selectedProjects;
    }


    @Override
    protected void initData() {
        projectItems = new ArrayList();
        requestProjects();
    }

    public void requestProjects() {
        ProjectPresenter projectPresenter = new ProjectPresenter(this);
        projectPresenter.requestProjects(returnToken(this));
    }

    public void onProjectsLoaded(Object response) {
        // Dismissed first, so the indicator closes whatever the response holds.
        dismissLoading();
        if (response instanceof ProjectBean) {
            ProjectBean projectBean = (ProjectBean) response;
            // Only err 0 with non-null data and a non-null project list updates the screen;
            // anything else leaves it unchanged.
            if (projectBean.getErr() == 0) {
                ProjectBean.DataBean dataBean = projectBean.getData();
                if (dataBean != null) {
                    projectList = dataBean.getTproj_list();
                    if (projectList != null) {
                        // 隐藏无网络布局
                        netLin.setVisibility(View.GONE);
                        // 展示 数据
                        floow.setVisibility(View.VISIBLE);
                        if (projectList.size() > 0) {

                            List<String> projectListName = new ArrayList<>();
                            for (int i = 0; i < projectList.size(); i++) {
                                String name = projectList.get(i).getName();
                                projectListName.add(name);
                            }
                            floow.setList(projectListName);
                            String savedName = AppPrefs.getInstance(this).getString(Constants.new_pname);
                            for (int i = 0; i < projectListName.size(); i++) {

                                // Exact name comparison; every index whose name matches is marked.
                                if (savedName.equals(String.valueOf(projectListName.get(i)))) {

                                    floow.setItemSelected(i);
                                }
                            }

                            // 设置 选择 接口回调
                            floow.setOnItemClickListener(new MultiLineChooseLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int postion, String clickName) {
                                    selectProjectsByName(clickName);

                                }
                            });

                        }

                    }
                }

            }

        }
    }


    public void showErrorState(String str) {
        // Dismissed before the view check, so the indicator closes even after the views are
        // unbound.
        dismissLoading();
        if (textOne == null) {

            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // 提示无网
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            // 如果有网，提示数据加载失败
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        floow.setVisibility(View.GONE);
    }


    @Override
    public void onWindowFocusChanged(boolean isHaveFocus) {

        super.onWindowFocusChanged(isHaveFocus);

    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_buys;
    }

    @OnClick({R.id.im_back, R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.retry:
                // The indicator shown here is closed again in onProjectsLoaded or showErrorState.
                showLoading();
                requestProjects();
                break;

        }
    }
}
