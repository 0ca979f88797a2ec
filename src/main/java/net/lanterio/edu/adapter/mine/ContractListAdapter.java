/*
 * Shows a list of contracts, one row per ContractBean.DataList with class name, bill number and a
 * signing-state label, and notifies a listener when the view-agreement link of a signed contract
 * is tapped. The list is given once in the constructor and read directly by getItemCount and
 * onBindViewHolder, so it must not be null. Changes to it appear only after the usual RecyclerView
 * notify calls. Taps go through OnItemClickListener, which setOnItemClickListener has to supply
 * before a signed row's link is tapped.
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
import net.lanterio.edu.bean.topic.ContractBean;

public class ContractListAdapter extends RecyclerView.Adapter {
    private List<ContractBean.DataList> items;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * currentPosition is accepted but not stored; only the context and the list are kept.
     */
    public ContractListAdapter(Context context, List<ContractBean.DataList> items, String currentPosition) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_contract, parent, false);
        return new ContractViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContractViewHolder) {
            ContractViewHolder viewHolder = (ContractViewHolder) holder;
            ContractBean.DataList dataBean = items.get(position);
            viewHolder.nameView.setText(dataBean.getClass_name());
            // Prefixes the bill number with the label "contract number:".
            viewHolder.idView.setText("合同编号:" + dataBean.getBill_number());

            // Maps the sign_state code to a label: 1 unsigned, 2 signed, 3 termination in
            // progress, 4 terminated, 5 signing, 7 refused; any other value, such as 0 or 6, shows
            // "unknown".
            int sign_state = dataBean.getSign_state();
            if (sign_state == 1) {
                viewHolder.stateView.setText("未签署");
            } else if (sign_state == 2) {
                viewHolder.stateView.setText("已签署");
            } else if (sign_state == 3) {
                viewHolder.stateView.setText("合同解约中");
            } else if (sign_state == 4) {
                viewHolder.stateView.setText("合同已解约");
            } else if (sign_state == 5) {
                viewHolder.stateView.setText("签署中");
            } else if (sign_state == 7) {
                viewHolder.stateView.setText("已拒签");
            } else {
                viewHolder.stateView.setText("未知");
            }

            // Both branches set the link's visibility, so a recycled holder from a signed row does
            // not leave the link showing on another row; for example state 2 shows it and state 5
            // hides it.
            if (sign_state == 2) {
                viewHolder.agreeView.setVisibility(View.VISIBLE);
                viewHolder.agreeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view passed is the agreement link itself, not the whole row,
                        // together with the position captured at bind time.
                        itemClickListener.onItemClick(v, position);
                    }
                });
            } else {
                viewHolder.agreeView.setVisibility(View.GONE);
            }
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
        void onItemClick(View view, int position);
    }

    class ContractViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView idView;
        TextView stateView;
        TextView agreeView;

        public ContractViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_class_name);
            idView = itemView.findViewById(R.id.tv_class_id);
            stateView = itemView.findViewById(R.id.tv_class_state);
            agreeView = itemView.findViewById(R.id.tv_see_agree);

        }
    }
}
