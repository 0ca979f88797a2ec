/*
 * Shows the user's collected courses in a pull-to-refresh list, with one placeholder panel for the
 * empty and failed states. loadCollectCourses sends the request through CollectCourseRequest with
 * the session token. handleResult or onRequestFailed then chooses one of three panels: the list
 * frame, the empty panel or the network-error panel. The retry view's label is the state these
 * methods share with onViewClicked: "去听课" sends the user to HomeActivity, and any other label
 * reloads. Tapping a course opens CollectCourseListActivity with the course id, year and name.
 */
package net.lanterio.edu.activity.course;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.network.CollectCourseRequest;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.adapter.course.course.CollectCourseAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.my.CollProBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.CourseUtil;

public class CollectCourseActiity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.collect_course_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.collect_course_foot)
    ClassicsFooter footer;
    @BindView(R.id.collect_course_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.collect_course_fragment)
    FrameLayout flMain;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_no_data_already)
    TextView tvNoDataAlready;
    @BindView(R.id.ll_no_data_main)
    RelativeLayout rlNoData;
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

    /**
     * Default colors of textOne, taken in initView before showEmpty can recolor it, so that
     * showNetError can restore them.
     */
    private ColorStateList textOneColors;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_collect_course;
    }

    @Override
    protected void initView() {
        // Only the layout's own empty panel gets its text here; the result handlers below all hide
        // rlNoData and use netLin instead.
        toolbarTitle.setText("收藏课程");
        tvNoData.setText("还没有开始听课哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_coll);
        tvNoDataAlready.setVisibility(View.VISIBLE);
        tvNoDataAlready.setText("去听课");
        textOneColors = textOne.getTextColors();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCollectCourses();
    }

    @Override
    protected void initData() {
        // Load-more is switched on but marked finished at once, so the list is never paged. The
        // footer text field is static, so blanking it is shared across the whole process.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";

        loadCollectCourses();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                if (isFinishing()) {
                    return;
                }
                // The spinner stops on a fixed 2000 ms timer, not when the reply arrives.
                loadCollectCourses();
                //根据需求设置停止刷新哪个刷新布局
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The timer can fire after unbind has nulled the bound fields.
                        if (smartRefreshLayout == null) {

                            return;
                        }
                        smartRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });

    }

    /**
     * Sends only the token and returns without showing a loading indicator; both result handlers
     * call dismissLoading for the indicator that the retry path opens.
     */
    public void loadCollectCourses() {
        CollectCourseRequest collectRequest = new CollectCourseRequest(CollectCourseActiity.this);
        Map<String, Object> token = returnToken(CollectCourseActiity.this);
        collectRequest.fetchCollectClassList(token);

    }

    /**
     * Only a CollProBean is acted on. Code 0 with entries shows the list, and code 0 with a null
     * or empty list shows the empty panel. Any other code only toasts the message and leaves the
     * panels as they were.
     */
    public void handleResult(Object data) {
        dismissLoading();
        // textOne is null once unbind has cleared the views, so a late reply stops here.
        if (textOne == null) {
            return;
        }
        if (data instanceof CollProBean) {
            CollProBean proBean = (CollProBean) data;
            int code = proBean.getCode();
            String msg = proBean.getMsg();
            // Resetting the label makes retry lead home again; only showNetError switches it to a
            // reload label.
            retry.setText("去听课");
            if (code == 0) {
                final List<CollProBean.DataBean> list = proBean.getData();
                if (list != null) {
                    if (list.size() > 0) {
                        netLin.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.GONE);
                        flMain.setVisibility(View.VISIBLE);
                        // Each successful load builds a new adapter and layout manager, replacing
                        // the list wholesale.
                        CollectCourseAdapter collectCourseAdapter = new CollectCourseAdapter(list, CollectCourseActiity.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(CollectCourseActiity.this));
                        recyclerView.setAdapter(collectCourseAdapter);
                        collectCourseAdapter.setCourseClickListener(new CollectCourseAdapter.CourseClickListener() {
                            @Override
                            public void onCourseClick(CollProBean.DataBean.CollClassListBean classListBean, int classid, String name, int position) {
                                String classUrl = classListBean.getS_class_url();
                                int years = classListBean.getYear();

                                CourseUtil.saveCourseInfo(CollectCourseActiity.this, classid, classUrl, 0, "-", list.get(position).getName());
                                Intent collectListIntent = new Intent(CollectCourseActiity.this, CollectCourseListActivity.class);
                                // The id goes as a String because CollectCourseListActivity reads
                                // coll_id with getStringExtra; years is read there with
                                // getIntExtra.
                                collectListIntent.putExtra("coll_id", classid + "");
                                collectListIntent.putExtra("years", years);
                                collectListIntent.putExtra("name", name);
                                CollectCourseActiity.this.startActivity(collectListIntent);

                            }
                        });
                    } else {
                        showEmpty();

                    }


                } else {
                    showEmpty();
                }
            } else {
                ToastHelper.showToast(CollectCourseActiity.this, msg);
            }

        }

    }


    /**
     * The message depends on the connection state at call time: with no connection it shows the
     * no-network image and text, otherwise the load-failure ones. The "重新加载" label makes retry
     * reload.
     */
    public void showNetError() {
        if (textOne == null) {
            return;
        }
        rlNoData.setVisibility(View.GONE);
        flMain.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        textOne.setTextColor(textOneColors);
        textTwo.setVisibility(View.VISIBLE);
        if (!(NetworkUtil.isNetworkConnected(CollectCourseActiity.this))) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));

        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");

        }
        retry.setText("重新加载");
        retry.setVisibility(View.VISIBLE);

    }

    /**
     * Reuses the netLin panel as the empty state, with hint-colored text and the label "去听课", so
     * retry leads home.
     */
    public void showEmpty() {

        rlNoData.setVisibility(View.GONE);
        flMain.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        imgNet.setBackgroundResource(R.mipmap.iv_no_coll);
        textOne.setText("还没有收藏课程哦～");
        textOne.setTextColor(getResources().getColor(R.color.dataTextHint));
        textTwo.setVisibility(View.GONE);
        retry.setText("去听课");
        retry.setVisibility(View.VISIBLE);
    }

    public void onRequestFailed(String errorMessage) {
        dismissLoading();
        showNetError();
    }

    /**
     * retry and tv_no_data_already share one branch, which checks retry's label rather than which
     * view was tapped.
     */
    @OnClick({R.id.im_back, R.id.retry, R.id.tv_no_data_already})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.retry:
            case R.id.tv_no_data_already:
                // Example: after showEmpty the label is "去听课", so this opens HomeActivity with tab
                // 3 and closes this screen. After showNetError it is "重新加载", so the list is
                // requested again under a loading indicator.
                if ((retry.getText().toString().equals("去听课"))) {
                    Intent intent = new Intent(CollectCourseActiity.this, HomeActivity.class);
                    intent.putExtra("tab", 3);
                    startActivity(intent);
                    finish();
                } else {
                    showLoading();
                    loadCollectCourses();
                }

                break;
        }
    }

}
