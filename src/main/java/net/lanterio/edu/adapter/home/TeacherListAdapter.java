/*
 * Shows teacher cards in a RecyclerView, one per IndexTeacherList.DataItemBean, each with a name,
 * a comment, up to three tags and an avatar. The tags come from one comma-separated string and
 * fill three fixed text views, and any view with no tag is hidden. Clicks go to the
 * OnTeacherClickListener set through the chainable setTeacherClickListener, together with the
 * bound teacher and its position.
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

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.home.IndexTeacherList;
import net.lanterio.edu.util.GlideImageLoader;

/**
 * Describe:讲师列表数据适配器
 */
public class TeacherListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, stored without copying; one card is shown per entry.
     */
    private List<IndexTeacherList.DataItemBean> teachers;

    public Context context;

    private OnTeacherClickListener teacherClickListener;
    private TeacherItemListener itemListener;

    public TeacherListAdapter(List<IndexTeacherList.DataItemBean> teachers, Context context) {
        this.teachers = teachers;
        this.context = context;
    }

    /**
     * Returns this, so it can be chained after the constructor.
     */
    public TeacherListAdapter setTeacherClickListener(OnTeacherClickListener teacherClickListener) {

        this.teacherClickListener = teacherClickListener;

        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the card itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner_teacher, parent, false);
        return new TeacherViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TeacherViewHolder viewHolder = (TeacherViewHolder) holder;

        // Final so the click listener below reports this teacher.
        final IndexTeacherList.DataItemBean teacher = teachers.get(position);

        viewHolder.nameText.setText(teacher.getName());

        viewHolder.commentText.setText(teacher.getComment());

        // "a,b" splits into two tags, so the third view is hidden, and tags beyond the third are
        // dropped. An empty string splits into one empty element, so tag1 stays visible with blank
        // text.
        String[] tags = teacher.getTags().split(",");

        // Each of the three slots sets both its text and its visibility, so a recycled card never
        // keeps a tag from the teacher it showed before.
        if (tags.length > 0) {
            viewHolder.tag1Text.setText(tags[0]);
            viewHolder.tag1Text.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tag1Text.setVisibility(View.GONE);
        }

        if (tags.length > 1) {
            viewHolder.tag2Text.setText(tags[1]);
            viewHolder.tag2Text.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tag2Text.setVisibility(View.GONE);
        }

        if (tags.length > 2) {
            viewHolder.tag3Text.setText(tags[2]);
            viewHolder.tag3Text.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tag3Text.setVisibility(View.GONE);
        }

        // The avatar is loaded only when a URL is present; otherwise the image view is cleared so
        // a recycled holder does not keep what it last showed.
        if (!TextUtils.isEmpty(teacher.getAvatar())) {

            GlideImageLoader.loadImage(context, teacher.getAvatar(), viewHolder.avatarImage);
        } else {
            // When there is no avatar URL, the bundled default head image is shown.
            viewHolder.avatarImage.setImageResource(R.mipmap.iv_default_head);
        }

        //点击子项回调
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position captured when the card was bound.
                teacherClickListener.onTeacherClick(teacher, position);
            }
        });
    }

    public void setOnItemClickListener(TeacherItemListener listener) {

        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        // One card per teacher.
        return teachers.size();
    }

    /**
     * Looks up the card's views once per holder; every bind then reuses them.
     */
    final class TeacherViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarImage;
        TextView nameText;
        TextView tag1Text;
        TextView tag2Text;
        TextView tag3Text;
        TextView commentText;

        public TeacherViewHolder(View itemView) {
            super(itemView);

            avatarImage = itemView.findViewById(R.id.iv_home_teacher);
            nameText = itemView.findViewById(R.id.tv_home_teacher_name);
            tag1Text = itemView.findViewById(R.id.tv_home_teacher_tag1);
            tag2Text = itemView.findViewById(R.id.tv_home_teacher_tag2);
            tag3Text = itemView.findViewById(R.id.tv_home_teacher_tag3);
            commentText = itemView.findViewById(R.id.tv_home_teacher_content);
        }
    }

    public interface OnTeacherClickListener {

        /**
         * Receives the clicked teacher's bean and its position.
         */
        void onTeacherClick(IndexTeacherList.DataItemBean data, int position);

    }

    public interface TeacherItemListener {
    }

}
