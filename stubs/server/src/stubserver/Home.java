package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;

/** The home tab, the Q&A tab, classes, teachers and the pickers. */
class Home {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
        // days left to each exam event of the project, from its date
        server.route(PREFIX + "index/get_by_pid", req -> {
            JsonArray days = new JsonArray();
            for (JsonElement e : of(store, "home_exam_dates", "pid", req.param("pid"))) {
                JsonObject row = new JsonObject();
                row.add("type_name", e.getAsJsonObject().get("type_name"));
                LocalDate date = LocalDate.parse(e.getAsJsonObject().get("date").getAsString());
                row.addProperty("remain_day", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), date)));
                days.add(row);
            }
            return ApiServer.ok(days);
        });
        server.route(PREFIX + "index/func_list", req -> ApiServer.ok(of(store, "home_functions", "pid", req.param("pid"))));
        server.route(PREFIX + "index/notify_list", req -> ApiServer.ok(of(store, "home_notices", "pid", req.param("pid"))));
        server.route(PREFIX + "index/teacher_list", req -> ApiServer.ok(of(store, "home_teachers", "pid", req.param("pid"))));
        server.route(PREFIX + "index/carousel_list", req -> ApiServer.ok(of(store, "home_carousels", "pid", req.param("pid"))));
        server.route(PREFIX + "index/laws_list", req -> ApiServer.ok(of(store, "home_laws", "pid", req.param("p_id"))));
        server.route(PREFIX + "class/list", req -> ApiServer.ok(of(store, "home_classes", "pid", req.param("pid"))));
        server.route(PREFIX + "class/tag_list", req -> ApiServer.ok(of(store, "home_class_tags", "class_id", req.param("class_id"))));
        server.route(PREFIX + "class/application", req -> {
            JsonObject student = req.student();
            String name = req.param("name", "");
            String phone = req.param("phone", "");
            if (name.length() < 2 || !phone.matches("1\\d{10}")) {
                return ApiServer.fail(1, "姓名或手机号不正确");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", store.nextId("home_class_applications", "id"));
            row.add("stu_id", student.get("stu_id"));
            for (String key : new String[] {"pid", "pname", "class_name"}) {
                row.addProperty(key, req.param(key, ""));
            }
            row.addProperty("name", name);
            row.addProperty("phone", phone);
            store.list("home_class_applications").add(row);
            return ApiServer.fail(0, "提交成功");
        });
        // unread: a message of the message centre (My's msg_items) the student has not read yet
        server.route(PREFIX + "msg_push/has_unread", req -> {
            JsonObject student = req.student();
            boolean unread = false;
            for (JsonElement e : store.list("msg_items")) {
                unread |= !My.read(student, e.getAsJsonObject());
            }
            return ApiServer.ok(unread);
        });
        server.route(PREFIX + "quest_answer_stu/subject", req -> {
            req.student();
            return ApiServer.ok(of(store, "qa_subjects", "p_id", req.param("p_id")));
        });
        // the answered questions of a project, of one subject (s_id 0: all)
        server.route(PREFIX + "quest_answer_stu/qa_list", req -> {
            req.student();
            int sid = req.intParam("s_id", 0);
            JsonArray datas = new JsonArray();
            for (JsonElement e : of(store, "qa_questions", "p_id", req.param("p_id"))) {
                if (sid == 0 || e.getAsJsonObject().get("s_id").getAsInt() == sid) {
                    datas.add(e);
                }
            }
            Map<String, Object> reply = ApiServer.fail(0, "成功");
            reply.put("datas", datas);
            return reply;
        });
    }

    /** The rows of the list whose field has the value. */
    private static JsonArray of(Store store, String list, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                rows.add(e);
            }
        }
        return rows;
    }
}
