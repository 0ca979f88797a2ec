/*
 * Lists the simulated exams of one project, fetching them again through SimulatedExamLoader on
 * every resume. The loader answers through showResult or showLoadError. Each row has a start
 * action and a score action, and both lead to openExam, differing only in "has_score". The project
 * id is read once in initData and is sent with the request and forwarded to the exam screen.
 */
package net.lanterio.edu.activity.subject;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.subject.SimulatedExamAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.topic.SimulatedExamBean;
import net.lanterio.edu.presenter3.SimulatedExamLoader;

/**
 * 模拟考试列表 (onlie_test_v1/list) of the project given as extra "p_id". An open exam without a
 * score starts DoSimulatedExamActivity; an exam with a score opens its certificate there.
 */
public class SimulatedExamActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView emptyText;
    private SimulatedExamLoader loader;
    private int pid;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_de_list;
    }

    @Override
    protected void initView() {
        TitleBar.show(this, "模拟考试");
        recyclerView = findViewById(R.id.rv_de_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.tv_de_empty);
    }

    @Override
    protected void initData() {
        // A missing "p_id" extra gives 0, which is then both requested and forwarded.
        pid = getIntent().getIntExtra("p_id", 0);
        loader = new SimulatedExamLoader(this);
    }

    @Override
    protected void onResume() {
        // Reloading here means the list is fetched again when the student comes back from an exam.
        super.onResume();
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        loader.loadSimulatedExams(returnToken(this), params);
    }

    public void showResult(SimulatedExamBean bean) {
        dismissLoading();
        if (bean.getCode() == 0 && bean.getData() != null && bean.getData().size() > 0) {
            // The listener captures this reply's list, so positions index the exams the adapter
            // was built with.
            final List<SimulatedExamBean.DataListItem> exams = bean.getData();
            SimulatedExamAdapter adapter = new SimulatedExamAdapter(exams, this);
            adapter.setOnItemClickListener(new SimulatedExamAdapter.OnExamClickListener() {
                @Override
                public void onStartClick(View view, int position) {
                    openExam(exams.get(position), false);
                }

                @Override
                public void onScoreClick(View view, int position) {
                    openExam(exams.get(position), true);
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            // A failed or empty reply hides any earlier list and shows 暂无模拟考试 instead.
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("暂无模拟考试");
        }
    }

    /**
     * With has_score true, DoSimulatedExamActivity opens the page in view mode (is_see=1) and
     * loads the certificate at once. With has_score false, the exam is started.
     */
    private void openExam(SimulatedExamBean.DataListItem exam, boolean hasScore) {
        Intent intent = new Intent(this, DoSimulatedExamActivity.class);
        intent.putExtra("id", exam.getId());
        intent.putExtra("p_id", pid);
        intent.putExtra("has_score", hasScore);
        startActivity(intent);
    }

    public void showLoadError(String msg) {
        netError(msg);
    }

    @Override
    protected void onDestroy() {
        // The loader is cancelled before the base teardown; the null check covers a screen
        // destroyed before initData set it.
        if (loader != null) {
            loader.cancel();
        }
        super.onDestroy();
    }
}
