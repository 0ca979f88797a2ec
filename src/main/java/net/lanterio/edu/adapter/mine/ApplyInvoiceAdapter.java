/*
 * Lists orders awaiting an invoice, one item_apply_invoice row each, showing the order's bill
 * number and the amount to invoice behind fixed labels.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.my.PendingInvoiceListBean;

public class ApplyInvoiceAdapter extends RecyclerView.Adapter {

    private ArrayList<PendingInvoiceListBean.DataBean> invoices;
    private Context context;

    public ApplyInvoiceAdapter(Context context, ArrayList<PendingInvoiceListBean.DataBean> invoices) {
        this.context = context;
        this.invoices = invoices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvoiceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_invoice, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InvoiceViewHolder) {
            InvoiceViewHolder invoiceViewHolder = (InvoiceViewHolder) holder;
            // Every bind overwrites both texts from the DataBean at this position, so a reused row
            // keeps no old values.
            PendingInvoiceListBean.DataBean data = invoices.get(position);
            // Bill number and real price are appended to the labels as returned, with no
            // formatting.
            invoiceViewHolder.numberText.setText("订单编号:" + data.getBill_no());
            invoiceViewHolder.moneyText.setText("开票金额:" + data.getReal_price());
        }
    }

    class InvoiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView numberText;
        private final TextView moneyText;

        public InvoiceViewHolder(View itemView, int viewType) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_apply_invoice_num);
            moneyText = itemView.findViewById(R.id.tv_apply_invoice_money);
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so after changing it the caller must notify the adapter
        // itself.
        return invoices.size();
    }

}
