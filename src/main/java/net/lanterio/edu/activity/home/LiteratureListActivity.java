/*
 * Screen that requests a list of laws and regulations for a stored pid and shows it in an
 * expandable list. initView sets up the hidden placeholder panel, initData and the retry button
 * both go through loadLiterature, and onLiteratureLoaded takes the response object. That response
 * either fills the list or switches to the error panel. The panel netLin and the list
 * el_literature are shown and hidden together, one against the other, whenever a result or error
 * arrives.
 */
package net.lanterio.edu.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.home.LiteratureAdapter;
import net.lanterio.edu.request.LiteratureListRequest;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.home.LiteratureBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.view.rec.ExpandableRecyclerView;

public class LiteratureListActivity extends BaseActivity {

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
  @BindView(R.id.el_literature)
  ExpandableRecyclerView el_literature;
  LiteratureListRequest presenter;

  @Override
  protected void initView() {
    toolbarTitle.setText("法律法规");
    // The placeholder starts hidden; only showErrorState makes it visible.
    netLin.setVisibility(View.GONE);
    imgNet.setBackgroundResource(R.mipmap.iv_no_course_record);
    textOne.setText("正在加载中");
    textTwo.setText("");
  }

  @Override
  protected void initData() {
    loadLiterature();
  }

  private void loadLiterature() {
    // The pid is read from preferences under Constants.new_index_pid, so it is whatever value was
    // last stored under that key; it is sent as p_id.
    int pid = AppPrefs.getInstance(this).getInt(Constants.new_index_pid);
    // A new request object is created on every load, including each retry, and replaces the one
    // held in presenter.
    presenter = new LiteratureListRequest(this);
    Map<String, Object> map = new HashMap<>();
    map.put("p_id", pid);
    presenter.loadLaws(returnToken(this), map);
  }

  @OnClick({R.id.im_back, R.id.retry})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.im_back:
        finish();
        break;
      case R.id.retry:
        loadLiterature();
        break;
    }
  }

  /**
   * Only a LiteratureBean is handled, and any other object leaves the screen as it is. Code 0 with
   * a non-null, non-empty data list builds a fresh adapter and layout manager. Code 0 with null or
   * empty data, or any non-zero code, shows the error panel.
   */
  public void onLiteratureLoaded(Object object) {
    if (object instanceof LiteratureBean) {
      LiteratureBean bean = (LiteratureBean) object;
      if (bean.getCode() == 0) {
        if (bean.getData() != null && bean.getData().size() > 0) {
          netLin.setVisibility(View.GONE);
          el_literature.setVisibility(View.VISIBLE);
          LiteratureAdapter adapter = new LiteratureAdapter(this, bean.getData());
          el_literature.setLayoutManager(new LinearLayoutManager(this));
          el_literature.setExpandableAdapter(adapter, null, null);
        } else {
          showErrorState("no");
        }
      } else {
        showErrorState("no");
      }
    }
  }

  /**
   * The message is chosen from NetworkUtil's connectivity check: with no network it shows the
   * no-network image and text, otherwise the load-failure image and a retry hint. In both cases
   * the retry button and panel become visible and the list is hidden.
   */
  public void showErrorState(String string) {
    if(!NetworkUtil.isNetworkAvailable(this)){
      textOne.setText("您的网络好像出现了点问题");

      textTwo.setText("点击按钮再试一下吧!");
      imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
    }else {
      imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
      textOne.setText("数据加载失败");
      textTwo.setText("请点击重试");
    }
    retry.setVisibility(View.VISIBLE);
    netLin.setVisibility(View.VISIBLE);
    el_literature.setVisibility(View.GONE);
  }

  @Override
  public int getActivityLayoutId() {
    return R.layout.acticity_literature;
  }
}
