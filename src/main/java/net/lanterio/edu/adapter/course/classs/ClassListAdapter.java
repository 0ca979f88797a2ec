/*
 * Binds a list of class items into RecyclerView rows that show a name, a description, a price and
 * a cover image. Row taps go to a ClassItemClickListener registered through the chainable
 * setClickListener. The adapter keeps the caller's list by reference, so changes the caller makes
 * to it appear after a notify call.
 */
package net.lanterio.edu.adapter.course.classs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.home.classs.ClassList;
import net.lanterio.edu.util.GlideImageLoader;

public class ClassListAdapter extends RecyclerView.Adapter {

    public Context context;
    private List<ClassList.DataItemBean> items;
    private ClassItemListener listener;


    /**
     * The list must not be null, because getItemCount calls size on it.
     */
    public ClassListAdapter(List<ClassList.DataItemBean> objects, Context context) {
        this.items = objects;
        this.context = context;
    }

    private ClassItemClickListener clickListener;

    /**
     * Returns this so the call can be chained onto the constructor. It must be set before any row
     * is tapped, because onClick calls it with no null check.
     */
    public ClassListAdapter setClickListener(ClassItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_list, parent, false);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassViewHolder viewHolder = (ClassViewHolder) holder;
        final ClassList.DataItemBean item = items.get(position);
        viewHolder.nameText.setText(item.getName());
        viewHolder.contentText.setText(item.getDescs());
        // The raw price is divided by 100 before the currency sign is put in front of it.
        viewHolder.priceText.setText("￥" + item.getA_price() / 100);
        // Clearing the drawable when there is no cover stops a recycled holder from still showing
        // the image of the row it last bound.
        if (!TextUtils.isEmpty(item.getTitle_img())) {
            GlideImageLoader.loadImage(context, item.getTitle_img(), viewHolder.coverImage);
        } else {
            viewHolder.coverImage.setImageDrawable(null);
        }
        // A new listener is set on every bind, so a tap reports the item and position this holder
        // was last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(item, position);
            }
        });

    }

    /**
     * Caches the row's child views once per holder, so binding does no view lookups.
     */
    final class ClassViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView contentText;
        TextView priceText;
        TextView tag1Text;
        TextView tag2Text;
        TextView tag3Text;

        public ClassViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_class_list_two);
            nameText = (TextView) itemView.findViewById(R.id.tv_class_list_two_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_class_list_two_content);
            priceText = (TextView) itemView.findViewById(R.id.tv_class_list_two_money);
            tag1Text = (TextView) itemView.findViewById(R.id.tv_class_list_tag1);
            tag2Text = (TextView) itemView.findViewById(R.id.tv_class_list_tag2);
            tag3Text = (TextView) itemView.findViewById(R.id.tv_class_list_tag3);
        }
    }

    public void setOnItemClickListener(ClassItemListener listener) {
        this.listener = listener;
    }

    public interface ClassItemClickListener {
        void onItemClick(ClassList.DataItemBean item, int position);

    }

    public interface ClassItemListener {
    }

    /**
     * One row per item, with no header or footer row.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
