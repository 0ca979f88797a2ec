package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;


/** Start and sign-in: student info, sign-in by password or SMS code, register, reset, device records, settings. */
class Account {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
        server.route(PREFIX + "index/stu_info", req -> ApiServer.ok(session(req.student(), req.header("Authorization"))));

        server.route(PREFIX + "account/acc_login", req -> {
            JsonObject student = store.studentByPhone(req.param("phone", ""));
            if (student == null) {
                return ApiServer.fail(999, "该账号未注册，请先注册");
            }
            if (!Passwords.isSet(student)) {
                return ApiServer.fail(-10, "该账号未设置密码，请使用验证码登录");
            }
            if (!Passwords.matches(student, req.param("password", ""))) {
                return ApiServer.fail(1, "账号或密码错误");
            }
            return ApiServer.ok(session(student, store.signIn(student)));
        });

        server.route(PREFIX + "account/sign_send_code", req -> {
            String phone = req.param("phone", "");
            if (phone.length() != 11) {
                return ApiServer.fail(1, "手机号格式不正确");
            }
            boolean known = store.studentByPhone(phone) != null;
            // case 1: registering, the phone must be new; otherwise it must be known
            if ("1".equals(req.param("case")) == known) {
                return ApiServer.fail(999, known ? "该账号已注册，可直接登录" : "该账号未注册，请先注册");
            }
            store.sendSmsCode(phone);
            return ApiServer.fail(0, "验证码已发送");
        });

        server.route(PREFIX + "account/sms_login", req -> {
            String phone = req.param("phone", "");
            JsonObject student = store.studentByPhone(phone);
            if (student == null) {
                return ApiServer.fail(999, "该账号未注册，请先注册");
            }
            if (!store.useSmsCode(phone, req.param("code", ""))) {
                return ApiServer.fail(1, "验证码错误");
            }
            return ApiServer.ok(session(student, store.signIn(student)));
        });

        server.route(PREFIX + "account/register", req -> {
            String phone = req.param("phone", "");
            if (store.studentByPhone(phone) != null) {
                return ApiServer.fail(999, "该账号已注册，可直接登录");
            }
            if (!store.useSmsCode(phone, req.param("code", ""))) {
                return ApiServer.fail(1, "验证码错误");
            }
            if (!req.param("pass", "").equals(req.param("pass1", "-"))) {
                return ApiServer.fail(1, "两次密码不一致");
            }
            JsonObject student = new JsonObject();
            student.addProperty("stu_id", store.nextId("students", "stu_id"));
            student.addProperty("stu_phone", phone);
            Passwords.set(student, req.param("pass"));
            student.addProperty("stu_name", "学员" + phone.substring(7));
            student.addProperty("stu_email", "");
            student.addProperty("stu_file", "");
            student.addProperty("is_stu", 1);
            String pid = req.param("pid", "");
            student.addProperty("like_pid", pid);
            JsonArray likes = new JsonArray();
            if (!pid.isEmpty()) {
                JsonObject like = new JsonObject();
                like.addProperty("id", Integer.parseInt(pid));
                like.addProperty("name", req.param("p_name", ""));
                like.addProperty("crm_id", 0);
                likes.add(like);
            }
            student.add("p_list", likes);
            store.list("students").add(student);
            return ApiServer.ok(session(student, store.signIn(student)));
        });

        server.route(PREFIX + "account/retrieve_pwd", req -> {
            String phone = req.param("phone", "");
            JsonObject student = store.studentByPhone(phone);
            if (student == null) {
                return ApiServer.fail(999, "该账号未注册，请先注册");
            }
            if (!store.useSmsCode(phone, req.param("code", ""))) {
                return ApiServer.fail(1, "验证码错误");
            }
            if (!req.param("pass", "").equals(req.param("pass1", "-"))) {
                return ApiServer.fail(1, "两次密码不一致");
            }
            Passwords.set(student, req.param("pass"));
            return ApiServer.ok(session(student, store.signIn(student)));
        });

        server.route(PREFIX + "account/write_device_token", req -> {
            req.student().addProperty("device_token", req.param("device_token", ""));
            return ApiServer.fail(0, "成功");
        });

        server.route(PREFIX + "app/update_record", req -> {
            JsonObject student = req.student();
            JsonObject record = new JsonObject();
            for (String key : new String[] {"device_id", "device_type", "device_model", "os_version",
                    "old_app_version", "new_app_version", "os_type"}) {
                record.addProperty(key, req.param(key, ""));
            }
            record.addProperty("stu_id", student.get("stu_id").getAsInt());
            store.list("app_records").add(record);
            return ApiServer.fail(0, "成功");
        });

        server.route(PREFIX + "basic_set/info", req -> ApiServer.ok(store.list("settings")));

        server.route(PREFIX + "basic_set/android_version", req -> ApiServer.ok(store.data().get("android_version")));

        server.route(PREFIX + "pop_up/info", req -> {
            JsonObject student = req.student();
            return ApiServer.ok(student.has("pop_up") ? student.get("pop_up") : store.data().get("pop_up"));
        });

        server.route(PREFIX + "my_info/like_project", req -> {
            JsonObject student = req.student();
            String pid = req.param("like_pid", "");
            student.addProperty("like_pid", pid);
            return ApiServer.fail(0, "成功");
        });
    }

    /** The sign-in reply's data (UserDataBean) of the student with the token. */
    static Map<String, Object> session(JsonObject student, String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        JsonObject user = new JsonObject();
        for (String key : new String[] {"stu_id", "stu_phone", "stu_name", "stu_file", "stu_email", "stu_address", "device_token"}) {
            if (student.has(key)) {
                user.add(key, student.get(key));
            }
        }
        data.put("user", user);
        data.put("is_stu", get(student, "is_stu", 1));
        data.put("is_select", get(student, "is_select", 0));
        data.put("is_help", get(student, "is_help", 0));
        data.put("like_pid", student.has("like_pid") ? student.get("like_pid").getAsString() : null);
        data.put("count_order", get(student, "count_order", 0));
        data.put("fagliv", get(student, "fagliv", 0));
        data.put("projList", student.has("projList") ? student.get("projList") : new JsonArray());
        data.put("p_list", student.has("p_list") ? student.get("p_list") : new JsonArray());
        data.put("agree_id_app_list", new JsonArray());
        return data;
    }

    private static JsonElement get(JsonObject o, String key, int fallback) {
        return o.has(key) ? o.get(key) : new com.google.gson.JsonPrimitive(fallback);
    }
}
