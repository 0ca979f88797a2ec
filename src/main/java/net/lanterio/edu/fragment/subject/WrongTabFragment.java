/*
 * Shows one tab of wrong-answer menus as an expandable list. Top-level groups and each group's
 * children are fetched through WrongMenuLoader, and a tabType of 0 or 1 picks which calls are
 * made. initData creates the loader, installs the group listener and starts the first load.
 * Replies arrive in showResult, errors in showLoadError, and either the list, an empty-state panel
 * or a network panel becomes visible. The group listener stores the tapped group's holder,
 * position and open state in fields, and these are read when that group's child data comes back.
 */
package net.lanterio.edu.fragment.subject;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter3.WrongMenuLoader;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.adapter.subject.wrong.WrongExpandableAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.topic.WrongMenuChildBean;
import net.lanterio.edu.bean.topic.WrongShiJuanMenuBean;
import net.lanterio.edu.bean.topic.WrongYueKaoMenuBean;
import net.lanterio.edu.bean.topic.WrongZhangJieMenuBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.DensityUtil2;

public class WrongTabFragment extends BaseFragment
  implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
  private WrongMenuLoader presenter;

  /**
   * 0 requests chapter menus, 1 requests paper menus. It stays 0 unless setTabType is called
   * before initData, and any other value makes loadData and loadDataById send nothing.
   */
  private int tabType;

  private WrongExpandableAdapter menuAdapter;

  private WrongExpandableAdapter.OnGroupActionListener groupListener;

  /**
   * Holder, position and expanded flag of the last group acted on. Only the most recent group
   * action is remembered, and showResult applies child data to it.
   */
  private WrongExpandableAdapter.GroupViewHolder groupHolder;

  private int groupPosition;

  private boolean expanded;

  @BindView(R.id.expand)
  ExpandableListView expand;

  @BindView(R.id.no_data)
  TextView tvNoData;

  @BindView(R.id.tv_no_data_already)
  TextView tvNoDataAlready;

  @BindView(R.id.btn_no_data)
  RelativeLayout llNoData;

  @BindView(R.id.linNet)
  LinearLayout netLin;

  @BindView(R.id.imgNoData)
  ImageView imgNoData;

  @BindView(R.id.imgNet)
  ImageView imgNet;

  @BindView(R.id.net_text)
  TextView textOne;

  @BindView(R.id.net_textA)
  TextView textTwo;

  @BindView(R.id.retry)
  TextView retry;

  @Override
  protected void initView(View view) {
    // The empty-state texts are set up front so the panel is ready if showEmptyState runs later;
    // this "去做题" listener finishes the hosting activity.
    tvNoData.setText("还没有相关记录哦");
    imgNoData.setImageResource(R.mipmap.iv_no_course_class);
    tvNoDataAlready.setVisibility(View.VISIBLE);
    tvNoDataAlready.setText("去做题");
    tvNoDataAlready.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
  }

  @Override
  protected void initData() {
    // Created before loadData below, which calls it right away.
    presenter = new WrongMenuLoader(this);
    // Each group action records the group's view state, then asks for that group's children by its
    // id. The reply is handled by the WrongMenuChildBean branch of showResult.
    groupListener = new WrongExpandableAdapter.OnGroupActionListener() {
      @Override
      public void onGroupAction(WrongExpandableAdapter.GroupViewHolder holder, int id, int position, boolean expanded) {
        groupHolder = holder;
        groupPosition = position;
        WrongTabFragment.this.expanded = expanded;
        loadDataById(id);
      }
    };
    loadData();
    retry.setOnClickListener(view -> retryLoad(view));
    // Removes the list's built-in arrow; the adapter's stateImage in each group holder shows open
    // or closed instead.
    expand.setGroupIndicator(null);
    expand.setOnChildClickListener(this);
    expand.setOnGroupClickListener(this);
  }

  private void retryLoad(View view) {
    showLoading();
    loadData();
  }

  private void loadDataById(int id) {
    showLoadings();
    // The request key depends on the tab: chapter children use subject_id, paper children use
    // type_id, both carrying the group's id.
    if (tabType == 0) {
      Map<String, Object> params = new HashMap<>();
      params.put("subject_id", id);
      presenter.loadChapterSubMenu(returnToken(), params);
    } else if (tabType == 1) {
      Map<String, Object> params = new HashMap<>();
      params.put("type_id", id);
      presenter.loadPaperSubMenu(returnToken(), params);
    }
  }

  public void loadData() {
    showLoadings();
    if (tabType == 0) {
      presenter.loadChapterMenu(returnToken());
    } else if (tabType == 1) {
      presenter.loadPaperMenu(returnToken());
    }
  }

  /**
   * Dispatches on the reply's class. For the three menu bean types, the result counts as success
   * only when the code is 0 and data is non-empty. On success a new adapter replaces the old one
   * and the list is shown; otherwise the empty state appears.
   */
  public void showResult(Object object) {
    dismissLoadings();
    if (object instanceof WrongZhangJieMenuBean) {
      WrongZhangJieMenuBean bean = (WrongZhangJieMenuBean) object;
      if (bean.getCode() == 0 && bean.getData() != null && bean.getData().size() > 0) {
        expand.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.GONE);
        menuAdapter = new WrongExpandableAdapter<>(bean.getData(), getActivity(), expand);
        menuAdapter.setGroupActionListener(groupListener);
        expand.setAdapter(menuAdapter);
      } else {
        showEmptyState();
      }
    } else if (object instanceof WrongShiJuanMenuBean) {
      WrongShiJuanMenuBean bean = (WrongShiJuanMenuBean) object;
      if (bean.getCode() == 0 && bean.getData() != null && bean.getData().size() > 0) {
        expand.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.GONE);
        menuAdapter = new WrongExpandableAdapter<>(bean.getData(), getActivity(), expand);
        menuAdapter.setGroupActionListener(groupListener);
        expand.setAdapter(menuAdapter);
      } else {
        showEmptyState();
      }
    } else if (object instanceof WrongYueKaoMenuBean) {
      WrongYueKaoMenuBean bean = (WrongYueKaoMenuBean) object;
      if (bean.getCode() == 0 && bean.getData() != null && bean.getData().size() > 0) {
        expand.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.GONE);
        menuAdapter = new WrongExpandableAdapter<>(bean.getData(), getActivity(), expand);
        menuAdapter.setGroupActionListener(groupListener);
        expand.setAdapter(menuAdapter);
      } else {
        showEmptyState();
      }
    } else if (object instanceof WrongMenuChildBean) {
      // Child data updates the adapter kept from the last menu reply. A non-zero code or empty
      // list leaves the group as it was, with only the loading indicator dismissed.
      WrongMenuChildBean bean = (WrongMenuChildBean) object;
      if (bean.getCode() == 0 && bean.getData() != null && bean.getData().size() > 0) {
        // Children go into the adapter before any expand call, so an opening group draws the new
        // rows.
        menuAdapter.setChildData(groupPosition, bean.getData());
        // expanded is the state at the time of the tap: true means the group was open, so it
        // closes and gets a 5dp bottom gap; false opens it with a 1dp gap and the top-only
        // background.
        if (expanded) {
          groupHolder.stateImage.setImageResource(R.mipmap.iv_wrong_he);
          groupHolder.container.setBackgroundResource(R.drawable.iv_wrong_item);
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) groupHolder.container.getLayoutParams();
          params.bottomMargin = DensityUtil2.dip2px(getActivity(), 5.0f);
          groupHolder.container.setLayoutParams(params);
          expand.collapseGroup(groupPosition);
        } else {
          groupHolder.stateImage.setImageResource(R.mipmap.iv_wrong_kai);
          groupHolder.container.setBackgroundResource(R.drawable.iv_wrong_item_top);
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) groupHolder.container.getLayoutParams();
          params.bottomMargin = DensityUtil2.dip2px(getActivity(), 1.0f);
          groupHolder.container.setLayoutParams(params);
          // Expanding and refreshing are posted to the UI thread, after the layout params set just
          // above.
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              expand.expandGroup(groupPosition);
              expand.deferNotifyDataSetChanged();
            }
          });
        }
      }
    }
  }

  public void showLoadError(String msg) {
    dismissLoadings();
    Log.e("tag", "onFaile: " + msg);
    // textOne is null once the views are unbound, so a late error after the view is gone only
    // logs.
    if (textOne == null) return;
    netLin.setVisibility(View.VISIBLE);
    // The wording and icon separate a missing connection from a failed load while connected; the
    // retry button is shown in both cases.
    if (!NetworkUtil.isNetworkConnected(getContext())) {
      textOne.setText("您的网络好像出现了点问题");
      textTwo.setText("点击按钮再试一下吧!");
      imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
    } else {
      imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
      textOne.setText("数据加载失败");
      textTwo.setText("请点击重试");
    }
    retry.setVisibility(View.VISIBLE);
    expand.setVisibility(View.GONE);
    llNoData.setVisibility(View.GONE);
  }

  /**
   * Shows the no-records panel and hides both the list and the network panel.
   */
  public void showEmptyState() {
    dismissLoading();
    llNoData.setVisibility(View.VISIBLE);
    expand.setVisibility(View.GONE);
    netLin.setVisibility(View.GONE);
    imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_course_record));
    tvNoData.setText("还没有相关记录哦");
    imgNoData.setImageResource(R.mipmap.iv_no_course_class);
    tvNoDataAlready.setVisibility(View.VISIBLE);
    tvNoDataAlready.setText("去做题");
  }

  /**
   * Returning true marks child clicks as handled, so tapping a child does nothing further.
   */
  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    return true;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    return false;
  }

  @Override
  public int getFragmentLayoutId() {
    return R.layout.fragment_wrong_tab;
  }

  /**
   * Opens HomeActivity with extra "tab" set to 3.
   */
  @OnClick({ R.id.tv_no_data_already })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_no_data_already:
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.putExtra("tab", 3);

        startActivity(intent);
        break;
    }
  }

  /**
   * Returns this so the call can be chained when the fragment is created; it has to come before
   * initData for the tab type to take effect.
   */
  public Fragment setTabType(int tabType) {
    this.tabType = tabType;
    return this;
  }
}
