/*
 * Lists handout files and lets the user open them or select and delete them in a batch. A Boolean
 * list kept parallel to the rows records the selections. The text of an outside manage button acts
 * as the mode: "管理" enables long-press delete, and "取消" turns taps into selection toggles. Outside
 * select-all and counter views are repainted from that list by updateSelectionCount. Deletion runs
 * through refresh, then deleteSelected, then the count and empty-state updates. The isCourse flag
 * chooses whether files live in the PDF directory or in a per-student folder whose completed
 * download tasks are cancelled first.
 */
package net.lanterio.edu.adapter.course.course.jiangyi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.course.download.OpenFileActivity;
import net.lanterio.edu.activity.course.jiangyi.ShowPdfActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.JiangYiBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.EntityUtil;
import net.lanterio.edu.util.FileUtil;

public class JiangYiDetailAdapters extends RecyclerView.Adapter {
    private Context context;
    List<JiangYiBean.DetailBean> items;
    private boolean selectionMode;
    /**
     * Parallel to items by index: the constructor adds one false per item, and every delete
     * removes from both lists at the same index. Binding, select-all and delete all index into it
     * by item position, so it must stay at least as long as items.
     */
    private List<Boolean> checkStates = new ArrayList<>();
    /**
     * Rebuilt on each non-course delete, and used only to match the selected rows against
     * completed download tasks.
     */
    private List<JiangYiBean.DetailBean> selectedItems = new ArrayList<>();
    private final CheckBox selectAllBox;
    private final TextView selectAllText;
    private final TextView countText;
    /**
     * Third path segment, after the student id and the class type, used both when deleting and
     * when opening files outside course mode.
     */
    private final String folderName;
    private final TextView manageButton;
    private final RelativeLayout emptyLayout;
    /**
     * Copied from isCourse. True means deleting from the PDF directory and opening with
     * ShowPdfActivity; false means the per-student folder and OpenFileActivity.
     */
    private boolean openAsPdf;


    public JiangYiDetailAdapters(Context context, List<JiangYiBean.DetailBean> items, CheckBox checkBox, TextView btnSelectAll, TextView tvSize, String folderName, TextView btnManage,RelativeLayout emptyLayout ,boolean isCourse) {
        this.context = context;
        this.items = items;
        this.selectAllBox = checkBox;
        this.selectAllText = btnSelectAll;
        this.countText = tvSize;
        this.folderName = folderName;
        this.emptyLayout = emptyLayout;
        this.openAsPdf = isCourse;
        manageButton = btnManage;
        // With null items, checkStates stays empty.
        if (items != null){
            for (int i = 0; i < items.size(); i++) {
                checkStates.add(false);
            }
        }


    }

    /**
     * Only shows or hides the check icons; checkStates is left as it is.
     */
    public void setSelectionMode(boolean enabled) {
        selectionMode = enabled;
        notifyDataSetChanged(); // 刷新列表
    }

    /**
     * Does not notify the list; only the counter and the select-all views change. selectAll and
     * deselectAll add the redraw.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            checkStates.set(i, checked); // 设置选中状态
        }
        updateSelectionCount();
    }


    public void refresh() {
        // Deletion runs first, so the count and the empty check below see the shortened list.
        deleteSelected(openAsPdf);

        updateSelectionCount();
        // With 0 of 0 rows selected, updateSelectionCount marks the select-all box checked;
        // running this afterwards resets the box to unchecked once the list is empty.
        updateEmptyState();
    }

    /**
     * Acts only on a non-null list that has become empty.
     */
    public void updateEmptyState(){
        if (items != null && items.size() == 0){
            emptyLayout.setVisibility(View.GONE);
            selectAllBox.setChecked(false);
            selectAllBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
        }

    }

    /**
     * Removes every checked row and its file, shows a toast when nothing was removed, and returns
     * how many rows remain.
     */
    public int deleteSelected(boolean isCourse) {

        if (isCourse){
            int count=0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) !=null){
                    if (checkStates.get(i) != null && checkStates.get(i)) {
                        JiangYiBean.DetailBean ld = items.get(i);

                        // Path is the PDF directory's absolute path, then "/", then the row's
                        // filename.
                        String pdfPath = FileUtil.getPdfDir().getAbsolutePath() + "/" + ld.getFilename();
                        // 删除本地文件
                        FileUtil.deleteFileOrDir(new File(pdfPath));

                        // 从集合中移除选中的项目
                        items.remove(i);
                        checkStates.remove(i);
                        count++;
                        // Example: rows a, b, c with b and c checked. At i=1, b is removed, i
                        // drops to 0 and the loop raises it back to 1, which is now c, so c is not
                        // skipped.
                        i--; // 因为列表已经减少，所以要减少索引位置
                    }
                }

            }
            notifyDataSetChanged(); // 刷新列表

            if (count == 0){
                Toast.makeText(context, "没有选中的要删除的数据", Toast.LENGTH_SHORT).show();
            }
        }else {
            List<DownloadEntity> list = new ArrayList<>();
            // If this returns null, the task-matching path is skipped and the plain deletion
            // branch further down runs instead.
            List<DownloadEntity> task = Aria.download(this).getAllCompleteTask();

            if (items != null && task != null){

                // 收集选中的项目
                selectedItems.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (checkStates.get(i) != null) {
                        if (checkStates.get(i)){
                            selectedItems.add(items.get(i));
                        }
                    }
                }

                // 查找与选中项目同名的已完成下载任务
                if (selectedItems.size()<task.size()){
                    for (int i = 0; i < selectedItems.size(); i++) {
                        JiangYiBean.DetailBean detailBean = selectedItems.get(i);
                        String fullFileName = detailBean.getFilename();
                        String fileName = fullFileName.substring(fullFileName.lastIndexOf("/")+1);

                        for (int j = 0; j < task.size(); j++) {
                            String oname = task.get(j).getFileName();
                            if (fileName.equals(oname)){
                                list.add(task.get(j));
                            }
                        }
                    }
                }else {
                    for (int i = 0; i < task.size(); i++) {
                        String filePath = task.get(i).getFilePath();
                        DownloadEntity entity = task.get(i);
                        for (int j = 0; j < selectedItems.size(); j++) {
                            String fullFileName = selectedItems.get(j).getFilename();
                            String ofileName = fullFileName.substring(fullFileName.lastIndexOf("/") + 1);

                            if (filePath.substring(filePath.lastIndexOf("/") + 1).equals(ofileName)){

                                list.add(entity);
                            }
                        }

                    }
                }

                // Matched tasks are cancelled before the files and rows below are removed.
                for (AbsEntity entity : list) {
                    cancelTask(entity);
                }
                int count = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (checkStates.get(i)!=null){
                        if (checkStates.get(i)){
                            // Preferences are read again for each checked row. The student id,
                            // class type, folder name and filename are the same segments that
                            // handleItemClick joins into a path.
                            String classType = AppPrefs.getInstance(context).getString(Constants.class_type);

                            String xuehao = AppPrefs.getInstance(context).getString(Constants.stu_id);
                            FileUtil.deleteJiangYiFile(xuehao, classType, folderName, items.get(i).getFilename());

                            // 从集合中移除选中的项目
                            items.remove(i);
                            checkStates.remove(i);
                            count++;
                            i--; // 因为列表已经减少，所以要减少索引位置
                        }

                    }
                }

                notifyDataSetChanged(); // 刷新列表

                if (count == 0){
                    Toast.makeText(context, "没有选中的要删除的数据", Toast.LENGTH_SHORT).show();
                }

            }else if (items != null){
                // Reached when Aria returned no completed-task list. Files and rows are removed
                // with no task cancelling.
                int count=0;
                for (int i = 0; i < items.size(); i++) {
                    if (checkStates.get(i) != null && checkStates.get(i)) {
                        String classType = AppPrefs.getInstance(context).getString(Constants.class_type);
                        String xuehao = AppPrefs.getInstance(context).getString(Constants.stu_id);
                        FileUtil.deleteJiangYiFile(xuehao, classType, folderName, items.get(i).getFilename());

                        // 从集合中移除选中的项目
                        items.remove(i);
                        checkStates.remove(i);
                        count++;
                        i--; // 因为列表已经减少，所以要减少索引位置
                    }
                }
                notifyDataSetChanged(); // 刷新列表
                if (count == 0){
                    Toast.makeText(context, "没有选中的要删除的数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Reads the list after removals, so items is assumed non-null here.
        return items.size();
    }

    // 按任务类型取消下载任务
    private void cancelTask(AbsEntity entity) {
        // Entities that EntityUtil rejects are ignored.
        if (!EntityUtil.isValid(entity)) return;

        // The task type chooses the Aria loader. Cases 1 and 7 share load() with cancel(false),
        // cases 2 to 4 use cancel(true), and any other type does nothing.
        switch (entity.getTaskType()) {
            case 2: {
                Log.e("tag", "DG_HTTP: " + entity.getId());
                Aria.download(context)
                        .loadGroup(entity.getId())
                        .cancel(true);
                break;
            }

            case 3: {
                Log.e("tag", "D_FTP: " + entity.getId());
                Aria.download(context)
                        .loadFtp(entity.getId())
                        .cancel(true);
                break;
            }

            case 4: {
                Log.e("tag", "D_FTP_DIR: " + entity.getId());
                Aria.download(context)
                        .loadFtpDir(entity.getId())
                        .cancel(true);
                break;
            }

            case 1:
            case 7: {
                Log.e("tag", "M3U8_VOD: " + entity.getId());
                Aria.download(context)
                        .load(entity.getId())
                        .cancel(false);
                break;
            }


        }
    }
    public void selectAll() {
        setAllChecked(true);
        // The redraw makes each visible row repaint its icon from checkStates.
        notifyDataSetChanged(); // 刷新列表
    }


    public void deselectAll() {
        setAllChecked(false);
        notifyDataSetChanged(); // 刷新列表
    }


    static class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView selectIcon;
        RelativeLayout itemLayout;
        ImageView pdfIcon;

        public DetailViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.select);
            nameText = itemView.findViewById(R.id.tv_item_hand_detail_name);
            itemLayout = itemView.findViewById(R.id.ll_item_hand_detail);
            pdfIcon = itemView.findViewById(R.id.jiang);

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hand_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured by both listeners below, so a tap uses the name bound with this row.
        String itemName = items.get(position).getFilename();
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        detailViewHolder.nameText.setText(itemName);
        // Uses contains, so a name such as "a.pdf.zip" also gets the PDF icon.
        if (itemName.contains(".pdf")) {
            detailViewHolder.pdfIcon.setImageResource(R.mipmap.iv_jiangyi_pdf_icon);
        } else {
            detailViewHolder.pdfIcon.setImageResource(R.mipmap.iv_jiangyi_down_icom);
        }


        detailViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Acts only while the manage button reads "管理". It checks this row, repaints its
                // icon and then asks to confirm deleting it.
                if (manageButton.getText().equals("管理")) {
                    checkStates.set(position, true);

                    if (checkStates.get(position)) {
                        detailViewHolder.selectIcon.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));
                    } else {
                        detailViewHolder.selectIcon.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));

                    }

                    showPromptDialog();

                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
        // The check mark toggles only while managing ("取消"); otherwise the tap opens the file.
        detailViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换选中状态
                if (manageButton.getText().equals("取消")) {
                // The toggle happens before handleItemClick, so that method paints and counts the
                // new state.
                if (checkStates.get(position)) {
                    checkStates.set(position, false); // 取消选中
                } else {
                    checkStates.set(position, true); // 选中

                }
                }

                handleItemClick(position, detailViewHolder.selectIcon, itemName);
            }
        });
        // 设置选中状态
        if (checkStates.get(position)) {
            // Repainted from checkStates on every bind, because recycled holders keep their
            // previous row's icon.
            detailViewHolder.selectIcon.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));
        } else {
            detailViewHolder.selectIcon.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
        }

        // 根据选择模式显示或隐藏多选框
        if (selectionMode) {
            // Visibility follows selectionMode alone, independent of the manage button's text.
            detailViewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            detailViewHolder.selectIcon.setVisibility(View.GONE);
        }
    }

    // 处理点击事件的逻辑
    private void handleItemClick(int position, ImageView check, String itemName) {
        // 根据是否处于管理模式来执行不同的逻辑
        if (manageButton.getText().equals("取消")) {

            // checkStates was already toggled by the click listener, so this shows the new state.
            if (checkStates.get(position)) {
                check.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));


            } else {
                check.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));

            }

            // 更新选中的项目数量
            updateSelectionCount();

        } else {
            // Outside management mode the tap opens the file instead.
            if (openAsPdf) {
                Intent intent = new Intent(context, ShowPdfActivity.class);
                // ShowPdfActivity receives the literal string "null" as url, together with the
                // name and isCourse set to true.
                intent.putExtra("url", "null");
                intent.putExtra("name", itemName);
                intent.putExtra("isCourse", true);
                context.startActivity(intent);
            } else {
                String xuehao = AppPrefs.getInstance(context).getString(Constants.stu_id);
                String classType = AppPrefs.getInstance(context).getString(Constants.class_type);
                Intent intent = new Intent(context, OpenFileActivity.class);
                // Relative path; for example, student "s1", class "c", folder "f" and item "x.pdf"
                // give "s1/c/f/x.pdf".
                intent.putExtra("file", xuehao + "/" + classType + "/" + folderName + "/" + itemName);
                intent.putExtra("filename", itemName);
                context.startActivity(intent);
            }

        }
    }

    public void showPromptDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.diaolg_prompt, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);

        // 设置 Dialog 的布局
        builder.setView(dialogView);

        // Created before the listeners are set, so both buttons can close it.
        final AlertDialog dialog = builder.create();

        // 设置按钮事件
        Button btnKnow = dialogView.findViewById(R.id.konw);
        Button btnForbid = dialogView.findViewById(R.id.cancle);

        btnForbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, unlike dismiss, fires the cancel listener, which clears every check.
                dialog.cancel();
            }
        });
        // Confirming goes through dismiss in onPromptConfirmed, so the cancel listener's clearing
        // does not run after a delete.
        btnKnow.setOnClickListener(v -> onPromptConfirmed(dialog, v));
        // Cancelling (the cancel button, Back or a touch outside) leaves the long-pressed row
        // unchecked, as it was.
        dialog.setOnCancelListener(d -> setAllChecked(false));

        // 显示 Dialog
        dialog.show();

        // 设置 Dialog 背景透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Deletes and refreshes first, then closes the dialog.
     */
    private void onPromptConfirmed(AlertDialog dialog, View view) {
        // 删除选中的项目并刷新列表
        refresh();

        // 关闭 Dialog
        dialog.dismiss();
    }

    /**
     * Counts the true entries, writes them into the counter view, syncs the select-all label and
     * box, and returns the count.
     */
    public int updateSelectionCount() {
        int selectedCount = 0;
        if (checkStates != null) {
            for (int i = 0; i < checkStates.size(); i++) {
                if (checkStates.get(i)) {
                    selectedCount++;
                }
            }
        }
        countText.setText("共" + selectedCount + "个");

        // Example: with 3 rows all checked, the label reads "取消" and the box is checked; with 2 of
        // 3 checked, it reads "全选" and the box is unchecked.
        if (items.size() == selectedCount) {
            selectAllText.setText("取消");
            selectAllBox.setChecked(true);
            selectAllBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));


        } else {
            selectAllText.setText("全选");
            selectAllBox.setChecked(false);
            selectAllBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));


        }

        return selectedCount;
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so the list must be non-null once the RecyclerView asks for a
        // count.
        return items.size();
    }
}
