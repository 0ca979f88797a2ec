/*
 * Shows a list of time groups, each row holding a time heading and a nested vertical list of that
 * group's sessions. onBindViewHolder splits the group's time string across the two heading views
 * and builds a fresh OpenBackTwoAdapter for the group's list, passing the row position.
 * updateItems swaps the whole data list and redraws every row.
 */
package net.lanterio.edu.adapter.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.live.LiveOpenBean;
import net.lanterio.edu.bean.live.LiveOpenListSortBean;
import net.lanterio.edu.util.TimeUtil;

public class OpenBackAdapter extends RecyclerView.Adapter {

    private List<LiveOpenListSortBean> items;
    private OnBackItemClickListener itemClickListener;
    public Activity activity;

    public OpenBackAdapter(List<LiveOpenListSortBean> items,  Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Stores the given list reference itself, and notifyDataSetChanged rebinds every visible row.
     */
    public void updateItems(List<LiveOpenListSortBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_line, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        String time = items.get(position).getTime();
        List<LiveOpenBean.ListBean> list = items.get(position).getList();
        try {
            // split[1] goes to the day view and split[0] to the time view; any exception, such as
            // an unparsable time or a shorter array, is only printed and leaves the heading texts
            // from the row's previous binding.
            String[] split = TimeUtil.splitTime(time);
            itemViewHolder.dayText.setText(split[1]);
            itemViewHolder.timeText.setText(split[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter and layout manager are created on every bind, so a recycled row does not
        // keep the previous group's sessions; a null list leaves the nested list as the recycled
        // row had it.
        if (list != null){
            OpenBackTwoAdapter adapter = new OpenBackTwoAdapter(list, activity, position);
            itemViewHolder.courseRecyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
            itemViewHolder.courseRecyclerView.setAdapter(adapter);
            adapter.setActionListener(new OpenBackTwoAdapter.OnActionListener() {

            });
       }
    }


    public void setOnItemClickListener(OnBackItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the two heading TextViews and the nested RecyclerView of item_list_line.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView dayText, timeText;
        RecyclerView courseRecyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            dayText = itemView.findViewById(R.id.tv_item_new_list_line_day);
            timeText = itemView.findViewById(R.id.tv_item_new_list_line_time);
            courseRecyclerView = itemView.findViewById(R.id.collect_course_recyclerView);
        }
    }

    public interface OnBackItemClickListener {

    }
}
