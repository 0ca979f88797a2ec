/*
 * A base adapter for lists with a single row layout. The constructor registers one
 * ItemViewDelegate that accepts every item and reports layoutId. That delegate forwards holder
 * creation to createHolder and binding to bindHolder, so a subclass only implements those two
 * methods.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.lanterio.edu.view.datafilter.BaseRecyclerNewAdapter;
import net.lanterio.edu.view.datafilter.BaseViewNewHolder;
import net.lanterio.edu.view.datafilter.ItemViewDelegate;

public abstract class MySimpleNewAdapter<T, K extends BaseViewNewHolder> extends BaseRecyclerNewAdapter<T, K> {
    protected Context context;
    protected int layoutId;
    /**
     * The same list reference that is passed to the superclass, not a copy.
     */
    protected List<T> data;
    protected LayoutInflater inflater;

    public MySimpleNewAdapter(Context context, int layoutId, List<T> data) {
        super(context, data);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
        // Registered in the constructor, so it is in place before the first bind. Because
        // isForViewType always returns true, it is the only view type this adapter produces.
        this.addItemViewDelegate(new ItemViewDelegate<T, K>() {
            @Override
            public int getItemLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void bindViewHolder(K holder, T item, int position) {
                bindHolder(holder, item, position);
            }

            @Override
            public K createViewHolder(Context context, ViewGroup parent, int viewType) {
                // The cast is unchecked, so createHolder must return an instance of K, or a
                // ClassCastException appears later where the holder is used as K.
                return (K) createHolder(context, parent, viewType);
            }
        });
    }
    /**
     * Called for every row with the holder made by createHolder.
     */
    protected abstract void bindHolder(K holder, T item, int position);

    protected abstract BaseViewNewHolder createHolder(Context context, ViewGroup parent, int viewType);
}
