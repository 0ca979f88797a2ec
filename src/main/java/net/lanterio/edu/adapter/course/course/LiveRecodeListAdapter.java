/*
 * Shows recorded lessons in a RecyclerView, one item_live_recode row per DataChild, with its name,
 * completion rate and formatted duration. The holder caches the three text views once per inflated
 * row. onBindViewHolder fills them and installs a click listener that reports the bound position
 * to whatever RecodeItemClickListener setOnItemClickListener last stored.
 */
package net.lanterio.edu.adapter.course.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.ClassAllRecodeBean;
import net.lanterio.edu.util.TimeUtil;

public class LiveRecodeListAdapter extends RecyclerView.Adapter {
    private List<ClassAllRecodeBean.Data.DataChild> records;
    public Context context;
    /**
     * May be null. It is read when a click happens, not when the row is bound, so a listener set
     * after binding still receives clicks on existing rows.
     */
    private RecodeItemClickListener itemClickListener;

    public LiveRecodeListAdapter(List<ClassAllRecodeBean.Data.DataChild> records, Context context) {

        this.records = records;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_recode, parent, false);
        return new RecodeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof RecodeViewHolder) {
            RecodeViewHolder recodeViewHolder = (RecodeViewHolder) holder;
            ClassAllRecodeBean.Data.DataChild recodeBean = records.get(position);
            recodeViewHolder.nameView.setText(recodeBean.getName());
            // Shows the rate with a percent sign, for example 85 becomes "完播率：85%" (completion
            // rate).
            recodeViewHolder.levelView.setText("完播率：" + recodeBean.getDone_rate() + "%");
            int seconds = recodeBean.getSeconds();

            // Seconds go through TimeUtil.formatDuration and get the "时长：" (duration) label.
            String timePlay = TimeUtil.formatDuration(seconds);
            recodeViewHolder.timeView.setText("时长：" + timePlay);

            recodeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(RecodeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {

        // One row per record, with no header or footer.
        return records.size();
    }


    final class RecodeViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView timeView;
        TextView levelView;

        public RecodeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_live_recode_name);
            timeView = itemView.findViewById(R.id.tv_item_live_recode_time);
            levelView = itemView.findViewById(R.id.tv_item_live_recode_lv);
        }
    }

    //接口方法
    public interface RecodeItemClickListener {
        // 点击事件
        void onItemClick(View view, int position);
    }


}
