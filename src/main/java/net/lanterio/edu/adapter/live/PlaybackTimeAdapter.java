/*
 * Shows playback sessions grouped by time: each row splits its time string into two parts shown as
 * time and day, and holds a vertical nested list of that group's items through
 * PlaybackTimeTwoAdapter. A tap on a nested item is passed on with the items and a position to
 * timeListener, if one is set. updateData replaces the whole list and redraws every row.
 */
package net.lanterio.edu.adapter.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.live.LivePlayBackTimeListBean;
import net.lanterio.edu.bean.live.LiveTimeItemBean;
import net.lanterio.edu.util.TimeUtil;

public class PlaybackTimeAdapter extends RecyclerView.Adapter {

    public Activity activity;
    /**
     * Replaced as a whole by updateData; getItemCount needs it to be non-null.
     */
    private List<LivePlayBackTimeListBean> timeList;
    private OnTimeItemClickListener timeListener;

    public PlaybackTimeAdapter(List<LivePlayBackTimeListBean> livePlayBackTimeEntities,
                               Activity activity) {
        timeList = livePlayBackTimeEntities;
        this.activity = activity;
    }

    /**
     * Swaps in the new list and triggers a full rebind, with no per-item change events.
     */
    public void updateData(List<LivePlayBackTimeListBean> timeList) {
        this.timeList = timeList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_line, parent,
                        false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        String time = timeList.get(position).getTime();
        List<LiveTimeItemBean> list = timeList.get(position).getList();
        timeList.get(position).getPosition();
        try {
            // Element 1 is shown as the day and element 0 as the time; a result with fewer than
            // two elements throws, and the catch block handles that.
            String[] times = TimeUtil.splitDateTime(time);
            viewHolder.dayText.setText(times[1]);
            viewHolder.timeText.setText(times[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A group with a null item list gets no nested adapter or layout manager from this bind.
        if (list != null) {
            // The outer row position is passed to the nested adapter along with the items.
            PlaybackTimeTwoAdapter timeTwoAdapter = new PlaybackTimeTwoAdapter(list, activity, position);
            viewHolder.courseRecycler.setLayoutManager(new LinearLayoutManager(activity,
                    LinearLayoutManager.VERTICAL, false));
            viewHolder.courseRecycler.setAdapter(timeTwoAdapter);

            timeTwoAdapter.setPlaybackListener((items, itemPosition) -> {
                // the listener field has no setter, so it may be unset
                if (timeListener != null) {
                    // Forwards the nested adapter's items and position unchanged.
                    timeListener.onItemClick(items, itemPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
    }

    /**
     * Looks up the day and time text views and the nested list once for reuse.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView dayText, timeText;

        RecyclerView courseRecycler;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_item_new_list_line_day);
            timeText = itemView.findViewById(R.id.tv_item_new_list_line_time);
            courseRecycler = itemView.findViewById(R.id.collect_course_recyclerView);
        }
    }

    public interface OnItemClickListener {
    }

    /**
     * Receives the list passed up by the nested adapter and the position that goes with it.
     */
    public interface OnTimeItemClickListener {
        void onItemClick(List list, int coursePosition);
    }
}
