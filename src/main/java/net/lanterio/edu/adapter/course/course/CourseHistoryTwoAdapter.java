/*
 * Shows play-history rows and, on tap, runs a two-step request chain before opening the player.
 * The click builds an Authorization header from the stored token and request params for the row.
 * It copies them, along with the row index and its is_live type, onto a new receiver adapter and
 * passes that receiver to CourseHistoryApi.postDisables. handleResponse acts on two response
 * types. A ForbiddenBean with code 0 and data true makes the receiver call
 * CourseReplayApi.fetchReplayList with the same headers and params. A CourseTabBean with code 0
 * and a non-empty list is turned into a HuodeVideoInfo playlist, the course info is saved, and
 * startPlayActivity opens NewSpeedPlayActivity for the selected row.
 */
package net.lanterio.edu.adapter.course.course;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.vod.data.HuodeVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.CourseHistoryApi;
import net.lanterio.edu.presenter2.CourseReplayApi;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CourseHistoryBean;
import net.lanterio.edu.bean.course.CourseTabBean;
import net.lanterio.edu.bean.course.ForbiddenBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.NumberUtil;
import net.lanterio.edu.util.CourseUtil;

/**
 * 播放历史
 */

public class CourseHistoryTwoAdapter extends RecyclerView.Adapter {
    private List<CourseHistoryBean.DataBean.ListBean> items;
    private CourseHistoryItemClickListener itemClickListener;
    private OnHistoryClickListener historyClickListener;
    public  Activity activity;
    /**
     * token, headers and params are rebuilt on each click. On the receiver, headers and params are
     * sent again for the replay fetch, so both requests carry the same course_id, type and rule.
     */
    private String token;
    private HashMap<String,Object> headers;
    private HashMap<String,Object> params;
    /**
     * Holds the describe URL from the most recently received list. It is passed to
     * CourseUtil.saveCourseInfo with the clicked row's info once that list arrives.
     */
    private String describeUrl;
    /**
     * courseName and subjectName are overwritten on every bind and only hold values for the row
     * being bound.
     */
    private String courseName;
    /**
     * Null until a CourseTabBean list arrives. startPlayActivity only launches when it holds at
     * least one video.
     */
    private ArrayList<HuodeVideoInfo> videos;
    /**
     * selectedPosition and liveType are set on click and read when the response arrives. Each click
     * hands them to its own receiver, so a second click before then can't change which row is
     * played.
     */
    private int selectedPosition;
    private int liveType;
    private String subjectName;

    public CourseHistoryTwoAdapter(List<CourseHistoryBean.DataBean.ListBean> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public CourseHistoryTwoAdapter setHistoryClickListener(OnHistoryClickListener listener){
        this.historyClickListener = listener;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_track_two,
                parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates HistoryViewHolder, so this cast always holds.
        HistoryViewHolder vh = (HistoryViewHolder)holder;
        courseName = items.get(position).getCourse_name();
        subjectName = items.get(position).getSubject_name();
        items.get(position).getRecord_lecture_at();
        items.get(position).getTotal_time();
        final String record_name = items.get(position).getRecord_name();
        final int id = items.get(position).getId();
        final int years = items.get(position).getYears();
        int watched_percent = items.get(position).getWatched_percent();
        vh.timeText.setVisibility(View.GONE);
        vh.studyTimeText.setVisibility(View.GONE);
        vh.moreText.setVisibility(View.VISIBLE);
        //  is_live 是否是直播课程 3 重播课程，1点播，2直播回放
        if (items.get(position).getIs_live() == 1){//点播
            vh.lessonNameText.setText(record_name);
            vh.liveIcon.setVisibility(View.GONE);
        }else if (items.get(position).getIs_live() == 2){//直播回放
            vh.lessonNameText.setText(record_name);
            vh.liveIcon.setVisibility(View.VISIBLE);
            vh.liveIcon.setImageResource(R.mipmap.iv_record_live_back);
        }else if(items.get(position).getIs_live() == 3){//重播
            vh.lessonNameText.setText(record_name);
            vh.liveIcon.setVisibility(View.VISIBLE);
            vh.liveIcon.setImageResource(R.mipmap.iv_record_live);
        }else{
            vh.liveIcon.setVisibility(View.GONE);
            vh.lessonNameText.setText(record_name);
        }
        // years is shown as-is, so 0 appears as "0".
        vh.yearText.setText(""+years);
        if (!TextUtils.isEmpty(courseName)){
            vh.courseNameText.setText(courseName);
        }
        vh.subjectText.setText(subjectName);
        // A nonzero percent, for example 45, shows "已看45%".
        if (watched_percent != 0){
            vh.progressText.setText("已看"+watched_percent+"%");
            vh.progressText.setVisibility(View.VISIBLE);
        }else{
            vh.progressText.setText("已看0%");
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag", "onClick:ssssssss "+id );
                // Nothing is requested without a network connection; the user only gets a toast.
                if (NetworkUtil.isNetworkAvailable(activity)){
                    selectedPosition = position;
                    liveType = items.get(position).getIs_live();
                    String subject_name = items.get(position).getSubject_name();
                    int subject_id = items.get(position).getSubject_id();
                    int id = items.get(position).getId();
                    int course_id = items.get(position).getCourse_id();
                    int project_id = items.get(position).getProject_id();
                    Log.e("tag", "onClick: ==="+subject_id+"==="+id+"=="+course_id );

                    token = AppPrefs.getInstance(activity).getString(Constants.token);//Token
                    headers = new HashMap<String, Object>();
                    headers.put("Authorization", token);
                    params = new HashMap<String, Object>();
                    // type carries the row's is_live value, and rule is always "1".
                    params.put("course_id", course_id);
                    params.put("type", liveType);
                    params.put("rule", "1");
                    // A fresh adapter receives the results. It shares the same items list and
                    // activity, so its startPlayActivity indexes the same rows, while videos and
                    // describeUrl are filled on the receiver rather than on the adapter attached
                    // to the list.
                    CourseHistoryTwoAdapter receiver = new CourseHistoryTwoAdapter(items, activity);
                    receiver.selectedPosition = selectedPosition;
                    receiver.liveType = liveType;
                    receiver.headers = headers;
                    receiver.params = params;
                    new CourseHistoryApi(receiver).postDisables(headers, params);
                }else {
                    ToastHelper.showToast(activity, "网络不可用，请检查网络");
                }
            }
        });
    }

    /**
     * Reads the row at selectedPosition and passes its video id, title, year, ids, resume time and
     * the built playlist to NewSpeedPlayActivity.
     */
    public void startPlayActivity(){
        CourseHistoryBean.DataBean.ListBean listBean = items.get(selectedPosition);
        String record_url = listBean.getRecord_url();
        int course_id = listBean.getCourse_id();
        String record_name = listBean.getRecord_name();
        int record_lecture_at = listBean.getRecord_lecture_at();
        int total_time = listBean.getTotal_time();
        int id = listBean.getId();
        String course_name = listBean.getCourse_name();
        int years = listBean.getYears();

        Intent intent = new Intent(activity, NewSpeedPlayActivity.class);
        // 传一个id
        intent.putExtra("videoId", record_url);
        // 视频标题
        intent.putExtra("videoTitle", record_name);
        intent.putExtra("tag", "1");
        intent.putExtra("years", years);
        // For years 5 and course "Math" the title extra is "5Math"; years 0 gives just "Math".
        if (years == 0){
            intent.putExtra("title", course_name);
        }else{
            intent.putExtra("title", years+course_name);
        }
        // cid carries the row id and sid carries its course_id, both sent as strings.
        intent.putExtra("cid", ""+id);
        intent.putExtra("sid", ""+course_id);
        intent.putParcelableArrayListExtra("videoDatas", videos);
        String percentage = NumberUtil.getPercentage(record_lecture_at, total_time);
        // When NumberUtil.getPercentage returns "100", playback starts at 0; otherwise it resumes
        // from record_lecture_at.
        if (percentage.equals("100")){
            intent.putExtra("time", 0);
        }else{
            intent.putExtra("time", record_lecture_at);
        }
        intent.putExtra("type",liveType);
        // If every list entry was skipped for being on platform 2, videos is empty and no activity
        // starts.
        if(videos != null &&videos.size()>0){
            activity.startActivity(intent);
        }
    }

    public void onStringReceived(String str){

    }



    public void setOnItemClickListener(CourseHistoryItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The two instanceof checks are independent. The same method handles both the disable check
     * and the replay list, depending on which response object arrives.
     */
    public void handleResponse(Object response) {
        if (response instanceof CourseTabBean) { // 获取数据
            CourseTabBean courseTabBean = (CourseTabBean) response;
            int code = courseTabBean.getCode();
            if (code == 0){
                CourseTabBean.DataBean data = courseTabBean.getData();
                if (data != null){
                    List<CourseTabBean.DataBean.ListBean> list = data.getList();
                    if (list != null && list.size() > 0){
                        // A new playlist replaces the previous one on each list response.
                        videos = new ArrayList<HuodeVideoInfo>();
                        for (int i = 0; i < list.size(); i++) {
                            CourseTabBean.DataBean.ListBean listBean = list.get(i);
                            String title = listBean.getTitle();
                            int duration = listBean.getDuration();
                            String video_id = listBean.getVideo_id();
                            String teacher = listBean.getTeacher();
                            boolean is_coll = listBean.getIs_coll();
                            int id = listBean.getId();
                            int subject_id = listBean.getSubject_id();
                            // Overwritten on each iteration, so the value kept is from the last
                            // entry in the list, including entries later skipped for platform 2.
                            describeUrl = listBean.getDescribe_url();
                            HuodeVideoInfo hv = new HuodeVideoInfo(title, video_id, duration + "", "", teacher);
                            hv.setIs_coll(is_coll);
                            hv.setColId(id + "");
                            hv.setSid(subject_id + "");
                            hv.setCid(id + "");
                            hv.setYear(listBean.getYears()+"");
                            // Every entry gets the is_live type of the clicked row, not a type of
                            // its own.
                            hv.setType(liveType);
                            hv.setWatched_percent(listBean.getWatched_percent());
                            hv.setStrTime(listBean.getWatching_at());
                            // Watched share as a percentage. 3 of 600 gives 0.5, which is shown as
                            // "1" so a started video never reads 0. 300 of 600 gives "50". A zero
                            // duration makes the double division give NaN or Infinity instead of
                            // throwing, and NaN ends up as "0".
                            Double times = Double.valueOf(listBean.getWatching_at()) / Double.valueOf(listBean.getDuration()) * 100;
                            if (times > 0 && times < 1) {
                                hv.setStrTimes("1");
                            } else {
                                hv.setStrTimes(times.intValue() + "");
                            }
                            hv.setVideoTime(listBean.getDuration() + "");
                            // Entries on platform 2 are left out of the playlist.
                            if (listBean.getPlatform() != 2){
                                videos.add(hv);
                            }

                        }
                        // The course info saved comes from the clicked history row, with
                        // describeUrl taken from the list just received. Saving happens before the
                        // player starts.
                        CourseHistoryBean.DataBean.ListBean row = items.get(selectedPosition);
                        CourseUtil.saveCourseInfo(activity,row.getCourse_id(),describeUrl,row.getProject_id(),"-",row.getSubject_name());
                        startPlayActivity();

                    }

                }
            }
        }
        // Code 0 with data true moves on to fetching the replay list. Code 0 with data false, code
        // 1 and code 2 each show the server message. Any other code does nothing.
        if (response instanceof ForbiddenBean){//是否禁用课程
            ForbiddenBean forbiddenBean = (ForbiddenBean)response;
            int code = forbiddenBean.getCode();
            String msg = forbiddenBean.getMsg();
            if (code == 0) {
                Log.e("TAG", "onScuess: 0");
                if (forbiddenBean.isData()) {
                    //播放历史
                    new CourseReplayApi(this).fetchReplayList(headers, params);
                } else {
                    Log.e("TAG", "onScuess: 3");
                    ToastHelper.showToast(activity, msg);
                }

            } else if (code == 1) {
                Log.e("TAG", "onScuess: 1");
                ToastHelper.showToast(activity,msg);
            } else if (code == 2) {
                Log.e("TAG", "onScuess: 2");
                ToastHelper.showToast(activity,msg);
            }
        }
    }

    /**
     * Bind always hides timeText and studyTimeText and always shows moreText.
     */
    final class HistoryViewHolder extends RecyclerView.ViewHolder{
        TextView lessonNameText;//课次名称
        TextView yearText;//年
        TextView courseNameText;//课程类型
        ImageView liveIcon;//直播图标
        TextView subjectText;//科目
        TextView progressText;//试看进度
        TextView timeText;//截止时间
        TextView studyTimeText;//学习时间
        TextView moreText;


        public HistoryViewHolder(View itemView) {
            super(itemView);
            lessonNameText = itemView.findViewById(R.id.tv_item_course_track_keci);
            yearText = itemView.findViewById(R.id.tv_item_course_track_year);
            courseNameText = itemView.findViewById(R.id.tv_item_course_track_kecheng);
            liveIcon = itemView.findViewById(R.id.iv_item_record_live);
            subjectText = itemView.findViewById(R.id.tv_item_course_track_kemu);
            progressText = itemView.findViewById(R.id.tv_item_course_track_history_schedule);
            timeText = itemView.findViewById(R.id.tv_item_course_track_time);
            studyTimeText = itemView.findViewById(R.id.tv_item_course_track_study_time);
            moreText = itemView.findViewById(R.id.tv_item_course_track_more);
        }
    }

    /**
     * item点击事件
     */
    public interface CourseHistoryItemClickListener{
    }

    public interface OnHistoryClickListener{

    }
}
