// Stand-in for the BokeCC live SDK DWLive (proprietary, not served): the live room session. The live server
// can't be had, so startLogin asks the stand-in API server's live-room login (/live-room/login, through the
// app's HTTP client, which the base-address setting points at this machine) with the room id, user id and
// password the app gives, and answers on the main thread with onLogin (room, viewer) or with onException and
// the server's refusal ("登录失败..." when the server can't be reached). The room itself (video, chat) is not
// rebuilt; getRoomInfo()/getViewer() tell the room screen where it is.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import net.lanterio.edu.model.RxJavaDataImp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class DWLive {

    /** The live server's login address (its host is replaced by the base-address setting). */
    static final String LOGIN_URL = "https://live.example/live-room/login";

    private static DWLive instance;

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private RoomInfo roomInfo;
    private Viewer viewer;

    public static synchronized DWLive getInstance() {
        if (instance == null) {
            instance = new DWLive();
        }
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        FormBody body = new FormBody.Builder()
                .add("roomid", nonNull(info.getRoomId()))
                .add("userid", nonNull(info.getUserId()))
                .add("viewername", nonNull(info.getViewerName()))
                .add("viewertoken", nonNull(info.getViewerToken()))
                .build();
        RxJavaDataImp.client().newCall(new Request.Builder().url(LOGIN_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(listener, null, "登录失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    if (reply.get("code").getAsInt() == 0) {
                        answer(listener, reply.getAsJsonObject("data"), null);
                    } else {
                        answer(listener, null, reply.get("msg").getAsString());
                    }
                } catch (RuntimeException e) {
                    answer(listener, null, "登录失败：" + e.getMessage());
                }
            }
        });
    }

    private void answer(final DWLiveLoginListener listener, final JsonObject room, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (room == null) {
                    listener.onException(new DWLiveException(error));
                    return;
                }
                roomInfo = new RoomInfo(room.get("room_id").getAsString(), room.get("name").getAsString());
                viewer = new Viewer(loginInfo.getUserId(), room.get("viewer_name").getAsString());
                listener.onLogin(new TemplateInfo(), viewer, roomInfo, new PublishInfo());
            }
        });
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }
}
