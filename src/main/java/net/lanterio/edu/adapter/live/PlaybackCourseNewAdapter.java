/*
 * Shows a vertical list of subjects as a timeline, with a connector line above and below each
 * name. The first row hides its top line and the last row hides its bottom line. A tap reports the
 * row's view and position to an optional listener.
 */
package net.lanterio.edu.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.live.PlaybackCourseSubjectBean;

public class PlaybackCourseNewAdapter extends RecyclerView.Adapter {

    public Context context;
    private OnItemClickListener itemClickListener;
    private List<PlaybackCourseSubjectBean.DataBean> subjects;

    public PlaybackCourseNewAdapter(List<PlaybackCourseSubjectBean.DataBean> courseEntities,
                                    Context context) {
        subjects = courseEntities;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_course_line, parent,
                        false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        PlaybackCourseSubjectBean.DataBean dataBean = subjects.get(position);
        // Both lines are made visible again first because holders are recycled and may still have
        // a line hidden from an earlier position.
        viewHolder.topLine.setVisibility(View.VISIBLE);
        viewHolder.bottomLine.setVisibility(View.VISIBLE);
        // With a single row, position 0 takes the first branch only, so that row hides its top
        // line but keeps its bottom line.
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.INVISIBLE);
        } else {
            if (position == (subjects.size() - 1)) {
                viewHolder.bottomLine.setVisibility(View.INVISIBLE);
            }
        }
        viewHolder.subjectText.setText(dataBean.getSubject_name());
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
        return subjects.size();
    }

    /**
     * Looks up the subject text and the two connector line views once for reuse.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView subjectText;
        View topLine;
        View bottomLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            subjectText = itemView.findViewById(R.id.tv_item_playback_course_line);
            topLine = itemView.findViewById(R.id.view_playback_course_line1);
            bottomLine = itemView.findViewById(R.id.view_playback_course_line2);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
