/*
 * Shows the first level of message categories as a list and opens InformationListActivity for a
 * tapped category. Each onResume asks a new InformationPresenter for the categories, passing the
 * user's token. onInformationLoaded handles a parsed result and onLoadFailed a failed request.
 * Between them they swap the refresh layout and the net_lin panel, which shows either the empty
 * state or the error state with a retry button. Retry repeats the same request.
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.network.InformationPresenter;
import net.lanterio.edu.adapter.mine.InformationAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.my.InformationBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

public class InformationActivity extends BaseActivity {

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
    @BindView(R.id.info_course_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.info_course_foot)
    ClassicsFooter classicsFooter;
    @BindView(R.id.info_course_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.open)
    TextView open;
    @BindView(R.id.re_noti)
    RelativeLayout reNoti;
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
     * Replaced by a new adapter on each successful non-empty load rather than updated in place.
     */
    private InformationAdapter adapter;
    /**
     * Recreated by every loadInformation call, so it refers to the newest request's presenter.
     */
    private InformationPresenter infoRequest;

    @Override
    protected void initView() {
        // Defaults for the net_lin panel are the empty-state text and image with the second line
        // hidden. showNetError overwrites them on failure.
        toolbarTitle.setText("消息中心");
        textOne.setText("空空如也");
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.iv_no_feed_list);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData refreshes the categories each time the screen
        // returns to the foreground, for example after coming back from a category's message list.
        loadInformation();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_information;
    }


    @OnClick({R.id.im_back,R.id.img_close,R.id.open,R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.img_close:
                reNoti.setVisibility(View.GONE);
                break;
            case R.id.retry:
                // Retry shows the loading indicator first. onInformationLoaded and onLoadFailed
                // both dismiss it.
                showLoading();
                loadInformation();
                break;

        }
    }

    /**
     * 获取一级消息列表
     */
    public void loadInformation(){
        infoRequest = new InformationPresenter(this);
        infoRequest.getFirstLayerMsgs(returnToken(this));
    }

    public void onInformationLoaded(Object object){
        // The indicator is dismissed before the type check. A result that is not an
        // InformationBean closes it and changes nothing else.
        dismissLoading();
        if(object instanceof InformationBean){
            InformationBean bean = (InformationBean) object;
            String  msg = bean.getMsg();
            int code = bean.getCode();
            // Resets the panel from a possible earlier error state (retry button, failure text and
            // image) before deciding what to show.
            retry.setVisibility(View.GONE);
            textOne.setText("空空如也");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_feed_list));
            // Only code 0 counts as success. Any other code shows the server message as a toast
            // and leaves the current views as they are.
            if(code == 0 ){
                List<InformationBean.DataBean> dataList = bean.getData();
                if(dataList != null && dataList.size()>0){
                    // A fresh adapter and layout manager are installed on every successful
                    // non-empty load.
                    adapter =new InformationAdapter(dataList,this);
                    LinearLayoutManager manager = new LinearLayoutManager(InformationActivity.this);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new InformationAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //点击查看二级消息列表
                            int typeId = dataList.get(position).getId();
                            // The category id and name travel as the extras "type" and "title".
                            // InformationListActivity reads them back in initData, with "type"
                            // defaulting to 0.
                            Intent intent = new Intent(InformationActivity.this,InformationListActivity.class);
                            intent.putExtra("type",typeId);
                            intent.putExtra("title",dataList.get(position).getName());
                            startActivity(intent);
                        }
                    });
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    netLin.setVisibility(View.GONE);
                }else{
                    // A null or empty data list hides the list and shows the empty-state panel
                    // with only the first text line.
                    smartRefreshLayout.setVisibility(View.GONE);
                    netLin.setVisibility(View.VISIBLE);
                    textOne.setText("空空如也");
                    textTwo.setVisibility(View.GONE);
                }
            }else{
                ToastHelper.showToast(this,msg);
            }
        }
    }

    public void showNetError(){
        // Bound fields are null before binding and after unbind clears them, so a failure arriving
        // then is ignored.
        if(textOne == null)
            return;
        Log.i("tag","errorData: ");
        // The message depends on current connectivity. With no network it shows the no-network
        // image and text; otherwise it treats the problem as a load failure.
        if (!NetworkUtil.isNetworkConnected(this)) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // Both branches end with the second text line and the retry button visible and the list
        // hidden.
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
    }

    public void onLoadFailed(String error){
        // The error string is not used. The panel's wording comes only from the connectivity check
        // in showNetError.
        dismissLoading();
        showNetError();
    }
}
