/*
 * Maps integer view types to item delegates for a list with several item kinds. Each added
 * delegate takes the next index as its type. getItemViewType picks the type for an item, and
 * convertItem binds a holder through the delegate that claims the item.
 */
package net.lanterio.edu.view.datafilter;

import androidx.collection.SparseArrayCompat;

public class ItemDelegateManager<T,K> {
    SparseArrayCompat<ItemViewDelegate<T,K>> ItemViewDelegates = new SparseArrayCompat<>();



    public int getDelegateCount(){
        return ItemViewDelegates.size();
    }

    public ItemDelegateManager<T,K> addDelegate(ItemViewDelegate<T,K> delegate){
        // The type is the count before insertion, so delegates get 0, 1, 2 and so on. A null
        // delegate is skipped, and the next delegate added reuses that number.
        int viewType = ItemViewDelegates.size();
        if (delegate != null){
            ItemViewDelegates.put(viewType,delegate);
        }
        return this;
    }



    public int getItemViewType(T item,int position){
        // Searches from the last added delegate backwards, while convertItem searches forwards
        // from the first.
        for (int i = ItemViewDelegates.size()-1;i >= 0;i--){
            ItemViewDelegate<T,K> delegate = ItemViewDelegates.valueAt(i);
            if (delegate.isForViewType(item,position)){
                return ItemViewDelegates.keyAt(i);
            }
        }
        // When no delegate claims the item, the call throws instead of falling back to a default
        // type.
        throw new IllegalArgumentException(
                "No ItemViewInterface added that matches position=" + position + " in data source");

    }


    public void convertItem(K holder, T item, int position){
        for (int i = 0;i <ItemViewDelegates.size();i++){
            ItemViewDelegate<T,K> delegate = ItemViewDelegates.valueAt(i);
            if (delegate.isForViewType(item,position)){
                delegate.bindViewHolder(holder,item,position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemView added that matches position=" + position + " in data source");
    }


    /**
     * Returns null for a view type that was never added.
     */
    public ItemViewDelegate getDelegate(int viewType){
        return ItemViewDelegates.get(viewType);
    }



}
