/*
 * Lists orders, one row each, with the order number, a nested list of sub-orders, a total and a
 * state icon. The total is summed from sub-order prices and divided by 100. State 1 (paid) and
 * state 2 (closed) hide the pay button. Every other state shows it and reports the order position
 * and total through OnOrderActionListener.onPayClick. The same listener is handed to each nested
 * OrderItemAdapter, so sub-order clicks travel through it as well. The listener comes either from
 * the first constructor or from setOnItemClickListener, which adapts an OnItemClickListener.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.my.OrderListBean;
import net.lanterio.edu.util.MathUtil;

public class OrderListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderListBean.DataBean> orders;
    /**
     * Left null by the String constructor until setOnItemClickListener runs, and pay and sub-order
     * clicks call it without a null check, so it must be set before any click.
     */
    private OnOrderActionListener listener;

    public OrderListAdapter(Context context, List<OrderListBean.DataBean> orders, OnOrderActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    /**
     * Form used by the per-state order page (OrderFragment), which names the order state it lists
     * (the rows show each order's own state); pay clicks go to the OnItemClickListener given by
     * setOnItemClickListener.
     */
    public OrderListAdapter(Context context, List<OrderListBean.DataBean> orders, String state) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Pay clicks reach itemClickListener with the order position and the total. That page has no
     * contract preview, so a sub-order click does nothing there.
     */
    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.listener = new OnOrderActionListener() {
            @Override
            public void onPayClick(View view, int position, double moneyDouble) {
                itemClickListener.onItemClick(view, position, moneyDouble);
            }

            @Override
            public void onSubOrderClick(View view, int orderPosition, int subOrderPosition, int subOrderId) {
                // no contract preview on the per-state order page
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new OrderListViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderListViewHolder) {
            OrderListViewHolder orderListViewHolder = (OrderListViewHolder) holder;

            OrderListBean.DataBean orderBean = orders.get(position);
            orderListViewHolder.orderIdView.setText("订单编号:"+orderBean.getOrder_num());

            if (orderBean.getSub_order_list() != null) {
                // A new nested adapter and layout manager are made on every bind. Passing position
                // lets sub-order clicks name the order they belong to.
                OrderItemAdapter orderItemAdapter = new OrderItemAdapter(context, orderBean, position, listener);
                orderListViewHolder.subRecycler.setLayoutManager(new LinearLayoutManager(context));
                orderListViewHolder.subRecycler.setAdapter(orderItemAdapter);
            } else {
                // Clears a nested adapter that a recycled row may still hold from an earlier
                // order.
                orderListViewHolder.subRecycler.setAdapter(null);
            }

            // Summed as integer hundredths: prices 9900 and 5050 give 14950, which is shown as
            // "149.50" below.
            int totalMoney = 0;
            if (orderBean.getSub_order_list() != null) {
                for (int i = 0; i < orderBean.getSub_order_list().size(); i++) {
                    totalMoney += orderBean.getSub_order_list().get(i).getPrice();
                    String name = orderBean.getSub_order_list().get(i).getProject_name();
                }
            }

            // 显示需支付和支付金额
            double totalMoneyDouble = 0.0;
            // A total of 0 or less clears the money label's text and passes 0.0 to
            // onPayClick.
            if (totalMoney > 0) {
                totalMoneyDouble = MathUtil.divide2(totalMoney, 100.0, 2);
                DecimalFormat df = new DecimalFormat("0.00");
                // State 0 labels the amount as due ("需支付"); states 1 and 2 reach this too and
                // label it as paid ("支付金额").
                if (orderBean.getState()==0){
                    orderListViewHolder.payMoneyView.setText("需支付： " + df.format(totalMoneyDouble));
                }else {
                    orderListViewHolder.payMoneyView.setText("支付金额： " + df.format(totalMoneyDouble));
                }

            } else {
                orderListViewHolder.payMoneyView.setText("");
            }

            //0为未支付，1为已支付,2为已关闭
            if (orderBean.getState()==1) {
                orderListViewHolder.stateImage.setImageResource(R.mipmap.iv_order_pay_com);
                orderListViewHolder.payButton.setVisibility(View.GONE);
                orderListViewHolder.payButtonContainer.setVisibility(View.GONE);
            } else if(orderBean.getState()==2){
                orderListViewHolder.stateImage.setImageResource(R.mipmap.iv_order_pay_close);
                orderListViewHolder.payButton.setVisibility(View.GONE);
                orderListViewHolder.payButtonContainer.setVisibility(View.GONE);
            }else {
                orderListViewHolder.stateImage.setImageResource(R.mipmap.iv_order_pay_wait);
                orderListViewHolder.payButton.setVisibility(View.VISIBLE);
                orderListViewHolder.payButtonContainer.setVisibility(View.VISIBLE);
                // An effectively final copy is needed for capture by the anonymous listener.
                double finalTotalMoneyDouble = totalMoneyDouble;
                orderListViewHolder.payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPayClick(v, position, finalTotalMoneyDouble);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // orders must be non-null; a null list throws here.
        return orders.size();
    }

    class OrderListViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView subRecycler;
        private final TextView orderIdView;
        private final TextView payMoneyView;
        private final View payButtonContainer;
        private final TextView payButton;
        private final ImageView stateImage;

        public OrderListViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            subRecycler = (RecyclerView) itemView.findViewById(R.id.rv_new_order);
            orderIdView = (TextView) itemView.findViewById(R.id.order_id);
            payMoneyView = (TextView) itemView.findViewById(R.id.tv_order_pay_money);
            payButtonContainer = itemView.findViewById(R.id.view_order_pay_submit);
            payButton = (TextView) itemView.findViewById(R.id.tv_order_pay_submit);
            stateImage = (ImageView) itemView.findViewById(R.id.iv_order_pay_state);
        }
    }

    public interface OnItemClickListener {
        /**
         * price is the order total already divided by 100, or 0.0 when the summed total is 0 or
         * less.
         */
        void onItemClick(View view, int position, double price);
    }

    public interface OnOrderActionListener {
        void onPayClick(View view, int position, double moneyDouble);

        /**
         * subOrderId carries the sub-order's real class id.
         */
        void onSubOrderClick(View view, int orderPosition, int subOrderPosition, int subOrderId);
    }
}
