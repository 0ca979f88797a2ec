/*
 * The kind in extra "type" is kept as a string, defaults to "2", and is parsed to an int for the
 * request and for the next screen's extras. On every resume the list is fetched again with the
 * stored subject id. Kind 7 uses one presenter call and every other kind uses the other. Both
 * replies go through showItems, which replaces the items field and the adapter's data. The click
 * listener reads the items field when it fires, so a position always indexes the list the adapter
 * was last given.
 */
package net.lanterio.edu.activity.subject;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.subject.PreviousPastAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.topic.SubjectListNewBean;
import net.lanterio.edu.bean.topic.SubjectListWrongBean;
import net.lanterio.edu.presenter3.PreviousPastPresenter;
import net.lanterio.edu.util.AppPrefs;

/**
 * The papers (or chapters) of one kind for the chosen subject, extra "type": 1 历年真题, 2 章节练习,
 * 3 模拟试卷, 6 月考, 7 高频错题, 8 高频考点. Kind 7 lists the frequently wrong questions
 * (question/invalid), the others the papers with the student's skill (question/skilled).
 * A chapter opens ChapterPracticeActivity, a paper PaperIntroduceActivity, kind 7 the exercise.
 */
public class PreviousPastActivity extends BaseActivity {

    private String type;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private PreviousPastPresenter presenter;
    private PreviousPastAdapter adapter;
    private List<SubjectListNewBean.DataItemBean> items = new ArrayList<>();

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_de_list;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rv_de_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.tv_de_empty);
    }

    @Override
    protected void initData() {
        // The kind must be numeric, since Integer.parseInt on it at request and click time would
        // throw NumberFormatException otherwise.
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "2";
        }
        TitleBar.show(this, typeName(type));
        presenter = new PreviousPastPresenter(this);
        adapter = new PreviousPastAdapter(items, this, type);
        adapter.setOnItemClickListener(new PreviousPastAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openItem(items.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Any kind not listed, "2" included, is titled 章节练习.
     */
    static String typeName(String type) {
        switch (type) {
            case "1":
                return "历年真题";
            case "3":
                return "模拟试卷";
            case "6":
                return "月考";
            case "7":
                return "高频错题";
            case "8":
                return "高频考点";
            default:
                return "章节练习";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> params = new HashMap<>();
        String sid = AppPrefs.getInstance(this).getString(Constants.new_sid);
        // An empty stored subject id is sent as 0; a non-numeric one would throw
        // NumberFormatException.
        params.put("sid", TextUtils.isEmpty(sid) ? 0 : Integer.parseInt(sid));
        params.put("type_id", Integer.parseInt(type));
        showLoading();
        if (type.equals("7")) {
            presenter.loadInvalidQuestions(returnToken(this), params);
        } else {
            presenter.loadSkilledQuestions(returnToken(this), params);
        }
    }

    public void showSkilledList(SubjectListNewBean bean) {
        showItems(bean.getCode(), bean.getData());
    }

    public void showInvalidList(SubjectListWrongBean bean) {
        showItems(bean.getCode(), bean.getData());
    }

    private void showItems(int code, List<SubjectListNewBean.DataItemBean> data) {
        dismissLoading();
        // A non-zero code or null data becomes an empty list, so the adapter is cleared and 暂无数据
        // is shown.
        items = code == 0 && data != null ? data : new ArrayList<SubjectListNewBean.DataItemBean>();
        adapter.setItems(items);
        emptyText.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        emptyText.setText("暂无数据");
    }

    /**
     * For example, type "2" opens ChapterPracticeActivity and type "1" opens
     * PaperIntroduceActivity. Type "7" goes straight to practice on the item's id with all
     * question types.
     */
    private void openItem(SubjectListNewBean.DataItemBean item) {
        Intent intent;
        if (type.equals("2")) {
            intent = new Intent(this, ChapterPracticeActivity.class);
        } else if (type.equals("7")) {
            intent = new Intent(this, DoExActivity.class);
            intent.putExtra("t_dotype", 1);
            intent.putExtra("tq_id", item.getId());
            intent.putExtra("s_type", "[-1]");
        } else {
            intent = new Intent(this, PaperIntroduceActivity.class);
        }
        // Every target gets the kind as an int, the item id and its name; DoExActivity reads the
        // kind as "type_id".
        intent.putExtra("type", Integer.parseInt(type));
        intent.putExtra("id", item.getId());
        intent.putExtra("name", item.getName());
        startActivity(intent);
    }
}
