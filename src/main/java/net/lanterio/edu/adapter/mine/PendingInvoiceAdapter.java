/*
 * Shows invoices waiting to be issued as a checkable list. The selection is a TreeMap keyed by
 * adapter position, so callers get the chosen entries in ascending list order. Tapping a row
 * toggles its entry and swaps the icon in place; selectAll and clearSelection rewrite the whole
 * map and rebind every row. Every change calls OnSelectionChangeListener, which must be set
 * through setOnItemClickListener before the first tap, selectAll or clearSelection. Because the
 * keys are positions, replacing or reordering the invoice list without clearSelection leaves
 * entries tied to rows that no longer match.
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
import java.util.Map;
import java.util.TreeMap;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.my.PendingInvoiceListBean;

public class PendingInvoiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PendingInvoiceListBean.DataBean> invoices;

    // 已经选择的项目信息
    private Map<Integer, PendingInvoiceListBean.DataBean> selectedInvoices = new TreeMap<>();
    private OnSelectionChangeListener listener;

    public PendingInvoiceAdapter(Context context, List<PendingInvoiceListBean.DataBean> invoices) {
        this.context = context;
        this.invoices = invoices;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pending_invoice,parent,false);
        return new PendingInvoiceViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof PendingInvoiceViewHolder){
            final PendingInvoiceViewHolder viewHolder  = (PendingInvoiceViewHolder)holder;
            final PendingInvoiceListBean.DataBean invoiceBean = invoices.get(position);

            // The icon is recomputed from the map on every bind, so a recycled view does not keep
            // the previous row's checked state.
            if (selectedInvoices.containsKey(position)) {
                viewHolder.iconView.setImageResource(R.mipmap.collect_course_list_checked_img);
            } else {
                viewHolder.iconView.setImageResource(R.mipmap.collect_course_list_unchecked_img);
            }

            // The listener is set again on each bind, so its captured position and bean always
            // match the row currently shown.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedInvoices.containsKey(position)) {
                        selectedInvoices.remove(position);
                        // The icon is changed directly instead of through notifyItemChanged, so
                        // only this row redraws.
                        viewHolder.iconView.setImageResource(R.mipmap.collect_course_list_unchecked_img);
                    } else {
                        selectedInvoices.put(position, invoiceBean);
                        viewHolder.iconView.setImageResource(R.mipmap.collect_course_list_checked_img);
                    }
                    // Called with no null check, so a tap before setOnItemClickListener throws.
                    listener.onSelectionChanged();
                }
            });

            viewHolder.nameView.setText("项目名称:"+invoiceBean.getP_name());
            viewHolder.classView.setText("班    型:"+invoiceBean.getClass_name());
            viewHolder.numView.setText("订单编号:"+invoiceBean.getBill_no());
            // Shown as the raw value from the bean, with no formatting.
            viewHolder.moneyView.setText("开票金额:"+invoiceBean.getReal_price());
        }
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    /**
     * Returns the live map rather than a copy. Changing it from outside changes the selection
     * without notifying the listener or refreshing the rows.
     */
    public Map<Integer, PendingInvoiceListBean.DataBean> getSelectedInvoices() {
        return selectedInvoices;
    }

    // 全选项目
    public void selectAll() {
        for(int i = 0; i< invoices.size(); i++) {
            // put replaces entries that already exist, so three invoices always end with keys 0, 1
            // and 2 whatever was selected before.
            selectedInvoices.put(i, invoices.get(i));
        }
        listener.onSelectionChanged();
        // The listener hears about the change before the rows are rebound to show the new icons.
        notifyDataSetChanged();
    }

    // 清空选择
    public void clearSelection() {
        selectedInvoices.clear();
        listener.onSelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * Despite its name, this sets the selection-change listener that selectAll, clearSelection and
     * row taps all use.
     */
    public void setOnItemClickListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    class PendingInvoiceViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView nameView;
        private final TextView classView;
        private final TextView numView;
        private final TextView moneyView;

        public PendingInvoiceViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.iv_pending_invoice);
            nameView = (TextView) itemView.findViewById(R.id.tv_pending_invoice_name);
            classView = (TextView) itemView.findViewById(R.id.tv_pending_invoice_class);
            numView = (TextView) itemView.findViewById(R.id.tv_pending_invoice_num);
            moneyView = (TextView) itemView.findViewById(R.id.tv_pending_invoice_money);
        }
    }
}
