/*
 * Binds live-class rows into a RecyclerView and turns each row's state into a join action or a
 * reservation action. onBindViewHolder fills a row from a LiveItemBean and picks a status label
 * from is_live and the time left before the start. Tapping a live row parses the item's client URL
 * through parseUrlParams and then parseParams, which fill the adapter-wide roomId, userId and
 * viewerToken that loginLive hands to the DWLive SDK; a successful login opens LivePlayActivity.
 * Tapping an upcoming row sends a reservation through LiveMarkRequest, and onReserveResult turns a
 * GlobalsBean reply into a toast.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.live.LiveItemBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.live.request.LiveMarkRequest;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.LogUtil;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.ToastHelper;

public class LiveTwoAdapter extends RecyclerView.Adapter {

    public Context context;
    private List<LiveItemBean> items;
    private LiveCallback callback;
    private OnItemClickListener itemClickListener;
    /**
     * nickname and headUrl are read from preferences once, in the constructor, so later preference
     * changes are not seen by this adapter.
     */
    private String nickname,headUrl;
    private Activity activity;

    /**
     * Query parameters of the most recently clicked live row's client URL; null until a click
     * parses one.
     */
    private Map<String, String> params;
    String passwordKey = "密码";
    String userIdKey = "userid";
    String roomIdKey = "roomid";
    String viewerNameKey = "viewername";
    /**
     * These fields are shared by all rows: each bind or click overwrites them, so loginLive,
     * onLogin and saveLiveInfo use whatever the latest bind or parse left here.
     */
    private String viewerToken, userId, roomId,viewerName,lecturer,className,clientUrl,courseName,subtitle,liveTitle,displayName;
    private int isLive,liveAtStart,liveAtEnd;
    private View contentView;

    public interface LiveCallback {

    }

    public LiveTwoAdapter(List<LiveItemBean> items, Context context, Activity activity) {
        this.nickname = AppPrefs.getInstance(context).getString(Constants.nickname);
        this.headUrl = AppPrefs.getInstance(context).getString(Constants.stu_file);
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Returns this adapter so the call can be chained after the constructor.
     */
    public LiveTwoAdapter setCallback(LiveCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_two, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveViewHolder viewHolder = (LiveViewHolder) holder;
        LiveItemBean item = items.get(position);
        courseName = item.getCourse_name();
         String subject_name = item.getSubject_name();
         isLive = item.getIs_live();
        int years = item.getYears();
        lecturer = item.getLive_lecturer();
        int live_type = item.getLive_type();
        //1为客观课，2为主观课
        if (live_type == 1){
            viewHolder.teacherText.setText(lecturer + "   " + "客观课");
        }else if (live_type == 2){
            viewHolder.teacherText.setText(lecturer + "   " + "主观课");
        }else {
            viewHolder.teacherText.setText(lecturer);
        }
        liveAtStart = item.getLive_at_start();
        liveAtEnd = item.getLive_at_end();
        // liveAtStart and liveAtEnd are in the same seconds unit as systemTimes below, since all
        // three pass through the same int-based TimeUtil formatters.
        String startTime = TimeUtil.formatTime(liveAtStart);
        String endTime = TimeUtil.formatTime(liveAtEnd);
        int is_mark = item.getIs_mark();
        // Rows are recycled, so the schedule text, course line, status text and its click listener
        // are reset here before any branch sets them; an is_live value other than 0 or 1 leaves
        // the row with only title, teacher and time.
        viewHolder.scheduleText.setVisibility(View.INVISIBLE);
        viewHolder.courseName.setVisibility(View.VISIBLE);
        viewHolder.stateText.setText("");
        viewHolder.stateText.setOnClickListener(null);
        viewHolder.timeText.setVisibility(View.VISIBLE);
        //开课时间
        viewHolder.timeText.setText(startTime + "-" + endTime);
        liveTitle = item.getLive_name();
        viewHolder.titleText.setText(liveTitle);

        // Current time in whole seconds, narrowed to int so it can be formatted and compared the
        // same way as the item's start and end.
        long systemTime = System.currentTimeMillis() / 1000;
        int systemTimes = new Long(systemTime).intValue();
        String systemTimeStr = TimeUtil.formatDateTime(systemTimes);
        String timeStartStr = TimeUtil.formatDateTime(liveAtStart);
        String timeEndStr = TimeUtil.formatDateTime(liveAtEnd);
        TimeUtil.compareTime(systemTimeStr, timeEndStr);

        int isLive = item.getIs_live();
        // is_live 0 is handled as a class in progress: the status shows the in-class label and
        // tapping it joins the room.
        if (isLive == 0){
            viewHolder.stateText.setText("上课中");
            // The course line is hidden only when both subject and course are empty; if just one
            // is empty the line still shows, with that side of the separator blank.
            if (TextUtils.isEmpty(subject_name) && TextUtils.isEmpty(courseName)) {
                viewHolder.courseName.setVisibility(View.GONE);
            }else {
                // A nonzero years value is placed directly before the course name with no space;
                // for example subject Math, years 3 and course Algebra give Math | 3Algebra.
                if (years != 0){
                    subtitle = subject_name + " | " + years + courseName;
                }else {
                    subtitle = subject_name + " | " + courseName;
                }
                viewHolder.courseName.setVisibility(View.VISIBLE);
                viewHolder.courseName.setText(subtitle);
            }
            // Saves whatever userId and roomId the last parsed click left in the shared fields.
            saveLiveInfo();
            viewHolder.stateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    className = item.getLive_name();
                    lecturer = item.getLive_lecturer();
                    clientUrl = item.getClient_url();
                    // A URL whose query splits into fewer than two &-separated pieces gives null,
                    // and the tap then does nothing.
                    params = parseUrlParams(item.getClient_url());
                    if (params == null) {
                        return;
                    }
                    // parseParams has to run before loginLive, because loginLive reads the roomId,
                    // userId and viewerToken that it fills.
                    parseParams();
                    loginLive();
                }
            });
        }else if (isLive == 1){
            try {
                // minutesToStart + 1 in 1..30 (minutesToStart 0..29) shows "starting soon". For
                // example, minutesToStart 10 gives 11, which is inside the window.
                long minutesToStart = TimeUtil.minutesBetween(systemTimeStr, timeStartStr);
                // daysToStart counts calendar days between today and the start day. A value of 3 or
                // more shows "stay tuned" and has no action.
                int daysToStart = TimeUtil.daysBetween(TimeUtil.formatDay(systemTimes), TimeUtil.formatDay(liveAtStart));
                // The branches are tested in order: within 30 minutes first, then three or more
                // days away, then the reservable case of more than 30 minutes and under three
                // days. A start that has already passed, for example minutesToStart -5 with
                // daysToStart 0, fails all three and leaves the status blank.
                if ((minutesToStart + 1) <= 30 && (minutesToStart + 1) > 0){
                    viewHolder.stateText.setText("即将开播");
                    if (years != 0){
                        subtitle = subject_name + " | " + years + courseName;
                    }else {
                        subtitle = subject_name + " | " + courseName;
                    }
                    viewHolder.courseName.setText(subtitle);
                }else if (daysToStart >=3){
                    viewHolder.stateText.setText("敬请期待");
                    if (years != 0){
                        subtitle = subject_name + " | " + years + courseName;
                    }else {
                        subtitle = subject_name + " | " + courseName;
                    }
                    viewHolder.courseName.setText(subtitle);
                }else if ((minutesToStart + 1) > 30 && daysToStart < 3) {
                    if (years != 0){
                        subtitle = subject_name + " | " + years + courseName;
                    }else {
                        subtitle = subject_name + " | " + courseName;
                    }
                    // An already reserved row shows the reserved label and gets no click listener,
                    // so this bind offers no second reservation.
                    if (is_mark == 1){
                        viewHolder.stateText.setText("已预约");
                    }else {
                        viewHolder.stateText.setText("预约");
                        viewHolder.stateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a network connection only a toast is shown and the row
                                // stays unchanged.
                                if (NetworkUtil.isNetworkAvailable(context)){
                                    int live_id = item.getLive_id();
                                    if (is_mark  != 1){
                                        reserveLive(live_id);
                                        // The row and its bean are marked reserved as soon as the
                                        // request is sent, before any reply arrives, so a later
                                        // rebind shows the reserved label whatever the server
                                        // answers.
                                        viewHolder.stateText.setText("已预约");
                                        item.setIs_mark(1);
                                        viewHolder.courseName.setText(subtitle);
                                    }else {
                                        reserveLive(live_id);
                                    }
                                }else {
                                    ToastHelper.showToast(context,"网络不可用，请检查网络");
                                }
                            }
                        });
                    }
                    viewHolder.courseName.setText(subtitle);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    private void loginLive() {
        contentView = activity.getWindow().getDecorView().findViewById(R.id.content);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(userId);
        String userphone = AppPrefs.getInstance(context).getString(Constants.userphone);
        // The display name is a masked 11-character nickname, else the nickname as it is, else a
        // masked 11-character stored phone. Masking keeps the first three and last four
        // characters, so 12345678901 becomes 123****8901. With an empty nickname and a phone of
        // another length, displayName keeps its value from an earlier login.
        if (!TextUtils.isEmpty(nickname)){
            if (nickname.length() == 11){
                displayName = nickname.substring(0,3) + "****" + nickname.substring(7, 11);
            }else {
                displayName = nickname;
            }
        }else {
            if (userphone.length() == 11){
                displayName = userphone.substring(0,3) + "****" + userphone.substring(7, 11);
            }
        }
        loginInfo.setViewerName(displayName);
        loginInfo.setViewerToken(viewerToken);
        String stuId = AppPrefs.getInstance(context).getString(Constants.stu_id);

        JsonObject viewerCustomUa = new JsonObject();
        // stu_id from preferences must be a decimal integer string; otherwise Integer.parseInt
        // throws NumberFormatException and login is never started.
        viewerCustomUa.addProperty("stu_id", Integer.parseInt(stuId));
        viewerCustomUa.addProperty("phone", userphone);
        viewerCustomUa.addProperty("cid", Integer.parseInt("1043"));
        viewerCustomUa.addProperty("device", "android");

        // The four properties go to the SDK as one JSON string in the viewer's custom UA.
        loginInfo.setViewerCustomUa(viewerCustomUa.toString());
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                saveLiveInfo();
                Intent intent = new Intent(context, LivePlayActivity.class);
                intent.putExtra("headurl", "http://" + headUrl);
                intent.putExtra("name", lecturer);
                intent.putExtra("class_type", className);
                intent.putExtra("class_url", clientUrl);
                context.startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                // A message containing the login-failure text is replaced by the
                // network-unavailable toast, and any other SDK message is shown unchanged;
                // showToast is used so that the call works off the main thread as well.
                if (e.getLocalizedMessage().contains("登录失败")){
                    showToast("网络不可用,请检查网络");
                }else {
                    showToast(e.getLocalizedMessage());
                }
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Writes four live-session values to preferences; the user name and password entries are fixed
     * strings, not taken from the parsed URL.
     */
    private void saveLiveInfo() {
        AppPrefs.getInstance(context).putString(Constants.liveuid, userId);
        AppPrefs.getInstance(context).putString(Constants.liveroomid, roomId);
        AppPrefs.getInstance(context).putString(Constants.liveusername, "s");
        AppPrefs.getInstance(context).putString(Constants.livepassword, "1");
    }

    /**
     * Sends the reservation with the stored token as the Authorization header and live_id in the
     * body; the request object is built with this adapter as its owner.
     */
    public void reserveLive(int liveId) {
        LiveMarkRequest liveMarkRequest = new LiveMarkRequest(this);
        String token = AppPrefs.getInstance(context).getString(Constants.token);
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("Authorization", token);
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", liveId);
        liveMarkRequest.markLive(headMap, map);

    }

    /**
     * Only a GlobalsBean reply is handled: code 0 shows the reservation-success toast, any other
     * code shows the server's msg, and other object types are ignored.
     */
    public void onReserveResult(Object object){
        if (object instanceof GlobalsBean){
            GlobalsBean bean = (GlobalsBean) object;
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == 0){
                ToastHelper.showToast(context,"预约成功,请注意开播提醒");
            }else {
                ToastHelper.showToast(context,msg);
            }
        }
    }

    public void showMessage(String msg){
        showErrorMessage(msg);
    }

    /**
     * Messages that contain Constants.hostError become the network-unavailable toast; anything
     * else is shown verbatim.
     */
    public void showErrorMessage(String errorMsg) {
        if (errorMsg.contains(Constants.hostError)) {
            ToastHelper.showToast(context,"网络不可用,请检查网络");
        } else {
            ToastHelper.showToast(context,errorMsg);
        }
    }

    /**
     * True when the calling thread's Looper is the main Looper; a thread without a Looper gets
     * null from myLooper and so counts as off the main thread.
     */
    protected boolean isMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }

        return false;
    }

    /**
     * Toasts are UI work for the main thread, so calls from other threads are posted to a Handler
     * on the main Looper and shown later, while main-thread calls show the toast at once; both
     * paths also write a debug log line.
     */
    public void showToast(final String message) {
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToast(context, message);
                    Log.d("TAG","onScuess: " + "2222222" +  message);
                }
            });
        } else {
            ToastHelper.showToast(context, message);
            Log.d("TAG","onScuess: " + "3333333" +  message);
        }
    }

    /**
     * Fills roomId, userId, viewerName and viewerToken from params, and a missing key leaves that
     * field as it was. The userid value carries both the user id and the token: for abc 密码:xyz,
     * userId is the part before the first space-plus-密码 (abc) and viewerToken is the last part
     * after 密码: (xyz). Without the label, both get the whole value.
     */
    private void parseParams() {
        // 房间号
        if (params.containsKey(roomIdKey)) {
            roomId = params.get(roomIdKey);
        }

        // 用户Id
        if (params.containsKey(userIdKey)) {
            String useridList = params.get(userIdKey);
            String[] userids = useridList.split(" 密码");
            for (int i = 0; i < userids.length; i++) {
                if (userids.length > 0){
                    userId = userids[0];
                }
            }
        }

        // 观看者
        if (params.containsKey(viewerNameKey)) {
            viewerName = params.get(viewerNameKey);
        }

        // 验证token
        if (params.containsKey(userIdKey)) {
            String viewerTokenList = params.get(userIdKey);
            String[] tokens = viewerTokenList.split("密码:");
            for (int i = 0; i < tokens.length; i++) {
                viewerToken = tokens[i];
            }
        }
    }

    /**
     * Takes everything after the first ? (or the whole string when there is none, since indexOf
     * then gives -1) and splits it on &, returning null for fewer than two pieces. Each piece maps
     * its key to the text between the first and second =, or to an empty value when it has no =.
     * For ?userid=7&roomid=9 the map holds userid 7 and roomid 9.
     */
    private Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        String param = url.substring(url.indexOf("?") + 1, url.length());// 取url ? 后的参数字符串
        String[] paramArray = param.split("&");
        if (paramArray.length < 2) {
            return null;
        }
        for (String paramString : paramArray) {
            String[] pairs = paramString.split("=");
            if (pairs.length < 2) {
                params.put(pairs[0], "");
                LogUtil.log(pairs[0]);

            } else {
                LogUtil.log(pairs[0]);

                params.put(pairs[0], pairs[1]);
            }

            // Each piece is also split on 密码, and every fragment becomes a key with an empty
            // value; a piece without the label is added whole, so userid=7 appears as an extra
            // key. A fragment equal to an earlier key, such as roomid, overwrites that key's value
            // with an empty string.
            String[] strings = paramString.split("密码");
            for (int i = 0; i < strings.length; i++) {
                params.put(strings[i], "");
            }
        }
        return params;
    }

    public interface OnItemClickListener {

    }

    /**
     * Holds the six TextViews of item_live_two so that binding does not look them up again.
     */
    final class LiveViewHolder extends RecyclerView.ViewHolder {

        TextView courseName, titleText, timeText, scheduleText, teacherText, stateText;

        public LiveViewHolder(View itemView) {
            super(itemView);

            courseName = itemView.findViewById(R.id.histoey_course_name);
            titleText = itemView.findViewById(R.id.history_text);
            timeText = itemView.findViewById(R.id.history_time);
            scheduleText = itemView.findViewById(R.id.history_schedule);
            teacherText = itemView.findViewById(R.id.hand_name_text);
            stateText = itemView.findViewById(R.id.state_text);
        }
    }
}
