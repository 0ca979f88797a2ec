/*
 * Loads the question types of one paper with their counts through PaperIntroducePresenter and
 * lists them, showing the paper name from extra "name". Every reply sets an adapter, even a failed
 * one, so the list is always replaced. The start button opens DoExActivity in practice mode on the
 * whole paper.
 */
package net.lanterio.edu.activity.subject;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.subject.IntrduceAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.my.IntroduceBean;
import net.lanterio.edu.presenter3.PaperIntroducePresenter;

/**
 * 试卷介绍: the question types of one paper with their counts (question/misc_type), and the button
 * that starts the paper. Extras from PreviousPastActivity: "id" (paper), "name", "type".
 */
public class PaperIntroduceActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PaperIntroducePresenter presenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_paper_introduce;
    }

    @Override
    protected void initView() {
        TitleBar.show(this, "试卷介绍");
        ((TextView) findViewById(R.id.tv_paper_name)).setText(getIntent().getStringExtra("name"));
        recyclerView = findViewById(R.id.rv_paper_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_paper_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaperIntroduceActivity.this, DoExActivity.class);
                intent.putExtra("t_dotype", 1);
                // The kind defaults to 1 here; the paper id becomes "tq_id", and "[-1]" stands for
                // all question types.
                intent.putExtra("type", getIntent().getIntExtra("type", 1));
                intent.putExtra("tq_id", getIntent().getIntExtra("id", 0));
                intent.putExtra("s_type", "[-1]");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new PaperIntroducePresenter(this);
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // The paper id comes from extra "id"; a missing extra sends 0.
        params.put("tq_id", getIntent().getIntExtra("id", 0));
        presenter.loadMiscTypes(returnToken(this), params);
    }

    public void showIntroduce(IntroduceBean bean) {
        dismissLoading();
        if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getTq_type_list() != null) {
            recyclerView.setAdapter(new IntrduceAdapter(this, bean.getData().getTq_type_list()));
        } else {
            // A failed reply or one without a type list gets an empty adapter, leaving an empty
            // list rather than an error message.
            recyclerView.setAdapter(new IntrduceAdapter(this, new ArrayList<IntroduceBean.DataBean.TqTypeListBean>()));
        }
    }

    public void showError(String msg) {
        netError(msg);
    }
}
