package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Start and the home shell: WeChat sign-in, QR sign-in, contract and invoice prompts, web pages. */
class Start {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();

        // the auth code stands for the WeChat account "o" + code (WeChat itself would tell its open id)
        server.route(PREFIX + "account/wechat_login", req -> {
            String code = req.param("code", "");
            if (code.isEmpty()) {
                return ApiServer.fail(1, "微信授权失败");
            }
            JsonObject account = store.find("wechat_accounts", "wc_open_id", "o" + code);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("wc_open_id", "o" + code);
                account.addProperty("wc_nick_name", "微信用户" + code);
                account.addProperty("student_id", 0);
                store.list("wechat_accounts").add(account);
            }
            return wechatReply(store, account);
        });

        // a WeChat account without a phone binds a registered one, proven by an SMS code
        server.route(PREFIX + "account/wecaht_bind_phone", req -> {
            JsonObject account = store.find("wechat_accounts", "bind_token", req.header("Authorization"));
            if (account == null) {
                throw new ApiServer.Expired();
            }
            String phone = req.param("phone", "");
            JsonObject student = store.studentByPhone(phone);
            if (student == null) {
                return ApiServer.fail(999, "该账号未注册，请先注册");
            }
            if (!store.useSmsCode(phone, req.param("mask", ""))) {
                return ApiServer.fail(1, "验证码错误");
            }
            account.add("student_id", student.get("stu_id"));
            account.remove("bind_token");
            return wechatReply(store, account);
        });

        // a QR code shown by the web site's sign-in page: waiting, then scanned, then confirmed
        server.route(PREFIX + "account/qr_code_scan", req -> {
            JsonObject student = req.student();
            JsonObject login = store.find("qr_logins", "uuid", req.param("uuid", ""));
            if (login == null || !"waiting".equals(login.get("state").getAsString())) {
                return ApiServer.fail(1, "二维码已失效，请刷新后重新扫码");
            }
            login.addProperty("state", "scanned");
            login.add("stu_id", student.get("stu_id"));
            return ApiServer.fail(0, "扫码成功");
        });

        server.route(PREFIX + "account/qr_code_confirm", req -> {
            JsonObject student = req.student();
            JsonObject login = store.find("qr_logins", "uuid", req.param("uuid", ""));
            if (login == null || !"scanned".equals(login.get("state").getAsString())
                    || !login.get("stu_id").equals(student.get("stu_id"))) {
                return ApiServer.fail(1, "二维码已失效，请刷新后重新扫码");
            }
            login.addProperty("state", "confirmed");
            return ApiServer.fail(0, "登录成功");
        });

        // after a purchase the student is asked once whether to invoice it (a paid order without an
        // invoice): status 1 yes, 2 no
        server.route(PREFIX + "invoice_intent/check", req -> {
            JsonObject student = req.student();
            boolean toInvoice = false;
            for (JsonObject order : Orders.ordersOf(store, student)) {
                toInvoice |= Orders.invoiceable(store, order);
            }
            return ApiServer.ok(toInvoice && store.find("invoice_intents", "stu_id", student.get("stu_id").getAsInt()) != null);
        });

        server.route(PREFIX + "invoice_intent/update", req -> {
            JsonObject student = req.student();
            JsonObject intent = store.find("invoice_intents", "stu_id", student.get("stu_id").getAsInt());
            if (intent != null) {
                store.list("invoice_intents").remove(intent);
            }
            return ApiServer.fail(0, "成功");
        });

        // the web pages the app shows: privacy policy, user agreement, a notice by its id
        server.route("/privacy/CN.privacypolicy.html", req -> page("隐私政策", "本应用如何收集、使用和保护您的个人信息。"));
        server.route("/privacy/userprivacy.html", req -> page("用户协议", "使用本应用须遵守的条款。"));
        server.route("/newsview/notice.html", req -> {
            JsonObject notice = store.find("web_notices", "id", req.param("id", ""));
            return notice == null ? page("通知", "该通知不存在")
                    : page(notice.get("title").getAsString(), notice.get("content").getAsString());
        });
    }

    /** The reply of a WeChat sign-in: a session when the account has a phone bound, else a token to bind one with. */
    private static Map<String, Object> wechatReply(Store store, JsonObject account) {
        Map<String, Object> data = new LinkedHashMap<>();
        JsonObject student = store.find("students", "stu_id", account.get("student_id").getAsInt());
        if (student != null) {
            String token = store.signIn(student);
            data.put("token", token);
            data.put("user_info", Account.session(student, token));
        } else {
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            account.addProperty("bind_token", token);
            data.put("token", token);
        }
        JsonObject login = new JsonObject();
        login.add("student_id", account.get("student_id"));
        login.add("wc_open_id", account.get("wc_open_id"));
        login.add("wc_nick_name", account.get("wc_nick_name"));
        data.put("login", login);
        return ApiServer.ok(data);
    }

    private static ApiServer.Raw page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new ApiServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
