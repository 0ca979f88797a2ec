/*
 * Shows the user's notes in one flat list and lets them edit a note in a bottom dialog or delete
 * it after a confirmation. initData sends a note-list request through NotePresenter. handleResult
 * then branches on the reply type: NoteListBean fills the list, IsWxRegistBean carries the delete
 * result and GlobalsBean the update result. A successful delete or update calls initData again, so
 * the list is always rebuilt from the server. A single panel, netLin, is shared by the loading,
 * empty and error states. Pull-to-refresh only plays the refresh animation and does not fetch
 * anything.
 */
package net.lanterio.edu.activity.my;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lanterio.edu.R;
import net.lanterio.edu.network.NotePresenter;
import net.lanterio.edu.adapter.mine.PlayListNoteListAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.course.NoteListBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.login.IsWxRegistBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.view.TimerPauseDialog;

public class MyNoteListActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_class)
    RecyclerView mRecyclerView;
    @BindView(R.id.sr_class)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.foot_class)
    ClassicsFooter foot;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;

    /**
     * Replaced on every initData call, and the edit and delete handlers read this field when they
     * fire, so they always use the most recent instance.
     */
    NotePresenter notePresenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("我的笔记");

        // The shared status panel starts hidden, with loading text already in place.
        netLin.setVisibility(View.GONE);
        imgNet.setImageResource(R.mipmap.iv_no_course_record);
        textOne.setText("正在加载中");
        textTwo.setText("");
        // This is a static field, so the no-more-data text changes for every ClassicsFooter in the
        // app process, not only this screen's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        // Load-more is turned off and marked as exhausted, because one request returns every note.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.finishLoadMoreWithNoMoreData();

        // Refreshing does not reload anything; it only ends the refresh animation 2000 ms later.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // mRecyclerView is null once the bindings are cleared, so no delayed task is
                // posted then.
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (refreshlayout == null) {
                            return;
                        }
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
    }

    @OnClick({R.id.im_back, R.id.retry})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.im_back) {
            finish();
        } else if (view.getId() == R.id.retry) {
            // Retry sends the same request again from scratch.
            initData();
        }
    }

    @Override
    protected void initData() {
        notePresenter = new NotePresenter(this);
        Map<String, Object> map = new HashMap<>();
        map.put("pyaclass_id", "");
        notePresenter.getNoteList(returnToken(this), map);
    }

    public void handleResult(Object data) {
        if (data instanceof NoteListBean) {
            //全部
            NoteListBean bean = (NoteListBean) data;
            if (bean.getCode() == 0) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    netLin.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Flattens the groups into one list and sets the group name only on each
                    // group's first note. For example, group A with 2 notes and group B with 1
                    // give three notes, with A's name on the first and B's on the third. Null or
                    // empty groups are skipped.
                    final List<NoteListBean.DataBean> notes = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        NoteListBean.DatasBean group = (NoteListBean.DatasBean) bean.getData().get(i);
                        if (group != null && group.getList() != null && group.getList().size() > 0) {
                            group.getList().get(0).setRootName(group.getName());
                            notes.addAll(group.getList());
                        }
                    }

                    final PlayListNoteListAdapter adapter = new PlayListNoteListAdapter(notes, this);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new PlayListNoteListAdapter.OnNoteActionListener() {
                        @Override
                        public void onNoteClick(View view, int pos) {
                            // pos indexes the flattened notes list, the same list the adapter was
                            // built from.
                            showEditDialog(notes.get(pos).getId(), notes.get(pos).getDesc());
                        }

                        @Override
                        public void onNoteLongClick(View view, final int pos) {
                            final TimerPauseDialog dialog = new TimerPauseDialog(MyNoteListActivity.this, "确认删除该笔记吗？", "取消", "确认");
                            dialog.setCallback(new TimerPauseDialog.Callback2() {
                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onSure() {
                                    // Deletion sends only the note id, and its reply comes back as
                                    // IsWxRegistBean.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", notes.get(pos).getId());
                                    notePresenter.deleteNote(returnToken(MyNoteListActivity.this), map);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        } else if (data instanceof IsWxRegistBean) {
            // A delete reply with code 0 reloads the whole list, and any other code shows a fixed
            // failure toast.
            if (((IsWxRegistBean) data).getCode() == 0) {
                initData();
            } else {
                ToastHelper.showToast(this, "删除失败");
            }
        } else if (data instanceof GlobalsBean) {
            GlobalsBean bean = (GlobalsBean) data;
            if (bean.getCode() == 0) {
                // An update reply closes the edit dialog only on success, so on failure the typed
                // text stays for another try.
                if (editDialog != null && editDialog.isShowing()) {
                    editDialog.dismiss();
                }
                initData();
            } else {
                ToastHelper.showToast(this, bean.getMsg());
            }
        }
    }

    /**
     * Kept as a field so handleResult can close it after an update succeeds; each showEditDialog
     * call replaces it.
     */
    private AlertDialog editDialog;

    private void showEditDialog(final int id, String name) {
        View noteView = LayoutInflater.from(this).inflate(R.layout.dialog_course_note, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(noteView);
        // With cancel turned off, the dialog closes only through the close icon or after a
        // successful update.
        builder.setCancelable(false);

        editDialog = builder.create();

        ImageView mIvClose = noteView.findViewById(R.id.iv_course_note_close);
        final EditText mEditText = noteView.findViewById(R.id.et_course_note);
        TextView title = noteView.findViewById(R.id.tv_course_note_title);
        mEditText.setText(name);
        title.setText("更新笔记");
        final Button mBtnOk = noteView.findViewById(R.id.bt_course_note);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭对话框
                editDialog.dismiss();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = mEditText.getText().toString();
                // Empty text sends nothing and leaves the dialog open.
                if (!TextUtils.isEmpty(result)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", id);
                    map.put("descript", result);
                    notePresenter.updateNote(returnToken(MyNoteListActivity.this), map);
                }
            }
        });

        if (!editDialog.isShowing()) {
            editDialog.show();
            Window window = editDialog.getWindow();
            // Anchors the dialog to the bottom of the screen at full width, with its own animation
            // and no decor padding.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pop_shop_anim);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            editDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
            editDialog.getWindow().setBackgroundDrawable(null);
        }

        // This last background call leaves the window transparent, whichever background was set
        // above.
        Objects.requireNonNull(editDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The empty state hides the retry button and the second line and shows only the panel with an
     * empty-data message.
     */
    private void showEmptyState() {
        imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_course_record));
        textOne.setText("暂无数据");
        textTwo.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    public void onRequestFailed(String errorMsg) {
        showNetworkState();
    }

    /**
     * 网络异常显示错误加载界面
     */
    public void showNetworkState() {
        // textOne is null after the bindings are cleared, so a late failure reply changes nothing.
        if (textOne == null) {
            return;
        }

        // The foreground image set in initView is cleared because the state images here are drawn
        // as backgrounds.
        imgNet.setImageDrawable(null);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            //显示数据加载错误布局
            imgNet.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // Retry is shown again because showEmptyState may have hidden it.
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

}
