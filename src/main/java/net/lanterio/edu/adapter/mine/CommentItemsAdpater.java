/*
 * Binds a list of reply entries (SonBean items nested under a LinkInfoBean comment) into rows
 * showing commenter name, time and text, and reports row taps to an OnItemClickListener.
 * RecyclerView's onCreateViewHolder and onBindViewHolder only cast and forward to the public
 * newViewHolder and bindViewHolder, so the row logic lives in those two. The items list starts
 * null, and getItemCount turns that into zero rows, so nothing is drawn until a list is present.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.LinkInfoBean;

public class CommentItemsAdpater extends RecyclerView.Adapter {
    private Context context;
    private List<LinkInfoBean.CommentBean.SonBean> items;

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still
     * receives later clicks.
     */
    private OnItemClickListener itemClickListener = null;


    public CommentItemsAdpater(Context context) {
        this.context = context;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The second parameter receives the view type from onCreateViewHolder, not an adapter
     * position; it is handed to the holder, which does not keep it.
     */
    public CommentViewHolder newViewHolder(ViewGroup viewGroup, int position) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_comment_layout, viewGroup, false);
        return new CommentViewHolder(layout, position);
    }

    /**
     * Each bind replaces the row's click listener, so a recycled holder reports the position it
     * was most recently bound to.
     */
    public void bindViewHolder(CommentViewHolder holder, int position) {
        holder.timeView.setText(items.get(position).getComment_time());
        holder.descView.setText(items.get(position).getComment_text());
        holder.nameView.setText(items.get(position).getUser_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time; if rows move without a rebind, the reported
                // index is the one from that bind.
                itemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommentViewHolder) holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView timeView;
        TextView descView;

        public CommentViewHolder(@NonNull View itemView, int position) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_item_comment_layout_desc);
            nameView = itemView.findViewById(R.id.tv_item_comment_layout_name);
            timeView = itemView.findViewById(R.id.tv_item_comment_layout_time);
        }
    }
}
