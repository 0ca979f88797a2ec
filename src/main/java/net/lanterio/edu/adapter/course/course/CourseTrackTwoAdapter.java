/*
 * Renders the entries of one track day. Each row shows the last-learn time, the study time in
 * minutes, the subject, the year, the course name, the lesson title and an icon chosen from
 * is_live. CourseTrackAdapter creates one instance per outer row and passes in that day's list.
 * The list is kept by reference, and its size is the item count.
 */
package net.lanterio.edu.adapter.course.course;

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
import net.lanterio.edu.bean.course.CourseTrackBean;
import net.lanterio.edu.util.TimeUtil;

public class CourseTrackTwoAdapter extends RecyclerView.Adapter {


    private List<CourseTrackBean.DataBean.ListBean> dataList;
    public Context context;

    public CourseTrackTwoAdapter( List<CourseTrackBean.DataBean.ListBean> dataList, Context context) {
        this.dataList = dataList;


        this.context = context;
    }

    /**
     * Returns the adapter itself so the call can be chained after construction.
     */
    public CourseTrackTwoAdapter setListener(TrackItemListener listener) {
        this.listener = listener;
        return this;
    }

    private TrackItemListener listener ;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_track_two, parent, false);
        return new TrackItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TrackItemHolder itemHolder= (TrackItemHolder) holder;
        String courseName=dataList.get(position).getCourse_name();
        String subject_name = dataList.get(position).getSubject_name();
        CourseTrackBean.DataBean.ListBean listBean=dataList.get(position);
        // TimeUtil.formatLearnTime formats the raw last-learn value shown in timeView.
        String lastLearnAt= TimeUtil.formatLearnTime(listBean.getLast_learn_at());
        String lessonTitle = listBean.getRecord_name();
        int totalTime = listBean.getTotal_time();
        int  years=listBean.getYears();
        itemHolder.timeView.setText(lastLearnAt);


        // total_time is divided by 60 and truncated to whole minutes, so 150 shows 2. Values from
        // 1 to 59 would truncate to 0, so they are shown as 1 minute instead. A value of exactly 0
        // falls to the division and shows 0 minutes.
        if(totalTime>0&&totalTime<60){
            itemHolder.studyTimeView.setText("本次学习1分钟");
        }else{
            itemHolder.studyTimeView.setText("本次学习"+totalTime/60+"分钟");
        }

        // The subject line is hidden only when both the course name and the subject name are
        // empty. Otherwise it shows subject_name whatever years holds, since both branches set the
        // same text.
        if(TextUtils.isEmpty(courseName)&&TextUtils.isEmpty(subject_name)){
            itemHolder.subjectView.setVisibility(View.GONE);
        }else{
            itemHolder.subjectView.setVisibility(View.VISIBLE);
            if (years==0){



                itemHolder.subjectView.setText(subject_name);

            }else{
                itemHolder.subjectView.setText(subject_name);

            }
        }
        // years is turned into text by concatenation, so 0 is shown as "0".
        itemHolder.yearView.setText(years+"");
        itemHolder.courseNameView.setText(courseName);
        // The history schedule view is hidden on every bind.
        itemHolder.historyScheduleView.setVisibility(View.GONE);


        // The lesson title is set in every branch. is_live 1 hides the icon, 2 shows
        // iv_record_live_back, 3 shows iv_record_live, and any other value hides it. The explicit
        // visibility calls keep recycled rows from keeping the previous icon.
        int isLive = listBean.getIs_live();

                if(isLive==1){
                    itemHolder. lessonIndexView.setText(lessonTitle);
                    itemHolder. liveIcon.setVisibility(View.GONE);

                }else  if(isLive==2){
                    itemHolder. lessonIndexView.setText(lessonTitle);
                    itemHolder. liveIcon.setVisibility(View.VISIBLE);
                    itemHolder. liveIcon.setImageResource(R.mipmap.iv_record_live_back);


                }else   if(dataList.get(position).getIs_live()==3){

                    itemHolder. lessonIndexView.setText(lessonTitle);
                    itemHolder. liveIcon.setVisibility(View.VISIBLE);
                    itemHolder. liveIcon.setImageResource(R.mipmap.iv_record_live);

                }else{

                    itemHolder. liveIcon.setVisibility(View.GONE);
                    itemHolder. lessonIndexView.setText(lessonTitle);


                }



        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public interface TrackItemListener {
        //回调接口 （自定义接口）






    }
    private TrackTwoItemClickListener itemClickListener;

    public void setOnItemClickListener(TrackTwoItemClickListener listener) {
        this.itemClickListener = listener;
    }













    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface   TrackTwoItemClickListener{

    }

    /**
     * Holds the eight views of item_course_track_two, looked up once per inflated row.
     */
    final class TrackItemHolder extends RecyclerView.ViewHolder {

        TextView lessonIndexView;
        TextView yearView ;
        TextView courseNameView ;
        ImageView liveIcon ;
        TextView subjectView ;
        TextView historyScheduleView  ;
        TextView timeView ;
        TextView studyTimeView ;



        public TrackItemHolder(View itemView) {
            super(itemView);
            lessonIndexView = itemView.findViewById(R.id.tv_item_course_track_keci);
            yearView =  itemView.findViewById(R.id.tv_item_course_track_year);
            courseNameView =  itemView.findViewById(R.id.tv_item_course_track_kecheng);
            liveIcon =  itemView.findViewById(R.id.iv_item_record_live);
            subjectView =  itemView.findViewById(R.id.tv_item_course_track_kemu);
            historyScheduleView =  itemView.findViewById(R.id.tv_item_course_track_history_schedule);
            timeView =  itemView.findViewById(R.id.tv_item_course_track_time);
            studyTimeView =  itemView.findViewById(R.id.tv_item_course_track_study_time);
        }
    }
}
