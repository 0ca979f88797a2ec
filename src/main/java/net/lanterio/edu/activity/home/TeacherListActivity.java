/*
 * Screen that fetches a teacher list for the pid passed in the launching intent and shows it in a
 * RecyclerView inside a pull-to-refresh layout. initView prepares the placeholder panel and turns
 * off load-more. initData creates the TeacherListRequest and issues the first request, and the
 * retry button repeats it. onTeachersLoaded handles results: a code-0, non-empty result fills the
 * list, and anything else shows an empty-data panel with no retry. onRequestError shows a network
 * or load-failure panel that offers retry.
 */
package net.lanterio.edu.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.home.TeacherListAdapter;
import net.lanterio.edu.request.TeacherListRequest;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.home.IndexTeacherList;
import net.lanterio.edu.util.NetworkUtil;

public class TeacherListActivity extends BaseActivity {

  @BindView(R.id.net_lin)
  LinearLayout netLin;
  @BindView(R.id.img_net)
  ImageView imgNet;
  @BindView(R.id.text_one)
  TextView textOne;
  @BindView(R.id.text_two)
  TextView textTwo;
  @BindView(R.id.retry)
  TextView retry;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.rv_teacher_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.sr_teacher_list)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.foot_teacher_list)
  ClassicsFooter foot;
  TeacherListRequest presenter;
  private int indexPid;

  @Override
  protected void initView() {
    toolbarTitle.setText("师资团队");
    netLin.setVisibility(View.GONE);
    imgNet.setBackgroundResource(R.mipmap.iv_no_course_class);
    textOne.setText("正在加载中");
    textTwo.setText("");
    // REFRESH_FOOTER_NOTHING is a static field of ClassicsFooter, so this assignment changes the
    // no-more-data text for every ClassicsFooter in the process, not just this screen's.
    ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
    // Load-more is switched off and the footer is put straight into its no-more-data state, so it
    // shows that text from the start.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.finishLoadMoreWithNoMoreData();
    // Pull to refresh does not reload data; it only calls finishRefresh() on the layout after a fixed 2000 ms
    // delay.
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(final RefreshLayout refreshlayout) {
        // These null checks let a refresh that fires, or finishes its delay, after the views are
        // gone return without touching them.
        if (mRecyclerView == null) {
          return;
        }
        mRecyclerView.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (refreshlayout == null) {
              return;
            }
            refreshlayout.finishRefresh();
          }
        }, 2000);//延迟2000毫秒
      }
    });
  }

  @OnClick({R.id.im_back, R.id.retry})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.im_back:
        finish();
        break;
      case R.id.retry:
        loadTeachers();
        break;
    }
  }

  @Override
  protected void initData() {
    // loadTeachers dereferences presenter, so it must not run before this line has created it.
    // Retries reuse this same instance.
    presenter = new TeacherListRequest(this);
    loadTeachers();
  }

  private void loadTeachers() {
    // The pid is reread from the intent on each load; a missing extra gives 0, which is still sent
    // as pid.
    indexPid = getIntent().getIntExtra("indexPid", 0);
    Map<String, Object> map = new HashMap<>();
    map.put("pid", indexPid);
    presenter.loadTeachers(returnToken(TeacherListActivity.this), map);
  }

  public void onTeachersLoaded(Object object) {
    if (object instanceof IndexTeacherList) {
      IndexTeacherList teacherList = (IndexTeacherList) object;
      // All three conditions must hold. A non-zero code, null data or an empty list each fall
      // through to showEmptyState.
      if (teacherList.getCode() == 0 && teacherList.getData() != null && teacherList.getData().size() > 0) {
        List<IndexTeacherList.DataItemBean> data = teacherList.getData();
        netLin.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Each successful load sets a new adapter and layout manager, replacing any list already
        // shown.
        TeacherListAdapter teacherListAdapter = new TeacherListAdapter(data, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(teacherListAdapter);
        teacherListAdapter.setTeacherClickListener(new TeacherListAdapter.OnTeacherClickListener() {
          @Override
          public void onTeacherClick(IndexTeacherList.DataItemBean bean, int position) {
          }
        });
      } else {
        showEmptyState();
      }
    } else {
      showEmptyState();
    }
  }

  /**
   * The empty state hides the second text line and the retry button, so it offers no retry. For
   * that reason showErrorState makes both visible again.
   */
  private void showEmptyState() {
    imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_course_record));
    textOne.setText("暂无数据");
    textTwo.setVisibility(View.GONE);
    retry.setVisibility(View.GONE);
    netLin.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
  }

  /**
   * Any request error goes to showErrorState, which picks its text from connectivity rather than
   * from the message.
   */
  public void onRequestError(String s) {
    showErrorState();
  }

  public void showErrorState() {
    // textOne is null once the bindings are cleared, so an error that arrives after the screen is
    // gone returns without touching views.
    if (textOne == null) {
      return;
    }
    if(!NetworkUtil.isNetworkAvailable(this)){
      textOne.setText("您的网络好像出现了点问题");

      textTwo.setText("点击按钮再试一下吧!");
      imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
    }else {
      imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
      textOne.setText("数据加载失败");
      textTwo.setText("请点击重试");
    }
    // These are set visible explicitly because an earlier showEmptyState may have hidden textTwo
    // and retry.
    textTwo.setVisibility(View.VISIBLE);
    retry.setVisibility(View.VISIBLE);
    netLin.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
  }

  @Override
  public int getActivityLayoutId() {
    return R.layout.activity_teacher_list;
  }
}
