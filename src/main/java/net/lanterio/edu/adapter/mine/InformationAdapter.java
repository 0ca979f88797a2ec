/*
 * Lists message categories from InformationBean.DataBean with a title, a name and a red unread
 * dot, and forwards row taps with the row's position to an optional listener. Rows are inflated
 * with the parent's context, so the stored context is not needed for layout. The list is set only
 * through the constructor and read directly by getItemCount and onBindViewHolder, so it must not
 * be null.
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
import net.lanterio.edu.bean.my.InformationBean;

public class InformationAdapter extends RecyclerView.Adapter {
    private List<InformationBean.DataBean> items;

    private OnItemClickListener itemClickListener = null;


    public InformationAdapter(List<InformationBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Public and assigned in the constructor; the adapter itself only stores it.
     */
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false);
        return new InformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating only InformationViewHolder.
        InformationViewHolder informationViewHolder = (InformationViewHolder) holder;
        InformationBean.DataBean bean = items.get(position);
        informationViewHolder.titleView.setText(bean.getTitle());
        informationViewHolder.nameView.setText(bean.getName());
        // un_read equal to 1 shows the dot and any other value hides it; INVISIBLE rather than
        // GONE keeps the dot's space, so titles line up whether or not an entry is unread.
        if (bean.getUn_read() == 1) {
            informationViewHolder.redView.setVisibility(View.VISIBLE);
        } else {
            informationViewHolder.redView.setVisibility(View.INVISIBLE);
        }

        informationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Reports the position captured at bind time; because each bind installs a new
                    // listener, a recycled row reports its latest position, and a null listener
                    // makes taps do nothing.
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    final class InformationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView nameView;
        ImageView redView;

        public InformationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_infomation_title);
            nameView = itemView.findViewById(R.id.tv_infomation_name);
            redView = itemView.findViewById(R.id.iv_information_red);
        }
    }
}
