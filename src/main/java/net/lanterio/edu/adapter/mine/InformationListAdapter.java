/*
 * Lists the messages of one category with a formatted time, a title and an unread dot, and passes
 * row taps with their position to an optional listener. Inflation uses the parent's context, and
 * the list from the constructor is read directly, so it must not be null. Unlike
 * InformationAdapter, the flag here marks a read entry, so the dot's condition is inverted.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.my.InformationListBean;
import net.lanterio.edu.util.TimeUtil;

public class InformationListAdapter extends RecyclerView.Adapter {
    private List<InformationListBean.DataBean> items;

    private OnItemClickListener itemClickListener = null;


    public InformationListAdapter(List<InformationListBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public Context context;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_list, parent, false);
        return new InformationListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating only InformationListViewHolder.
        InformationListViewHolder listViewHolder = (InformationListViewHolder) holder;
        InformationListBean.DataBean bean = items.get(position);
        // The raw at value is passed through TimeUtil.formatMessageTime before display.
        String at = TimeUtil.formatMessageTime(bean.getAt());
        listViewHolder.timeView.setText(at);
        listViewHolder.titleView.setText(bean.getTitle());
        // is_read equal to 1 hides the dot; 0 or any other value shows it, so an unexpected flag
        // displays as unread. INVISIBLE keeps the dot's space so the layout does not shift.
        if (bean.getIs_read() == 1) {
            listViewHolder.redView.setVisibility(View.INVISIBLE);
        } else {
            listViewHolder.redView.setVisibility(View.VISIBLE);
        }
        // Replaced on every bind so a recycled row reports its current position; a null listener
        // makes taps do nothing.
        listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    final class InformationListViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView titleView;
        ImageView redView;

        public InformationListViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_information_list_time);
            titleView = itemView.findViewById(R.id.tv_information_list_title);
            redView = itemView.findViewById(R.id.iv_information_list_red);
        }
    }
}
