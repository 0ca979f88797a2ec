/*
 * Shows the user's delivery addresses and switches between the list and a shared placeholder panel
 * for the no-address and load-error states. Each onResume sends a fresh request through
 * AddressRequest. handleResult and onRequestFailed then rebuild the page from the reply. The
 * submit button's label doubles as state: after an error it reads the retry label, so a click
 * reloads, and otherwise a click opens EditAddressActivity to add an address. Both reply handlers
 * stop early once submit is null, which happens after the view binding has been cleared.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.network.AddressRequest;
import net.lanterio.edu.adapter.mine.AddressListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.my.AddressListBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

public class MyAddressActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.recy_address)
    RecyclerView recyAddress;
    @BindView(R.id.im_add)
    ImageView imAdd;
    @BindView(R.id.tv_activity_my_address_text)
    TextView text;
    @BindView(R.id.tv_activity_my_address_submit)
    TextView submit;
    @BindView(R.id.no_address_re)
    RelativeLayout noAddressRe;
    @BindView(R.id.texttwo)
    TextView texttwo;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initView() {
        // The right-hand toolbar text becomes the add-address action that onViewClicked sends to
        // EditAddressActivity.
        toolbarTitle.setText("收货地址");
        toolbarRightTest.setVisibility(View.VISIBLE);
        toolbarRightTest.setText("添加地址");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list show changes made in EditAddressActivity when
        // the user comes back.
        loadAddressList();
    }

    public void loadAddressList() {
        // A new request object is built per load and authorised with the token from returnToken.
        AddressRequest addressRequest = new AddressRequest(this);
        addressRequest.listAddress(returnToken(this));
    }

    @OnClick({R.id.im_back, R.id.toolbar_right_test, R.id.tv_activity_my_address_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.toolbar_right_test:
                goTo(EditAddressActivity.class);
                break;
            case R.id.tv_activity_my_address_submit:
                // The retry label is written only by showLoadError, so only the error state
                // reloads here and the empty state opens the editor.
                if (submit.getText().equals("重试")) {
                    // The loading indicator is shown only for this manual retry; the onResume load
                    // starts without it, and both reply handlers dismiss it.
                    showLoading();
                    loadAddressList();
                } else {
                    goTo(EditAddressActivity.class);
                }
                break;
        }
    }

    public void handleResult(Object data) {
        // Dismissed before the type check, so the indicator also closes when the reply is some
        // other type.
        dismissLoading();
        if (data instanceof AddressListBean) {
            AddressListBean addressListBean = (AddressListBean) data;
            final int code = addressListBean.getCode();
            String msg = addressListBean.getMsg();

            // submit is nulled when the bindings are cleared, so a reply that arrives after that
            // stops here before touching any view.
            if (submit == null) {
                return;
            }
            // Resets the labels from a possible earlier error state, so a successful retry drops
            // the retry label and the next submit click adds an address.
            submit.setText("添加收货地址");
            text.setText("还没有收货地址，快去添加吧!");
            texttwo.setVisibility(View.INVISIBLE);
            if (code == 0) {
                final List<AddressListBean.DataBean> addresses = addressListBean.getData();
                Log.e("tag", "onScuess: " + addresses);
                // The no-address image is set even when addresses exist, so the placeholder is
                // ready if a later reload comes back empty.
                imAdd.setBackground(getResources().getDrawable(R.mipmap.iv_no_address));
                if (addresses != null) {
                    if (addresses.size() > 0) {
                        // A new adapter and layout manager are attached on every load, replacing
                        // whatever the list showed before.
                        AddressListAdapter adapter = new AddressListAdapter(this, addresses);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                        recyAddress.setLayoutManager(linearLayoutManager);
                        recyAddress.setAdapter(adapter);
                        // Editing passes the tapped entry plus type 1, while adding goes through
                        // goTo with no extras; for example, tapping row 2 sends addresses.get(2).
                        adapter.setOnItemClickListener(new AddressListAdapter.OnAddressEditListener() {
                            @Override
                            public void onEditClick(View view, int pos) {
                                AddressListBean.DataBean dataBean = addresses.get(pos);
                                Intent intent = new Intent(MyAddressActivity.this, EditAddressActivity.class);
                                intent.putExtra("databean", dataBean);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        });
                        noAddressRe.setVisibility(View.GONE);
                        recyAddress.setVisibility(View.VISIBLE);
                    } else {
                        recyAddress.setVisibility(View.GONE);
                        noAddressRe.setVisibility(View.VISIBLE);
                    }
                } else {
                    noAddressRe.setVisibility(View.VISIBLE);
                    recyAddress.setVisibility(View.GONE);
                }
            } else {
                // On a non-zero code only a toast is shown, and the list and placeholder keep
                // whatever visibility they had before.
                ToastHelper.showToast(this, msg);
            }
        }

    }

    //加载失败显示
    public void showLoadError() {

        // The message and image depend on whether any network is available, which separates a
        // connection problem from a server or data failure.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            text.setText("您的网络好像出现了点问题");
            texttwo.setText("点击按钮再试一下吧!");
            imAdd.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            //显示数据加载错误布局
            imAdd.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            text.setText("数据加载失败");
            texttwo.setText("请点击重试");
        }
        // Writing the retry label makes the next submit click reload through onViewClicked.
        submit.setText("重试");
        texttwo.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
        noAddressRe.setVisibility(View.VISIBLE);
        recyAddress.setVisibility(View.GONE);
    }

    public void onRequestFailed(String errorMsg) {
        dismissLoading();
        // The same unbound-view guard as in handleResult, applied after the loading indicator is
        // dismissed.
        if (submit == null) {
            return;
        }
        showLoadError();
    }
}
