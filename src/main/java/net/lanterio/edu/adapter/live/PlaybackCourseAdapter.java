/*
 * Shows a list of subjects in which each row holds its own vertical RecyclerView of course items,
 * filled through PlaybackCourseTwoAdapter. Items whose course count is zero are left out of the
 * nested list. A tap on a nested item is passed up to joinListener together with the outer row
 * position and that subject's id and name.
 */
package net.lanterio.edu.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.live.PlaybackCourseBean;

public class PlaybackCourseAdapter extends RecyclerView.Adapter {

    private List<PlaybackCourseBean.DataBean> courses;
    /**
     * Must be set before any nested item is tapped, because the forwarding callback calls it
     * without a null check.
     */
    private OnJoinClassListener joinListener;
    public Context context;

    public PlaybackCourseAdapter(List<PlaybackCourseBean.DataBean> courseEntities, Context context) {
        courses = courseEntities;
        this.context = context;
    }

    public PlaybackCourseAdapter setJoinListener(OnJoinClassListener joinListener) {
        this.joinListener = joinListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_line, parent,
                        false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        PlaybackCourseBean.DataBean dataBean = courses.get(position);
        viewHolder.dayText.setText(dataBean.getSubject_name());
        // The nested list from the bean must be non-null, or the loop below throws.
        List<PlaybackCourseBean.DataBean.CitemsBean> citems = courses.get(position).getList();
        // Keeps only items with a non-zero course count; counts 3, 0, 5 give two nested rows.
        List<PlaybackCourseBean.DataBean.CitemsBean> nonEmptyItems = new ArrayList<>();
        for (int i = 0; i < citems.size(); i++) {
            if (citems.get(i).getCourse_count() != 0) {
                nonEmptyItems.add(citems.get(i));
            }
        }
        // A new nested adapter and layout manager are created on every bind, so a recycled row
        // never shows the previous subject's items.
        PlaybackCourseTwoAdapter courseAdapter = new PlaybackCourseTwoAdapter(nonEmptyItems, context);
        viewHolder.courseRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        viewHolder.courseRecycler.setAdapter(courseAdapter);
        courseAdapter.setJoinListener(new PlaybackCourseTwoAdapter.OnJoinClassListener() {
            @Override
            public void onJoinClass(PlaybackCourseBean.DataBean.CitemsBean item, int courseId) {
                // position and dataBean are captured at bind time, so the subject id and name
                // passed on belong to this row.
                joinListener.joinClass(item, courseId, position, dataBean.getSubject_id(), dataBean.getSubject_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;

        RecyclerView courseRecycler;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_item_new_list_line_day);
            courseRecycler = itemView.findViewById(R.id.collect_course_recyclerView);
        }
    }

    public interface OnItemClickListener {
    }

    /**
     * Receives the tapped item, its course id, the outer row position and the subject's id and
     * name.
     */
    public interface OnJoinClassListener {
        void joinClass(PlaybackCourseBean.DataBean.CitemsBean item, int courseId, int position,
                       int subjectId,
                       String subjectName);
    }
}
