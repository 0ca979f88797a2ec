/*
 * Shows the paged messages of one category, chosen by the "type" and "title" extras, with
 * pull-to-refresh and load-more from the refresh layout. Each request sends type_id, page and
 * limit through a new InformationPresenter. onListLoaded creates the adapter from the first
 * non-empty page and appends later pages to that same list, advancing page only after a non-empty
 * result. A page shorter than pageSize stops load-more until the next reload. Tapping a row builds
 * a push-style message for the app's notification click handler and then asks the server to mark
 * that message read.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.util.Log;
import android.view.View;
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.network.InformationPresenter;
import net.lanterio.edu.adapter.mine.InformationListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.my.InformationListBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.PushHelper;
import net.lanterio.edu.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationListActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.infolist_course_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.infolist_course_foot)
    ClassicsFooter classicsFooter;
    @BindView(R.id.infolist_course_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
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
     * Category id from the "type" extra, or 0 when the extra is missing.
     */
    private int typeId ;
    /**
     * The very list object of the first non-empty page. Later pages are appended to it, and the
     * row click listener indexes it. It is null until that page arrives.
     */
    private List<InformationListBean.DataBean> dataList ;
    private InformationListAdapter adapter;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page, so a failed
     * request leaves it pointing at the same page.
     */
    private int page =1;
    /**
     * Rows per request, also the threshold for spotting the last page.
     */
    private int pageSize = 20;
    private InformationPresenter listRequest;

    @Override
    protected void initView() {
        toolbarTitle.setText("系统通知");
        textOne.setText("空空如也");
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.iv_no_feed_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新加载数据
        reloadFromStart();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        typeId = intent.getIntExtra("type",0);
        String title = intent.getStringExtra("title");
        toolbarTitle.setText(title);
        // Pull-to-refresh restarts from page 1. Load-more requests the current counter, which
        // already points past the last loaded page.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadFromStart();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPage(page);
            }
        });
        // Lets load-more fire automatically when the list is scrolled to its end.
        smartRefreshLayout.setEnableAutoLoadMore(true);
    }
    /**
     * Resets to page 1 and empties the accumulated rows before requesting. The null check guards
     * only the layout calls; loadPage runs either way.
     */
    private void reloadFromStart() {
        page = 1;
        if (dataList != null) {
            dataList.clear();
            // Clearing dataList also empties the list the row click listener reads positions from,
            // since both are the same object.
            adapter.notifyDataSetChanged();
        }
        loadPage(page);
        if(smartRefreshLayout == null)
            return;
        // Re-enables load-more after an earlier short page switched it off.
        smartRefreshLayout.setNoMoreData(false);
        // Ends the refresh animation right after sending the request. onListLoaded calls
        // finishRefresh again when the result arrives.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_information_list;
    }

    @OnClick({R.id.im_back,R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.retry:
                showLoading();
                // Retry asks again for the page that failed, since page is advanced only on
                // success.
                loadPage(page);
                break;

        }
    }

    /**
     * 获取列表数据
     */
    public void loadPage(int page){
        // A new presenter per request. The row click listener uses whichever one was created last
        // to mark messages read.
        listRequest = new InformationPresenter(this);
        HashMap<String,Object> params = new HashMap<>();
        params.put("type_id",typeId);
        params.put("page",page);
        params.put("limit",pageSize);
        listRequest.getMsgList(returnToken(this),params);
    }

    public void onListLoaded(Object object){
        dismissLoading();
        // Both animations are stopped on every result, whichever of refresh or load-more started
        // the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        if(object instanceof InformationListBean){
            InformationListBean bean = (InformationListBean) object;
            String  msg = bean.getMsg();
            int code = bean.getCode();
            retry.setVisibility(View.GONE);
            textOne.setText("空空如也");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_feed_list));
            // Success needs code 0 and a data object. Otherwise the server message is shown as a
            // toast and the list stays unchanged.
            if(code == 0 && bean.getData()!=null ){
                final List<InformationListBean.DataBean> list = bean.getData().getList();
                if(list != null && list.size()>0){
                    // adapter is set only here and never cleared, so this branch runs once per
                    // activity instance. After a reload, the first page takes the append path into
                    // the emptied dataList.
                    if(adapter == null){
                        dataList = list;
                        adapter =new InformationListAdapter(list,InformationListActivity.this);
                        LinearLayoutManager manager = new LinearLayoutManager(InformationListActivity.this);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setAdapter(adapter);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        adapter.setOnItemClickListener(new InformationListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                //点击查看二级消息详情
                                InformationListBean.DataBean info = list.get(position);
                                int id = info.getMsg_id();
                                // Builds the message shape the push click handler reads. The top
                                // level holds msg_id and after_open. The body holds the title and
                                // a custom object with version, jump type, msg_id and, only when
                                // the jump type is 2, the url.
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("msg_id",""+id);
                                    json.put("after_open","go_custom");

                                    JSONObject custom=new JSONObject();
                                    custom.put("msg_version",info.getMsg_version());
                                    custom.put("type",info.getJump_type());
                                    custom.put("msg_id",""+id);
                                    if(info.getJump_type() == 2){
                                        custom.put("url",info.getUrl());
                                    }
                                    JSONObject body=new JSONObject();
                                    body.put("custom",custom);
                                    body.put("title",info.getTitle());
                                    json.put("body",body);
                                    UMessage message = new UMessage(json);
                                    PushHelper.notificationClickHandler.dealWithCustomAction(getBaseContext(),message);
                                } catch (JSONException e) {
                                    // A JSON error skips the jump, but the read mark below is
                                    // still sent.
                                    e.printStackTrace();
                                }
                                //设置消息已读
                                HashMap<String,Object> params = new HashMap<>();
                                params.put("msg_id",id);
                                // Marks the message read on the server without reloading or
                                // changing the visible list.
                                listRequest.markMsgRead(returnToken(InformationListActivity.this),params);

                            }
                        });
                    }else{
                        // Later pages are appended to dataList and the whole adapter is refreshed.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                    }
                    //有数据加一页
                    page++;
                    //数据不足，没有下一页
                    if(list.size()<pageSize){
                        // Example with pageSize 20: pages of 20 and then 7 rows leave page at 3
                        // and stop load-more here. A final page of exactly 20 keeps load-more on,
                        // and the following empty response just leaves the rows in place.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        // A static field of ClassicsFooter, assigned here rather than on this
                        // screen's footer instance.
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了～";
                    }
                }else{
                    // An empty page shows the empty panel only when nothing has been loaded yet.
                    // After earlier pages the existing rows stay visible.
                    if(dataList == null || dataList.size() == 0){
                        smartRefreshLayout.setVisibility(View.GONE);
                        netLin.setVisibility(View.VISIBLE);
                        textOne.setText("空空如也");
                        textTwo.setVisibility(View.GONE);
                    }
                }
            }else{
                ToastHelper.showToast(this,msg);
            }
        }
    }

    public void showNetError(){
        // Bound fields are null before binding and after unbind, so a late failure is ignored.
        if(textOne == null)
            return;
        Log.e("tag","errorData: ");
        // With no network it shows the no-network text and image; otherwise it reports a load
        // failure with a retry prompt.
        if (!NetworkUtil.isNetworkConnected(this)) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
    }

    public void onLoadFailed(String error){
        dismissLoading();
        // The error text is only logged. The panel that appears depends on connectivity, not on
        // this string.
        Log.e("tag","onFaile: "+error);
        showNetError();
    }
}
