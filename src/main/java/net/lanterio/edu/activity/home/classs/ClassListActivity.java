/*
 * Shows a list of classes handed over in the intent and opens ClassInfoActivity for the tapped
 * one. initView sets the title, hides the empty-state block and configures the refresh layout.
 * Load more is turned off, and pull to refresh only finishes after a delay. initData reads the
 * "classList" parcelable list, binds it to a ClassListAdapter and forwards each tapped item as the
 * "data" extra that ClassInfoActivity reads.
 */
package net.lanterio.edu.activity.home.classs;

import android.content.Intent;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.course.classs.ClassListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.home.classs.ClassList;

public class ClassListActivity extends BaseActivity {
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;

    @BindView(R.id.foot_class)
    ClassicsFooter foot;
    @BindView(R.id.sr_class)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_class)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @OnClick({R.id.im_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("精选课程");
        // The empty-state block is hidden, so the image and texts set below stay unseen unless it
        // is made visible.
        netLin.setVisibility(View.GONE);
        imgNet.setImageResource(R.mipmap.iv_no_course_class);
        textOne.setText("正在加载中");
        textTwo.setText("");

        // REFRESH_FOOTER_NOTHING is static, so from here on this text applies to every
        // ClassicsFooter in the app, not just this screen's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        // With load more disabled and the no-more-data state set, the list shows only what the
        // intent supplied.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishLoadMoreWithNoMoreData();
        // The refresh callback loads no data. It only calls finishRefresh() after 2000 ms, and returns early
        // if the list view or the layout is gone.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                if (null == mRecyclerView) {
                    return;
                }
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The whole list comes from the intent, and nothing on this screen fetches or pages in
        // more.
        ArrayList<ClassList.DataItemBean> classList = intent.getParcelableArrayListExtra("classList");
        ClassListAdapter mClassAdapter = new ClassListAdapter(classList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mClassAdapter);
        mClassAdapter.setClickListener(new ClassListAdapter.ClassItemClickListener() {
            @Override
            public void onItemClick(ClassList.DataItemBean data, int position) {
                // Passes the tapped item under "data", the key ClassInfoActivity.initData reads
                // the class from.
                Intent intent = new Intent(ClassListActivity.this, ClassInfoActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
    }

}
