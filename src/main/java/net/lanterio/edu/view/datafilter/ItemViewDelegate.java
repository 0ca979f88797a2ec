/*
 * Defines one item kind: its layout id, how its holder is created and bound, and which items at
 * which positions it claims.
 */
package net.lanterio.edu.view.datafilter;

import android.content.Context;
import android.view.ViewGroup;

public interface ItemViewDelegate<T,K> {

    int getItemLayoutId();

    <K extends BaseViewNewHolder> K createViewHolder(Context context, ViewGroup parent, int layoutId);

    void bindViewHolder( K holder, T item, int position);

    boolean isForViewType(T item, int position);
}
