/*
 * Loads the question types of one chapter through ChapterPracticePresenter, which answers through
 * showChapters or showError, and shows them in a three-column grid. The start button joins the ids
 * of the selected types into a bracketed list and opens DoExActivity in practice mode with that
 * list as "s_type". The adapter exists only after a successful, non-empty reply, so the start
 * button does nothing until then.
 */
package net.lanterio.edu.activity.subject;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.subject.TypeAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.topic.ChapterBean;
import net.lanterio.edu.presenter3.ChapterPracticePresenter;
import net.lanterio.edu.util.ToastHelper;

/**
 * 章节练习: the student picks the question types of one chapter (question/chapter_type; the first
 * entry stands for all types) and starts practising them. Extras from PreviousPastActivity:
 * "id" (chapter), "name", "type".
 */
public class ChapterPracticeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TypeAdapter adapter;
    private ChapterPracticePresenter presenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chapter_practice;
    }

    @Override
    protected void initView() {
        TitleBar.show(this, getIntent().getStringExtra("name"));
        recyclerView = findViewById(R.id.rv_chapter_type);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.tv_chapter_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPractice();
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new ChapterPracticePresenter(this);
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // The chapter id arrives as extra "id" and is sent as "tq_id"; a missing extra sends 0.
        params.put("tq_id", getIntent().getIntExtra("id", 0));
        presenter.loadChapters(returnToken(this), params);
    }

    public void showChapters(ChapterBean bean) {
        dismissLoading();
        // Only code 0 with at least one entry builds the grid; otherwise the server message is
        // toasted and the adapter stays null.
        if (bean.getCode() == 0 && bean.getData() != null && bean.getData().size() > 0) {
            adapter = new TypeAdapter(this, bean.getData());
            recyclerView.setAdapter(adapter);
        } else {
            ToastHelper.showToast(this, bean.getMsg());
        }
    }

    public void showError(String msg) {
        netError(msg);
    }

    private void startPractice() {
        // Before a usable reply there is no adapter and so no selection to start from.
        if (adapter == null) {
            return;
        }
        List<ChapterBean.DataBean> selected = adapter.getSelectedChapters();
        // Selected ids 3, 5 and 9 give "[3,5,9]". With nothing selected the value is "[]", which
        // DoExActivity passes on as it is, because it substitutes "[-1]" only for a missing or
        // empty string.
        StringBuilder sType = new StringBuilder("[");
        for (int i = 0; i < selected.size(); i++) {
            if (i > 0) {
                sType.append(",");
            }
            sType.append(selected.get(i).getId());
        }
        sType.append("]");
        Intent intent = new Intent(this, DoExActivity.class);
        intent.putExtra("t_dotype", 1);
        // The kind defaults to 2 when the caller gave none, and DoExActivity sends it as
        // "type_id".
        intent.putExtra("type", getIntent().getIntExtra("type", 2));
        intent.putExtra("tq_id", getIntent().getIntExtra("id", 0));
        intent.putExtra("s_type", sType.toString());
        startActivity(intent);
    }
}
