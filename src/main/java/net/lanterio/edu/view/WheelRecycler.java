/*
 * Pools child views of a wheel's LinearLayout that scroll out of the valid item range, so they can
 * be reused instead of inflated again. removeInvalidViews walks the children alongside their item
 * indices and moves rejected ones into one of two pools: emptyViews for positions outside the data
 * on a non-cyclic wheel, itemViews for everything else. getItemView and getEmptyView hand pooled
 * views back in the order they were added, or null when the pool is empty or not yet created.
 */
package net.lanterio.edu.view;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import net.lanterio.edu.view.wheel.ItemFilter;

/**
 * 缓存滚动的无效view列表
 */
public class WheelRecycler{

    //无用的view列表【不在范围内】
    private List<View> emptyViews;

    //条目view列表
    private List<View> itemViews;

    //所属的WheelView
    private WheelView wheelView;


    public WheelRecycler(WheelView wheelView){
        this.wheelView = wheelView;
    }

    /**
     * Returns the new first index. Example: firstItem 5, children for items 5–8, filter accepts
     * 6–8: the child for 5 is removed at i=0 and firstItem becomes 6, then the rest are kept,
     * giving 6. i only advances on a kept child because removal shifts the next child into slot i,
     * while count advances every pass.
     */
    public int removeInvalidViews(LinearLayout linearLayout, int firstItem, ItemFilter filter) {
        int count = firstItem;
        for (int i=0; i < linearLayout.getChildCount();) {
            //判断【偏移量，count】是不是在当前有效的itemIndex范围内
            if (!filter.contains(count)) {
                //如果无效咧，那么将这个View塞入缓存池
                View view = linearLayout.getChildAt(i);
                recycleView(view, count);
                //并且将View从LinearLayout移除
                linearLayout.removeViewAt(i);
                // Only removals at the head move the first index; once a child is kept, i stays
                // above 0 and later removals leave it unchanged.
                if(i == 0){
                    ++firstItem;
                }
            } else {
                ++i;
            }
            ++count;
        }
        return firstItem;
    }

    //获取条目view
    public View getItemView() {
        return pollView(itemViews);
    }

    //获取空的view
    public View getEmptyView() {
        return pollView(emptyViews);
    }

    //清除缓存的view
    public void clearCache(){
        if(this.itemViews != null){
            this.itemViews.clear();
        }
        if(this.emptyViews != null){
            this.emptyViews.clear();
        }
    }

    //添加一个View到viewList
    private List<View> appendToList(View view, List<View> list) {
        // Lists are created on first use, which is why clearCache and pollView check for null.
        if (list == null) {
            list = new LinkedList<View>();
        }
        list.add(view);
        return list;
    }

    //回收View，先判断一下View的有效性，
    //如果有效，添加到条目view列表，
    //否则，添加到空view列表里
    private void recycleView(View view, int index) {
        int adapterCount = wheelView.getViewAdapter().getItemsCount();
        //判断index是否超出了有效的范围，且不可“循环”
        if ((index < 0 || index >= adapterCount) && !wheelView.isCyclic()) {
            emptyViews = appendToList(view, emptyViews);
        } else {
            //在有效范围内或可“循环”，处理一下index
            while (index < 0) {
                index = adapterCount + index;
            }
            index %= adapterCount;
            itemViews = appendToList(view, itemViews);
        }
    }

    //取出并移除列表中的第一个view，没有则返回null
    private View pollView(List<View> list) {
        View view = null;
        // Taking from the head makes each pool first in, first out.
        if (list != null && list.size() > 0) {
            view = list.get(0);
            list.remove(0);
        }
        return view;
    }
}
