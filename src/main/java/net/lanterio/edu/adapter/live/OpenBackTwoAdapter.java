/*
 * Shows public-class live and replay sessions from a LiveOpenBean list as item_live_two rows; each
 * row's labels, visibility and tap action depend on its is_live value and on the adapter's mode.
 * When a row with is_live 3 is tapped, a fresh adapter over the same list, activity and mode is
 * built, its clickedPosition is set to the tapped row, and it is passed to CourseReplayApi along
 * with an Authorization header and form fields for the replay-list request. handleCourseResponse
 * takes a CourseTabBean reply, builds HuodeVideoInfo entries from it, saves course info through
 * CourseUtil and opens NewSpeedPlayActivity. The clickedPosition and years fields carry state from
 * the tap into that reply handling.
 */
package net.lanterio.edu.adapter.live;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.vod.data.HuodeVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.CourseReplayApi;
import net.lanterio.edu.activity.course.video.NewSpeedPlayActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CourseTabBean;
import net.lanterio.edu.bean.live.LiveOpenBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.CourseUtil;

public class OpenBackTwoAdapter extends RecyclerView.Adapter {

    /**
     * Controls the start–end time line: values below 3 show it, 3 and above hide it.
     */
    private final int mode;
    private OnItemClickListener itemClickListener;
    private List<LiveOpenBean.ListBean> courses;
    private OnActionListener actionListener;
    public Activity activity;
    /**
     * Index into courses of the row whose replay list was requested; handleCourseResponse reads
     * it, so it must be set on the receiving instance before the reply is handled.
     */
    private int clickedPosition;
    /**
     * Rebuilt on every successful reply and filled only with playable entries; it is the list
     * passed to the player as "videoDatas".
     */
    private ArrayList<HuodeVideoInfo> videoInfos;
    /**
     * Overwritten for each reply entry, so after the loop it holds the year of the last entry, not
     * of the tapped row.
     */
    private int years;

    /**
     * Keeps the caller's list itself, so changes the caller makes to it show up here, and
     * getItemCount assumes it is non-null.
     */
    public OpenBackTwoAdapter(List<LiveOpenBean.ListBean> courseEntities, Activity activity,
                              int mode) {
        this.mode = mode;
        courses = courseEntities;
        this.activity = activity;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public OpenBackTwoAdapter setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_two, parent,
                        false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Holders are recycled, so visibility and the state label are reset on every bind;
        // otherwise text from an earlier row could remain.
        viewHolder.durationText.setVisibility(View.VISIBLE);
        viewHolder.stateText.setText("点击观看");
        String course_name = courses.get(position).getCourse_name();
        String subject_name = courses.get(position).getSubject_name();
        int start_at2 = courses.get(position).getStart_at();
        int end_at2 = courses.get(position).getEnd_at();
        String video_name = courses.get(position).getVideo_name();
        int is_live = courses.get(position).getIs_live();
        String teacher_name = courses.get(position).getTeacher_name();
        int courseId = courses.get(position).getCourse_id();
        int duration = courses.get(position).getDuration();
        // Start and end are passed to TimeUtil.formatTime as the ints stored in the bean and
        // joined with a dash below.
        String start_at = TimeUtil.formatTime(start_at2);
        String end_at = TimeUtil.formatTime(end_at2);
        if (mode < 3) {
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(start_at + "-" + end_at);
        } else {
            viewHolder.timeText.setVisibility(View.GONE);
        }
        // An empty formatted duration falls back to a zero-seconds label, except for is_live 2,
        // where the duration line is hidden entirely.
        String artTime = TimeUtil.formatDuration(duration);
        if (!TextUtils.isEmpty(artTime)) {
            viewHolder.durationText.setVisibility(View.VISIBLE);
            viewHolder.durationText.setText("时长" + artTime);
        } else {
            if (is_live != 2) {
                viewHolder.durationText.setVisibility(View.VISIBLE);
                viewHolder.durationText.setText("时长0秒");
            } else {
                viewHolder.durationText.setVisibility(View.GONE);
            }
        }
        // is_live 3 rows have a finished replay, show the time layout, and fetch the replay list
        // on tap.
        if (is_live == 3) {
            //回放
            viewHolder.timeLayout.setVisibility(View.VISIBLE);
            // The subject line is hidden only when both subject and course name are empty; if only
            // the subject is empty, it stays visible with empty text.
            if (TextUtils.isEmpty(subject_name) && TextUtils.isEmpty(course_name)) {
                viewHolder.subjectText.setVisibility(View.GONE);
            } else {
                viewHolder.subjectText.setVisibility(View.VISIBLE);
                viewHolder.subjectText.setText(subject_name);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("tag", "onClick: ");
                    // position is the value captured when the row was bound, not one looked up at
                    // tap time.
                    clickedPosition = position;
                    // The stored login token is sent as the Authorization value of the request
                    // header map.
                    String token = AppPrefs.getInstance(activity).getString(Constants.token);
                    HashMap<String, Object> requestMap = new HashMap<>();
                    requestMap.put("Authorization", token);
                    HashMap<String, Object> fieldMap = new HashMap<>();
                    // The course id comes from the tapped row; type, rule and is_public are fixed
                    // values sent with every replay-list request.
                    fieldMap.put("course_id", courseId);
                    fieldMap.put("type", 2);
                    fieldMap.put("rule", "1");
                    fieldMap.put("is_public", 1);
                    // The reply is handled on this new instance, so its own clickedPosition is the
                    // one that must be set; the field on this adapter is not what
                    // handleCourseResponse reads.
                    OpenBackTwoAdapter receiver = new OpenBackTwoAdapter(courses, activity, mode);
                    receiver.clickedPosition = position;
                    CourseReplayApi courseResponse = new CourseReplayApi(receiver);
                    courseResponse.fetchReplayList(requestMap, fieldMap);
                }
            });
        } else if (is_live == 2) {
            //回放生成中
            if (TextUtils.isEmpty(subject_name) && TextUtils.isEmpty(course_name)) {
                viewHolder.subjectText.setVisibility(View.GONE);
            } else {
                viewHolder.subjectText.setVisibility(View.VISIBLE);
                viewHolder.subjectText.setText(subject_name);
            }
            viewHolder.timeLayout.setVisibility(View.GONE);
            viewHolder.stateText.setText("回放生成中");
            // For replays still being generated, a tap only shows a toast and sends no request.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastHelper.showToast(activity, "回放生成中，请耐心等待");
                }
            });
        }

        //进度，没有进度
        viewHolder.scheduleText.setVisibility(View.INVISIBLE);
        // Teacher and video names are set for every row, whatever its is_live value.
        viewHolder.teacherText.setText(teacher_name);
        viewHolder.courseNameText.setText(video_name);
    }


    /**
     * 回放列表接口回调
     *
     * @param object
     */
    public void handleCourseResponse(Object object) {
        // Processing continues only for a CourseTabBean with code 0, non-null data and a non-empty
        // list; any other reply is ignored with no message.
        if (object instanceof CourseTabBean) {
            CourseTabBean coursePlaybackBean = (CourseTabBean) object;
            if (coursePlaybackBean.getCode() == 0) {
                CourseTabBean.DataBean data = coursePlaybackBean.getData();
                if (data != null) {
                    List<CourseTabBean.DataBean.ListBean> list = data.getList();
                    if (list != null && list.size() > 0) {
                        videoInfos = new ArrayList<>();
                        // clickedPosition must still be a valid index into courses when the reply
                        // arrives.
                        LiveOpenBean.ListBean listBean = courses.get(clickedPosition);
                        // This section id is matched against each entry id to choose the cover
                        // URL; if no entry matches, describe_urls stays empty.
                        int live_section_id = listBean.getId();
                        String describe_urls = "";
                        for (int i = 0; i < list.size(); i++) {
                            CourseTabBean.DataBean.ListBean entry = list.get(i);
                            String title = entry.getTitle();
                            int duration = entry.getDuration();
                            String videoId = entry.getVideo_id();
                            String teacher = entry.getTeacher();
                            boolean is_coll = entry.getIs_coll();
                            int courseId = entry.getCourse_id();
                            int subjectId = entry.getSubject_id();
                            String describe_url = entry.getDescribe_url();
                            int entryId = entry.getId();
                            if (live_section_id == entryId) {
                                describe_urls = describe_url;
                            }
                            years = entry.getYears();
                            // Only entries with status 3 and platform 1 become playable
                            // HuodeVideoInfo items; others add only their year and a possible
                            // cover match.
                            if (entry.getStatus() == 3 && entry.getPlatform() == 1) {
                                HuodeVideoInfo vinfo = new HuodeVideoInfo(title, videoId,
                                        duration + "", "", teacher);
                                vinfo.setColId(courseId + "");
                                vinfo.setIs_coll(is_coll);
                                vinfo.setSid(subjectId + "");
                                vinfo.setCid(courseId + "");
                                vinfo.setVideoCover(describe_url);
                                vinfo.setYear(entry.getYears() + "");
                                vinfo.setType(2);
                                vinfo.setWatched_percent(entry.getWatched_percent());
                                vinfo.setStrTime(entry.getWatching_at());
                                // Watch percentage: watching_at 30 with duration 6000 gives 0.5,
                                // which is rounded up to "1" so a started video is not shown as 0;
                                // 1800 of 6000 gives "30". With duration 0 the division yields NaN
                                // or Infinity, which intValue turns into 0 or Integer.MAX_VALUE.
                                Double time =
                                        Double.valueOf(entry.getWatching_at()) / Double.valueOf(entry.getDuration()) * 100;
                                if (time > 0 && time < 1) {
                                    vinfo.setStrTimes("1");
                                } else {
                                    vinfo.setStrTimes(time.intValue() + "");
                                }
                                vinfo.setVideoTime(duration + "");
                                videoInfos.add(vinfo);
                            }
                        }
                        //公开课
                        String videoId = listBean.getVideo_id();
                        int subjectId = listBean.getSubject_id();
                        String videoTitle = listBean.getVideo_name();
                        String teacherTitle = listBean.getSubject_name();
                        // Saves the subject, chosen cover URL, section id and subject name for the
                        // player to use.
                        CourseUtil.saveCourseInfo(activity, subjectId, describe_urls, live_section_id,
                                "-", teacherTitle);
                        Intent intent = new Intent(activity, NewSpeedPlayActivity.class);
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("videoTitle", videoTitle);
                        intent.putExtra("tag", "1");
                        // A year of 0 gives the plain title; any other year is put in front of the
                        // label.
                        if (years == 0) {
                            intent.putExtra("title",
                                    "公开课");
                        } else {
                            intent.putExtra("title",
                                    years + "公开课");
                        }
                        // "cid" carries the section id of the tapped row, not its course id.
                        intent.putExtra("cid", live_section_id + "");
                        intent.putExtra("sid", subjectId + "");
                        intent.putParcelableArrayListExtra("videoDatas", videoInfos);
                        intent.putExtra("type", 2);
                        intent.putExtra("years", years);
                        intent.putExtra("playback", 1);
                        // The player is opened only when at least one reply entry was playable;
                        // otherwise the tap ends with no feedback.
                        if (videoInfos != null && videoInfos.size() > 0) {
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
    }


    public void handleError(String string) {
        showErrorMessage(string);
    }

    /**
     * The string must be non-null; messages containing Constants.hostError are replaced with a
     * network-unavailable toast, and all others are shown as given.
     */
    public void showErrorMessage(String string) {
        if (string.contains(Constants.hostError)) {
            ToastHelper.showToast(activity, "网络不可用,请检查网络");
        } else {
            ToastHelper.showToast(activity, string);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        itemClickListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Looks up the row's views once so that binding only sets their text and visibility.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView subjectText, teacherText, courseNameText, scheduleText, timeText, stateText,
                durationText;

        LinearLayout timeLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            subjectText = itemView.findViewById(R.id.history_text);
            courseNameText = itemView.findViewById(R.id.histoey_course_name);
            teacherText = itemView.findViewById(R.id.hand_name_text);
            scheduleText = itemView.findViewById(R.id.history_schedule);
            timeText = itemView.findViewById(R.id.history_time);
            stateText = itemView.findViewById(R.id.state_text);
            durationText = itemView.findViewById(R.id.total_at);
            timeLayout = itemView.findViewById(R.id.ll_live_two_time);
        }
    }

    public interface OnItemClickListener {

    }

    public interface OnActionListener {

    }
}
