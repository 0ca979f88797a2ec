/*
 * Registers the practice endpoints on ApiServer under the /stu-center/ prefix, and each one
 * answers from lists in the shared Store. Most handlers filter a list through mine, where -1 for
 * the student, subject or kind matches any row, then total a field with sum or return a page of
 * rows, newest first. Plans and wrong-question modes are stored objects changed in place, so later
 * calls see the change. Papers and exams are deep-copied before fields are added, so the stored
 * rows stay unchanged. The two H5 routes return fixed placeholder HTML that names only the page.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The question bank and practice: the student's projects and subjects, papers and chapters by
 * kind, answer records and statistics, the daily plan and clock-in, collected and wrong questions,
 * mock exams and their certificates, and the answer page (iframePage) as a plain page.
 */
class Practice {
    private static final String PREFIX = "/stu-center/";
    /** The kinds of paper (type_id) and their names, as the app labels them. */
    private static final Map<Integer, String> KINDS = new LinkedHashMap<>();

    static {
        KINDS.put(1, "历年真题");
        KINDS.put(2, "章节练习");
        KINDS.put(3, "模拟试卷");
        KINDS.put(6, "月考");
        KINDS.put(7, "高频错题");
        KINDS.put(8, "高频考点");
    }

    static void register(ApiServer server) {
        Store store = server.store();

        server.route(PREFIX + "account/t_first", req -> {
            req.student();
            JsonObject data = new JsonObject();
            data.addProperty("fist_topic", 0);
            data.add("tproj_list", store.list("practice_projects"));
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "index/practice", req -> {
            JsonObject today = store.find("practice_today", "stu_id", id(req.student()));
            JsonObject data = new JsonObject();
            data.addProperty("total", today == null ? "0" : today.get("total").getAsString());
            data.addProperty("err_count", today == null ? "0" : today.get("err_count").getAsString());
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "question/progress", req -> {
            int stu = id(req.student());
            int sid = req.intParam("sid", 0);
            JsonArray data = new JsonArray();
            for (int type : KINDS.keySet()) {
                int total = sum(mine(store.list("practice_papers"), -1, sid, type), "total");
                int done = sum(mine(store.list("practice_records"), stu, sid, type), "done");
                JsonObject row = new JsonObject();
                row.addProperty("type_id", type);
                row.addProperty("rate", String.valueOf(total == 0 ? 0 : Math.min(100, done * 100 / total)));
                data.add(row);
            }
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "question/continue_exam", req -> {
            int stu = id(req.student());
            JsonArray last = mine(store.list("practice_continue"), stu, req.intParam("subject_id", 0), -1);
            return last.size() == 0 ? ApiServer.fail(1, "暂无练习记录") : ApiServer.ok(last.get(0));
        });

        server.route(PREFIX + "index/check_plan", req -> {
            JsonObject plan = plan(store, req);
            return ApiServer.ok(plan);
        });

        server.route(PREFIX + "index/add_plan", req -> {
            int quest = req.intParam("quest_count", 0);
            int video = req.intParam("video_duration", 0);
            if (quest <= 0 || video <= 0) {
                return ApiServer.fail(1, "请选择每日做题数量和听课时长");
            }
            JsonObject plan = plan(store, req);
            if (plan == null) {
                plan = new JsonObject();
                plan.addProperty("stu_id", id(req.student()));
                plan.addProperty("pid", req.intParam("pid", 0));
                plan.addProperty("continue_count", 0);
                plan.addProperty("complete_question", 0);
                plan.addProperty("complete_video", 0);
                plan.addProperty("is_sign", false);
                store.list("practice_plans").add(plan);
            }
            plan.addProperty("plan_question", quest);
            plan.addProperty("plan_video", video);
            return ApiServer.fail(0, "设置成功");
        });

        server.route(PREFIX + "index/sign_plan", req -> {
            JsonObject plan = plan(store, req);
            if (plan == null) {
                return ApiServer.fail(1, "请先设置学习计划");
            }
            if (plan.get("is_sign").getAsBoolean()) {
                return ApiServer.fail(1, "今日已打卡");
            }
            // the plan is in minutes, the watched time in seconds
            if (plan.get("complete_question").getAsInt() < plan.get("plan_question").getAsInt()
                    || plan.get("complete_video").getAsInt() < plan.get("plan_video").getAsInt() * 60) {
                return ApiServer.fail(1, "今日计划尚未完成");
            }
            plan.addProperty("is_sign", true);
            plan.addProperty("continue_count", plan.get("continue_count").getAsInt() + 1);
            return ApiServer.fail(0, "打卡成功");
        });

        server.route(PREFIX + "question/skilled", req ->
                ApiServer.ok(papers(store, id(req.student()), req.intParam("sid", 0), req.intParam("type_id", 0))));

        // the frequently wrong questions: the papers of kind 7
        server.route(PREFIX + "question/invalid", req ->
                ApiServer.ok(papers(store, id(req.student()), req.intParam("sid", 0), 7)));

        server.route(PREFIX + "question/chapter_type", req -> {
            req.student();
            JsonObject paper = store.find("practice_papers", "id", req.intParam("tq_id", 0));
            if (paper == null) {
                return ApiServer.fail(1, "该章节不存在");
            }
            JsonArray data = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("name", "全部题型");
            data.add(all);
            for (JsonElement t : paper.getAsJsonArray("types")) {
                JsonObject type = new JsonObject();
                type.add("id", t.getAsJsonObject().get("id"));
                type.add("name", t.getAsJsonObject().get("name"));
                data.add(type);
            }
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "question/misc_type", req -> {
            req.student();
            JsonObject paper = store.find("practice_papers", "id", req.intParam("tq_id", 0));
            if (paper == null) {
                return ApiServer.fail(1, "该试卷不存在");
            }
            JsonObject data = new JsonObject();
            data.add("tq_type_list", paper.get("types"));
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "question/collect_list", req -> {
            int stu = id(req.student());
            JsonArray data = new JsonArray();
            for (int type : KINDS.keySet()) {
                JsonArray list = mine(store.list("practice_collects"), stu, req.intParam("sid", 0), type);
                if (list.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.addProperty("type_id", type);
                    group.add("list", list);
                    data.add(group);
                }
            }
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "question/before_answer", req -> {
            int stu = id(req.student());
            for (JsonElement e : mine(store.list("practice_collects"), stu, -1, -1)) {
                JsonObject collect = e.getAsJsonObject();
                if (collect.get("nid").getAsInt() == req.intParam("nid", 0)) {
                    JsonObject data = new JsonObject();
                    data.add("tq_id", collect.get("tq_id"));
                    return ApiServer.ok(data);
                }
            }
            return ApiServer.fail(1, "该收藏已取消");
        });

        server.route(PREFIX + "question/statistics", req -> {
            int stu = id(req.student());
            int sid = req.intParam("subject_id", 0);
            int all = 0;
            int done = 0;
            int err = 0;
            for (JsonElement t : JsonParser.parseString(req.param("type_ids", "[]")).getAsJsonArray()) {
                all += sum(mine(store.list("practice_papers"), -1, sid, t.getAsInt()), "total");
                done += sum(mine(store.list("practice_records"), stu, sid, t.getAsInt()), "done");
                err += sum(mine(store.list("practice_records"), stu, sid, t.getAsInt()), "err");
            }
            JsonObject data = new JsonObject();
            data.addProperty("all", all);
            data.addProperty("do", done);
            data.addProperty("err", err);
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "question/exam_record", req -> {
            int stu = id(req.student());
            int type = req.intParam("type_id", 0);
            JsonArray records = mine(store.list("practice_records"), stu, req.intParam("sid", 0), type == 0 ? -1 : type);
            return ApiServer.ok(page(records, req, "t_tnlog_list"));
        });

        server.route(PREFIX + "topic_err/err_count", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("count", sum(mine(store.list("practice_wrongs"), id(req.student()), -1, -1), "count"));
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "topic_err/get_mode", req -> ApiServer.ok(mode(store, req.student())));

        server.route(PREFIX + "topic_err/modify_mode", req -> {
            int mode = req.intParam("mode", -1);
            if (mode != 0 && mode != 1) {
                return ApiServer.fail(1, "参数错误");
            }
            mode(store, req.student()).addProperty("mode", mode);
            return ApiServer.fail(0, "设置成功");
        });

        // wrong questions by chapter: one group a subject (chapters are kind 2)
        server.route(PREFIX + "topic_err/chapter_menu", req -> {
            JsonArray wrongs = mine(store.list("practice_wrongs"), id(req.student()), -1, 2);
            JsonArray data = new JsonArray();
            for (JsonElement p : store.list("practice_projects")) {
                for (JsonElement s : p.getAsJsonObject().getAsJsonArray("subject_list")) {
                    int sid = s.getAsJsonObject().get("s_id").getAsInt();
                    JsonArray mineOf = mine(wrongs, -1, sid, -1);
                    if (mineOf.size() > 0) {
                        JsonObject group = new JsonObject();
                        group.addProperty("subject_id", sid);
                        group.add("subject_name", s.getAsJsonObject().get("s_name"));
                        group.addProperty("count", sum(mineOf, "count"));
                        data.add(group);
                    }
                }
            }
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "topic_err/chapter_sub_menu", req ->
                ApiServer.ok(mine(store.list("practice_wrongs"), id(req.student()), req.intParam("subject_id", 0), 2)));

        // wrong questions by paper: one group a kind of paper other than chapters
        server.route(PREFIX + "topic_err/paper_menu", req -> {
            int stu = id(req.student());
            JsonArray data = new JsonArray();
            for (Map.Entry<Integer, String> kind : KINDS.entrySet()) {
                JsonArray mineOf = mine(store.list("practice_wrongs"), stu, -1, kind.getKey());
                if (kind.getKey() != 2 && mineOf.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.addProperty("type_id", kind.getKey());
                    group.addProperty("type_name", kind.getValue());
                    group.addProperty("count", sum(mineOf, "count"));
                    data.add(group);
                }
            }
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "topic_err/paper_sub_menu", req ->
                ApiServer.ok(mine(store.list("practice_wrongs"), id(req.student()), -1, req.intParam("type_id", 0))));

        server.route(PREFIX + "onlie_test_v1/list", req -> {
            int stu = id(req.student());
            long now = System.currentTimeMillis() / 1000;
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("practice_exams")) {
                JsonObject exam = e.getAsJsonObject().deepCopy();
                if (exam.get("pid").getAsInt() != req.intParam("pid", 0)) {
                    continue;
                }
                long start = exam.get("s_at").getAsLong();
                long end = exam.get("e_at").getAsLong();
                exam.addProperty("now_status", now < start ? 1 : now <= end ? 2 : 3);
                exam.addProperty("has_score", certificate(store, stu, exam.get("id").getAsInt()) != null);
                data.add(exam);
            }
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "onlie_test_v1/get_certify", req -> {
            int id = req.intParam("id", 0);
            JsonObject certificate = certificate(store, id(req.student()), id);
            JsonObject exam = store.find("practice_exams", "id", id);
            if (certificate == null || exam == null) {
                return ApiServer.fail(1, "成绩尚未公布");
            }
            JsonObject data = certificate.deepCopy();
            data.add("title", exam.get("title"));
            return ApiServer.ok(data);
        });

        // the school's H5 pages (the answer page, the laws tree), here plain pages
        for (String page : new String[] {"topicH5", "treeH5"}) {
            server.route("/iframePage/" + page + "/index.html", req -> new ApiServer.Raw("text/html; charset=utf-8",
                    ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><p>" + page
                            + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static int id(JsonObject student) {
        return student.get("stu_id").getAsInt();
    }

    /** The rows of the list of the student (stu_id; -1 any), the subject (sid) and the kind (type_id). */
    private static JsonArray mine(JsonArray list, int stu, int sid, int type) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if ((stu < 0 || o.get("stu_id").getAsInt() == stu) && (sid < 0 || o.get("sid").getAsInt() == sid)
                    && (type < 0 || o.get("type_id").getAsInt() == type)) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The papers of the subject and kind, with the student's skill (0-5 stars: the share answered right) and the questions left. */
    private static JsonArray papers(Store store, int stu, int sid, int type) {
        JsonArray data = new JsonArray();
        for (JsonElement e : mine(store.list("practice_papers"), -1, sid, type)) {
            JsonObject paper = e.getAsJsonObject().deepCopy();
            JsonArray records = new JsonArray();
            for (JsonElement r : mine(store.list("practice_records"), stu, sid, type)) {
                if (r.getAsJsonObject().get("paper_id").equals(paper.get("id"))) {
                    records.add(r);
                }
            }
            int total = paper.get("total").getAsInt();
            int done = sum(records, "done");
            paper.addProperty("skill", total == 0 ? 0 : (done - sum(records, "err")) * 5 / total);
            paper.addProperty("remain", Math.max(0, total - done));
            paper.remove("types");
            data.add(paper);
        }
        return data;
    }

    private static int sum(JsonArray rows, String field) {
        int sum = 0;
        for (JsonElement e : rows) {
            sum += e.getAsJsonObject().get(field).getAsInt();
        }
        return sum;
    }

    /** One page (page, limit) of the rows, newest first, with the total. */
    private static JsonObject page(JsonArray rows, ApiServer.Req req, String name) {
        int limit = Math.max(1, req.intParam("limit", 10));
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * limit;
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1 - from; i >= 0 && list.size() < limit; i--) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add(name, list);
        return data;
    }

    /** The student's plan for the project in the request's pid, or null. */
    private static JsonObject plan(Store store, ApiServer.Req req) {
        int stu = id(req.student());
        for (JsonElement e : store.list("practice_plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("stu_id").getAsInt() == stu && plan.get("pid").getAsInt() == req.intParam("pid", 0)) {
                return plan;
            }
        }
        return null;
    }

    /** The student's wrong-question mode ({mode}: 1 removes a question once answered right), made when missing. */
    private static JsonObject mode(Store store, JsonObject student) {
        JsonObject mode = store.find("practice_wrong_modes", "stu_id", id(student));
        if (mode == null) {
            mode = new JsonObject();
            mode.addProperty("stu_id", id(student));
            mode.addProperty("mode", 0);
            store.list("practice_wrong_modes").add(mode);
        }
        return mode;
    }

    private static JsonObject certificate(Store store, int stu, int exam) {
        for (JsonElement e : store.list("practice_certificates")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("stu_id").getAsInt() == stu && c.get("exam_id").getAsInt() == exam) {
                return c;
            }
        }
        return null;
    }
}
