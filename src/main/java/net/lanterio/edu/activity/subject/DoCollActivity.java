/*
 * Lists the collected questions, reloading them on every resume so that the list is rebuilt from
 * the server after the student returns from an exercise. The subject id comes from extra "sid" or,
 * failing that, from the stored current subject. DoCollPresenter answers through showCollectList
 * or showError. A good reply fills the expandable list, and both an empty reply and an error fall
 * back to the shared empty text.
 */
package net.lanterio.edu.activity.subject;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.subject.coll.CollExpandableAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.topic.CollSubjectBean;
import net.lanterio.edu.presenter3.DoCollPresenter;
import net.lanterio.edu.util.AppPrefs;

/**
 * 我的收藏: the collected questions of the subject in extra "sid" (question/collect_list), one
 * group per paper kind; an entry opens the exercise on the collected questions.
 */
public class DoCollActivity extends BaseActivity {

    private ExpandableListView listView;
    private TextView emptyText;
    private DoCollPresenter presenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_do_coll;
    }

    @Override
    protected void initView() {
        TitleBar.show(this, "我的收藏");
        listView = findViewById(R.id.elv_do_coll);
        listView.setGroupIndicator(null);
        emptyText = findViewById(R.id.tv_de_empty);
    }

    @Override
    protected void initData() {
        presenter = new DoCollPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String sid = getIntent().getStringExtra("sid");
        // A missing or empty "sid" extra falls back to the subject id kept in AppPrefs.
        if (TextUtils.isEmpty(sid)) {
            sid = AppPrefs.getInstance(this).getString(Constants.new_sid);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sid", sid);
        showLoading();
        presenter.loadCollectList(returnToken(this), params);
    }

    public void showCollectList(CollSubjectBean bean) {
        dismissLoading();
        // Code 0 with at least one group shows the list; anything else counts as nothing
        // collected.
        if (bean.getCode() == 0 && bean.getData() != null && bean.getData().size() > 0) {
            listView.setAdapter(new CollExpandableAdapter(bean.getData(), this, listView, 0, returnToken(this)));
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            showEmpty("还没有收藏的题目哦～");
        }
    }

    /** The list could not be had ("失败" when the reply has no data, else the transport error). */
    public void showError(String msg) {
        Log.e("tag", "showError: " + msg);
        showEmpty("数据加载失败");
    }

    /**
     * The list is hidden as well, so a list from an earlier load does not stay on screen under the
     * message.
     */
    private void showEmpty(String text) {
        dismissLoading();
        listView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(text);
    }
}
