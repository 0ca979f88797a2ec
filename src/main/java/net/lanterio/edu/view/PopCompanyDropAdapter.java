/*
 * Shows a list of strings as rows in a RecyclerView and reports the position of a tapped row. The
 * list is kept as given, so getItemCount reads its size on every call. Rows are inflated from
 * pop_drop_item, and DropItemHolder finds their text and container views once.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;

public class PopCompanyDropAdapter extends RecyclerView.Adapter<PopCompanyDropAdapter.DropItemHolder> {

    public String tag = "UserDataZiAdapter";
    private Context context;
    private List<String> data;
    private OnDropItemClickListener clickListener;

    public PopCompanyDropAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(PopCompanyDropAdapter.DropItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public PopCompanyDropAdapter.DropItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);

    }

    public DropItemHolder createItemHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets proper layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pop_drop_item, parent, false);
        return new DropItemHolder(v);

    }

    public void bindItem(final DropItemHolder holder, final int position) {

        String name = data.get(position);
        holder.textView.setText(name);
        // A click handler is attached only if a listener was set before this row was bound, and it
        // reports the position the row had at bind time.
        if (clickListener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onDropItemClick(position);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DropItemHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout itemLayout;

        public DropItemHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tv_xiangmu);

            itemLayout = itemView.findViewById(R.id.rl_item_pop);

        }
    }

    /**
     * Set this before rows are bound, because bindItem reads it only at bind time.
     */
    public void setOnItemClickListener(OnDropItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnDropItemClickListener {

        public void onDropItemClick(int position);

    }

}
