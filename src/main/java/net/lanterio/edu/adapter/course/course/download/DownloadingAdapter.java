/*
 * Drives the list of in-progress downloads, one row per DownloadOperator, showing title, status
 * text, speed and progress plus either an action icon or a selection checkbox depending on select
 * mode. Selection is held in selectedStates, a Boolean list matched to operators by index, which
 * resetSelection rebuilds. updateSelectionState turns those flags into the delete label and count
 * and the select-all label. deleteSelected removes flagged downloads through DownloadController
 * and asks the owning DownloadingFragment to refresh. A row tap toggles selection in select mode
 * and otherwise hands the operator to DownloadController; a long press offers to delete that
 * single download through a dialog.
 */
package net.lanterio.edu.adapter.course.course.download;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.bokecc.vod.ConfigUtil;
import com.bokecc.vod.download.DownloadController;
import com.bokecc.vod.inter.DeleteFile;
import com.bokecc.vod.view.DeleteFileDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanterio.edu.R;
import net.lanterio.edu.fragment.course.download.DownloadingFragment;

public class DownloadingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows are read from this list directly by index, so its positions must line up with
     * selectedStates.
     */
    private CopyOnWriteArrayList<DownloadOperator> operators;


    /**
     * Public, and replaced with a new dialog on every long press.
     */
    public DeleteFileDialog deleteDialog;

    private TextView editView;
    private final TextView selectAllView;
    private final TextView deleteView;
    private final RelativeLayout bottomBar;
    private DownloadingFragment fragment;
    /**
     * One flag per operator at the same index; setAllSelected and getView index it by operator
     * position, so it must be at least as long as operators.
     */
    private List<Boolean> selectedStates = new ArrayList<>();
    private boolean selectMode;

    public DownloadingAdapter(DownloadingFragment fragment, Context context, CopyOnWriteArrayList<DownloadOperator>
            operators,
                              TextView editView, TextView selectAllView,
                              TextView deleteView,
                              RelativeLayout bottomBar) {
        this.context = context;
        this.operators = operators;
        this.editView = editView;
        this.selectAllView = selectAllView;
        this.deleteView = deleteView;
        this.bottomBar = bottomBar;
        this.fragment = fragment;
        // Builds the all-false flags before any row is drawn.
        resetSelection(operators);
    }

    /**
     * Clears the flags and refills them with false, one per operator; for example, 3 operators
     * give [false, false, false], and a null list leaves the flags empty.
     */
    public void resetSelection(CopyOnWriteArrayList<DownloadOperator> operatorList) {
        selectedStates.clear();
        if (operatorList != null) {
            for (int i = 0; i < operatorList.size(); i++) {
                selectedStates.add(false);
            }
        }

    }

    public void setEditView(TextView editView) {
        this.editView = editView;
    }

    @Override
    public int getCount() {
        return operators.size();
    }

    @Override
    public Object getItem(int position) {
        return operators.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only changes which control each row shows; the stored flags are kept.
     */
    public void setSelectMode(boolean select) {
        this.selectMode = select;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void selectAll() {
        setAllSelected(true);
        notifyDataSetChanged();
    }

    public void deselectAll() {
        setAllSelected(false);
        notifyDataSetChanged();
    }

    /**
     * Writes the flag for each current operator and then refreshes the delete and select-all
     * labels; the row views are redrawn only by the callers' notifyDataSetChanged.
     */
    public void setAllSelected(boolean selected) {
        for (int i = 0; i < operators.size(); i++) {

            selectedStates.set(i, selected);

        }
        updateSelectionState();
    }

    /**
     * Counts the true flags; for example, [true, false, true] gives 2, so the delete label gets
     * "(2)" appended, becomes enabled and uses the deep color, while a count of 0 disables it with
     * the thin color. The select-all label switches to the deselect-all text only when the count
     * equals the operator count, which also holds for an empty list. Returns the count.
     */
    public int updateSelectionState() {
        // Update the selected count after changing selection.
        int count = 0;
        if (selectedStates != null) {
            for (int i = 0; i < selectedStates.size(); i++) {
                if (selectedStates.get(i)) {
                    count++;
                }
            }
        }
        if (count > 0) {
            deleteView.setText("删除(" + count + ")");
            deleteView.setEnabled(true);
            deleteView.setTextColor(context.getResources().getColor(R.color.datadeepprogressbar));
        } else {
            deleteView.setText("删除");
            deleteView.setEnabled(false);
            deleteView.setTextColor(context.getResources().getColor(R.color.datathinprogressbar));
        }


        if (operators.size() == count) {
            selectAllView.setText("取消全选");
        } else {
            selectAllView.setText("全选");
        }
        return count;
    }

    /**
     * 删除选中条目
     */
    public void deleteSelected() {
        // Removal runs first, so the count and the empty check see the state after the fragment's
        // refresh.
        removeSelectedItems();
        updateSelectionState();
        updateEmptyState();
    }

    private void removeSelectedItems() {
        int deletedCount = 0;
        // A set flag is removed and its download deleted through DownloadController, then i steps
        // back so the flag that shifted into slot i is checked next.
        for (int i = 0; i < operators.size(); i++) {
            if (selectedStates.get(i) != null && selectedStates.get(i).booleanValue()) {
                DownloadOperator delTmp = operators.get(i);
                selectedStates.remove(i);
                DownloadController.deleteDownloadingInfo(delTmp, false);
                deletedCount++;
                i--;
            }

        }
        // The toast appears only when no flag was set; the pause button and list are refreshed in
        // either case.
        if (deletedCount == 0) {
            Toast.makeText(context, "没有选中的要删除的数据", Toast.LENGTH_SHORT).show();
        }
        fragment.updatePauseButton();
        fragment.refreshList();
    }


    /**
     * Acts only on an empty list: it hides the bottom bar and, when ConfigUtil.DOWNLOADING is 2,
     * resets the edit label.
     */
    public void updateEmptyState() {
        if (operators != null && operators.size() == 0) {
            bottomBar.setVisibility(View.GONE);
            if (ConfigUtil.DOWNLOADING == 2) {
                if (editView != null) {
                    editView.setText("编辑");
                }
            }
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        final DownloadOperator operator = operators.get(position);
        // Child views are looked up once and cached in a ViewHolder on the tag; the bar's maximum
        // is 100, and getDownloadProgressBarValue is truncated to an int before being set against
        // it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_downloading, null);
            TextView downloadTitle = (TextView) convertView.findViewById(R.id.download_title);
            TextView downloadStatus = (TextView) convertView.findViewById(R.id.download_status);
            TextView downloadSpeed = (TextView) convertView.findViewById(R.id.download_speed);
            ImageView iv_video_cover = (ImageView) convertView.findViewById(R.id.iv_video_cover);
            TextView downloadProgress = (TextView) convertView.findViewById(R.id.download_progress);
            ImageView status_image_a = (ImageView) convertView.findViewById(R.id.download_center_imga);
            ImageView status_image_b = (ImageView) convertView.findViewById(R.id.download_center_imgb);
            ProgressBar downloadProgressBar = (ProgressBar) convertView.findViewById(R.id.download_progressBar);
            CheckBox selectedIc = convertView.findViewById(R.id.download_center_imgd);
            LinearLayout linearLayout = convertView.findViewById(R.id.ll_item_course_downloading);

            downloadProgressBar.setMax(100);
            holder = new ViewHolder();
            holder.progressBar = downloadProgressBar;
            holder.progressTextView = downloadProgress;
            holder.speedView = downloadSpeed;
            holder.statusView = downloadStatus;
            holder.titleView = downloadTitle;
            holder.coverView = iv_video_cover;
            holder.actionIcon = status_image_a;
            holder.extraIcon = status_image_b;
            holder.checkBox = selectedIc;
            holder.itemLayout = linearLayout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(operator.getVodDownloadBean().getFileName());
        holder.statusView.setText(statusToText(operator.getStatus()));
        Log.e("tag", "getView:ddddd " + statusToText(operator.getStatus()));

        // Status 200, which statusToText maps to the downloading label, gets the highlight color,
        // live speed and the pause icon; other statuses get the grey color, an empty speed and the
        // download icon.
        if (operator.getStatus() == 200) {
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_E12931));
            holder.speedView.setTextColor(ContextCompat.getColor(context, R.color.color_E12931));
            holder.speedView.setText(operator.getSpeed(context));
            holder.progressTextView.setText(operator.getDownloadProgressText(context));
            Log.e("tag", "getView: "+operator.getDownloadProgressText(context)+"====="+
                    (int)operator.getDownloadProgressBarValue()+"==="+ operator.getSpeed(context));

            holder.progressBar.setProgress((int) operator.getDownloadProgressBarValue());

            holder.actionIcon.setImageResource(R.mipmap.course_suspend_img);
        } else {
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_A3A5A6));

            holder.speedView.setText("");

            Log.e("tag", "getViewss: "+operator.getDownloadProgressText(context)
                    +"====="+(int)operator.getDownloadProgressBarValue()+ operator.getSpeed(context));
            holder.progressTextView.setText(operator.getDownloadProgressText(context));
            holder.progressBar.setProgress((int) operator.getDownloadProgressBarValue());
            holder.actionIcon.setImageResource(R.mipmap.course_download_img);
        }

        // Both the background and the checked state come from the stored flag, because a recycled
        // row may still show another item's state.
        if (selectedStates.get(position)) {
            holder.checkBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));
        } else {
            holder.checkBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
        }
        holder.checkBox.setChecked(selectedStates.get(position));

        // Select mode swaps the action icon for the checkbox.
        if (selectMode) {
            holder.actionIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this position, holder and operator, so a
        // recycled row acts for its current item.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectMode()) {
                    Log.e("tag", "onClick: 选择");
                    // The new flag is the inverse of what the checkbox shows, and getView set the
                    // checkbox from selectedStates, so the tap toggles the flag; this row is
                    // updated in place without notifyDataSetChanged.
                    selectedStates.set(position, !holder.checkBox.isChecked());

                    if (selectedStates.get(position)) {
                        holder.checkBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));
                    } else {
                        holder.checkBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
                    }
                    holder.checkBox.setChecked(selectedStates.get(position));
                    updateSelectionState();
                } else {
                    // Outside select mode, the tap goes to DownloadController.parseItemClick for
                    // this operator, and then the fragment's pause button is refreshed.
                    DownloadController.parseItemClick(operator);
                    fragment.updatePauseButton();
                }
                fragment.updateListVisibility();
            }
        });

        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Deletes only this operator, without regard to the selection flags, once the
                // dialog calls deleteFile.
                deleteDialog = new DeleteFileDialog(fragment.getContext(), new DeleteFile() {
                    @Override
                    public void deleteFile() {
                        DownloadController.deleteDownloadingInfo(operator, false);
                        fragment.updateListVisibility();
                        fragment.updatePauseButton();
                    }
                });
                deleteDialog.show();
                // Consumed, so lifting the finger doesn't also fire the click.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Maps the four handled status codes to their labels; any other value returns null.
     */
    private String statusToText(int status) {
        String text = null;
        switch (status) {
            case 400:
                text = "已完成";
                break;
            case 300:
                text = "已暂停";
                break;
            case 200:
                text = "下载中";
                break;
            case 100:
                text = "等待中";
                break;
        }
        return text;
    }

    /**
     * Holds one row's child views so that rebinding skips repeated lookups.
     */
    public class ViewHolder {
        public TextView titleView;
        public ImageView coverView;
        public TextView statusView;
        public TextView speedView;
        public TextView progressTextView;
        public ProgressBar progressBar;
        public ImageView actionIcon;
        public ImageView extraIcon;
        public CheckBox checkBox;
        public LinearLayout itemLayout;
    }

}
