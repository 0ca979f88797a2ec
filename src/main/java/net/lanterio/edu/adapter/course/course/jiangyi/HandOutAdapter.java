/*
 * Shows handouts as rows that contain only a name, and passes each row tap, with its adapter
 * position, to the listener set through setOnItemClickListener.
 */
package net.lanterio.edu.adapter.course.course.jiangyi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.HandOutBean;

public class HandOutAdapter extends RecyclerView.Adapter {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null before the
     * RecyclerView asks for a count; setItems replaces it and redraws every row.
     */
    private List<HandOutBean.ListBean> items;
    public Context context;
    private OnItemClickListener listener;

    public HandOutAdapter(List<HandOutBean.ListBean> items,Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * 设置列表数组并刷新列表
     * @param items
     */
    public void setItems(List<HandOutBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int viewType) {
        // Passing the parent with attachToRoot false applies the row layout's parameters and
        // leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hand_outs, parent , false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , int position) {
        ((ItemViewHolder)holder).nameView.setText(items.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row had when it was bound, taken from the enclosing
                // onBindViewHolder call.
                listener.onItemClick(v,position);
            }
        });

    }


    public void setOnItemClickListener(HandOutAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击列表项时回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets the text.
            nameView = (TextView)itemView.findViewById(R.id.tv_item_hand_outs_name);

        }
    }

}
