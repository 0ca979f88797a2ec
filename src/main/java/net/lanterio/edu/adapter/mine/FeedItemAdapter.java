/*
 * Renders a list of strings as plain text cells; FeedListAdapter creates one per feed row to show
 * that row's comma-separated type tags in a four-column grid. The list comes from the constructor
 * and is read directly, so it must not be null. A click listener can be stored, but its interface
 * declares no methods and no row is wired to it.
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

public class FeedItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    private OnItemClickListener itemClickListener;


    public FeedItemAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_item, parent, false);
        // viewType is passed to the holder, which does not keep it.
        return new FeedItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check admits this adapter's own holder type, the only type
        // onCreateViewHolder creates.
        if (holder instanceof FeedItemViewHolder) {
            FeedItemViewHolder viewHolder = (FeedItemViewHolder) holder;
            viewHolder.nameView.setText(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
    }

    class FeedItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        public FeedItemViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_feed_item_name);


        }
    }
}
