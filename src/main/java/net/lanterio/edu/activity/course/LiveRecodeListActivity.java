/*
 * Shows a list of lesson entries passed in as a JSON string in the launching intent, or a no-data
 * panel when that string yields no list. initView fills the toolbar and no-data texts. initData
 * parses the extra and picks either the list or the no-data panel. onCreate binds the annotated
 * views through ButterKnife, and a click on im_back closes the activity.
 */
package net.lanterio.edu.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.course.course.LiveRecodeListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.course.ClassAllRecodeBean;
import net.lanterio.edu.util.JsonUtil;

/**
 * The type Live recode list activity.
 */
public class LiveRecodeListActivity extends BaseActivity {

    /**
     * The Iv no data.
     */
    @BindView(R.id.img_no_data)
    ImageView ivNoData;
    /**
     * The back button.
     */
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    /**
     * The toolbar title.
     */
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    /**
     * The Recycler view.
     */
    @BindView(R.id.rv_live_recode_list)
    RecyclerView recyclerView;
    /**
     * The Img net.
     */
    @BindView(R.id.img_net)
    ImageView imgNet;
    /**
     * The Text one.
     */
    @BindView(R.id.text_one)
    TextView textOne;
    /**
     * The Text two.
     */
    @BindView(R.id.text_two)
    TextView textTwo;
    /**
     * The Retry.
     */
    @BindView(R.id.retry)
    TextView retry;
    /**
     * The Net lin.
     */
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    /**
     * The Tv no data.
     */
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * The Ll no data.
     */
    @BindView(R.id.ll_no_data_main)
    RelativeLayout llNoData;


    /**
     * Set only in initData, and only when parsing produced a list; it stays null on the no-data
     * path.
     */
    private LiveRecodeListAdapter adapter;

    @Override
    protected void initView() {
        toolbarTitles.setText("课程详细列表");
        tvNoData.setText("暂无课次哦");
        ivNoData.setImageResource(R.mipmap.iv_no_course_class);
    }

    @Override
    protected void initData() {
        // The extra key is spelled "conetnt" and must match the key the caller used, or this
        // returns null.
        String conetnt = getIntent().getStringExtra("conetnt");
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so the JSON
        // array is read as DataChild objects rather than untyped maps.
        List<ClassAllRecodeBean.Data.DataChild> data = JsonUtil.fromJsonType(conetnt, new TypeToken<List<ClassAllRecodeBean.Data.DataChild>>() {
        }.getType());
        // Only a null result goes to the no-data panel; an empty but non-null list, such as one
        // parsed from "[]", still takes this branch and shows zero rows.
        if (data != null) {
            llNoData.setVisibility(View.GONE);
            netLin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new LiveRecodeListAdapter(data, this);
            // A RecyclerView lays out no rows without a layout manager; this one stacks the rows
            // vertically.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else {
            showEmptyView();
        }
    }


    /**
     * Hides the network panel and the list so that only the no-data panel remains visible.
     */
    private void showEmptyView() {
        llNoData.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

    }

    /**
     * On view clicked.
     *
     * @param view the view
     */
    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        // Only im_back is wired to this handler, so this check passes for every click that reaches
        // it.
        if (view.getId() == R.id.im_back) {
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs, which happens after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_live_recode_list;
    }
}
