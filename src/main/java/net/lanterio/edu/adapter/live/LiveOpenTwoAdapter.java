/*
 * Adapter for one day's open classes that shows each ListBean's teacher, video name, time range
 * and a state label, and ties the state to an action. For a row with is_live 0, a click parses the
 * row's client_url with parseUrlParams; parseParams then copies room id, user id and viewer token
 * into fields, and loginDwLive passes them to DWLive and starts LivePlayActivity after a
 * successful login. A row with is_live 1 that starts within 30 days gets a booking click sent
 * through LiveMarkRequest, and handleReservationResult turns a GlobalsBean reply into a toast. The
 * parsed values sit in instance fields shared by all rows, so a click must run parseUrlParams,
 * parseParams and loginDwLive in that order.
 */
package net.lanterio.edu.adapter.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.live.LiveOpenBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.live.request.LiveMarkRequest;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.NumberUtil;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.ToastHelper;

public class LiveOpenTwoAdapter extends RecyclerView.Adapter{

    private List<LiveOpenBean.ListBean> courses;
    public Context context;

    private OnCourseClickListener courseClickListener;
    /**
     * startTime, endTime, teacherName, isLive and videoName are overwritten by every bind, so they
     * hold the most recently bound row, which need not be the clicked one. onLogin reads startTime
     * and endTime from here.
     */
    private int startTime;
    private int endTime;
    private String teacherName;
    /**
     * Query keys that parseParams looks up in the map built by parseUrlParams.
     */
    String passwordKey = "密码";
    String userIdKey = "userid";
    String roomIdKey = "roomid";
    String viewerNameKey = "viewername";
    private Map<String, String> params;
    private String roomId;
    private String userId;
    private String viewerNameParam;
    private String viewerToken;
    private View contentView;
    private String nickname;
    private String displayName;
    private String headUrl;
    private int isLive;
    private String videoName;
    private String classType;
    private String clientUrl;
    private ResultListener resultListener;
    private Activity activity;

    public LiveOpenTwoAdapter(List<LiveOpenBean.ListBean> courses, Context context, Activity activity) {
        // Nickname and head image path are read from AppPrefs once, at construction, so later
        // changes to the stored values reach only adapters built afterwards.
        nickname = AppPrefs.getInstance(context).getString(Constants.nickname);
        headUrl = AppPrefs.getInstance(context).getString(Constants.stu_file);
        this.courses = courses;
        this.context = context;
        this.activity = activity;
    }

    public LiveOpenTwoAdapter setResultListener(ResultListener listener){
        this.resultListener = listener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_two,parent,false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder viewHolder = (CourseViewHolder) holder;
        String course_name = courses.get(position).getCourse_name();
        String subject_name = courses.get(position).getSubject_name();
        isLive = courses.get(position).getIs_live();
        teacherName = courses.get(position).getTeacher_name();
        viewHolder.handNameText.setText(teacherName);

        int start_at = courses.get(position).getStart_at();
        startTime = start_at;
        int end_at = courses.get(position).getEnd_at();
        endTime = end_at;
        NumberUtil.getPercentage(start_at, end_at);
        // Start and end seconds are formatted by TimeUtil and joined with a hyphen. The time view
        // is made visible and the schedule view hidden on every bind.
        String startTime = TimeUtil.formatTime(start_at);
        String endTime = TimeUtil.formatTime(end_at);
        viewHolder.timeText.setVisibility(View.VISIBLE);
        viewHolder.timeText.setText(startTime+"-"+endTime);

        viewHolder.scheduleText.setVisibility(View.INVISIBLE);

        videoName = courses.get(position).getVideo_name();
        viewHolder.historyText.setText(videoName );

        // Current time in whole seconds, narrowed to int so it can be compared with the int
        // start_at and end_at values.
        long timestamp = System.currentTimeMillis()/1000;
        int timestampInt = new Long(timestamp).intValue();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();

        String formattedTime = formatter.format(currentTime);
        System.out.println("当前时间：" + formattedTime);

        String currentTimeStr = TimeUtil.formatDate(timestampInt);
        String startDateStr = TimeUtil.formatDate(start_at);
        String endDateStr = TimeUtil.formatDate(end_at);

        TimeUtil.storeDate(startDateStr,currentTimeStr);

        TimeUtil.storeDate(currentTimeStr,endDateStr);

        int is_live = courses.get(position).getIs_live();

        int secondsFromStart = Math.abs(timestampInt - start_at);

        // Listeners are cleared first because holders are recycled; without this, a row could keep
        // the click action of a row bound earlier.
        viewHolder.itemView.setOnClickListener(null);
        viewHolder.stateText.setOnClickListener(null);
        viewHolder.stateText.setClickable(false);
        if (is_live == 0){
            viewHolder.stateText.setText("上课中");
            // The course name view is hidden only when both names are empty; otherwise it shows
            // subject_name, even when only course_name has text.
            if (TextUtils.isEmpty(subject_name)&& TextUtils.isEmpty(course_name)){
                viewHolder.courseName.setVisibility(View.GONE);
            }else {
                viewHolder.courseName.setVisibility(View.VISIBLE);
                viewHolder.courseName.setText(subject_name);
            }
            // Stores the room and user ids from the last parsed click, which are null before any
            // click, together with fixed name and password values.
            saveLiveInfo();

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read again from courses at click time, using the bound position.
                    LiveOpenBean.ListBean itemCourseBean = courses.get(position);
                    classType = itemCourseBean.getVideo_name();
                    teacherName = itemCourseBean.getTeacher_name();

                    clientUrl = itemCourseBean.getClient_url();

                    // A client_url with fewer than two query pieces gives null, and the click then
                    // does nothing.
                    params = parseUrlParams(itemCourseBean.getClient_url());
                    if (params == null) {
                        return;
                    }
                    parseParams();
                    loginDwLive();
                }
            });
        }else if (is_live == 1){
            viewHolder.courseName.setVisibility(View.VISIBLE);
            long between_days = 0;
            try {
                between_days = TimeUtil.daysBetween(currentTimeStr,startDateStr);
                // daysBetween plus one picks the label. A result of 29 gives 30 and the booking
                // branch; 30 gives 31 and the wait label with no click. A daysDiff of 0 or less
                // matches neither branch.
                long daysDiff =between_days + 1;
                if (daysDiff <= 30 && daysDiff > 0){
                    viewHolder.stateText.setText("即将开播");
                    viewHolder.courseName.setText(subject_name);
                    // booking an open class goes through the same mark_live request as a live class
                    viewHolder.stateText.setOnClickListener(v -> {
                        // The request carries the stored token as the Authorization header and the
                        // row id as live_id. Inside the lambda, this refers to the adapter itself.
                        Map<String, Object> headMap = new HashMap<>();
                        headMap.put("Authorization", AppPrefs.getInstance(context).getString(Constants.token));
                        Map<String, Object> map = new HashMap<>();
                        map.put("live_id", courses.get(position).getId());
                        new LiveMarkRequest(this).markLive(headMap, map);
                    });

                }else if (daysDiff > 30){
                    viewHolder.stateText.setText("敬请期待");
                    viewHolder.courseName.setText(subject_name);

                }
            } catch (ParseException e) {
                // A ParseException from daysBetween is printed and leaves the state text and its
                // click as they were reset above.
                e.printStackTrace();
            }

        }
    }

    private void loginDwLive(){
        contentView =  activity.getWindow().getDecorView().findViewById(R.id.content);

        // 初始化登陆参数
        LoginInfo loginInfo = new LoginInfo();
        // 设置直播房间ID
        loginInfo.setRoomId(roomId);
        // 设置用户ID
        loginInfo.setUserId(userId);
        // 设置用户名

        String userphone = AppPrefs.getInstance(context).getString(Constants.userphone);

        // A non-empty nickname of 11 characters is masked to its first three and last four, so
        // "abcdefghijk" becomes "abc****hijk"; other nicknames are used as is. With no nickname,
        // only an 11-character stored phone is used, masked the same way; otherwise displayName
        // keeps its earlier value.
        if (!TextUtils.isEmpty(nickname)){
            //nickname不为空
            if (nickname.length() == 11) {
                displayName = nickname.substring(0, 3) + "****" + nickname.substring(7, 11);
            } else {
                displayName = nickname;
            }

        }else{
            //nickname为空
            if (userphone.length() == 11) {
                displayName = userphone.substring(0, 3) + "****" + userphone.substring(7, 11);
            }
        }
        loginInfo.setViewerName(displayName);
        loginInfo.setViewerToken(viewerToken);
        String stu_id = AppPrefs.getInstance(context).getString(Constants.stu_id);

        JsonObject info = new JsonObject();

        // stu_id must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise. The JSON text goes to the SDK through
        // setViewerCustomUa.
        info.addProperty("stu_id", Integer.parseInt(stu_id));
        info.addProperty("phone", userphone);
        info.addProperty("cid", Integer.parseInt("1043"));
        info.addProperty("device", "android");
        loginInfo.setViewerCustomUa(info.toString());

        // The listener and login info are registered before startLogin, which begins the login
        // that reports back through this listener.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // On success the room and user ids are stored again. LivePlayActivity is then
                // started with the head image URL, the teacher name, the video name as class_type
                // and the raw client_url.
                saveLiveInfo();

                //跳转直播页面
                Intent intent = new Intent(context, LivePlayActivity.class);
                intent.putExtra("headurl","http://"+headUrl);
                intent.putExtra("name",teacherName);
                intent.putExtra("class_type",classType);
                intent.putExtra("class_url",clientUrl);

                String currentDate = TimeUtil.getCurrentDate();
                String startTimeStr = TimeUtil.formatTimeString(""+startTime);
                String endTimeStr = TimeUtil.formatTimeString(""+endTime);

                TimeUtil.compareDate(currentDate,startTimeStr);
                TimeUtil.compareDate(currentDate,endTimeStr);

                context.startActivity(intent);

            }

            @Override
            public void onException(DWLiveException e) {

                // A message containing the login-failure text is logged and replaced by a
                // network-unavailable toast; any other message is shown as is.
                if (e.getLocalizedMessage().contains("登录失败")){
                    Log.e("tag", "onException: "+e.getLocalizedMessage() );
                    showToast("网络不可用，请检查网络");
                }else {
                    showToast(e.getLocalizedMessage());
                }
            }
        }, loginInfo);

        DWLive.getInstance().startLogin();
    }
    public void onCourseSelected(String url) {
        // Shows a network toast when url contains Constants.hostError; otherwise the url text
        // itself is shown.
        showToast(url.contains(Constants.hostError) ? "网络不可用,请检查网络" : url);
    }

    public void setOnItemClickListener(OnCourseClickListener courseClickListener){
        this.courseClickListener = courseClickListener;
    }

    public interface OnCourseClickListener {
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }


    private void saveLiveInfo(){
        // The same four AppPrefs keys are written when a live row is bound and again after a
        // successful login; the name and password values are fixed strings.
        AppPrefs.getInstance(context).putString(Constants.liveuid,userId);
        AppPrefs.getInstance(context).putString(Constants.liveroomid,roomId);
        AppPrefs.getInstance(context).putString(Constants.liveusername,"s");
        AppPrefs.getInstance(context).putString(Constants.livepassword,"1");
    }

    public interface ResultListener{
    }

    /**
     * Caches the six text views of item_live_two, looked up once per inflated row.
     */
    final class CourseViewHolder extends RecyclerView.ViewHolder{

        TextView courseName;
        TextView historyText;
        TextView timeText;
        TextView scheduleText;
        TextView handNameText;
        TextView stateText;

        public CourseViewHolder(View itemView) {
            super(itemView);
            courseName = (TextView) itemView.findViewById(R.id.histoey_course_name);
            historyText = (TextView) itemView.findViewById(R.id.history_text);
            timeText = (TextView) itemView.findViewById(R.id.history_time);
            scheduleText = (TextView) itemView.findViewById(R.id.history_schedule);
            handNameText = (TextView) itemView.findViewById(R.id.hand_name_text);
            stateText = (TextView) itemView.findViewById(R.id.state_text);
        }
    }

    public void handleReservationResult(Object data){
        // Only a GlobalsBean reply is handled: code 0 shows the booking-success toast and any
        // other code shows the server msg. Other types are ignored.
        if (data instanceof GlobalsBean){
            GlobalsBean globalsBean = (GlobalsBean) data;
            int code = globalsBean.getCode();
            String msg = globalsBean.getMsg();
            if (code == 0){
                ToastHelper.showToast(context, "预约成功,请注意开播提醒");
            }else {
                ToastHelper.showToast(context, msg);
            }
        }

    }
    protected boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, which counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void showToast(final String message) {
        // Off the main thread the toast is posted to the main Looper, so callers on any thread,
        // such as the login callbacks, can use this method. Both paths also log the message.
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToast(context, message);

                    Log.d("TAG", "onScuess: 2222222"+message);

                }
            });
        } else {
            ToastHelper.showToast(context, message);

            Log.d("TAG", "onScuess: 3333333"+message);

        }
    }
    /**
     *  解析url参数
     */
    private void parseParams() {

        // A missing key leaves the matching field with its value from an earlier click.
        if (params.containsKey(roomIdKey)) {
            roomId = params.get(roomIdKey);
        }
        if (params.containsKey(userIdKey)) {

            // The userid value is split twice. The part before " 密码" becomes userId and the last
            // part after "密码:" becomes viewerToken, so "abc 密码:xyz" gives userId "abc" and
            // viewerToken "xyz". Without the marker, both get the whole value.
            String[] values = params.get(userIdKey).split(" 密码");

            for (int i = 0; i < values.length; i++) {
                if (values.length > 0) {
                    userId = values[0];
                }
            }
        }
        if (params.containsKey(viewerNameKey)) {
            viewerNameParam = params.get(viewerNameKey);
        }
        if (params.containsKey(userIdKey)) {

            String[] values = params.get(userIdKey).split("密码:");

            for (int i = 0; i < values.length; i++) {
                viewerToken = values[i];
            }

        }
    }

    /**
     * Takes the text after the first '?', or the whole url when there is none, splits it on '&'
     * and returns null if that gives fewer than two pieces. Each piece maps its name to the text
     * between the first and second '=', or to an empty value when there is no '=', so "roomid=r1"
     * maps roomid to "r1".
     */
    private Map<String, String> parseUrlParams(String url) {
        Map<String, String> tempParams = new HashMap<String, String>();
        String[] urlStr = url.substring(url.indexOf("?") + 1,
                url.length()).split("&");
        if (urlStr.length < 2)
            return null;
        for (int i = 0; i < urlStr.length; i++) {
            String[] str = urlStr[i].split("=");
            if (str.length < 2) {
                tempParams.put(str[0], "");
            } else {
                tempParams.put(str[0], str[1]);
            }

            // Each piece is also split on the password word, and every segment is added as a key
            // with an empty value. For "userid=abc 密码:xyz" that adds "userid=abc " and ":xyz",
            // keys distinct from the plain names.
            String[] values = urlStr[i].split("密码");

            for (int j = 0; j < values.length; j++) {
                tempParams.put(values[j],"");
            }
        }

        return tempParams;
    }
}
