// Stand-in for Umeng push entity.UMessage (com.umeng.umsdk:push; the served 6.0.1 lacks getTitle() and the
// api package the app uses, so the push stand-in is whole): one push message, made from its JSON payload
// {"msg_id", "display_type", "body": {"title", "text", "ticker", "after_open", "url", "activity", "custom"}}.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    private final JSONObject raw;
    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public String after_open;
    public String url;
    public String activity;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        this.raw = json;
        this.msg_id = json.optString("msg_id", null);
        this.display_type = json.optString("display_type", null);
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            this.title = body.optString("title", null);
            this.text = body.optString("text", null);
            this.ticker = body.optString("ticker", null);
            this.after_open = body.optString("after_open", null);
            this.url = body.optString("url", null);
            this.activity = body.optString("activity", null);
            this.custom = body.optString("custom", null);
        }
    }

    public JSONObject getRaw() {
        return raw;
    }

    public String getTitle() {
        return title;
    }
}
