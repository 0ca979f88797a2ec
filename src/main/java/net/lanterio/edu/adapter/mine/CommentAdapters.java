/*
 * Shows the user's own questions. Each row has a title led by a question icon, the content, up to
 * three images, the poster's name and avatar taken from stored preferences, the project and type,
 * and the answer thread. onBindCommentHolder does the work: it reads the QuesBean at the position,
 * loads images with Glide, hands any qa_list to the row's FloorView, and sends image taps to
 * PhotoViewActivity. Holders are not shared across positions, because each position has its own
 * view type and each holder is marked not recyclable. addQuestions and clearQuestions change the
 * list the caller passed in.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.chat.util.DensityUtil;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.my.PhotoViewActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.QuestListBean;
import net.lanterio.edu.bean.SubComments;
import net.lanterio.edu.fragment.my.question.QuesListFragment;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.view.FloorView;
import net.lanterio.edu.view.CommentFloorBuilder;

public class CommentAdapters extends RecyclerView.Adapter {

    /**
     * Recreated on every bind before setupItemListener runs on it.
     */
    private CommentItemsAdpater itemsAdapter;
    /**
     * Question icon, reloaded and resized on every bind.
     */
    private Drawable wenDrawable;
    int offset = 0;
    /**
     * Supplies the Context, the Glide lifecycle, resources and the Activity used to open the photo
     * viewer.
     */
    private QuesListFragment fragment;
    /**
     * The caller's list, held by reference, so addQuestions and clearQuestions change it for the
     * caller too.
     */
    List<QuestListBean.DataBean.QuesBean> questions;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only CommentViewHolder instances.
        onBindCommentHolder((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateCommentHolder(parent, viewType);
    }

    public CommentAdapters(QuesListFragment fragment, List<QuestListBean.DataBean.QuesBean> questions) {
        this.fragment = fragment;
        this.questions = questions;
    }

    /**
     * Empties the list without notifying the view. The caller must refresh the adapter afterwards.
     */
    public void clearQuestions(){
        if (questions != null) {
            questions.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder built for one row is never rebound to
        // another.
        return position;
    }

    public CommentViewHolder onCreateCommentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view, viewType);
    }

    public void addQuestions(List<QuestListBean.DataBean.QuesBean> questions) {
        // Unlike getItemCount, this requires questions to be non-null.
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    public void onBindCommentHolder(final CommentViewHolder holder, final int position) {
        // Keeps this row's disabled image slots and hidden divider from being carried into another
        // row.
        holder.setIsRecyclable(false);
        QuestListBean.DataBean.QuesBean questionsBean = questions.get(position);
        //根据位置得到对应的数据
        String userphone = AppPrefs.getInstance(fragment.getContext()).getString(Constants.userphone);
        String stu_name = AppPrefs.getInstance(fragment.getContext()).getString(Constants.nickname);
        final String stu_file = AppPrefs.getInstance(fragment.getContext()).getString(Constants.stu_file);
        final List<String> imageUrls = questionsBean.getImage_urls();
        // One to three URLs load into the matching slots. Slots past the count are disabled so
        // their tap handlers do not fire.
        if (imageUrls != null && imageUrls.size() > 0) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            if (imageUrls.size() == 1) {
                holder.image2.setEnabled(false);
                holder.image3.setEnabled(false);
                Glide.with(fragment)
                        .load(imageUrls.get(0))
                        .into(holder.image1);
            } else if (imageUrls.size() == 2) {
                holder.image3.setEnabled(false);
                Glide.with(fragment)
                        .load(imageUrls.get(0))
                        .into(holder.image1);
                Glide.with(fragment)
                        .load(imageUrls.get(1))
                        .into(holder.image2);
            } else if (imageUrls.size() == 3) {
                Glide.with(fragment)
                        .load(imageUrls.get(0))
                        .into(holder.image1);
                Glide.with(fragment)
                        .load(imageUrls.get(1))
                        .into(holder.image2);
                Glide.with(fragment)
                        .load(imageUrls.get(2))
                        .into(holder.image3);
            }
        }
        if (!TextUtils.isEmpty(stu_file)) {
            if (stu_file.contains("http")) {
                Glide.with(fragment)
                        .load(stu_file)
                        .into(holder.headImage);
            } else {
                Glide.with(fragment)
                        .load("http://" + stu_file)
                        .into(holder.headImage);
            }
        }
        holder.descText.setText(questionsBean.getContent());
        // The nickname is shown when set. Otherwise the stored phone number is shown.
        if (TextUtils.isEmpty(stu_name)) {
            holder.nameText.setText(userphone);
        } else {
            holder.nameText.setText(stu_name);
        }
        String time = TimeUtil.formatDate(questionsBean.getAt());
        holder.timeText.setText(time);
        holder.projectText.setText(questionsBean.getProject_name());
        holder.typeText.setText(questionsBean.getType_name());
        // setupItemListener reads the itemsAdapter field, so it must run after this assignment.
        itemsAdapter = new CommentItemsAdpater(fragment.getContext());
        setupItemListener();
        List<QuestListBean.DataBean.QuesBean.RepsBean> qa_list = questionsBean.getQa_list();
        // The FloorView gets its comments, position, fragment and builder before showFloors draws
        // the floors.
        if (qa_list != null && qa_list.size() > 0) {
            // 设置数据源
            SubComments subComments = new SubComments(qa_list);
            if (holder.floorsView != null) {
                holder.floorsView.setComments(subComments);
                holder.floorsView.setPosition(position);
                holder.floorsView.setFragment(fragment);
                holder.floorsView.setFactory(new CommentFloorBuilder());
                holder.floorsView.showFloors();// 展示楼层
            }

        } else {
            // With no answers, the divider above the thread is hidden.
            holder.divider.setVisibility(View.GONE);
        }

        // Each image opens the viewer at its own index (0, 1, 2). The cast requires getImage_urls
        // to return an ArrayList.
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), PhotoViewActivity.class);
                intent.putStringArrayListExtra("list", (ArrayList<String>) imageUrls);
                intent.putExtra("currentPosition", 0);
                intent.putExtra("type", 1);
                fragment.getActivity().startActivity(intent);
            }
        });
        holder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), PhotoViewActivity.class);
                intent.putStringArrayListExtra("list", (ArrayList<String>) imageUrls);
                intent.putExtra("currentPosition", 1);
                intent.putExtra("type", 1);
                fragment.getActivity().startActivity(intent);
            }
        });
        holder.image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), PhotoViewActivity.class);
                intent.putStringArrayListExtra("list", (ArrayList<String>) imageUrls);
                intent.putExtra("currentPosition", 2);
                intent.putExtra("type", 1);
                fragment.getActivity().startActivity(intent);
            }
        });
        // The first of the two leading spaces is replaced by the icon span over index 0 to 1. The
        // second space leaves a gap before the title text.
        String s = "  " + questionsBean.getTitle();
        SpannableString spannableString = new SpannableString(s);

        wenDrawable = fragment.getResources().getDrawable(R.mipmap.iv_speed_wen);
        //获得这个元素的宽高
        int width = DensityUtil.dp2px(fragment.getContext(), 22);
        //单位是当前手机的分辨率像素，需要转化成dp
        int height = DensityUtil.dp2px(fragment.getContext(), 22);
        //设置Drawable的大小
        wenDrawable.setBounds(0, 0, width, height);
        //设置一个自定义的ImageSpan
        CenteredImageSpan imageSpan = new CenteredImageSpan(wenDrawable);
        spannableString.setSpan(imageSpan, 0, 1, 1);
        // Adds 12 px of extra spacing between lines, with the line-height multiplier left at 1.
        holder.titleText.setLineSpacing(12, 1);
        holder.titleText.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return questions == null ? 0 : questions.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView descText, nameText, timeText, projectText, typeText, titleText;
        CircleImageView headImage;
        FloorView floorsView;
        ImageView image1, image2, image3;
        View divider;
        LinearLayout imageLayout;

        public CommentViewHolder(View itemView, int viewType) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_item_comment_desc);
            nameText = itemView.findViewById(R.id.tv_item_comment_name);
            timeText = itemView.findViewById(R.id.tv_item_comment_time);
            titleText = itemView.findViewById(R.id.tv_item_comment_title);
            headImage = itemView.findViewById(R.id.civ_item_comment_head);
            projectText = itemView.findViewById(R.id.tv_item_comment_project);
            typeText = itemView.findViewById(R.id.ques_type);
            floorsView = itemView.findViewById(R.id.floors_parent);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
            imageLayout = itemView.findViewById(R.id.lin_image);
            divider = itemView.findViewById(R.id.view_item_comment);
        }
    }

    public void setupItemListener() {
        // 设置点击事件
        itemsAdapter.setOnItemClickListener(new CommentItemsAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Draws its drawable midway between the line's ascent and descent instead of on the baseline,
     * as the default ImageSpan alignment does.
     */
    public class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Drawable b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // center the drawable vertically on the text line
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            // Raises the icon a further 5 px above the computed center.
            canvas.translate(x, transY - 5);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
