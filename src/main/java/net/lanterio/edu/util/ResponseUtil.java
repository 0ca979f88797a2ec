package net.lanterio.edu.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads the common fields of a server reply ({"code": .., "msg": ..}). Code -5 means the sign-in
 * has expired and the user must log in again. The several names are the ones the callers use; each
 * "is" name asks the same question and each message name returns "msg".
 */
public class ResponseUtil {
    /** The code of an expired sign-in. */
    public static final int CODE_LOGIN_EXPIRED = -5;

    /** True when the reply is a JSON object whose code is -5. */
    public static boolean isLoginExpired(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = JSONObject.parseObject(json.trim());
            return object != null && object.containsKey("code")
                    && object.getIntValue("code") == CODE_LOGIN_EXPIRED;
        } catch (Exception e) {
            // Not a JSON object (or code is not a number): not the expiry reply.
            return false;
        }
    }

    /** The reply's "msg", or "" when there is none. */
    public static String getMessage(String json) {
        try {
            JSONObject object = JSONObject.parseObject(json.trim());
            String msg = object == null ? null : object.getString("msg");
            return msg == null ? "" : msg;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isLoginInvalid(String json) {
        return isLoginExpired(json);
    }

    public static boolean isLoginRequired(String json) {
        return isLoginExpired(json);
    }

    public static boolean needsLogin(String json) {
        return isLoginExpired(json);
    }

    public static boolean needLogin(String json) {
        return isLoginExpired(json);
    }

    public static boolean isTokenResponse(String json) {
        return isLoginExpired(json);
    }

    public static String getMsg(String json) {
        return getMessage(json);
    }

    public static String getErrorMessage(String json) {
        return getMessage(json);
    }

    public static String getErrorInfo(String json) {
        return getMessage(json);
    }

    public static String getLoginMessage(String json) {
        return getMessage(json);
    }

    public static String extractLoginInfo(String json) {
        return getMessage(json);
    }

    public static String extractToken(String json) {
        return getMessage(json);
    }
}
