/*
 * Shows a list of live lessons and, for rows whose replay is ready, fetches the course's replay
 * list and opens the player on it. onBindViewHolder fills each row from a LiveTimeItemBean. For
 * is_live 3 rows it also sets a tap handler that checks the network, builds an Authorization
 * header from the stored token and sends a replay-list request through CourseReplayApi, passing a
 * fresh adapter copy as receiver. handleCourseData turns a reply into a HuodeVideoInfo playlist,
 * picks the entry whose id equals the tapped row's live id, and starts NewSpeedPlayActivity with
 * it. onError and showErrorMessage turn failures into toasts.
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
import net.lanterio.edu.bean.live.LiveTimeItemBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.NumberUtil;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.CourseUtil;

public class PlaybackTimeTwoAdapter extends RecyclerView.Adapter {

    /**
     * Context for stored prefs, network checks, toasts, course info saving and starting the
     * player.
     */
    public Activity activity;
    /**
     * Row data, held by reference and handed to each receiver copy made on a tap, so
     * handleCourseData indexes the same beans the rows were bound from.
     */
    private List<LiveTimeItemBean> items;
    /**
     * Below 3 the row shows its start-end time range, 3 or more hides it. It is passed unchanged
     * to receiver copies.
     */
    private final int mode;
    /**
     * Rebuilt on each accepted reply in handleCourseData and sent to the player as the
     * "videoDatas" playlist.
     */
    private ArrayList<HuodeVideoInfo> videoInfos;
    /**
     * Index into items of the row whose replay was requested. handleCourseData reads it to find
     * the tapped row's bean.
     */
    private int clickedPosition;
    /**
     * Row heading, written only for is_live 2 or 3 rows with at least one of subject or course
     * name, then shown in courseName.
     */
    private String title;

    public PlaybackTimeTwoAdapter(List<LiveTimeItemBean> items, Activity activity, int mode) {
        this.items = items;
        this.activity = activity;
        this.mode = mode;
    }

    public interface PlaybackListener {
        void onItemClick(List list, int coursePosition);
    }

    private PlaybackListener playbackListener;

    /**
     * Returns this so the setter can be chained onto the constructor call.
     */
    public PlaybackTimeTwoAdapter setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_live_two, parent, false);
        return new PlaybackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only PlaybackViewHolder instances.
        PlaybackViewHolder viewHolder = (PlaybackViewHolder) holder;
        String course_name = items.get(position).getCourse_name();
        String subject_name = items.get(position).getSubject_name();
        int live_at_start = items.get(position).getLive_at_start();
        int live_at_end = items.get(position).getLive_at_end();
        int courseId = items.get(position).getCourse_id();
        String live_name = items.get(position).getLive_name();
        int duration = items.get(position).getDuration();
        int is_live = items.get(position).getIs_live();
        int years = items.get(position).getYears();
        TimeUtil.getDateByOffset(-3);
        System.currentTimeMillis();

        // Both times are formatted on every bind but shown only when mode is below 3.
        String start_time = TimeUtil.formatTime(live_at_start);
        String end_time = TimeUtil.formatTime(live_at_end);
        // A recycled row may carry an is_live 3 row's replay handler; only 3 sets a new one.
        viewHolder.stateText.setOnClickListener(null);
        // A non-zero years value goes right before the course name with no space: subject "A",
        // years 5, course "B" gives "A | 5B", while years 0 gives "A | B".
        if (!TextUtils.isEmpty(subject_name) || !TextUtils.isEmpty(course_name)) {
            if (is_live == 2) {
                if (years != 0) {
                    title = new String(subject_name + " | " + years + course_name);
                } else {
                    title = new String(subject_name + " | " + course_name);
                }
                // Replay still being generated: the label changes but no tap handler is set.
                viewHolder.stateText.setText("回放生成中");
            } else if (is_live == 3) {
                if (years != 0) {
                    title = new String(subject_name + " | " + years + course_name);
                } else {
                    title = new String(subject_name + " | " + course_name);
                }
                viewHolder.stateText.setText("点击观看");
                viewHolder.stateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only mobile or Wi-Fi go on to the request. No network shows a toast, and
                        // any other type returned does nothing.
                        int networkType = NetworkUtil.getNetworkType(activity);
                        Log.e("TAG", "onViewClicked: ==-=-=" + networkType);
                        if (networkType == NetworkUtil.NETWORK_NONE) {
                            ToastHelper.showToast(activity, "网络不可用，请检查网络");
                        } else if (networkType == NetworkUtil.NETWORK_MOBILE || networkType == NetworkUtil.NETWORK_WIFI) {
                            // Also records the row on this adapter, though the reply goes to the
                            // receiver copy below.
                            clickedPosition = position;
                            // The stored token is sent as the Authorization header value as-is.
                            String token = AppPrefs.getInstance(activity).getString(Constants.token);
                            HashMap<String, Object> headers = new HashMap<String, Object>();
                            headers.put("Authorization", token);
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            // Asks for the replays of this row's course_id with fixed type 2 and
                            // rule "1".
                            params.put("course_id", courseId);
                            params.put("type", 2);
                            params.put("rule", "1");
                            // Each tap gets its own receiver, so a second tap before the first
                            // reply can't pair that reply with its row.
                            PlaybackTimeTwoAdapter receiver = new PlaybackTimeTwoAdapter(items, activity, mode);
                            receiver.clickedPosition = position;
                            CourseReplayApi courseReplayApi = new CourseReplayApi(receiver);
                            courseReplayApi.fetchReplayList(headers, params);
                        }
                    }
                });
            }
        }
        // The heading is hidden only when both names are empty. Otherwise it shows the title built
        // above.
        if (TextUtils.isEmpty(subject_name) && TextUtils.isEmpty(course_name)) {
            viewHolder.courseName.setVisibility(View.GONE);
        } else {
            viewHolder.courseName.setVisibility(View.VISIBLE);
            viewHolder.courseName.setText(title);
        }
        LiveTimeItemBean liveTimeItemBean = items.get(position);

        // The schedule text is always invisible here, so it keeps its space in the layout.
        viewHolder.scheduleText.setVisibility(View.INVISIBLE);
        // An empty formatted duration shows a zero-seconds label, except on is_live 2 rows, which
        // hide the total entirely.
        String formattedDuration = TimeUtil.formatDuration(duration);
        if (!TextUtils.isEmpty(formattedDuration)) {
            viewHolder.totalText.setVisibility(View.VISIBLE);
            viewHolder.totalText.setText("时长" + formattedDuration);
        } else {
            if (is_live != 2) {
                viewHolder.totalText.setVisibility(View.VISIBLE);
                viewHolder.totalText.setText("时长0秒");
            } else {
                viewHolder.totalText.setVisibility(View.GONE);
            }
        }

        viewHolder.liveName.setText(live_name);
        String live_lecturer = liveTimeItemBean.getLive_lecturer();


        // live_type 1 appends the objective-lesson label, 2 the subjective-lesson label, and any
        // other value shows the lecturer alone.
        if (liveTimeItemBean.getLive_type() == 1) {
            viewHolder.lecturerText.setText(live_lecturer + "   客观课");
        } else if (liveTimeItemBean.getLive_type() == 2) {
            viewHolder.lecturerText.setText(live_lecturer + "   主观课");
        } else {
            viewHolder.lecturerText.setText(live_lecturer);
        }
        if (mode < 3) {
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(start_time + "-" + end_time);
        } else {
            viewHolder.timeText.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Acts only on a CourseTabBean with code 0, non-null data and a non-empty list. Any other
     * reply is ignored and nothing opens.
     */
    public void handleCourseData(Object o) {
        if (o instanceof CourseTabBean) {
            CourseTabBean courseTabBean = (CourseTabBean) o;
            if (courseTabBean.getCode() == 0) {
                CourseTabBean.DataBean data = courseTabBean.getData();
                if (data != null) {
                    List<CourseTabBean.DataBean.ListBean> list = data.getList();
                    if (list != null && list.size() > 0) {
                        CourseTabBean.DataBean.ListBean listBean = null;
                        videoInfos = new ArrayList<HuodeVideoInfo>();
                        // clickedPosition must still index items here, since the reply is matched
                        // to the row stored when the request was sent.
                        LiveTimeItemBean liveTimeItemBean = items.get(clickedPosition);
                        for (int i = 0; i < list.size(); i++) {
                            CourseTabBean.DataBean.ListBean entry = list.get(i);
                            // The id match is checked before the platform filter, so the chosen
                            // entry may be one left out of the playlist. If several entries match,
                            // the last one wins.
                            if (liveTimeItemBean.getLive_id() == entry.getId()) {
                                listBean = entry;
                            }
                            // Entries with platform 2 or status 2 are left out of the playlist.
                            if (entry.getPlatform() != 2) {
                                if (list.get(i).getStatus() == 2) {
                                    continue;
                                }
                                String year = entry.getYears() + "";
                                String videoName = entry.getTitle();
                                int duration = entry.getDuration();
                                String teacherName = entry.getTeacher();
                                boolean is_coll = entry.getIs_coll();
                                int id = entry.getId();
                                int subject_id = entry.getSubject_id();
                                String videoId = entry.getVideo_id();
                                HuodeVideoInfo video = new HuodeVideoInfo(videoName, videoId, duration + "", "", teacherName);
                                video.setStrTime(entry.getWatching_at());
                                // Watched share in percent, e.g. 30 of 6000 gives 0.5, which is
                                // shown as "1" so a started video never reads 0. 3000 of 6000
                                // gives 50. With duration and watching_at both 0 the result is
                                // NaN, neither test holds, and intValue gives "0".
                                Double watchedPercent = Double.valueOf(entry.getWatching_at()) / Double.valueOf(entry.getDuration()) * 100;
                                if (watchedPercent > 0 && watchedPercent < 1) {
                                    video.setStrTimes("1");
                                } else {
                                    video.setStrTimes(watchedPercent.intValue() + "");
                                }
                                video.setIs_coll(is_coll);
                                video.setColId(id + "");
                                video.setSid(subject_id + "");
                                video.setCid(id + "");
                                video.setType(2);
                                video.setWatched_percent(entry.getWatched_percent());
                                video.setVideoTime(String.valueOf(entry.getDuration()));
                                video.setYear(year);
                                videoInfos.add(video);
                            }
                        }
                        // Without a matching entry nothing opens, though videoInfos has already
                        // been rebuilt.
                        if (listBean == null) {
                            return;
                        }
                        String videoId = listBean.getVideo_id();
                        int subject_id = listBean.getSubject_id();
                        String title = listBean.getTitle();
                        int time = 0;
                        // An unwatched entry starts at time 0 with percent "1".
                        String percent = "1";
                        if (listBean.getWatching_at() != 0) {
                            time = listBean.getWatching_at();
                            percent = NumberUtil.getPercentage(time, listBean.getDuration());
                        }
                        int id = listBean.getId();
                        int years = listBean.getYears();
                        String subjectName = liveTimeItemBean.getSubject_name();
                        String dUrl = listBean.getDescribe_url();
                        // Stores the subject id, describe URL and the row's subject name through
                        // CourseUtil before the player starts.
                        CourseUtil.saveCourseInfo(activity, subject_id, dUrl, 0, "-", subjectName);
                        Intent intent = new Intent(activity, NewSpeedPlayActivity.class);
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("videoTitle", title);
                        intent.putExtra("tag", "1");
                        // Same years prefix as the row heading: years 0 sends the course name
                        // alone.
                        if (years == 0) {
                            intent.putExtra("title", liveTimeItemBean.getCourse_name());
                        } else {
                            intent.putExtra("title", years + liveTimeItemBean.getCourse_name());
                        }
                        intent.putExtra("cid", id + "");
                        intent.putExtra("sid", subject_id + "");
                        intent.putParcelableArrayListExtra("videoDatas", videoInfos);
                        // A fully watched entry (percent "100") restarts from 0. Otherwise
                        // playback resumes at watching_at.
                        if (percent.equals("100")) {
                            intent.putExtra("time", 0);
                        } else {
                            intent.putExtra("time", time);
                        }
                        intent.putExtra("type", 2);
                        intent.putExtra("years", years);
                        // The player opens only if the playlist has at least one entry, even when
                        // a matching entry was found.
                        if (videoInfos != null && videoInfos.size() > 0) {
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
    }


    public void onError(String message) {
        showErrorMessage(message);
    }

    /**
     * Messages containing Constants.hostError get the generic network-unavailable toast. All
     * others are shown verbatim.
     */
    public void showErrorMessage(String message) {
        if (message.contains(Constants.hostError)) {
            ToastHelper.showToast(activity, "网络不可用,请检查网络");
        } else {
            ToastHelper.showToast(activity, message);
        }
    }

    /**
     * Looks up each row view once, when the holder is created, so binds only set text, visibility
     * and listeners.
     */
    final class PlaybackViewHolder extends RecyclerView.ViewHolder {
        TextView courseName, liveName, scheduleText, lecturerText, timeText, totalText, stateText;
        LinearLayout lineLayout;

        public PlaybackViewHolder(View itemView) {
            super(itemView);
            courseName = itemView.findViewById(R.id.histoey_course_name);
            liveName = itemView.findViewById(R.id.history_text);
            scheduleText = itemView.findViewById(R.id.history_schedule);
            lecturerText = itemView.findViewById(R.id.hand_name_text);
            lineLayout = itemView.findViewById(R.id.ll_live_state_text);
            stateText = itemView.findViewById(R.id.state_text);
            timeText = itemView.findViewById(R.id.history_time);
            totalText = itemView.findViewById(R.id.total_at);
        }
    }

    /**
     * 条目点击回调
     */
    public interface OnItemClickListener {

    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so the list must be non-null from construction on.
        return items.size();
    }

}
