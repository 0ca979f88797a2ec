/*
 * Shows VodDownloadManager's live download queue in a ListView, with an empty-state panel, a
 * pause-all/start-all button and a select-and-delete mode. The edit button is not part of this
 * fragment's layout and is handed in through setEditButton. Its text, "编辑" or "取消", is the mode
 * state that toggleSelectMode and updateEditState read, while allPaused mirrors the pause button.
 * refreshList must run before updateListVisibility, because updateListVisibility uses the adapter
 * that refreshList creates. From onCreateView to onDestroyView the fragment listens for manager
 * updates, and outside select mode it reloads the queue and the pause button on the UI thread.
 */
package net.lanterio.edu.fragment.course.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.vod.ConfigUtil;

import java.util.concurrent.CopyOnWriteArrayList;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.adapter.course.course.download.DownloadingAdapter;

public class DownloadingFragment extends Fragment {
    private ListView listView;
    private TextView pauseAllButton;
    private boolean allPaused = false;
    private DownloadingAdapter adapter;
    /**
     * Replaced on every refreshList with the manager's current list; updateListVisibility reads
     * its size to choose between the list and the empty panel.
     */
    private CopyOnWriteArrayList<DownloadOperator> downloadOperators;
    private Activity activity;
    private RelativeLayout alreadyDownloadLayout; //无数据图标
    private TextView emptyButton;
    /**
     * Set to the queue size on each resume and lowered when an update shows fewer operators, but
     * never raised between resumes. For example, with 3 at resume, a drop to 2 is detected; if the
     * queue then grows to 4 and falls to 3, that drop is not.
     */
    private int lastOperatorCount = 0; // 下载队列数量基准，用于检测删除
    private TextView editButton;
    private RelativeLayout collectCourseLayout;
    private TextView deleteButton;
    private TextView selectAllButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_downloading, null);
        listView = view.findViewById(R.id.lv_download);
        pauseAllButton = view.findViewById(R.id.btn_all_pause_or_start);
        alreadyDownloadLayout = view.findViewById(R.id.already_download_rl);
        emptyButton = view.findViewById(R.id.already_download_empty_btn);
        collectCourseLayout = view.findViewById(R.id.collect_course_list_rl);
        deleteButton = view.findViewById(R.id.collect_course_list_rl_alltext);
        selectAllButton = view.findViewById(R.id.collect_course_list_rl_text);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                // Opens HomeActivity with "tab" set to 3 and finishes the host activity.
                intent.putExtra("tab", 3);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });
        // Must run before the listeners below use adapter. The adapter is created with whatever
        // editButton is set at this moment, which is null unless setEditButton ran earlier.
        refreshList();
        // 全选
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text holds the select-all state. While it reads "全选", a click
                // selects every row and enables delete, labelled with the count from
                // updateSelectionState. Otherwise a click clears every row and greys out and
                // disables delete.
                if (selectAllButton.getText().equals("全选")) {
                    if (adapter != null) {
                        adapter.selectAll();
                        int selectedCount = adapter.updateSelectionState();
                        deleteButton.setTextColor(getResources().getColor(R.color.datadeepprogressbar));
                        deleteButton.setText("删除" + "(" + selectedCount + ")");
                        deleteButton.setEnabled(true);
                    }
                    selectAllButton.setText("取消全选");
                } else {
                    selectAllButton.setText("全选");
                    if (adapter != null) {
                        adapter.deselectAll();
                        // 取消全选后删除置灰
                        deleteButton.setTextColor(getResources().getColor(R.color.datathinprogressbar));
                        deleteButton.setText("删除");
                        deleteButton.setEnabled(false);
                    }
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter is not null here, because refreshList ran before this listener was set.
                adapter.deleteSelected(); // 调用删除方法
            }
        });
        updatePauseButton();
        pauseAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleAllDownloads reads allPaused before it is flipped. From false it pauses
                // everything and the label becomes "全部开始"; from true it resumes everything and the
                // label becomes "全部暂停".
                toggleAllDownloads();
                if (allPaused) {
                    allPaused = false;
                    pauseAllButton.setText("全部暂停");
                } else {
                    allPaused = true;
                    pauseAllButton.setText("全部开始");
                }
            }
        });
        VodDownloadManager.getInstance().setOnUpdateDownload(new VodDownloadManager.OnUpdateDownload() {
            @Override
            public void updateDownload() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Updates are ignored while rows are being selected, so refreshList's
                        // resetSelection call cannot run during a selection.
                        if (adapter==null || adapter.isSelectMode()) return;
                        Log.v("dowanload", "download");
                        refreshList();
                        updatePauseButton();
                        int currentOperatorCount = VodDownloadManager.getInstance().getDownloadOperators().size();
                        // 检测删除（队列大小减少）
                        if (currentOperatorCount < lastOperatorCount) {
                            lastOperatorCount = currentOperatorCount; // 更新基准值
                            // 如果有删除弹窗正在显示，关闭它
                            if (adapter.deleteDialog != null && adapter.deleteDialog.isShowing()) {
                                adapter.deleteDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
        return view;
    }

    public void refreshList() {
        downloadOperators = VodDownloadManager.getInstance().getDownloadOperators();
        if (adapter == null) {
            adapter = new DownloadingAdapter(this, activity, downloadOperators, editButton, selectAllButton, deleteButton, collectCourseLayout);
            listView.setAdapter(adapter);
        } else {
            // Later refreshes keep the same adapter and hand it the new operator list through
            // resetSelection.
            adapter.resetSelection(downloadOperators);
        }
        Log.e("dowanload", "initData: " + downloadOperators.size());
        updateListVisibility();
    }

    public DownloadingFragment setEditButton(TextView editButton) {
        //编辑按钮
        DownloadingFragment downloadingFragment = new DownloadingFragment();
        this.editButton = editButton;
        Log.e("dowanload", "setDeaufle: " + ConfigUtil.DOWNLOADING);
        // The button gets a listener only when ConfigUtil.DOWNLOADING equals 2 and a button is
        // given; otherwise it is stored without one.
        if (ConfigUtil.DOWNLOADING == 2 && editButton != null) {
            updateEditState(); // 初始化 UI 状态
            // 点击事件监听
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelectMode(); // 切换选择模式
                    if (adapter != null && adapter.isSelectMode()) { // 进入编辑模式
                        // Entering select mode pauses every download. updatePauseButton then
                        // recomputes the label and allPaused from the manager's counts.
                        VodDownloadManager.getInstance().pauseAllDownload();//点击编辑按钮时，全部暂停
                    }
                    updatePauseButton(); // 更新“全部开始/全部暂停”按钮
                }
            });

            // 若 adapter 已存在，更新 Adapter 的编辑按钮引用
            if (adapter != null) {
                adapter.setEditView(editButton);
            }
        }

        return downloadingFragment;
    }

    public void updateEditState() {
        // 根据下载状态更新编辑按钮样式和状态
        String buttonText = editButton.getText().toString();
        if (collectCourseLayout==null) return;
        Log.e("dowanload", "setDeaufle: "+ConfigUtil.DOWNLOADING);

        int currentDownloadCount = VodDownloadManager.getInstance().getDownloadingCount();

        if(ConfigUtil.DOWNLOADING==2){
            // Each branch re-applies the state that the current text already names, bringing the
            // layouts and the adapter in line with it rather than toggling.
            if (buttonText.equals("编辑")) {
                // 恢复到初始状态（非编辑模式）
                Log.e("dowanload", "setDeaufle: ");
                collectCourseLayout.setVisibility(View.GONE);
                pauseAllButton.setVisibility(View.VISIBLE);
                editButton.setText("编辑");
                if (adapter != null) {
                    adapter.deselectAll();
                    adapter.setSelectMode(false);
                }
            } else if (buttonText.equals("取消")) {
                // 进入编辑模式（选择模式）
                Log.e("dowanload", "setDeaufle:1 ");
                collectCourseLayout.setVisibility(View.VISIBLE);
                editButton.setText("取消");
                pauseAllButton.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setSelectMode(true);
                }
            }
        }

        // Runs whatever the DOWNLOADING setting is, and hides the edit button whenever nothing is
        // actively downloading, even if paused items remain.
        if (currentDownloadCount==0){
            editButton.setVisibility(View.GONE);
        }
    }

    public void toggleSelectMode() {
        String buttonText = editButton.getText().toString();
        // Unlike updateEditState, this flips the state that the text names; any other text does
        // nothing.
        if (buttonText.equals("编辑")) {
            // 点击“编辑（进入选择模式）”
            Log.e("dowanload", "setSelect:sssssssss ");
            collectCourseLayout.setVisibility(View.VISIBLE);
            editButton.setText("取消");
            pauseAllButton.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setSelectMode(true);
            }
        } else if (buttonText.equals("取消")) {
            // 点击“取消（退出选择模式）”
            Log.e("dowanload", "setSelect:ddddddd ");
            collectCourseLayout.setVisibility(View.GONE);
            pauseAllButton.setVisibility(View.VISIBLE);
            editButton.setText("编辑");
            if (adapter != null) {
                adapter.deselectAll();
                adapter.setSelectMode(false);
            }
        }
    }

    public void toggleAllDownloads() {
        if (allPaused) {
            VodDownloadManager.getInstance().resumeAllDownload();
        } else {
            VodDownloadManager.getInstance().pauseAllDownload();
        }
        // Only the list is redrawn here; the caller changes the pause button's label and
        // allPaused.
        updateListVisibility();
    }

    /**
     * Three cases: something downloading shows "全部暂停"; only paused or waiting items show "全部开始";
     * an empty queue hides the button. The middle case shows the button unless in select mode.
     */
    public void updatePauseButton() {
        int downloadingCount = VodDownloadManager.getInstance().getDownloadingCount();
        if (downloadingCount > 0) {
            allPaused = false;
            pauseAllButton.setText("全部暂停");
            pauseAllButton.setVisibility(View.VISIBLE);
        } else if (VodDownloadManager.getInstance().getPauseAndWaitCount() > 0) {
            allPaused = true;
            pauseAllButton.setText("全部开始");
            if (adapter == null || !adapter.isSelectMode()) {
                pauseAllButton.setVisibility(View.VISIBLE);
            }
        } else {
            allPaused = true;
            pauseAllButton.setVisibility(View.GONE);
        }
    }

    public void updateListVisibility() {
        // adapter must already exist, so refreshList has to have run first.
        adapter.notifyDataSetChanged();
        listView.invalidate();
        Log.e("dowanload", "updateListView: ");
        // An empty queue swaps in the empty panel and, when DOWNLOADING equals 2, hides the edit
        // button; a non-empty queue reverses both.
        if (downloadOperators.size() == 0) {
            listView.setVisibility(View.GONE);
            alreadyDownloadLayout.setVisibility(View.VISIBLE);
            if (ConfigUtil.DOWNLOADING == 2) {
                if (editButton != null) {
                    editButton.setVisibility(View.GONE);
                }
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            alreadyDownloadLayout.setVisibility(View.GONE);
            if (ConfigUtil.DOWNLOADING == 2) {
                if (editButton != null) {
                    editButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置 lastOperatorCount 为当前队列大小
        lastOperatorCount = VodDownloadManager.getInstance().getDownloadOperators().size();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener was set in onCreateView and captures activity and this fragment's views, so
        // it is cleared together with the view.
        VodDownloadManager.getInstance().setOnUpdateDownload(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
