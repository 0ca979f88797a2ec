/*
 * Shows collected courses as a vertical list in which each row holds a title and a nested
 * RecyclerView of that course's classes, followed by one footer row that shows the no-more text. A
 * tap inside a nested list goes from CollectCourseTwoAdapter's sub-click listener up to the
 * CourseClickListener set through setCourseClickListener, and it carries the outer row position as
 * well. getItemCount adds one for the footer, and getItemViewType marks the last position as type
 * 1, which onCreateViewHolder turns into a FooterViewHolder.
 */
package net.lanterio.edu.adapter.course.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.my.CollProBean;

public class CollectCourseAdapter extends RecyclerView.Adapter {

    public Context context;
    private List<CollProBean.DataBean> items;
    private CourseItemListener itemListener;
    private CourseClickListener courseClickListener;



    public CollectCourseAdapter(List<CollProBean.DataBean> objects, Context context) {
        this.items = objects;
        this.context = context;
    }

    /**
     * Chainable setter. It must be set before a nested class is tapped, because the forwarding
     * callback calls it with no null check.
     */
    public CollectCourseAdapter setCourseClickListener(CourseClickListener courseClickListener) {
        this.courseClickListener = courseClickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The footer is inflated with a null root, so layout_ attributes on the footer
            // layout's root view are ignored.
            View view = View.inflate(context, R.layout.foot_item_layout, null);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_already_download, parent, false);
            return new CourseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fail this check and need no binding, because their content is fixed in
        // their constructor.
        if (holder instanceof CourseViewHolder) {
            CourseViewHolder courseHolder = (CourseViewHolder) holder;
            CollProBean.DataBean dataBean = items.get(position);
            courseHolder.titleText.setText(dataBean.getName());
            List<CollProBean.DataBean.CollClassListBean> coll_class_list = items.get(position).getColl_class_list();
            // A new inner adapter and layout manager are created on every bind, so a recycled row
            // always shows the classes of the position it is bound to.
            CollectCourseTwoAdapter adapter = new CollectCourseTwoAdapter(coll_class_list, context);
            courseHolder.coursesList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            courseHolder.coursesList.setAdapter(adapter);
            adapter.setSubClickListener(new CollectCourseTwoAdapter.CollectCourseClickListener() {
                @Override
                public void onSubClick(CollProBean.DataBean.CollClassListBean classListBean, int pos, String name) {
                    // Adds the outer course position to the nested item's own pos and name, so the
                    // listener learns both which course and which class was tapped.
                    courseClickListener.onCourseClick(classListBean,pos,name, position);
                }
            });
        }
    }

    /**
     * Sets the footer to its finished state in the constructor: the spinner and loading text are
     * hidden and the no-more text is shown.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar progressBar;
        private TextView loadText;
        private TextView completeText;
        private RelativeLayout footLayout;
        public FooterViewHolder(final View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.mtv_foot);
            loadText = (TextView) itemView.findViewById(R.id.load_text);
            completeText = (TextView) itemView.findViewById(R.id.load_complete);
            progressBar.setVisibility(View.GONE);
            loadText.setVisibility(View.GONE);
            footLayout = (RelativeLayout) itemView.findViewById(R.id.foot_lin);
            completeText.setVisibility(View.VISIBLE);
            completeText.setText("没有更多了～");
        }
    }

    final class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RecyclerView coursesList;

        public CourseViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.collect_course_text);
            coursesList = (RecyclerView) itemView.findViewById(R.id.rv_item_already_download);
        }
    }
    public interface CourseClickListener {
        void onCourseClick(CollProBean.DataBean.CollClassListBean clidItem, int pos,String name, int position);
    }
    public void setOnItemClickListener(CourseItemListener listener) {
        this.itemListener = listener;
    }
    public interface CourseItemListener {

    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row. With an empty list the footer is the only row, at position 0.
        return items.size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items getItemCount is 4, so position 3 is the footer (type 1) and
        // positions 0 to 2 use the default type 0.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return super.getItemViewType(position);
    }
}
