/*
 * Shows audition courses, one row per bean, with a name, an optional teacher line, a cover image
 * loaded through GlideImageLoader, a divider and a join button. Tapping join passes the row's bean
 * and position to the AuditionJoinListener registered with setListener. The adapter keeps the list
 * it is given by reference and reports its size as the item count.
 */
package net.lanterio.edu.adapter.course.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.IndexAuditionListBean;
import net.lanterio.edu.util.GlideImageLoader;

public class CourseIndexAuditionAdapter extends RecyclerView.Adapter {
    private List<IndexAuditionListBean.DataBean> dataList;
    public Context context;
    public CourseIndexAuditionAdapter(List<IndexAuditionListBean.DataBean> list, Context context) {
        this.dataList = list;
        this.context=context;
    }

    /**
     * Returns the adapter itself so the call can be chained onto the constructor.
     */
    public CourseIndexAuditionAdapter setListener(AuditionJoinListener listener) {
        this.joinListener = listener;
        return this;
    }

    public interface AuditionItemClickListener {


    }



    private AuditionItemClickListener itemClickListener;

    public void setOnItemClickListener(AuditionItemClickListener listener) {
        this.itemClickListener = listener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_audition_index, parent, false);
        return new AuditionHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // No instanceof check is needed because onCreateViewHolder only creates AuditionHolder.
        final AuditionHolder auditionHolder = (AuditionHolder) holder;
        final IndexAuditionListBean.DataBean item = dataList.get(position);
        auditionHolder.titleView.setText(item.getName());
        // A null, empty or whitespace-only teacher hides the line; for example, "  " trims to
        // length 0 and gives GONE. Both branches set the visibility because holders are recycled,
        // and a reused row may still be in the other state.
        if(item.getTeacher()==null||item.getTeacher().trim().length()==0){
            auditionHolder.teacherView.setVisibility(View.GONE);
        }else{
            auditionHolder.teacherView.setVisibility(View.VISIBLE);
            auditionHolder.teacherView.setText("讲师:" + item.getTeacher());
        }

        // Loads the bean's image URL into the cover view, using the adapter's context.
        GlideImageLoader.loadImage(context,item.getImg_url(),auditionHolder.coverView);
        // Only the last row hides its divider. With 3 items, position 2 hides it and positions 0
        // and 1 show it.
        if (position ==  dataList.size()-1)  {
            auditionHolder.dividerView.setVisibility(View.GONE);
        } else {
            auditionHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // The item and position are captured at bind time. joinListener is read only when the tap
        // happens, so a listener set after binding still receives the tap.
        auditionHolder.joinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 joinListener.joinClass(item, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    final class AuditionHolder extends RecyclerView.ViewHolder {

        TextView titleView ;
        TextView joinView ;
        TextView teacherView;
        View dividerView ;
        ImageView coverView ;
        public AuditionHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_course_audition_title);
            teacherView =  itemView.findViewById(R.id.tv_course_audition_name);

            coverView =  itemView.findViewById(R.id.iv_course_audition_index);
            joinView =  itemView.findViewById(R.id.tv_course_audition_immediately);
            dividerView =  itemView.findViewById(R.id.view_course_audition_index);

        }
    }
    private AuditionJoinListener joinListener;


    /**
     * Receives the bean and adapter position of the row whose join button was tapped.
     */
    public interface AuditionJoinListener {
         void  joinClass(IndexAuditionListBean.DataBean item, int position);

    }
}
