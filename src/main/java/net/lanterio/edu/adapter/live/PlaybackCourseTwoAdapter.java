/*
 * Shows the course items of one subject inside PlaybackCourseAdapter's nested list, reusing the
 * item_live_two row layout. Each row shows an optional year before the course name, a class count,
 * a teacher and a fixed watch label, with the schedule and name layout hidden. A tap passes the
 * item and its course id to joinListener.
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
import net.lanterio.edu.bean.live.PlaybackCourseBean;

public class PlaybackCourseTwoAdapter extends RecyclerView.Adapter {

    public Context context;
    private OnItemClickListener itemClickListener;
    private List<PlaybackCourseBean.DataBean.CitemsBean> courses;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnJoinClassListener joinListener;

    public PlaybackCourseTwoAdapter(List<PlaybackCourseBean.DataBean.CitemsBean> courseEntities,
                                    Context context) {
        courses = courseEntities;
        this.context = context;
    }

    public PlaybackCourseTwoAdapter setJoinListener(OnJoinClassListener joinListener) {
        this.joinListener = joinListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_two, parent,
                        false);
        // Uses the same row layout as OpenBackTwoAdapter, but the course name goes into the view
        // that adapter uses for the subject.
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        PlaybackCourseBean.DataBean.CitemsBean dataBean = courses.get(position);

        // A non-zero year is put directly before the course name; a year of 0 shows the name
        // alone.
        int years = courses.get(position).getYear();
        if (years != 0) {
            viewHolder.nameText.setText(years + dataBean.getCourse_name());
        } else {
            viewHolder.nameText.setText(dataBean.getCourse_name());
        }

        // Schedule is made invisible, so it still takes up its space, while the name layout is
        // removed; the count view is made visible in case it was hidden.
        viewHolder.scheduleText.setVisibility(View.INVISIBLE);
        viewHolder.nameLayout.setVisibility(View.GONE);
        viewHolder.totalText.setVisibility(View.VISIBLE);
        // The count comes from course_count, which PlaybackCourseAdapter has already kept non-zero
        // for items passed in.
        viewHolder.totalText.setText("共" + dataBean.getCourse_count() + "课次");
        viewHolder.stateText.setText("立即观看");
        String teacher = dataBean.getTeacher();
        viewHolder.teacherText.setText(teacher);
        // The course id is read from the list at tap time using the position captured at bind,
        // while dataBean is the item captured at bind.
        viewHolder.itemView.setOnClickListener((v) -> {
            int courseId = courses.get(position).getCourse_id();
            joinListener.onJoinClass(dataBean, courseId);
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        itemClickListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Looks up the row's views once; nameLayout is kept only so it can be hidden.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, totalText, teacherText, stateText, scheduleText;
        LinearLayout nameLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.history_text);
            nameLayout = itemView.findViewById(R.id.ll_live_two_name);
            totalText = itemView.findViewById(R.id.total_at);
            teacherText = itemView.findViewById(R.id.hand_name_text);
            stateText = itemView.findViewById(R.id.state_text);
            scheduleText = itemView.findViewById(R.id.history_schedule);
        }
    }

    public interface OnItemClickListener {

    }

    public interface OnJoinClassListener {
        void onJoinClass(PlaybackCourseBean.DataBean.CitemsBean item, int courseId);
    }
}
