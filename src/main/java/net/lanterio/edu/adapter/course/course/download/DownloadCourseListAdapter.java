/*
 * Lists the downloaded videos of one subject, with a footer row always appended and an edit mode
 * for deleting several videos at once. The adapter drives views owned by the host screen: the
 * edit, select-all and delete buttons and a bottom bar. It keeps them in step with checkedStates,
 * a boolean list parallel to downloads. setDownloads, selectAll, deselectAll, taps in edit mode
 * and deleteSelected all change that list and then refresh the buttons through
 * updateSelectionState. A tap decides between toggling and playing from the edit button's text,
 * not from editMode. A play tap starts NewSpeedPlayActivity with the local file's details.
 */
package net.lanterio.edu.adapter.course.course.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.vod.data.DownloadInfo;
import com.bokecc.vod.download.DownloadController;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;

public class DownloadCourseListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so deleteSelected removes entries from the caller's own list as well.
     */
    private List<DownloadInfo> downloads;
    public Context context;
    /**
     * These four views belong to the host layout; the adapter changes only their text, color,
     * enabled state and visibility.
     */
    private final TextView editButton;
    private final TextView selectAllButton;
    private final TextView deleteButton;
    private final RelativeLayout bottomLayout;
    private boolean editMode;
    /**
     * Must stay the same length as downloads, with index i holding the check state of
     * downloads[i]. The constructor and setDownloads add one false per download, and
     * removeCheckedItems removes entries from both lists together.
     */
    private List<Boolean> checkedStates = new ArrayList<>();

    public DownloadCourseListAdapter(List<DownloadInfo> downloads, Context context,
                                     TextView editButton, TextView selectAllButton, TextView deleteButton, RelativeLayout bottomLayout) {

        this.downloads = downloads;
        this.context = context;
        this.editButton = editButton;
        this.selectAllButton = selectAllButton;
        this.deleteButton = deleteButton;
        this.bottomLayout = bottomLayout;

        if (this.downloads != null) {
            for (int i = 0; i < downloads.size(); i++) {
                checkedStates.add(false);
            }
        }
    }

    // 更新数据并重新创建临时列表的方法
    public void setDownloads(List<DownloadInfo> downloads) {
        // Replacing the data drops all earlier selections; every row starts unchecked.
        this.downloads = downloads;
        if (checkedStates != null) {
            checkedStates.clear();
        }
        if (this.downloads != null) {
            for (int i = 0; i < downloads.size(); i++) {
                checkedStates.add(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * editMode only chooses between each row's play icon and its checkbox; the whole list is
     * rebound to apply it.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void selectAll() {
        setAllChecked(true);
        notifyDataSetChanged();
    }

    public void deselectAll() {
        setAllChecked(false);
        notifyDataSetChanged();
    }

    /**
     * Walks downloads.size() indices of checkedStates, so it relies on both lists having the same
     * length. It refreshes the buttons but not the rows; selectAll and deselectAll add the notify
     * call that redraws the checkboxes.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < downloads.size(); i++) {
            checkedStates.set(i, checked);
        }
        updateSelectionState();
    }

    /**
     * Counts the true entries and returns that count. With 5 downloads and 2 checked, the delete
     * button reads "删除(2)", is enabled and uses the deep color, and select-all reads "全选". With
     * all 5 checked it reads "取消全选". With 0 downloads the counts are equal at 0, so the label also
     * reads "取消全选".
     */
    public int updateSelectionState() {
        int count = 0;
        if (checkedStates != null) {
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i)) count++;
            }
        }
        if (count > 0) {
            deleteButton.setText("删除(" + count + ")");
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(context.getResources().getColor(R.color.datadeepprogressbar));
        } else {
            deleteButton.setText("删除");
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(context.getResources().getColor(R.color.datathinprogressbar));
        }
        if (downloads.size() == count) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
        return count;
    }

    /**
     * Removes the checked items first, then refreshes the buttons against the shorter list, then
     * hides the editing controls if the list is now empty. Returns the number of videos left.
     */
    public int deleteSelected() {
        removeCheckedItems();
        updateSelectionState();
        updateEmptyState();
        return downloads.size();
    }

    private void removeCheckedItems() {
        int count = 0;
        // Removing at index i shifts later entries down by one, so i-- makes the loop look at the
        // same index again. With states [T,T,F], index 0 is removed twice, then F stays and the
        // count ends at 2.
        for (int i = 0; i < downloads.size(); i++) {
            if (checkedStates.get(i) != null && checkedStates.get(i)) {

                DownloadInfo downloadVideoInfo = downloads.get(i);
                // Each checked entry is deleted through DownloadController before it leaves both
                // lists.
                DownloadController.deleteDownloadingInfo(downloadVideoInfo, true);
                Log.i("dwdemo", "删除已下载视频成功：");

                downloads.remove(i);
                checkedStates.remove(i);
                count++;
                i--;
            }
        }
        notifyDataSetChanged();
        // The toast appears only when no entry was checked.
        if (count == 0) {
            Toast.makeText(context, "没有选中的要删除的数据", Toast.LENGTH_SHORT).show();
        }
    }

    private OnDownloadItemClickListener itemClickListener;

    public interface OnDownloadItemClickListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == LOAD_MORE) {
            View bottomView = View.inflate(context, R.layout.foot_item_layout, null);
            viewHolder = new DownloadFootHolder(bottomView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_course_list, parent, false);
            viewHolder = new DownloadItemHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DownloadItemHolder) {
            DownloadItemHolder itemHolder = (DownloadItemHolder) holder;
            // Reached only for real items: the footer sits at position downloads.size() and is
            // handled by DownloadFootHolder.
            String titleText = downloads.get(position).getTitle();
            DownloadInfo info = downloads.get(position);
            itemHolder.titleText.setText(titleText);
            String schedule = downloads.get(position).getSchedule();

            // An empty value or "0" shows nothing. Any other value shows "已看:" followed by the
            // value and "%", so "45" gives "已看:45%".
            if (!TextUtils.isEmpty(schedule)) {
                if (schedule.equals("0")) {
                    itemHolder.lookText.setText("");
                } else {
                    itemHolder.lookText.setText("已看" + ":" + schedule + "%");
                }
            } else {
                itemHolder.lookText.setText("");
            }
            String videoTime = info.getVideoTime();
            // Integer division turns "150" into "时长:2分钟". Non-numeric text throws
            // NumberFormatException. A null value leaves the label as it was, so a recycled row
            // can keep an earlier duration.
            if (videoTime != null) {
                Integer videoTimer = Integer.valueOf(videoTime);
                itemHolder.timeText.setText("时长:" + videoTimer / 60 + "分钟");
            }

            long totalLength = info.getEnd();
            Log.e("tag", "refreshData:1111111 " + totalLength);
            // getEnd is passed to Formatter.formatFileSize as a byte count. Zero or a negative
            // value clears the label.
            if (totalLength > 0) {
                String s = Formatter.formatFileSize(context, totalLength);//格式化文件大小
                itemHolder.speedText.setText(s);
            } else {
                itemHolder.speedText.setText("");
            }

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // In edit mode the tap flips the checkbox's current state, stores it at the
                    // position captured at bind time, matches the background image to it and
                    // refreshes the button labels. notifyDataSetChanged after a deletion rebinds
                    // every row, so the captured positions are renewed.
                    if (editButton.getText().equals("取消")) {

                        checkedStates.set(position, !itemHolder.uncheckedBox.isChecked());

                        if (checkedStates.get(position)) {
                            itemHolder.uncheckedBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));
                        } else {
                            itemHolder.uncheckedBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
                        }
                        itemHolder.uncheckedBox.setChecked(checkedStates.get(position));
                        updateSelectionState();
                    } else {

                        // Sends the video's id, title, format, path, the DownloadInfo itself, its
                        // adapter position and getCurrentTime() divided by 1000 to the player.
                        DownloadInfo downloadInfo = downloads.get(position);
                        Intent intent = new Intent(context, NewSpeedPlayActivity.class);
                        intent.putExtra("videoId", downloadInfo.getVideoId());
                        intent.putExtra("isLocalPlay", true);
                        intent.putExtra("videoTitle", downloadInfo.getTitle());
                        intent.putExtra("format", downloadInfo.getFormat());
                        intent.putExtra("downloadInfo", downloadInfo);
                        intent.putExtra("downloadPosition", position);
                        intent.putExtra("time", downloadInfo.getCurrentTime() / 1000);
                        intent.putExtra("path", downloadInfo.getDownloadPath());
                        context.startActivity(intent);
                    }
                }
            });
            // On every bind the checkbox and its background are restored from checkedStates, so a
            // recycled row never shows another row's selection.
            if (checkedStates.get(position)) {
                itemHolder.uncheckedBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));
            } else {
                itemHolder.uncheckedBox.setBackground(context.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
            }
            itemHolder.uncheckedBox.setChecked(checkedStates.get(position));

            // Edit mode swaps the play image for the checkbox; outside edit mode the checkbox is
            // hidden but keeps its stored state.
            if (editMode) {
                itemHolder.playImage.setVisibility(View.GONE);
                itemHolder.uncheckedBox.setVisibility(View.VISIBLE);

            } else {
                itemHolder.playImage.setVisibility(View.VISIBLE);
                itemHolder.uncheckedBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only when the list exists and is empty: it hides the bottom bar and the edit button and
     * resets the button text to "编辑". A non-empty list leaves every view unchanged.
     */
    public void updateEmptyState() {

        if (downloads != null && downloads.size() == 0) {
            bottomLayout.setVisibility(View.GONE);
            editButton.setText("编辑");
            editButton.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnDownloadItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One slot is added for the footer, so an empty list still shows the footer alone.
        return downloads.size() + 1;
    }

    public static final int LOAD_MORE = 1;

    /**
     * 返回 item 的 ViewType.
     */
    @Override
    public int getItemViewType(int position) {
        // Only the last position, which equals downloads.size(), becomes the footer; every other
        // position gets the default type 0.
        if (position + 1 == this.getItemCount()) {
            return LOAD_MORE;
        }
        return super.getItemViewType(position);
    }

    final class DownloadItemHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView lookText;
        TextView timeText;
        TextView speedText;
        ImageView playImage;
        ImageView checkedImage;
        CheckBox uncheckedBox;

        public DownloadItemHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_download_collect_course_list);
            lookText = itemView.findViewById(R.id.collect_course_list_look);
            timeText = itemView.findViewById(R.id.collect_course_list_time);
            speedText = itemView.findViewById(R.id.collect_course_list_internet_speed);
            playImage = itemView.findViewById(R.id.collect_course_list_play_img);
            checkedImage = itemView.findViewById(R.id.collect_course_list_checked_img);
            uncheckedBox = itemView.findViewById(R.id.collect_course_list_unchecked_img);
        }
    }

    /**
     * Set up once in its constructor to show the fixed message "没有更多了~" with the progress bar and
     * loading text hidden; it is never rebound.
     */
    static class DownloadFootHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView loadText;
        private TextView loadCompleteText;
        private RelativeLayout footLayout;

        public DownloadFootHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.mtv_foot);
            loadText = (TextView) view.findViewById(R.id.load_text);
            loadCompleteText = (TextView) view.findViewById(R.id.load_complete);
            progressBar.setVisibility(View.GONE);
            loadText.setVisibility(View.GONE);
            footLayout = (RelativeLayout) view.findViewById(R.id.foot_lin);
            loadCompleteText.setVisibility(View.VISIBLE);
            loadCompleteText.setText("没有更多了~");
        }
    }
}
