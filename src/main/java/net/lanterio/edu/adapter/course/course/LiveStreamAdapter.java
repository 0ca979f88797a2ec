/*
 * Lists scheduled and ongoing live lessons in a RecyclerView, plus one footer row after the last
 * LiveItemBean. Binding derives each row's status from is_live, the lesson's start time and the
 * current time. Upcoming lessons show starting-soon, stay-tuned, reserved or a reserve button that
 * posts a LiveMarkRequest through reserveLive. An ongoing lesson's status button parses the
 * lesson's client URL into roomid, userid and viewer token, then logs into DWLive. On login the
 * ids are saved to AppPrefs and LivePlayActivity starts, while failures become toasts through
 * showToast. Many fields are adapter-wide scratch state that each bind or click overwrites, so
 * they hold whichever row was handled last.
 */
package net.lanterio.edu.adapter.course.course;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class LiveStreamAdapter extends RecyclerView.Adapter {
    private List<LiveItemBean> liveItems;

    /**
     * Filled from the roomid URL parameter by parseLoginParams, then read by doLiveLogin and
     * saveLiveInfo.
     */
    private String roomId;

    private String userId;
    private String viewerNameValue;
    /**
     * The part of the userid parameter after "密码:" (password), which parseLoginParams extracts and
     * doLiveLogin sends as the login token.
     */
    private String viewerToken;

    private LiveStreamItemClickListener itemClickListener;
    private String classUrl;
    private String courseName;
    private String viewerNickname;
    /**
     * Read once in the constructor, so profile changes made later are seen only by a new adapter.
     */
    private String nickname;
    private String avatarUrl;
    private String liveName;

    /**
     * Overwritten on every bind, so the login callback sends whatever lecturer the last bind left.
     */
    private String lecturer;

    private String liveUrl;
    /**
     * Second-resolution timestamps, compared against the current time in milliseconds divided by
     * 1000.
     */
    private int liveStart;
    private int liveEnd;
    /**
     * Parsed from the clicked ongoing lesson's URL. It must be non-null before parseLoginParams
     * runs.
     */
    private Map<String, String> paramMap;

    /**
     * Lookup keys into paramMap.
     */
    String userIdKey = "userid";// 直播地址中userid参数的关键字
    String roomIdKey = "roomid";// 直播地址中roomid参数的关键字
    String viewerNameKey = "viewername";// 直播地址中viewername参数的关键字
    public Context context;
    private View contentView;
    private final Activity activity;

    public LiveStreamAdapter(List<LiveItemBean> liveItems, Context context, Activity activity) {
        // Nickname and avatar come from AppPrefs at construction and are reused for every later
        // login.
        nickname = AppPrefs.getInstance(context).getString(Constants.nickname);
        avatarUrl = AppPrefs.getInstance(context).getString(Constants.stu_file);
        this.liveItems = liveItems;

        this.context = context;
        this.activity = activity;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 1 is the footer chosen by getItemViewType. Its holder type is not
        // LiveStreamViewHolder, so onBindViewHolder leaves it untouched.
        if (viewType == 1) {
            View view = View.inflate(context, R.layout.foot_item_layout, null);
            return new CourseCollQuesAdapter.FootViewHolder(view);

        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_two, parent, false);
            return new LiveStreamViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof LiveStreamViewHolder) {
            LiveStreamViewHolder liveStreamViewHolder = (LiveStreamViewHolder) holder;

            LiveItemBean bean = liveItems.get(position);
            // Holders are recycled, so the history label, the icon, the status text and the status
            // listener are reset. Otherwise a row could keep a previous row's reserve button.
            liveStreamViewHolder.historyTextView.setVisibility(View.GONE);
            liveStreamViewHolder.stateIcon.setVisibility(View.GONE);
            liveStreamViewHolder.stateTextView.setOnClickListener(null);
            liveStreamViewHolder.stateTextView.setText("");
            liveStart = bean.getLive_at_start();//直播-开始时间
            liveEnd = bean.getLive_at_end();//直播-结束时间
            String liveStartTime = TimeUtil.formatStartTime(liveStart);
            String liveEndTime = TimeUtil.formatEndTime(liveEnd);
            int liveId = bean.getLive_id();//直播间id
            int isMark = bean.getIs_mark();//是否预约
            // Current epoch time in seconds, narrowed to int to match the bean's int timestamps.
            long currentTimestamp = System.currentTimeMillis() / 1000;// 将毫秒转换为秒
            int currentTimeSeconds = new Long(currentTimestamp).intValue();
            classUrl = bean.getClient_url();
            String currentTime = TimeUtil.formatDate(currentTimeSeconds);
            String formattedLiveStartTimeDate = TimeUtil.formatDate(liveStart);
            liveName = bean.getLive_name();

            liveStreamViewHolder.scheduleTextView.setVisibility(View.INVISIBLE);
            liveStreamViewHolder.timeTextView.setVisibility(View.VISIBLE);
            liveStreamViewHolder.timeTextView.setText("开始时间:" + liveStartTime + "-" + liveEndTime);
            lecturer = bean.getLive_lecturer();
            liveUrl = bean.getClient_url();
            // A lecturer value starting with "http" is not shown as a name, and the label is
            // blanked instead. A null lecturer throws here.
            if (!lecturer.startsWith("http")) {
                liveStreamViewHolder.handNameTextView.setText(lecturer);
            } else {
                liveStreamViewHolder.handNameTextView.setText("");
            }


            int currentTime1 = Integer.parseInt(String.valueOf(TimeUtil.now()));
            boolean isMatching = TimeUtil.isMatchingFormat(liveStart, "yyyy-MM-dd HH:mm");

            if (isMatching) {
                TimeUtil.syncTime(liveStart, currentTime1);

            } else {
                TimeUtil.syncTime(currentTime1, liveStart);
            }
            // 设置状态
            int isLive = bean.getIs_live();//1未上课(即将开播、预约、已预约、敬请期待)、0上课中
            if (isLive == 1) {
                try {
                    // The minute gap from TimeUtil.minutesBetween is shifted by one before the
                    // checks. A gap of 29 becomes 30 and still shows "即将开播" (starting soon), while
                    // 30 becomes 31 and falls through to the reservation checks. Three or more
                    // days ahead shows "敬请期待" (stay tuned). A shifted gap of zero or less within
                    // three days matches no branch and leaves the text blank.
                    long minutesBetween = TimeUtil.minutesBetween(currentTime, formattedLiveStartTimeDate);
                    int daysDifference = TimeUtil.daysBetween(TimeUtil.toDayIndex(currentTimeSeconds), TimeUtil.toDayIndex(liveStart));
                    minutesBetween = minutesBetween + 1;
                    if (minutesBetween <= 30 && minutesBetween > 0) {
                        liveStreamViewHolder.stateTextView.setText("即将开播");
                    } else if (daysDifference >= 3) {
                        liveStreamViewHolder.stateTextView.setText("敬请期待");
                    } else if (minutesBetween > 30 && daysDifference < 3) {
                        if (isMark == 1) {
                            liveStreamViewHolder.stateTextView.setText("已预约");
                        } else {
                            liveStreamViewHolder.stateTextView.setText("预约");
                            liveStreamViewHolder.stateIcon.setVisibility(View.VISIBLE);
                            liveStreamViewHolder.stateTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // No network shows a network-unavailable toast. Mobile or
                                    // Wi-Fi reserves, and any other network type does nothing.
                                    int networkType = NetworkUtil.getNetworkType(context);
                                    Log.e("TAG", "onViewClicked: ==-=-=" + networkType);
                                    if (networkType == NetworkUtil.NETWORK_NONE) {
                                        ToastHelper.showToast(context, "网络不可用，请检查网络");
                                    } else if (networkType == NetworkUtil.NETWORK_MOBILE || networkType == NetworkUtil.NETWORK_WIFI) {
                                        if (isMark == 0) {
                                            // The row switches to "已预约" (reserved) and drops its
                                            // listener right after the request is sent, without
                                            // waiting for the server result. Only the views
                                            // change; the bean's is_mark stays as it was.
                                            reserveLive(liveId);
                                            liveStreamViewHolder.stateTextView.setOnClickListener(null);
                                            liveStreamViewHolder.stateTextView.setText("已预约");
                                            liveStreamViewHolder.stateIcon.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            });
                        }
                    }


                } catch (ParseException e) {
                    // A date-parse failure leaves the status text blank.
                    e.printStackTrace();

                }

            } else if (isLive == 0) {//上课中
                liveStreamViewHolder.stateTextView.setText("上课中");
                // The order matters here: parseUrlParams must yield a map, then parseLoginParams
                // fills roomId, userId and viewerToken, which doLiveLogin reads. A URL with fewer
                // than two query pairs returns null, and the click does nothing.
                liveStreamViewHolder.stateTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        classUrl = liveItems.get(position).getClient_url();
                        courseName = bean.getLive_name();
                        String clientUrl = bean.getClient_url();

                        paramMap = parseUrlParams(clientUrl);
                        if (paramMap == null) {
                            return;
                        }

                        parseLoginParams();
                        doLiveLogin();

                    }
                });
            }
            liveStreamViewHolder.courseNameView.setText(liveName);
            // Whole-row clicks go to the external listener with the position captured at bind
            // time.
            liveStreamViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(v, position);
                    }
                }
            });
        }

    }

    private void doLiveLogin() {
        // Builds a LoginInfo from fields filled by parseLoginParams. It registers the login
        // listener before calling startLogin, and the listener carries the parameters.
        contentView = activity.getWindow().getDecorView().findViewById(R.id.content);
        // 创建一个登录对象
        LoginInfo info = new LoginInfo();
        info.setRoomId(roomId);// 填写直播间对应的roomid参数值
        info.setUserId(userId);// 填写直播间对应的userid参数值

        String userPhone = AppPrefs.getInstance(context).getString(Constants.userphone);//获取电话
        if (!TextUtils.isEmpty(nickname)) {
            // An 11-character nickname is masked as if it were a phone number, so "12345678901"
            // becomes "123****8901". Any other non-empty nickname is used as is.
            if (nickname.length() == 11) {
                viewerNickname = nickname.substring(0, 3) + "****" + nickname.substring(7, 11);
            } else viewerNickname = nickname;

        } else {
            // With no nickname, only an 11-character phone number is masked and used. Otherwise
            // viewerNickname keeps its previous value, which is null on the first login.
            if (userPhone.length() == 11) {
                viewerNickname = userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11);

            }
        }
        Log.e("tag", "doLiveLogin: " + nickname);

        info.setViewerName(viewerNickname);// 对应用户名
        info.setViewerToken(viewerToken);// 对应密码
        String stu_id = AppPrefs.getInstance(context).getString(Constants.stu_id);//获取学员id
        JsonObject viewerCustomUa = new JsonObject();// 创建一个JSON对象
        // The student id must be numeric, or Integer.parseInt throws NumberFormatException.
        // Together with phone, cid and device, it is sent as a JSON string in the viewer's custom
        // field.
        viewerCustomUa.addProperty("stu_id", Integer.parseInt(stu_id));// 观众的身份ID
        viewerCustomUa.addProperty("phone", userPhone);
        viewerCustomUa.addProperty("cid", Integer.parseInt("1043"));
        viewerCustomUa.addProperty("device", "android");
        info.setViewerCustomUa(viewerCustomUa.toString());// 可设置Json串

        // 设置接口登录监听
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // On success the ids are persisted first. Then LivePlayActivity starts with the
                // avatar as an http URL, the lecturer, the lesson URL and its name, after
                // TimeUtil's timer is reset.
                saveLiveInfo();
                Intent intent = new Intent(context, LivePlayActivity.class);// 启动活动Activity
                intent.putExtra("headurl", "http://" + avatarUrl);
                intent.putExtra("name", lecturer);
                Log.e("tag", "onLogin");
                intent.putExtra("class_url", classUrl);
                intent.putExtra("class_type", courseName);
                TimeUtil.resetTimer();
                context.startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
                // An error message containing "登录失败" (login failed) is reported as network
                // unavailable. Any other message is toasted as given.
                if (e.getLocalizedMessage().contains("登录失败")) {
                    showToast("网络不可用，请检查网络");
                    return;
                }
                //登录失败回调
                showToast(e.getLocalizedMessage());
            }
        }, info);
        // 调用登录接口，带登录参数
        DWLive.getInstance().startLogin();


    }

    /**
     * True only when the calling thread's Looper is the main Looper.
     */
    protected boolean isMainThread() {
        // 返回是否在主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }

    public void showToast(final String message) {
        // Toast显示最终要设计到UI操作，在非UI线程中必须切换成主线程操作
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToast(context, message);
                    Log.d("TAG", "onScuess: 2222222" + message);
                }
            });
        } else {
            ToastHelper.showToast(context, message);
            Log.d("TAG", "onScuess: 3333333" + message);
        }
    }

    // 本地持久化直播登录信息
    private void saveLiveInfo() {
        // Stores the parsed user id and room id. The name and password entries are fixed literals,
        // not taken from the login.
        AppPrefs.getInstance(context).putString(Constants.liveuid, userId);
        AppPrefs.getInstance(context).putString(Constants.liveroomid, roomId);
        AppPrefs.getInstance(context).putString(Constants.liveusername, "s");
        AppPrefs.getInstance(context).putString(Constants.livepassword, "1");
    }


    //预约
    public void reserveLive(int liveId) {

        // Sends live_id with the stored token as the Authorization header, and passes this adapter
        // to the request.
        LiveMarkRequest liveMarkRequest = new LiveMarkRequest(this);
        String token = AppPrefs.getInstance(context).getString(Constants.token);//Token
        Map<String, Object> headers = new HashMap<>();

        headers.put("Authorization", token);


        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveId);

        liveMarkRequest.markLive(headers, params);

    }

    /**
     * Code 0 shows the reservation-success toast, any other code shows the server's msg, and
     * results that are not GlobalsBean are ignored. It calls ToastHelper directly, without the
     * main-thread hop that showToast makes.
     */
    public void handleReserveResult(Object result) {
        if (result instanceof GlobalsBean) {
            GlobalsBean globalsBean = (GlobalsBean) result;

            int code = globalsBean.getCode();
            String msg = globalsBean.getMsg();
            if (code == 0) {
                ToastHelper.showToast(context, "预约成功,请注意开播提醒");
            } else {
                ToastHelper.showToast(context, msg);
            }
        }
    }

    private void parseLoginParams() {
        // Each key is optional. A missing key leaves its field holding the value from an earlier
        // click.
        if (paramMap.containsKey(roomIdKey)) {
            roomId = paramMap.get(roomIdKey);
        }

        if (paramMap.containsKey(userIdKey)) {
            String userIdStr = paramMap.get(userIdKey);
            // userId is the text before " 密码" (space plus "password"). For "abc 密码:xyz", the first
            // split gives "abc", and the later split on "密码:" gives viewerToken "xyz". Without the
            // marker, the whole value becomes both userId and viewerToken.
            String[] parts = userIdStr.split(" 密码");
            for (int i = 0; i < parts.length; i++) {
                if (parts.length > 0) {
                    userId = parts[0];
                }
            }

        }

        if (paramMap.containsKey(viewerNameKey)) {
            viewerNameValue = paramMap.get(viewerNameKey);
        }

        if (paramMap.containsKey(userIdKey)) {
            String userIdStr = paramMap.get(userIdKey);
            String[] parts = userIdStr.split("密码:");
            // 取最后一段作为观看密码
            for (int i = 0; i < parts.length; i++) {
                viewerToken = parts[i];
            }

        }
    }

    /**
     * 功能描述：取出url中所有参数
     */
    private Map<String, String> parseUrlParams(String paramUrl) {

        Map<String, String> params = new HashMap<String, String>();

        // Everything after the first "?" is the query. With no "?", indexOf returns -1 and the
        // whole string is parsed.
        int indexLength = paramUrl.indexOf("?");
        String query = paramUrl.substring(indexLength + 1, paramUrl.length());
        String[] pairs = query.split("&");
        // For example, a URL ending in ?roomid=R&userid=U gives roomid→R and userid→U. A single
        // pair returns null.
        if (pairs.length < 2) {// 参数少于两个时返回null
            return null;
        }
        for (String s : pairs) {
            String[] keyValue = s.split("=");
            // A pair with no "=" maps its key to an empty string. Text after a second "=" is
            // dropped, because only keyValue[1] is kept.
            if (keyValue.length < 2) {
                params.put(keyValue[0], "");
                LogUtil.log(keyValue[0]);
            } else {
                LogUtil.log(keyValue[0]);
                params.put(keyValue[0], keyValue[1]);
            }
            String[] pieces = s.split("密码");

            for (int i = 0; i < pieces.length; i++) {
                params.put(pieces[i], "");

            }
        }
        return params;

    }

    public void onFilterChanged(String allName) {

    }

    public void setOnItemClickListener(LiveStreamItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {

        // The extra slot is the footer, so an empty list still shows one row.
        return liveItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // (position + 1) == (size + 1) reduces to position == size, the last slot, which gets type
        // 1. All other positions use the default type.
        if ((position + 1) == (liveItems.size() + 1)) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    final class LiveStreamViewHolder extends RecyclerView.ViewHolder {

        TextView courseNameView;
        TextView historyTextView;
        TextView timeTextView;
        TextView scheduleTextView;
        TextView handNameTextView;
        LinearLayout stateLayout;
        ImageView stateIcon;
        TextView stateTextView;

        public LiveStreamViewHolder(@NonNull View itemView) {
            super(itemView);
            courseNameView = itemView.findViewById(R.id.histoey_course_name);
            historyTextView = itemView.findViewById(R.id.history_text);
            timeTextView = itemView.findViewById(R.id.history_time);
            scheduleTextView = itemView.findViewById(R.id.history_schedule);
            handNameTextView = itemView.findViewById(R.id.hand_name_text);
            stateLayout = itemView.findViewById(R.id.ll_live_state_text);
            stateIcon = itemView.findViewById(R.id.iv_live_time_state);
            stateTextView = itemView.findViewById(R.id.state_text);
        }
    }

    //接口方法
    public interface LiveStreamItemClickListener {
        // 点击事件
        void OnItemClick(View view, int position);
    }


}
