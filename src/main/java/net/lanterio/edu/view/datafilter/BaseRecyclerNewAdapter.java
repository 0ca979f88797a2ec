/*
 * Adapts a list to a RecyclerView by handing each step to the delegates added with
 * addItemViewDelegate. The row type comes from the delegate manager for the item and its position,
 * onCreateViewHolder asks the manager for the delegate of that type to build the holder from the
 * delegate's own layout, and onBindViewHolder lets the manager fill it. Click and long-click
 * handlers are attached once per created holder, not per bind, and forward to whatever listener is
 * set when the tap happens.
 */
package net.lanterio.edu.view.datafilter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose rows are made and bound by the delegates added to it; each item goes to the
 * delegate that claims it (see ItemDelegateManager). Taps on a row go to the OnItemClickListener.
 */
public class BaseRecyclerNewAdapter<T, K extends BaseViewNewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Handed to each delegate when it builds a holder.
     */
    protected Context mContext;
    /**
     * Held by reference, not copied, so outside changes show up after a notify call; a null list
     * gives zero rows, so the position lookups below never run on it.
     */
    protected List<T> mDatas;
    protected ItemDelegateManager<T, K> delegateManager;
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerNewAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.delegateManager = new ItemDelegateManager<>();
    }

    /**
     * Returns this so several delegates can be added in one chained expression.
     */
    public BaseRecyclerNewAdapter<T, K> addItemViewDelegate(ItemViewDelegate<T, K> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T, K> delegate = delegateManager.getDelegate(viewType);
        K holder = delegate.createViewHolder(mContext, parent, delegate.getItemLayoutId());
        // Listeners go on once here, so a recycled holder keeps them across every later bind.
        bindListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        delegateManager.convertItem(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private void bindListeners(final K holder) {
        // The position is read at tap time, so rows moved since binding report where they are now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row was removed or the data changed and has not been laid
                // out again; the tap is then dropped.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    return onItemClickListener.onItemLongClick(v, holder, position);
                }
                // Returning false leaves the long press unconsumed, so the normal click can still
                // fire on release.
                return false;
            }
        });
    }

    /**
     * Can be set or replaced at any time, even after holders exist, because the handlers read this
     * field only when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * Returning true consumes the long press so no click follows it.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
