/*
 * Flattens the subjects of all given projects into one list of rows, keeping a second list of
 * project names at matching indices. The marked row is the one whose subject id equals the id
 * stored under course_home_select_sid, and it is read from preferences on every bind. Project
 * names are shown only when size exceeds 1. A tap passes the row's flat position and subject name
 * to the listener.
 */
package net.lanterio.edu.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.util.AppPrefs;

/**
 * Subject picker of the course page: one row per subject of the given projects. The subject saved
 * as the course page's current one is marked. When the student has bought more than one project
 * (size), each row also names its project. A tap reports the row position and the subject name.
 */
public class StuAllProAdapter extends RecyclerView.Adapter {
    private List<CourseProlistBean.DataBean.SubjectListBean> subjects = new ArrayList<>();
    /**
     * Index i holds the name of the project that subjects.get(i) came from, so the two lists
     * always have the same length.
     */
    private List<String> projectNames = new ArrayList<>();
    private Context context;
    /**
     * The number of the student's projects. It only controls whether project names are shown, not
     * how many rows there are.
     */
    private int size;
    private OnItemClickListener itemClickListener;

    public StuAllProAdapter(List<CourseProlistBean.DataBean> projects, Context context, int size) {
        this.context = context;
        this.size = size;
        for (CourseProlistBean.DataBean project : projects) {
            // Null projects and projects without a subject list add no rows.
            if (project == null || project.getSubject_list() == null) {
                continue;
            }
            for (CourseProlistBean.DataBean.SubjectListBean subject : project.getSubject_list()) {
                subjects.add(subject);
                projectNames.add(project.getName());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_all_pro, parent, false);
        return new SubjectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SubjectHolder subjectHolder = (SubjectHolder) holder;
        final CourseProlistBean.DataBean.SubjectListBean subject = subjects.get(position);
        subjectHolder.subjectText.setText(subject.getS_name());
        // With a single project every row would repeat the same name, so the label is hidden.
        if (size > 1) {
            subjectHolder.projectText.setVisibility(View.VISIBLE);
            subjectHolder.projectText.setText(projectNames.get(position));
        } else {
            subjectHolder.projectText.setVisibility(View.GONE);
        }
        // Read on each bind, so a subject saved after the list was built is marked the next time
        // its row binds.
        String selectedSid = AppPrefs.getInstance(context).getString(Constants.course_home_select_sid);
        // The id is compared as a string; when nothing is stored, no row is marked.
        boolean selected = String.valueOf(subject.getS_id()).equals(selectedSid);
        subjectHolder.checkImage.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        subjectHolder.subjectText.setTextColor(context.getResources().getColor(selected ? R.color.theme_color : R.color.use_black));
        subjectHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is a flat index into all subjects across all projects, not an
                    // index within one project.
                    itemClickListener.onItemClick(position, subject.getS_name());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    final class SubjectHolder extends RecyclerView.ViewHolder {
        TextView subjectText;
        TextView projectText;
        ImageView checkImage;

        SubjectHolder(View itemView) {
            super(itemView);
            subjectText = itemView.findViewById(R.id.tv_stu_all_pro_subject);
            projectText = itemView.findViewById(R.id.tv_stu_all_pro_project);
            checkImage = itemView.findViewById(R.id.iv_stu_all_pro_check);
        }
    }

    /**
     * Receives the tapped row's position and its subject name.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String subjectName);
    }
}
