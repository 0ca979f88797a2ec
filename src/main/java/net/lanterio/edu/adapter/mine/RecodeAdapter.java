/*
 * Shows a list of record entries, one row per entry, with the entry's formatted time, its name and
 * the single project name given at construction. The list can be replaced through setRecords,
 * which refreshes every row. Taps on a row's container are passed, with the row's position, to the
 * listener registered through setOnItemClickListener. The click handler calls that listener
 * directly, so it has to be set before rows can be tapped.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.topic.RecodeBean;
import net.lanterio.edu.util.TimeUtil;

public class RecodeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shown unchanged on every row. It is not taken from the individual records.
     */
    private String projectName;
    private List<RecodeBean.DataBean.TTnlogListBean> records;

    public RecodeAdapter(Context context, List<RecodeBean.DataBean.TTnlogListBean> records, String projectName) {
        this.context = context;
        this.records = records;
        this.projectName = projectName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recode, parent, false);
        return new RecodeAdapter.RecodeViewHolder(view, viewType);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so RecyclerView rebinds all
     * visible rows and asks getItemCount for the new list's size.
     */
    public void setRecords(List<RecodeBean.DataBean.TTnlogListBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds RecodeViewHolder instances, so this check holds for every
        // holder this adapter creates.
        if (holder instanceof RecodeViewHolder) {
            RecodeViewHolder viewHolder = (RecodeViewHolder) holder;
            // The record's getAt value is turned into display text by TimeUtil.formatRecordTime.
            String time = TimeUtil.formatRecordTime(records.get(position).getAt());
            viewHolder.timeText.setText(time);
            viewHolder.nameText.setText(records.get(position).getSname());
            viewHolder.projectText.setText(projectName);
            records.get(position).getType_id();
            // The handler keeps the position from bind time but reads the listener field only when
            // clicked, so a listener set after binding still receives taps on rows that are
            // already shown.
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
           }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, so an empty list shows no rows.
        return records.size();
    }

    class RecodeViewHolder extends RecyclerView.ViewHolder {

        private final TextView timeText;
        private final TextView projectText;
        private final TextView nameText;
        private final LinearLayout container;

        public RecodeViewHolder(View itemView, int viewType) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_item_recode_time);
            projectText = (TextView) itemView.findViewById(R.id.tv_item_recode_project);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_recode_name);
            container = (LinearLayout) itemView.findViewById(R.id.lin_recode);
        }
    }

    /**
     * Read on each container tap. It stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
