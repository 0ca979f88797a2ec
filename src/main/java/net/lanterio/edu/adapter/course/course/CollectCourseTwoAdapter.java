/*
 * Shows each collected class entry as a single title row and reports taps through
 * CollectCourseClickListener. onBindViewHolder builds the title by putting the entry's year in
 * front of its name unless the year is 0. The click handler rebuilds the same text and hands it,
 * with the bean and its id, to the listener set through setSubClickListener. That listener must be
 * set before any row is tapped, because the handler calls it without a null check.
 */
package net.lanterio.edu.adapter.course.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.my.CollProBean;

public class CollectCourseTwoAdapter extends RecyclerView.Adapter{
    private List<CollProBean.DataBean.CollClassListBean> items;
    private CollectCourseItemClickListener itemClickListener;
    public Context context;
    private CollectCourseClickListener subClickListener;

    public CollectCourseTwoAdapter(List<CollProBean.DataBean.CollClassListBean> items,Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Returns this, so the call can be chained right after the constructor.
     */
    public CollectCourseTwoAdapter setSubClickListener(CollectCourseClickListener subClickListener) {
        this.subClickListener = subClickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_already_download_two,
                parent, false);
        return new CollectCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  CollectCourseViewHolder){
            CollectCourseViewHolder vh = (CollectCourseViewHolder)holder;
            // For year 5 and name "Math" the title reads "5Math"; with year 0 there is no prefix
            // and only "Math" is shown.
            final CollProBean.DataBean.CollClassListBean bean = items.get(position);
            final int year = items.get(position).getYear();
            if (year == 0){
                vh.titleView.setText(bean.getName());
            }else{
                vh.titleView.setText(year + bean.getName());
            }

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when the row was bound, so the entry is read
                    // again from items at tap time.
                    int id = items.get(position).getId();
                    if (year == 0){
                         String name = items.get(position).getName();
                        // The listener's second argument, named position, receives the entry id
                        // here, not the row index.
                        subClickListener.onSubClick(bean,id,name);
                    }else{
                        String s = year + items.get(position).getName();
                        subClickListener.onSubClick(bean,id,s);
                    }

                }
            });
        }
    }

    public void setOnItemClickListener(CollectCourseItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class CollectCourseViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView numberView;


        public CollectCourseViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.collect_course_titie);
            numberView = itemView.findViewById(R.id.collect_course_number);
        }
    }




    /**
     * item点击事件
     */
    public interface CollectCourseItemClickListener{
    }
    /**
     * Callback for row taps; subName carries the same title text the row displays.
     */
    public interface CollectCourseClickListener{
        void onSubClick(CollProBean.DataBean.CollClassListBean classListBean, int position,String subName);
    }
}
