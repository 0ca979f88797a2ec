/*
 * Shows the user's purchased course projects in a multi-line chooser and returns the tapped one to
 * the caller. initData asks CourseProjectPresenter for the list with the user's token.
 * onCoursesLoaded fills the chooser and highlights the course whose id matches the pid saved in
 * AppPrefs. showErrorState swaps the chooser for a no-network or load-failed panel with a retry
 * button. Tapping a name hands it to selectCoursesByName, which puts the matching courses into the
 * result and closes the screen, while the back button closes without setting a result.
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
import net.lanterio.edu.presenter.course.CourseProjectPresenter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.view.MultiLineChooseLayout;

public class CourseProjectHaveBuyActivity extends BaseActivity {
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
    /**
     * Last list received from the server. It stays null until a successful response with data, and
     * selectCoursesByName does nothing while it is null.
     */
    private List<CourseProlistBean.DataBean> courseList;
    private List<ProjectBean.DataBean.TprojListBean> projectItems;
    private List<CourseProlistBean.DataBean> selectedCourses;

    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.dong)
    ImageView mDong;

    @Override
    protected void initView() {
        toolbarTitle.setText("已购课程项目");
        mDong= findViewById(R.id.dong);
    }

    /**
     * Collects every course whose name equals clickName, so duplicate names all end up in the
     * result. The list goes back under "result" on the launching intent with result code 201, and
     * the screen finishes. If no list has loaded yet, an empty list is returned and the screen
     * stays open.
     */
    public List<CourseProlistBean.DataBean> selectCoursesByName(String clickName) {
        selectedCourses = new ArrayList<>();
        if (null != courseList) {
            for (int i = 0; i < courseList.size(); i++) {
                if (clickName.equals(courseList.get(i).getName())) {
                    selectedCourses.add(courseList.get(i));
                }
            }
            Intent resultIntent = getIntent();
            resultIntent.putExtra("result", (Serializable) selectedCourses);
            this.setResult(201, resultIntent);
            finish();
        }
        return selectedCourses;
    }

    @Override
    protected void initData() {
        projectItems = new ArrayList();
        requestCourses();
    }

    public void requestCourses() {
        CourseProjectPresenter coursePresenter = new CourseProjectPresenter(this);
        coursePresenter.requestCourseProjects(returnToken(this));
    }

    public void onCoursesLoaded(Object response) {
        if (response instanceof CourseProlistBean) {
            CourseProlistBean courseBean = (CourseProlistBean) response;
            if (courseBean.getCode() == 0) {
                courseList = courseBean.getData();

                // A null list leaves the screen as it was, so an earlier error panel stays
                // visible.
                if (courseList != null) {
                    // 隐藏无网络布局
                    netLin.setVisibility(View.GONE);
                    // 展示 数据
                    floow.setVisibility(View.VISIBLE);
                    // An empty list still shows the chooser, but sets no names and no click
                    // listener.
                    if (courseList.size() > 0) {

                        List<String> courseListName = new ArrayList<>();
                        List<String> courseListId = new ArrayList<>();
                        for (int i = 0; i < courseList.size(); i++) {
                            courseListName.add(courseList.get(i).getName());
                            courseListId.add(courseList.get(i).getId() + "");
                        }
                        floow.setList(courseListName);
                        String savedPid = AppPrefs.getInstance(this).getString(Constants.course_home_select_pid);
                        // Ids are compared as strings: a saved pid of "12" highlights the course
                        // whose id is 12, and every matching index is marked.
                        for (int i = 0; i < courseListName.size(); i++) {

                            if (savedPid.equals(String.valueOf(courseListId.get(i)))) {

                                floow.setItemSelected(i);
                            }
                        }


                        // 设置 课程 更换 接口回调
                        floow.setOnItemClickListener(new MultiLineChooseLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int postion, String clickName) {
                                selectCoursesByName(clickName);

                            }
                        });

                    }

                }
            }

        }
    }

    public void showErrorState(String str) {
        // Views are null after the binding is cleared, so a late failure callback stops here.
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

    /**
     * Retry simply repeats the request; a later success hides the error panel again.
     */
    @OnClick({R.id.im_back, R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.retry:

                requestCourses();
                break;

        }
    }
}
