/*
 * Shows the signed-in user's contracts and opens one as a PDF. initData creates the presenter and
 * requests sign states keyed by the stored phone number. onDataLoaded handles two reply beans: a
 * ContractBean fills the list, and a LookContractBean, which follows a tapped row's queryFileUrl
 * request, starts ShowPdfActivity. className carries the tapped row's class name from the click to
 * that second reply. onError routes failures to showNetError, whose retry button reruns
 * loadContracts.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.network.ContractPresenter;
import net.lanterio.edu.activity.course.jiangyi.ShowPdfActivity;
import net.lanterio.edu.adapter.mine.ContractListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.my.LookContractBean;
import net.lanterio.edu.bean.topic.ContractBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

public class ContractActivity extends BaseActivity {

    @BindView(R.id.rv_u_contract)
    RecyclerView recyclerView;

    @BindView(R.id.foot_u_contract)
    ClassicsFooter foot;
    @BindView(R.id.sr_u_contract)
    SmartRefreshLayout refreshLayout;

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

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.im_back)
    RelativeLayout imBack;

    /**
     * Created in initData; loadContracts and the item click listener both dereference it, so
     * neither may run before initData.
     */
    private ContractPresenter presenter;
    /**
     * Set when a row is tapped and read when the file-url reply arrives, so a second tap before
     * the first reply lands makes the first PDF open under the second row's name.
     */
    private String className;
    private String signerRole;

    @Override
    protected void initView() {
        toolbarTitle.setText("我的合同");
    }

    @Override
    protected void initData() {
        presenter = new ContractPresenter(this);
        loadContracts();
    }

    /**
     * Sends the phone number saved in AppPrefs under Constants.userphone as user_phone, together
     * with the token from returnToken, to getSignState.
     */
    public void loadContracts() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_phone", AppPrefs.getInstance(this).getString(Constants.userphone));
        presenter.getSignState(returnToken(this), map);
    }

    @OnClick({R.id.retry, R.id.net_lin, R.id.im_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.retry:
                // showLoading here pairs with the dismissLoading that opens both onDataLoaded and
                // onError.
                showLoading();
                loadContracts();
                break;
        }
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.fragment_u_contract;
    }

    /**
     * Dispatches on the reply's runtime type and ignores any object that is neither bean; loading
     * is dismissed first in every case.
     */
    public void onDataLoaded(Object result) {
        dismissLoading();
        if (result instanceof ContractBean) {
            ContractBean bean = (ContractBean) result;
            // A nonzero code skips the list entirely and only toasts the server message, so the
            // current visibility stays as it was.
            if (bean.getCode() == 0) {
                // refreshLayout is null once the bindings are cleared, so a late reply returns here.
                if (refreshLayout == null) {
                    return;
                }
                List<ContractBean.DataList> dataList = bean.getData().getList();
                if (dataList != null && dataList.size() > 0) {
                    // only contracts whose sign state is not 0 are listed
                    final List<ContractBean.DataList> filtered = new ArrayList<>();
                    // For example, sign states [0, 1, 2] give a two-row list, while [0, 0] leave
                    // filtered empty and lead to the empty state.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getSign_state() != 0) {
                            filtered.add(dataList.get(i));
                        }
                    }
                    if (filtered.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        // Every successful reply sets a fresh adapter and layout manager,
                        // replacing whatever list was shown before.
                        ContractListAdapter adapter = new ContractListAdapter(this, filtered, signerRole);
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new ContractListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Map<String, Object> map = new HashMap<>();
                                // position indexes filtered rather than the raw dataList, because
                                // filtered is the list the adapter received.
                                String flowId = filtered.get(position).getFlow_id();
                                String fileId = filtered.get(position).getFilled_file_id();
                                className = filtered.get(position).getClass_name();
                                map.put("sign_flow_id", flowId);
                                map.put("file_id", fileId);
                                presenter.queryFileUrl(returnToken(ContractActivity.this), map);
                            }
                        });
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            } else {
                ToastHelper.showToast(this, bean.getMsg());
            }
        } else if (result instanceof LookContractBean) {
            LookContractBean bean = (LookContractBean) result;
            int code = bean.getCode();
            String msg = bean.getMsg();
            String url = bean.getData();
            // A zero code with a null or empty url opens nothing and shows no message.
            if (code == 0) {
                if (url != null && url.length() > 0) {
                    Intent intent = new Intent(ContractActivity.this, ShowPdfActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("name", className);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(ContractActivity.this, "获取失败" + msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Expects the bound views to still be present; both callers reach it only after the
     * refreshLayout null check in onDataLoaded.
     */
    public void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        textOne.setText("暂无合同");
        textOne.setTextColor(getResources().getColor(R.color.dataTextHint));
        textTwo.setVisibility(View.GONE);
        // Also hides the retry button and the second line of text, so the empty state offers no
        // reload from this screen.
        imgNet.setBackgroundResource(R.mipmap.iv_no_course_record);
        retry.setVisibility(View.GONE);
    }

    /**
     * The error text is not used; the message shown depends only on current connectivity.
     */
    public void onError(String e) {
        dismissLoading();
        showNetError();
    }

    /**
     * Returns early once the bindings have been cleared, so an error that arrives after unbind
     * touches no views.
     */
    public void showNetError() {
        if (textOne == null) {
            return;
        }
        // Uses the offline wording and image when no network is connected, otherwise the
        // load-failed ones; both branches show retry and hide the list.
        if (!NetworkUtil.isNetworkConnected(this)) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }
}
