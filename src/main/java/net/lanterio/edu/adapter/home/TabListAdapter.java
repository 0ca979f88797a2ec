/*
 * Shows home-page tabs in a RecyclerView, one item per IndexTabBean.DataBean, with the icon and
 * name taken from the bean's fun object. After each bind, a posted task resizes the item so that
 * up to four items share the screen width minus 38 dp. Clicks go to the OnTabClickListener set
 * through the chainable setTabClickListener, together with the bean and its position.
 */
package net.lanterio.edu.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.utils.DensityUtil;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.home.IndexTabBean;
import net.lanterio.edu.util.DensityUtil2;
import net.lanterio.edu.util.GlideImageLoader;

/**
 * Describe:获取tab列表数据适配器
 */
public class TabListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list; its size also sets the column count used for item widths.
     */
    private List<IndexTabBean.DataBean> tabs;

    public Context context;

    private OnTabClickListener tabClickListener;
    private TabItemListener itemListener;

    public TabListAdapter(List<IndexTabBean.DataBean> tabs, Context context) {
        this.tabs = tabs;
        this.context = context;
    }

    /**
     * Returns this, so the setter can be chained after the constructor.
     */
    public TabListAdapter setTabClickListener(OnTabClickListener tabClickListener) {

        this.tabClickListener = tabClickListener;

        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_tab, parent, false);
        return new TabViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TabViewHolder viewHolder = (TabViewHolder) holder;

        //每行最多显示4个tab，按屏幕宽度平分
        viewHolder.itemView.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the UI thread through post, so the new width is applied after this
                // bind has returned.
                int width = DensityUtil2.getScreenWidth(context);

                // The column count is the number of tabs, capped at four. On a 1080 px screen at
                // density 3, 38 dp is 114 px: six tabs give (1080 - 114) / 4 = 241 px per item,
                // and two tabs give 483 px.
                int columnCount = tabs.size() < 4 ? tabs.size() : 4;

                ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                layoutParams.width = (width - DensityUtil.dp2px(context, 38)) / columnCount;
                viewHolder.itemView.setLayoutParams(layoutParams);
            }
        });

        // Final so the click listener reports the bean bound at this position.
        final IndexTabBean.DataBean bean = tabs.get(position);

        // The icon is loaded only when fun is present with an icon; otherwise it is cleared.
        // The name is shown whenever fun is present, and cleared otherwise.
        if (bean.getFun() != null && !TextUtils.isEmpty(bean.getFun().getIcon())) {

            // The else branch matters because holders are recycled: without it, an item with no
            // icon would keep the previous tab's image.
            GlideImageLoader.loadImage(context, bean.getFun().getIcon(), viewHolder.iconImage);
        } else {
            viewHolder.iconImage.setImageDrawable(null);
        }
        viewHolder.nameText.setText(bean.getFun() != null ? bean.getFun().getName() : "");

        //点击子项回调
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position captured when the item was bound.
                tabClickListener.onTabClick(bean, position);
            }
        });

    }

    public void setOnItemClickListener(TabItemListener listener) {

        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        // One item per tab.
        return tabs.size();
    }

    final class TabViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        TextView nameText;

        public TabViewHolder(View itemView) {
            super(itemView);

            iconImage = itemView.findViewById(R.id.iv_index_tab);
            nameText = itemView.findViewById(R.id.tv_index_tab_name);
        }
    }

    /**
     * Receives the clicked tab's bean and its position.
     */
    public interface OnTabClickListener {

        void onTabClick(IndexTabBean.DataBean data, int position);

    }

    public interface TabItemListener {
    }

}
