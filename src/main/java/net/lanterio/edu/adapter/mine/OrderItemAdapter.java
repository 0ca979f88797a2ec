/*
 * Lists the sub-orders of one order inside that order's row, showing each one's class name,
 * project name and price. Prices are divided by 100 and printed with two decimals. The parent
 * order's list and state are read once, in the constructor. When that state is 0, each row shows
 * an action view that reports the parent order position, the sub-order position and the
 * sub-order's real class id to the shared OnOrderActionListener. For any other state, the action
 * view is hidden.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.my.OrderListBean;
import net.lanterio.edu.util.MathUtil;

public class OrderItemAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Taken from the bean without copying. It must be non-null because getItemCount calls size on
     * it; OrderListAdapter only builds this adapter when the list is non-null.
     */
    private List<OrderListBean.DataBean.OrderClassListBean> subOrders;
    private OrderListAdapter.OnOrderActionListener listener;
    /**
     * A snapshot of the parent order's state; a later change to the bean is not seen until a new
     * adapter is made.
     */
    private int orderState;
    private int orderPosition;

    public OrderItemAdapter(Context context, OrderListBean.DataBean dataBean, int orderPosition, OrderListAdapter.OnOrderActionListener listener) {
        this.context = context;
        subOrders = dataBean.getSub_order_list();
        orderState = dataBean.getState();
        this.orderPosition = orderPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_item, parent, false);
        return new OrderItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderItemViewHolder) {
            OrderItemViewHolder itemViewHolder = (OrderItemViewHolder) holder;
            String className = subOrders.get(position).getClass_name();
            itemViewHolder.classNameView.setText("班型："+className);

            String projectName = subOrders.get(position).getProject_name();
            // A null or empty project name hides the row. The text is still set below, so a hidden
            // row may hold "项目：null".
            if (TextUtils.isEmpty(projectName)) {
                itemViewHolder.projectNameView.setVisibility(View.GONE);
            } else {
                itemViewHolder.projectNameView.setVisibility(View.VISIBLE);
            }

            itemViewHolder.projectNameView.setText("项目："+projectName);

            // The price is passed with 100.0 and scale 2 to MathUtil.divide2. The "0.00" pattern
            // then always prints two decimals, so a result of 12.5 is shown as "12.50".
            double subMoney = MathUtil.divide2(Double.valueOf(subOrders.get(position).getPrice()), 100.0, 2);
            DecimalFormat df = new DecimalFormat("0.00");
            itemViewHolder.priceView.setText("金额：" + df.format(subMoney));

            //0为未支付，1为已支付,2为已关闭
            if (orderState==0) {
                itemViewHolder.actionView.setVisibility(View.VISIBLE);
                // position and orderPosition are captured at bind time. The listener must be
                // non-null whenever the parent state is 0, because it is called without a check.
                itemViewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSubOrderClick(v, orderPosition, position, subOrders.get(position).getReal_class_id());
                    }
                });
            } else {
                // Hidden for paid and closed orders, and also for any state value other than 0.
                itemViewHolder.actionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return subOrders.size();
    }

    /**
     * viewType is accepted but every row uses the same four views.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder {

        TextView classNameView;
        TextView projectNameView;
        TextView actionView;
        TextView priceView;

        public OrderItemViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.tv_item_order_item_money);
            classNameView = (TextView) itemView.findViewById(R.id.tv_item_order_item_class_name);
            projectNameView = (TextView) itemView.findViewById(R.id.tv_item_order_item_pname);
            actionView = (TextView) itemView.findViewById(R.id.tv_list_order_look);
        }
    }
}
