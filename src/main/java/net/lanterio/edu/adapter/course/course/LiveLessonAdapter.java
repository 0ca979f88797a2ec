/*
 * Lists live lessons and ends with one fixed footer reading "没有更多了~". getItemCount adds one to the
 * data size, and getItemViewType returns 1 for the last position. onCreateViewHolder turns type 1
 * into a FooterHolder and every other position into a LiveLessonHolder bound from the matching
 * bean. A row shows the teacher and an avatar character, the watched percentage and icon, the
 * duration and the title, and status 2 rows get a replay-being-generated badge after the title.
 * Taps on any lesson row go to the LiveLessonItemClickListener, whatever its status.
 */
package net.lanterio.edu.adapter.course.course;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.chat.util.DensityUtil;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.CourseTabBean;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.view.RoundBackgroundSpan;

public class LiveLessonAdapter extends RecyclerView.Adapter {

    private List<CourseTabBean.DataBean.ListBean> dataList;
    public Context context;
    private Drawable background;


    public LiveLessonAdapter(List<CourseTabBean.DataBean.ListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View v;
        // Type 1 comes only from the last position, as getItemViewType decides.
        if (viewType == 1) {
            v = View.inflate(context, R.layout.foot_item_layout, null);
            return new FooterHolder(v);
        }else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false);
            return new LiveLessonHolder(v);


        }



    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer is skipped. Its position equals dataList.size(), so reading dataList there
        // would be out of range.
        if (holder instanceof LiveLessonHolder) {
            final LiveLessonHolder lessonHolder = (LiveLessonHolder) holder;
            // A null or empty teacher hides both the avatar and the name. Otherwise the avatar
            // shows the name's last character on yuan_hands_background, and both views are made
            // visible again in case the recycled row had hidden them.
            if(TextUtils.isEmpty(dataList.get(position).getTeacher())){

                lessonHolder.handImgTextView.setVisibility(View.GONE);
                lessonHolder.handTextView.setVisibility(View.GONE);

            }else{
                String handName = dataList.get(position).getTeacher();
                int length = handName.length();
                if (length>0){
                    String handImage = handName.substring(length - 1);
                    lessonHolder.handImgTextView.setVisibility(View.VISIBLE);
                    lessonHolder.handTextView.setVisibility(View.VISIBLE);
                    lessonHolder.handImgTextView.setText(handImage);
                    lessonHolder.handImgTextView.setBackgroundResource(R.drawable.yuan_hands_background);
                    lessonHolder.handTextView.setText(dataList.get(position).getTeacher());
                }


            }

            int p=dataList.get(position).getWatched_percent();

            // Same rules as the course list. 0 hides the label and shows the bright icon, and only
            // values above 85 switch to the ash icon, so 86 is ash and 85 is bright.
            if(p!=0){
                lessonHolder.planTextView.setVisibility(View.VISIBLE);
                lessonHolder.planTextView.setText("已看"+p+"%");
                if (p>85){
                    lessonHolder.brightImage.setImageResource(R.mipmap.copy_sow_catalogue_ash_img);

                }else{
                    lessonHolder.brightImage.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);

                }


            }else{
                lessonHolder.brightImage.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);
                lessonHolder.planTextView.setVisibility(View.GONE);
            }


            // TimeUtil.formatDuration formats the bean's raw duration for the "时长：" label.
            String duration = TimeUtil.formatDuration(dataList.get(position).getDuration());
            lessonHolder.timeTextView.setText("时长：" + duration);

            String title=dataList.get(position).getTitle();
            background = context.getResources().getDrawable(R.drawable.new_live_lesson_background);
            DensityUtil.dp2px(context,60.0F);
            DensityUtil.dp2px(context,16.0F);


            // For status 2 the badge goes after the title. The span runs from title.length() to
            // the end of the text, so it covers the separating space and " 回放生成中 ". With a
            // 4-character title the text is 12 characters and the span covers 4 to 12. The
            // duration is hidden, and the replay icon overrides the watched icon chosen above.
            if(dataList.get(position).getStatus()==2){

                SpannableStringBuilder statusText = new SpannableStringBuilder();
                statusText.append(title );
                RoundBackgroundSpan  spanBackground = new RoundBackgroundSpan
                        (ContextCompat.getColor(context,R.color.view_gray), ContextCompat.getColor(context,R.color.huisu));
                statusText .append(" ");
                statusText .append(" 回放生成中 ");
                statusText.setSpan(spanBackground,title.length(), statusText.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lessonHolder.titleView.setText(statusText);
                lessonHolder.timeTextView.setVisibility(View.GONE);
                lessonHolder.brightImage.setImageResource(R.mipmap.copy_sow_huifang);

            }else{
                lessonHolder.titleView.setText(title);
                lessonHolder.timeTextView.setVisibility(View.VISIBLE);
            }

            // No status check is made here, so status 2 rows also reach the listener whenever one
            // is set.
            lessonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(v, position);
                    }
                }
            });




        }
    }

    public interface LiveLessonItemClickListener {
        void OnItemClick(View view, int position);
    }



    private LiveLessonItemClickListener itemClickListener;

    public void setOnItemClickListener(LiveLessonItemClickListener listener) {
        this.itemClickListener = listener;
    }




    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows just the footer.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is type 1 (the footer). All others keep RecyclerView.Adapter's default
        // type 0.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * Static holder whose constructor fixes the footer in its "no more" state: the progress bar
     * and loading text are hidden and the completion text is shown. onBindViewHolder never changes
     * it, so it stays that way.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView loadTextView;
        private RelativeLayout footLayout;
        private TextView loadCompleteView;


        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.mtv_foot);
            loadTextView = (TextView) itemView.findViewById(R.id.load_text);
            loadCompleteView = (TextView) itemView.findViewById(R.id.load_complete);
            progressBar.setVisibility(View.GONE);
            loadTextView.setVisibility(View.GONE);
            footLayout = (RelativeLayout) itemView.findViewById(R.id.foot_lin);
            loadCompleteView.setVisibility(View.VISIBLE);
            loadCompleteView.setText("没有更多了~");

        }
    }


    /**
     * Holds the item_course_list views used by lesson rows. brightImage is the image that the
     * watched percentage and status 2 swap.
     */
    final class LiveLessonHolder extends RecyclerView.ViewHolder {
        TextView handTextView;
        TextView timeTextView ;
        TextView titleView ;
        TextView planTextView;
        TextView handImgTextView;
        ImageView ashImage;
        ImageView brightImage;

        public LiveLessonHolder(View itemView) {
            super(itemView);
            ashImage=   itemView.findViewById(R.id.copy_sow_catalogue_ash_img);
            brightImage=   itemView.findViewById(R.id.copy_sow_catalogue_bright_img);
            titleView = itemView.findViewById(R.id.copy_sow_catalogue_ash_title);
            planTextView =  itemView.findViewById(R.id.copy_sow_catalogue_ash_plan_text);
            timeTextView =  itemView.findViewById(R.id.copy_sow_catalogue_ash_time_text);
            handImgTextView =  itemView.findViewById(R.id.copy_sow_catalogue_ash_hand_img_text);
            handTextView =  itemView.findViewById(R.id.copy_sow_catalogue_ash_hand_text);
        }
    }
}
