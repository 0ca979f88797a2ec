/*
 * Adapter for open-class days, built like LiveAdapter. Each LiveOpenListSortBean row gets a single
 * header text and a nested vertical list driven by LiveOpenTwoAdapter. The header comes from
 * splitting the row's time string on the year character and checking the year and the day with
 * TimeUtil.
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
import net.lanterio.edu.bean.live.LiveOpenBean;
import net.lanterio.edu.bean.live.LiveOpenListSortBean;
import net.lanterio.edu.util.TimeUtil;

public class LiveOpenAdapter extends RecyclerView.Adapter{

    private List<LiveOpenListSortBean> items;

    public Context context;

    private final Activity activity;

    public LiveOpenAdapter(List<LiveOpenListSortBean> items, Context context, Activity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_line,parent,false);
        return new OpenLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OpenLineViewHolder viewHolder = (OpenLineViewHolder) holder;

        String time = items.get(position).getTime();
        // The part before the year character must parse as an integer, since Integer.valueOf
        // throws otherwise. A time with no such character gives only one part, so splitDate[1]
        // throws.
        String[] splitDate = time.split("年");

        boolean isThisYear = TimeUtil.isThisYear(Integer.valueOf(splitDate[0]));

        String yueRi = splitDate[1];

        boolean isToday = TimeUtil.isToday(time);
        // Current-year dates show the today label or the part after the year with one leading zero
        // removed, so a part starting "05" is shown from "5". Other years show the whole time
        // string.
        if (isThisYear){
            if (isToday){
                viewHolder.timeText.setText("今日课堂");
            }else {
                if(yueRi.startsWith("0")){
                    String substring = yueRi.substring(1);
                    viewHolder.timeText.setText(substring);
                }else {
                    viewHolder.timeText.setText(yueRi);
                }
            }
        }else {
            viewHolder.timeText.setText(time);
        }

        List<LiveOpenBean.ListBean> lives = items.get(position).getList();

        // A null list skips the nested adapter; otherwise a fresh LiveOpenTwoAdapter and layout
        // manager replace the previous ones on each bind.
        if (lives != null) {
            LiveOpenTwoAdapter twoAdapter = new LiveOpenTwoAdapter(lives,context,activity);
            viewHolder.courseList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
            viewHolder.courseList.setAdapter(twoAdapter);
            twoAdapter.setResultListener(new LiveOpenTwoAdapter.ResultListener() {
            });
        }
    }

    private OnOpenItemClickListener listener;

    public void setOnItemClickListener(OnOpenItemClickListener listener){
        this.listener = listener;
    }

    public interface OnOpenItemClickListener{
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class OpenLineViewHolder extends RecyclerView.ViewHolder{

        TextView timeText;
        RecyclerView courseList;

        public OpenLineViewHolder(View itemView) {
            super(itemView);
            // The single header text is bound to the layout's day view; this adapter never touches
            // the time view of item_list_line.
            timeText = (TextView) itemView.findViewById(R.id.tv_item_new_list_line_day);
            courseList = (RecyclerView) itemView.findViewById(R.id.collect_course_recyclerView);
        }
    }
}
