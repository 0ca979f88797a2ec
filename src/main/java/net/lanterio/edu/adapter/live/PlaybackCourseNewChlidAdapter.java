/*
 * Shows the courses under one subject as rows with a name, a class count, a teacher and a fixed
 * watch label. A non-zero year is placed in front of the course name, and the live type decides
 * whether a lesson-type label follows the count. A tap reports the row's view and position to an
 * optional listener.
 */
package net.lanterio.edu.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.live.PlaybackCourseSubjectChildBean;

public class PlaybackCourseNewChlidAdapter extends RecyclerView.Adapter {

    public Context context;
    private OnItemClickListener itemClickListener;
    private List<PlaybackCourseSubjectChildBean.DataBean> courses;
    private String subjectTitle;

    public PlaybackCourseNewChlidAdapter(List<PlaybackCourseSubjectChildBean.DataBean> courseEntities,
                                          String subjectTitle, Context context) {
        this.subjectTitle = subjectTitle;
        courses = courseEntities;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_back_course, parent,
                        false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        PlaybackCourseSubjectChildBean.DataBean dataBean = courses.get(position);
        // A non-zero year is put directly before the name, so year 5 and name "X" give "5X"; a
        // year of 0 shows the name alone.
        int years = courses.get(position).getYear();
        if (years != 0) {
            viewHolder.nameText.setText(years + dataBean.getCourse_name());
        } else {
            viewHolder.nameText.setText(dataBean.getCourse_name());
        }
        // Live types 1 and 2 append a lesson-type label after the count; any other value shows
        // only the count.
        if (dataBean.getLive_type() == 1) {
            viewHolder.countText.setText("共" + dataBean.getClass_count() + "课次" + "    客观课");
        } else if (dataBean.getLive_type() == 2) {
            viewHolder.countText.setText("共" + dataBean.getClass_count() + "课次" + "    主观课");

        } else {
            viewHolder.countText.setText("共" + dataBean.getClass_count() + "课次");
        }
        // Every row gets the same state label; unlike the live adapter, it has no per-item state.
        viewHolder.stateText.setText("立即观看");
        String teacher_name = dataBean.getTeacher_name();
        viewHolder.teacherText.setText(teacher_name);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, taps do nothing.
                if (itemClickListener != null) {
                    // Reports the position captured at bind time.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        itemClickListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, countText, teacherText, stateText;
        LinearLayout layout;

        /**
         * Looks up the row's views once so that binding only sets their text.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_live_item_course_subject_name);
            countText = itemView.findViewById(R.id.tv_live_item_total_at);
            teacherText = itemView.findViewById(R.id.tv_live_item_teacher);
            layout = itemView.findViewById(R.id.ll_play_back_text);
            stateText = itemView.findViewById(R.id.tv_live_item_state);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
