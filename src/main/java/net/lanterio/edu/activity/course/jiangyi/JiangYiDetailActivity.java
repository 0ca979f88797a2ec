/*
 * Shows the items of a lecture-notes bean passed in the launching intent as a list, with a
 * management mode for selecting and deleting items. The toolbar's right label ("管理" or "取消") and
 * the select-all label ("全选" or "取消") double as mode flags: onViewClicked reads their current text
 * to decide which way to toggle. The activity shares its checkbox, labels, count text and delete
 * bar with the adapter, and drives the adapter through setSelectionMode, selectAll, deselectAll
 * and refresh. Clicks only reach onViewClicked after the generated binding class has attached
 * listeners to the six clickable views.
 */
package net.lanterio.edu.activity.course.jiangyi;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.course.course.jiangyi.JiangYiDetailAdapters;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.course.JiangYiBean;

/**
 * Screen for one bean's detail list; layout fields are filled by JiangYiDetailActivity_ViewBinding
 * before any click can arrive.
 */
public class JiangYiDetailActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.is_select)
    CheckBox isSelect;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.ll_jiangyi_all)
    LinearLayout linAll;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.tv_jiangyi_num)
    TextView num;
    @BindView(R.id.re_delete)
    RelativeLayout reDelete;
    @BindView(R.id.lin_delete)
    LinearLayout linDelete;
    /**
     * Bean name, used as the toolbar title and also handed to the adapter.
     */
    private String name;
    /**
     * Item list taken from the bean and shared with the adapter by reference; it may be null,
     * which leaves the screen empty.
     */
    private List<JiangYiBean.DetailBean> detailBeans;
    private JiangYiDetailAdapters adapter;

    /**
     * Read from the "isLocal" extra, defaulting to false, and only forwarded to the adapter.
     */
    private boolean isLocal;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_jiang_yi_detail;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The caller must put a JiangYiBean under the "list" key, because its name and details are
        // read right after.
        JiangYiBean jiangYiBean = (JiangYiBean) intent.getSerializableExtra("list");
        isLocal = intent.getBooleanExtra("isLocal", false);

        name = jiangYiBean.getName();
        toolbarTitle.setText(name);
        toolbarRightTest.setVisibility(View.VISIBLE);
        // This starting text is the "not managing" state that the toolbar branch of onViewClicked
        // compares against.
        toolbarRightTest.setText("管理");

        detailBeans = jiangYiBean.getDetailBeans();
        // The layout manager and adapter are set up only when the bean carries details. Otherwise
        // adapter stays null and no click below other than back has any effect.
        if (detailBeans != null) {
            // The adapter receives the same checkbox, select-all label, count label, toolbar label
            // and delete bar that this activity resets, so both act on shared widgets.
            adapter = new JiangYiDetailAdapters(JiangYiDetailActivity.this, detailBeans, isSelect, all, num, name, toolbarRightTest, reDelete, isLocal);
            recycle.setLayoutManager(new LinearLayoutManager(this));
            recycle.setAdapter(adapter);
        }
    }


    /**
     * Single handler for the back button, the manage toggle, the two select-all targets and the
     * two delete targets; each branch restores the labels to the state the next click expects.
     */
    @OnClick({R.id.im_back, R.id.toolbar_right_test, R.id.all, R.id.ll_jiangyi_all, R.id.delete, R.id.lin_delete})
    public void onViewClicked(View view) {
        // Returns before the switch, so when there is no adapter no case runs except back.
        if (adapter == null && view.getId() != R.id.im_back) return;
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.toolbar_right_test:
                // "管理" means not managing: switch the label to "取消", show the delete bar and put
                // the adapter into selection mode.
                if (toolbarRightTest.getText().equals("管理")) {
                    toolbarRightTest.setText("取消");
                    reDelete.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setSelectionMode(true);
                    }
                } else {
                    // Leaving management puts every shared widget back to its starting state
                    // ("全选", unchecked, "共0个", bar hidden) and then clears the adapter's mode and
                    // selection.
                    all.setText("全选");
                    isSelect.setChecked(false);
                    isSelect.setBackground(getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
                    toolbarRightTest.setText("管理");
                    num.setText("共0个");
                    reDelete.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setSelectionMode(false);
                        adapter.deselectAll();
                    }
                }
                break;
            case R.id.all:
            // The label and its surrounding layout behave as one control.
            case R.id.ll_jiangyi_all:

                // "全选" means not everything is selected yet: check the box, relabel to "取消" and
                // select all; otherwise undo both and reset the count to zero.
                if (all.getText().equals("全选")) {
                    isSelect.setChecked(true);
                    isSelect.setBackground(getResources().getDrawable(R.mipmap.collect_course_list_checked_img));
                    all.setText("取消");
                    adapter.selectAll();
                } else {
                    isSelect.setChecked(false);
                    num.setText("共0个");
                    isSelect.setBackground(getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
                    all.setText("全选");
                    adapter.deselectAll();
                }
                break;
            case R.id.delete:
            case R.id.lin_delete:
                // The adapter acts on the current selection first; the same reset as cancelling
                // management follows, except that deselectAll is not called here.
                adapter.refresh();
                num.setText("共0个");
                reDelete.setVisibility(View.GONE);
                adapter.setSelectionMode(false);
                isSelect.setChecked(false);
                isSelect.setBackgroundResource(R.mipmap.collect_course_list_unchecked_img);
                all.setText("全选");
                toolbarRightTest.setText("管理");
                break;
        }
    }


}
