/*
 * Fetches and shows the Q&A list for one subject of a project. withArguments stores pid and sid,
 * initView reads them back and finds the views, and initData sends a new QuestionTabRequest with
 * the token. The request reports back through onQuestionListLoaded, which hands failures to
 * onLoadFailed. Retry calls initData again, so every attempt builds a fresh request object.
 */
package net.lanterio.edu.fragment.question;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.home.QuestionListAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.home.QuestionListBean;
import net.lanterio.edu.request.QuestionTabRequest;
import net.lanterio.edu.util.NetworkUtil;

/**
 * One page of the Q&A tab: the answered questions of one subject of a project (s_id 0 means all
 * subjects). Shows the list, an empty hint, or the network panel with retry.
 */
public class QuestionTabFragment extends BaseFragment {

    private RecyclerView rvQuestion;
    private RelativeLayout rlNoData;
    private ImageView imgNoData;
    private TextView tvNoData;
    private LinearLayout netLin;
    private ImageView imgNet;
    private TextView textOne;
    private TextView textTwo;
    private TextView retry;

    private int pid;
    private int sid;

    /**
     * Kept public and empty so the system can recreate the page, with pid and sid then restored
     * from the arguments.
     */
    public QuestionTabFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the project and subject this page shows and returns the page itself.
     */
    public Fragment withArguments(int pid, int sid) {
        // Must run before the page is added, because setArguments is refused once the fragment's
        // state has been saved. Returning this lets the call chain onto the constructor.
        Bundle args = new Bundle();
        args.putInt("pid", pid);
        args.putInt("sid", sid);
        setArguments(args);
        return this;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_question_tab;
    }

    @Override
    protected void initView(View view) {
        // Arguments are read here rather than in onCreate. Without them pid and sid stay 0, and
        // sid 0 asks for every subject.
        if (getArguments() != null) {
            pid = getArguments().getInt("pid");
            sid = getArguments().getInt("sid");
        }
        rvQuestion = view.findViewById(R.id.rv_question_tab);
        rlNoData = view.findViewById(R.id.ll_no_data_main);
        imgNoData = view.findViewById(R.id.img_no_data);
        tvNoData = view.findViewById(R.id.tv_no_data);
        netLin = view.findViewById(R.id.net_lin);
        imgNet = view.findViewById(R.id.img_net);
        textOne = view.findViewById(R.id.text_one);
        textTwo = view.findViewById(R.id.text_two);
        retry = view.findViewById(R.id.retry);
        rvQuestion.setLayoutManager(new LinearLayoutManager(getContext()));
        tvNoData.setText("暂时还没有相关问答～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_record);
        // Retry sends the request again without a loading indicator and leaves the panel in place
        // until the reply arrives.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        QuestionTabRequest request = new QuestionTabRequest(this);
        Map<String, Object> params = new HashMap<>();
        // The request keys are p_id and s_id, not the pid and sid keys used in the arguments.
        params.put("p_id", pid);
        params.put("s_id", sid);
        request.loadQuestionList(returnToken(), params);
    }

    public void onQuestionListLoaded(QuestionListBean bean) {
        // Drops the reply when initView has not yet found the views.
        if (rvQuestion == null) {
            return;
        }
        // A null bean passes null as the message, while a non-zero code passes the server's msg.
        if (bean == null || bean.getCode() != 0) {
            onLoadFailed(bean == null ? null : bean.getMsg());
            return;
        }
        List<QuestionListBean.DatasBean> list = bean.getDatas();
        // A null list and an empty list both show the empty hint, with the list and the panel
        // hidden.
        if (list == null || list.size() == 0) {
            rvQuestion.setVisibility(View.GONE);
            netLin.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }
        rlNoData.setVisibility(View.GONE);
        netLin.setVisibility(View.GONE);
        rvQuestion.setVisibility(View.VISIBLE);
        // A new adapter replaces the old one on each successful load.
        rvQuestion.setAdapter(new QuestionListAdapter(list, getActivity()));
    }

    /**
     * Shows the no-network texts when offline, else the load-failure texts; retry reloads.
     */
    public void onLoadFailed(String msg) {
        // Does nothing until initView has found the views.
        if (textOne == null) {
            return;
        }
        if (NetworkUtil.isNetworkConnected(getContext())) {
            imgNet.setImageResource(R.mipmap.iv_no_load_fail);
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        } else {
            imgNet.setImageResource(R.mipmap.iv_no_net);
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
        }
        // The list and the empty hint are hidden so only the panel shows. Retry keeps whatever
        // visibility the layout gives it.
        rvQuestion.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
    }
}
