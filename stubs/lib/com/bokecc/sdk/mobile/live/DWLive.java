// Stand-in for the BokeCC live SDK DWLive (proprietary, not served): the live room session. There is no live
// server here: startLogin checks the login parameters and enters the room locally, answering on the main thread
// with onLogin (room, viewer) or with onException when the room or user id is missing. The room itself (video,
// chat) is later work; getRoomInfo()/getViewer() tell the room screen where it is.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLive {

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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                    listener.onException(new DWLiveException("登录失败：缺少直播间或用户参数"));
                    return;
                }
                roomInfo = new RoomInfo(info.getRoomId());
                viewer = new Viewer(info.getUserId(), info.getViewerName());
                listener.onLogin(new TemplateInfo(), viewer, roomInfo, new PublishInfo());
            }
        });
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }
}
