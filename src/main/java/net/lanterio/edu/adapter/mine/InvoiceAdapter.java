/*
 * Lists invoice requests, showing order number, invoice amount, application time and a status
 * label for each InvoiceListBean.DataBean. The list passed to the constructor is read directly, so
 * it must not be null. A click listener can be stored, but its interface declares no methods and
 * rows are not made tappable.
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
import net.lanterio.edu.bean.my.InvoiceListBean;
import net.lanterio.edu.util.TimeUtil;

public class InvoiceAdapter extends RecyclerView.Adapter {
    private List<InvoiceListBean.DataBean> items;
    private Context context;
    private OnItemClickListener itemClickListener;

    public InvoiceAdapter(Context context, List<InvoiceListBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invoice, parent, false);
        return new InvoiceViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only InvoiceViewHolder, so every row passes this check.
        if (holder instanceof InvoiceViewHolder) {
            InvoiceViewHolder viewHolder = (InvoiceViewHolder) holder;
            InvoiceListBean.DataBean dataBean = items.get(position);
            // The three text lines carry the labels "order number:", "invoice amount:" and
            // "application time:" before their values.
            viewHolder.numView.setText("订单编号:" + dataBean.getBill_no());
            viewHolder.moneyView.setText("开票金额:" + dataBean.getAmount());
            // add_time goes through TimeUtil.formatTime before the label is prefixed.
            String time = TimeUtil.formatTime(dataBean.getAdd_time());
            viewHolder.timeView.setText("申请时间:" + time);

            // Code 1 maps to "applying", 2 to "being issued" and 3 to "issued"; any other code
            // leaves the empty string, so the view is cleared instead of keeping a recycled row's
            // earlier label.
            int stateCode = dataBean.getState();
            String state = "";
            if (stateCode == 1) {
                state = "申请中";
            } else if (stateCode == 2) {
                state = "开票中";
            } else if (stateCode == 3) {
                state = "已开票";
            }


            viewHolder.stateView.setText(state);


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

    class InvoiceViewHolder extends RecyclerView.ViewHolder {

        private final TextView numView;
        private final TextView moneyView;
        private final TextView timeView;
        private final TextView stateView;

        public InvoiceViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            numView = itemView.findViewById(R.id.tv_item_pending_invoice_num);
            moneyView = itemView.findViewById(R.id.tv_item_pending_invoice_money);
            timeView = itemView.findViewById(R.id.tv_pending_invoice_time);
            stateView = itemView.findViewById(R.id.tv_pending_invoice_state);

        }
    }
}
