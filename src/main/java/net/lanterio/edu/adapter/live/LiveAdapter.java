/*
 * Adapter for a list of live-lesson days. Each LiveListSortBean row is shown as a date header
 * above a nested vertical RecyclerView, whose rows come from a LiveTwoAdapter built over that
 * day's LiveItemBean list. onCreateViewHolder inflates item_list_line into a LineViewHolder.
 * onBindViewHolder fills the header through TimeUtil and attaches a fresh nested adapter, passing
 * on the stored context and activity.
 */
package net.lanterio.edu.adapter.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.live.LiveItemBean;
import net.lanterio.edu.bean.live.LiveListSortBean;
import net.lanterio.edu.util.TimeUtil;

public class LiveAdapter extends RecyclerView.Adapter{

    private List<LiveListSortBean> items;

    public Context context;

    private final Activity activity;

    public LiveAdapter(List<LiveListSortBean> items, Context context, Activity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_line,parent,false);
        return new LineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LineViewHolder viewHolder = (LineViewHolder) holder;

        String time = items.get(position).getTime();

        boolean isToday = TimeUtil.isToday(time);

        List<LiveItemBean> lives = items.get(position).getList();

        // Any exception from TimeUtil or the array lookup is printed and leaves both header texts
        // as they were.
        try {
            // A today date shows a fixed label and clears the day text, so a recycled holder shows
            // no old day.
            if (isToday){
                viewHolder.timeText.setText("今日课堂");
                viewHolder.dayText.setText("");
            }else {
                // Two parts of the formatDate result are read: index 0 goes to the time text and
                // index 1 to the day text.
                String[] strings = TimeUtil.formatDate(time);
                String yueRi = strings[1];
                viewHolder.dayText.setText(yueRi);
                viewHolder.timeText.setText(strings[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null day list builds no nested adapter; otherwise a new adapter and layout manager
        // replace the nested list's previous ones on every bind.
        if (lives != null) {
            LiveTwoAdapter twoAdapter = new LiveTwoAdapter(lives,context,activity);
            viewHolder.courseList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
            viewHolder.courseList.setAdapter(twoAdapter);
            twoAdapter.setCallback(new LiveTwoAdapter.LiveCallback() {
            });

        }
    }

    private OnLiveItemClickListener listener;

    public void setOnItemClickListener(OnLiveItemClickListener listener){
        this.listener = listener;
    }

    public interface OnLiveItemClickListener{
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the day text, time text and nested list views of item_list_line, looked up once per
     * inflated row.
     */
    final class LineViewHolder extends RecyclerView.ViewHolder{

        TextView dayText;
        TextView timeText;
        RecyclerView courseList;

        public LineViewHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.tv_item_new_list_line_day);
            timeText = (TextView) itemView.findViewById(R.id.tv_item_new_list_line_time);
            courseList = (RecyclerView) itemView.findViewById(R.id.collect_course_recyclerView);
        }
    }
}
