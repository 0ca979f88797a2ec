/*
 * Lists course lessons and ends with one extra footer row. getItemCount adds one to the data size,
 * and getItemViewType returns 1 for the final position. onCreateViewHolder inflates the footer
 * layout for type 1 and a CourseListHolder for every other position. A lesson row shows its
 * watched percentage and icon, its duration, the teacher's name with the name's last character as
 * an avatar, and its title. Rows with status 2 are marked as a replay still being generated. Taps
 * on those rows show a toast; taps on all other lesson rows go to the CourseListItemClickListener.
 */
package net.lanterio.edu.adapter.course.course;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.CourseTabBean;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.view.RoundBackgroundSpan;

public class CourseListAdapter extends RecyclerView.Adapter {

    private List<CourseTabBean.DataBean.ListBean> dataList;
    public Context context;



    public CourseListAdapter(List<CourseTabBean.DataBean.ListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        if (viewType == 1) {
            // The footer reuses the holder class nested in CourseCollQuesAdapter rather than a
            // holder of this adapter.
            v = View.inflate(context, R.layout.foot_item_layout, null);
            return new CourseCollQuesAdapter.FootViewHolder(v);
        }else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false);
            return new CourseListHolder(v);


        }



    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer is not bound. Its position equals dataList.size(), so indexing dataList there
        // would be out of range.
        if (holder instanceof CourseListHolder) {
            final CourseListHolder courseHolder = (CourseListHolder) holder;
            String handName = dataList.get(position).getTeacher();
            int p=dataList.get(position).getWatched_percent();
            // A percentage of 0 hides the label and shows the bright icon. Above 85 the ash icon
            // is used, so 90 shows "已看90%" with the ash icon while 85 keeps the bright icon. Both
            // branches set the image because holders are recycled.
            if(p!=0){
                courseHolder.planTextView.setVisibility(View.VISIBLE);

                courseHolder.planTextView.setText("已看"+p+"%");
                if (p>85){
                    courseHolder.brightImage.setImageResource(R.mipmap.copy_sow_catalogue_ash_img);

                }else{
                    courseHolder.brightImage.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);

                }


            }else{
                courseHolder.planTextView.setVisibility(View.GONE);
                courseHolder.brightImage.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);
            }


            // TimeUtil.formatDuration formats the bean's raw duration for the "时长：" label.
            String duration = TimeUtil.formatDuration(dataList.get(position).getDuration());
            courseHolder.timeTextView.setText("时长：" + duration);
            courseHolder.handTextView.setText(handName);
            // The avatar text is the last character of the teacher's name. The inner length check
            // always passes once isEmpty is false. The name view itself is set before this check,
            // even when the name is empty.
            if(!TextUtils.isEmpty(handName)){
                int length = handName.length();
                if (length>0){
                    String handImage = handName.substring(length - 1);
                    courseHolder.handImgTextView.setVisibility(View.VISIBLE);
                    courseHolder.handImgTextView.setText(handImage);
                }

            }else {
                courseHolder.handImgTextView.setVisibility(View.GONE);
            }

            int status = dataList.get(position).getStatus();

            String  title =dataList.get(position).getTitle();

            // Status 2 puts a rounded badge span on characters 0 to 6 of " 回放生成中 ", which covers
            // the leading space and the five characters but not the trailing space. A space and
            // the title follow. The duration is hidden, and the replay icon replaces whichever
            // icon the watched check picked above.
            if(status==2){
                SpannableStringBuilder statusText = new SpannableStringBuilder();
                statusText .append(" 回放生成中 ");
                RoundBackgroundSpan spanBackground = new RoundBackgroundSpan
                        (ContextCompat.getColor(context,R.color.view_gray), ContextCompat.getColor(context,R.color.huisu));
                statusText.setSpan(spanBackground,0, 6 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusText.append(" ");
                statusText.append(title);
                courseHolder.titleView.setText(statusText);
                courseHolder.timeTextView.setVisibility(View.GONE);
                courseHolder.brightImage.setImageResource(R.mipmap.copy_sow_huifang);

            }else {
                courseHolder.timeTextView.setVisibility(View.VISIBLE);
                courseHolder.titleView.setText(title);
            }


            // The click handler reads the status again from dataList, using the position captured
            // at bind. Status 2 rows show a toast and never reach the listener.
            courseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int  status = dataList.get(position).getStatus();
                    if(status==2){
                        ToastHelper.showToast(context, "回放生成中,请耐心等待");

                    }else{
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }

                    }


                }
            });



        }
    }

    public interface CourseListItemClickListener {
        void onItemClick(View view, int position);
    }



    private CourseListItemClickListener itemClickListener;

    public void setOnItemClickListener(CourseListItemClickListener listener) {
        this.itemClickListener = listener;
    }




    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still reports 1 row and shows only the
        // footer.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 lessons the count is 5, so position 4 becomes type 1. Every other position gets
        // the default type 0 from RecyclerView.Adapter.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return super.getItemViewType(position);
    }





    /**
     * brightImage is the image that the watched percentage and status 2 swap between the bright,
     * ash and replay pictures.
     */
    final class CourseListHolder extends RecyclerView.ViewHolder {
        TextView handTextView;
        TextView timeTextView ;
        TextView titleView ;
        TextView planTextView;
        TextView handImgTextView;
        ImageView ashImage;
        ImageView brightImage;

        public CourseListHolder(View itemView) {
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
