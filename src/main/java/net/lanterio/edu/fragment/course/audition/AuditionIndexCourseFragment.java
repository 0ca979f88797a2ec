/*
 * Loads and shows one subject's trial classes. onCreate reads pid and sid from the arguments,
 * initView finds the views and wires retry, and initData creates the presenter and sends the first
 * request. The reply comes back through onListLoaded, or showError on failure, and these switch
 * between the list, the empty hint and the network panel. A tap on a row first stores the class
 * through CourseUtil and then starts the lesson screen.
 */
package net.lanterio.edu.fragment.course.audition;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.course.CourseListActivity;
import net.lanterio.edu.adapter.course.course.CourseIndexAuditionAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.course.IndexAuditionListBean;
import net.lanterio.edu.presenter2.AuditionPresenter;
import net.lanterio.edu.util.CourseUtil;
import net.lanterio.edu.util.NetworkUtil;

/**
 * One page of the trial-class screen: the trial classes of one subject (trial_class/list with the
 * project pid and the subject sid). "立即试听" on a row opens the class's lessons in
 * CourseListActivity; stype 0 marks them as trial lessons.
 */
public class AuditionIndexCourseFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RelativeLayout rlNoData;
    private ImageView imgNoData;
    private TextView tvNoData;
    private LinearLayout netLin;
    private ImageView imgNet;
    private TextView textOne;
    private TextView textTwo;
    private TextView retry;

    /**
     * Both are read from the arguments in onCreate and stay 0 when the fragment has no arguments.
     */
    private int pid;
    private int sid;
    /**
     * Created in initData. loadList calls through it, so loadList must not run before initData.
     */
    private AuditionPresenter presenter;

    /**
     * Builds a page for the project pid and the subject sid. The arguments survive recreation.
     */
    public static AuditionIndexCourseFragment newInstance(int pid, int sid) {
        // For example, newInstance(3, 12) stores pid 3 and sid 12 under the same keys that
        // onCreate reads back.
        Bundle args = new Bundle();
        args.putInt("pid", pid);
        args.putInt("sid", sid);
        AuditionIndexCourseFragment fragment = new AuditionIndexCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pid and sid keep 0, and the request is sent with those zeros.
        if (getArguments() != null) {
            pid = getArguments().getInt("pid");
            sid = getArguments().getInt("sid");
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_audition_index_course;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_audition_index_course);
        rlNoData = view.findViewById(R.id.ll_no_data_main);
        imgNoData = view.findViewById(R.id.img_no_data);
        tvNoData = view.findViewById(R.id.tv_no_data);
        netLin = view.findViewById(R.id.net_lin);
        imgNet = view.findViewById(R.id.img_net);
        textOne = view.findViewById(R.id.text_one);
        textTwo = view.findViewById(R.id.text_two);
        retry = view.findViewById(R.id.retry);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tvNoData.setText("暂无试听课");
        imgNoData.setImageResource(R.mipmap.iv_no_course_class);
        // Retry shows the loading indicator first, and both onListLoaded and showError dismiss it.
        retry.setOnClickListener(v -> {
            showLoading();
            loadList();
        });
    }

    @Override
    protected void initData() {
        // The presenter has to exist before loadList, because loadList sends the request through
        // it.
        presenter = new AuditionPresenter(this);
        loadList();
    }

    /**
     * The header map goes first, as loadAuditionInfo is called by the activity.
     */
    public void loadList() {
        // The map keys are pid and sid, and returnToken() goes in as the first argument ahead of
        // the map.
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("sid", sid);
        presenter.loadAuditionList(returnToken(), params);
    }

    public void onListLoaded(Object object) {
        // Dismissed before the checks, so even a reply that is dropped below still ends the
        // loading state.
        dismissLoading();
        // Returns without effect for any object that is not an IndexAuditionListBean, and also
        // once onDestroyView has set recyclerView to null.
        if (!(object instanceof IndexAuditionListBean) || recyclerView == null) {
            return;
        }
        IndexAuditionListBean bean = (IndexAuditionListBean) object;
        // Any non-zero code counts as a failure. For example, code 1 reaches showError as the
        // message "code 1".
        if (bean.getCode() != 0) {
            showError("code " + bean.getCode());
            return;
        }
        List<IndexAuditionListBean.DataBean> list = bean.getData();
        // Hidden here because an earlier failure may have left the network panel visible.
        netLin.setVisibility(View.GONE);
        // A null list and an empty list both lead to the empty hint.
        if (list != null && list.size() > 0) {
            rlNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on each load and replaces the old one. setListener returns
            // the adapter, so the chained result can go straight to setAdapter.
            CourseIndexAuditionAdapter adapter = new CourseIndexAuditionAdapter(list, getActivity())
                    .setListener(this::joinClass);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    private void joinClass(IndexAuditionListBean.DataBean item, int position) {
        // The class is stored through CourseUtil before the activity starts, so the stored info is
        // in place when CourseListActivity opens.
        CourseUtil.saveCourseInfo(getContext(), item.getId(), "", pid, "-", item.getName());
        Intent intent = new Intent(getContext(), CourseListActivity.class);
        // These extra keys must match the ones CourseListActivity reads. years is always sent as 0
        // from this page.
        intent.putExtra("stype", 0);
        intent.putExtra("c_id", item.getId());
        intent.putExtra("c_name", item.getName());
        intent.putExtra("years", 0);
        startActivity(intent);
    }

    /**
     * The wording follows the connection state: no network, or the request failed.
     */
    public void showError(String msg) {
        // Logs and dismisses loading before the view check, so a failure that arrives after the
        // views are gone still ends the loading state.
        Log.e("tag", "onFaile: " + msg);
        dismissLoading();
        // onDestroyView nulls textOne, so a late failure stops here instead of touching views that
        // are gone.
        if (textOne == null) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setImageResource(R.mipmap.iv_no_net);
        } else {
            imgNet.setImageResource(R.mipmap.iv_no_load_fail);
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // The list and the empty hint are hidden so that only the panel shows, and retry is made
        // visible for the next attempt.
        recyclerView.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Only recyclerView and textOne are cleared, because they are the two views the callbacks
        // test before touching the rest.
        super.onDestroyView();
        recyclerView = null;
        textOne = null;
    }
}
