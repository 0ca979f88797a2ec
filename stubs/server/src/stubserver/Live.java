package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Live classes, replays and open classes, and the live rooms the live SDK stand-in logs into.
 * A class's time is kept as minutes from now ("start") and a length ("minutes"), so that the seed
 * always has classes in progress, upcoming and past: a class is live while it runs, upcoming before,
 * and a replay after (ready once it has a video).
 */
class Live {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();

        server.route(PREFIX + "live_stream/list", req -> {
            if (req.param("subject_id") != null) {
                return Study.classLives(store, req);
            }
            JsonObject student = req.student();
            int project = req.intParam("project_id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : objects(store.list("live_classes"))) {
                if (c.get("project_id").getAsInt() == project && end(c) > now()) {
                    rows.add(liveRow(store, c, student));
                }
            }
            rows.sort(Comparator.comparingInt(r -> r.get("live_at_start").getAsInt()));
            return ApiServer.ok(Map.of("list", Store.page(rows, req.intParam("page", 1), req.intParam("limit", 20))));
        });

        server.route(PREFIX + "live_stream/with_time", req -> {
            JsonObject student = req.student();
            int project = req.intParam("project_id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : objects(store.list("live_classes"))) {
                if (c.get("project_id").getAsInt() == project && end(c) <= now()) {
                    rows.add(liveRow(store, c, student));
                }
            }
            rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("live_at_start").getAsInt()).reversed());
            return ApiServer.ok(Map.of("list", Store.page(rows, req.intParam("page", 1), req.intParam("limit", 20))));
        });

        server.route(PREFIX + "live_stream/mark_live", req -> {
            JsonObject student = req.student();
            String id = req.param("live_id", "");
            JsonObject c = store.find("live_classes", "live_id", id);
            if (c == null) {
                c = store.find("live_open_classes", "id", id);
            }
            if (c == null && store.find("course_lives", "live_id", id) != null) {
                return Study.markClassLive(store, req, store.find("course_lives", "live_id", id));
            }
            if (c == null) {
                return ApiServer.fail(1, "该直播不存在");
            }
            if (start(c) <= now()) {
                return ApiServer.fail(1, "直播已开始，无需预约");
            }
            if (marked(store, student, id)) {
                return ApiServer.fail(1, "您已预约过该直播");
            }
            JsonObject mark = new JsonObject();
            mark.addProperty("stu_id", student.get("stu_id").getAsInt());
            mark.addProperty("live_id", Integer.parseInt(id));
            store.list("live_marks").add(mark);
            return ApiServer.fail(0, "预约成功");
        });

        server.route(PREFIX + "live_stream/public_live", req -> {
            req.student();
            List<Integer> projects = ids(req.param("project_ids", ""));
            boolean upcoming = req.intParam("rule", 1) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : objects(store.list("live_open_classes"))) {
                if ((projects.isEmpty() || projects.contains(c.get("project_id").getAsInt())) && (end(c) > now()) == upcoming) {
                    rows.add(openRow(store, c));
                }
            }
            Comparator<JsonObject> byStart = Comparator.comparingInt(r -> r.get("start_at").getAsInt());
            rows.sort(upcoming ? byStart : byStart.reversed());
            int limit = req.intParam("limit", req.intParam("count", 10));
            return ApiServer.ok(Store.page(rows, req.intParam("page", 1), limit));
        });

        server.route(PREFIX + "live_stream/with_group", req -> {
            req.student();
            int project = req.intParam("project_id", 0);
            List<Object> subjects = new ArrayList<>();
            for (Map.Entry<Integer, List<JsonObject>> s : replaysBySubject(store, project).entrySet()) {
                JsonObject first = s.getValue().get(0);
                List<Object> courses = new ArrayList<>();
                for (List<JsonObject> lessons : byCourse(s.getValue()).values()) {
                    JsonObject c = lessons.get(0);
                    Map<String, Object> course = new LinkedHashMap<>();
                    course.put("course_id", c.get("course_id").getAsInt());
                    course.put("course_name", c.get("course_name").getAsString());
                    course.put("course_count", lessons.size());
                    course.put("year", c.get("years").getAsInt());
                    course.put("teacher", c.get("live_lecturer").getAsString());
                    courses.add(course);
                }
                Map<String, Object> subject = new LinkedHashMap<>();
                subject.put("project_id", project);
                subject.put("subject_id", s.getKey());
                subject.put("subject_name", first.get("subject_name").getAsString());
                subject.put("list", courses);
                subjects.add(subject);
            }
            return ApiServer.ok(subjects);
        });

        server.route(PREFIX + "live_stream_v2/get_subject", req -> {
            req.student();
            List<Object> subjects = new ArrayList<>();
            for (Map.Entry<Integer, List<JsonObject>> s : replaysBySubject(store, req.intParam("project_id", 0)).entrySet()) {
                subjects.add(Map.of("subject_id", s.getKey(),
                        "subject_name", s.getValue().get(0).get("subject_name").getAsString()));
            }
            return ApiServer.ok(subjects);
        });

        server.route(PREFIX + "live_stream_v2/get_course", req -> {
            req.student();
            int subject = req.intParam("subject_id", 0);
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonObject c : objects(store.list("live_classes"))) {
                if (c.get("subject_id").getAsInt() == subject && end(c) <= now()) {
                    lessons.add(c);
                }
            }
            List<Object> courses = new ArrayList<>();
            for (List<JsonObject> course : byCourse(lessons).values()) {
                JsonObject c = course.get(0);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("course_id", c.get("course_id").getAsInt());
                row.put("course_name", c.get("course_name").getAsString());
                row.put("year", c.get("years").getAsInt());
                row.put("live_type", c.get("live_type").getAsInt());
                row.put("class_count", course.size());
                row.put("teacher_name", c.get("live_lecturer").getAsString());
                courses.add(row);
            }
            return ApiServer.ok(courses);
        });

        // the live SDK stand-in's login: the room, its user and password, as the class's client_url names them
        server.route("/live-room/login", req -> {
            JsonObject room = store.find("live_rooms", "room_id", req.param("roomid", ""));
            if (room == null) {
                return ApiServer.fail(1, "直播间不存在");
            }
            if (!room.get("user_id").getAsString().equals(req.param("userid"))
                    || !room.get("password").getAsString().equals(req.param("viewertoken"))) {
                return ApiServer.fail(2, "直播间用户名或密码错误");
            }
            return ApiServer.ok(Map.of("room_id", room.get("room_id").getAsString(), "name", room.get("name").getAsString(),
                    "viewer_name", req.param("viewername", "")));
        });
    }

    /** live_stream/replay_list of a live class's course or an open class (is_public 1): its replays. */
    static Object replays(Store store, ApiServer.Req req) {
        req.student();
        boolean open = "1".equals(req.param("is_public"));
        int course = req.intParam("course_id", 0);
        List<Object> lessons = new ArrayList<>();
        for (JsonObject c : objects(store.list(open ? "live_open_classes" : "live_classes"))) {
            if (req.intParam("type", 0) != 2 || c.get("course_id").getAsInt() != course || end(c) > now()) {
                continue;
            }
            Map<String, Object> lesson = new LinkedHashMap<>();
            lesson.put("id", c.get(open ? "id" : "live_id").getAsInt());
            lesson.put("title", c.get(open ? "video_name" : "live_name").getAsString());
            lesson.put("duration", c.get("minutes").getAsInt() * 60);
            lesson.put("video_id", c.get("video_id").getAsString());
            lesson.put("teacher", c.get(open ? "teacher_name" : "live_lecturer").getAsString());
            lesson.put("is_coll", false);
            lesson.put("subject_id", c.get("subject_id").getAsInt());
            lesson.put("course_id", course);
            lesson.put("years", c.has("years") ? c.get("years").getAsInt() : 0);
            lesson.put("watched_percent", 0);
            lesson.put("watching_at", 0);
            lesson.put("status", replayState(c));
            lesson.put("platform", 1);
            lesson.put("describe_url", "");
            lessons.add(lesson);
        }
        return ApiServer.ok(Map.of("list", lessons));
    }

    /** A row of live_stream/list and with_time (LiveItemBean, LiveTimeItemBean). */
    private static JsonObject liveRow(Store store, JsonObject c, JsonObject student) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"live_id", "subject_id", "subject_name", "course_id", "course_name", "years",
                "live_name", "live_lecturer", "live_type"}) {
            row.add(key, c.get(key));
        }
        row.addProperty("live_at_start", start(c));
        row.addProperty("live_at_end", end(c));
        row.addProperty("duration", c.get("minutes").getAsInt() * 60);
        row.addProperty("is_live", end(c) <= now() ? replayState(c) : start(c) <= now() ? 0 : 1);
        row.addProperty("is_mark", marked(store, student, c.get("live_id").getAsString()) ? 1 : 0);
        row.addProperty("client_url", clientUrl(store, c));
        return row;
    }

    /** A row of live_stream/public_live (LiveOpenBean.ListBean). */
    private static JsonObject openRow(Store store, JsonObject c) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"id", "course_id", "course_name", "subject_id", "subject_name", "teacher_name",
                "video_name", "video_id"}) {
            row.add(key, c.get(key));
        }
        row.addProperty("start_at", start(c));
        row.addProperty("end_at", end(c));
        row.addProperty("duration", c.get("minutes").getAsInt() * 60);
        row.addProperty("is_live", end(c) <= now() ? replayState(c) : start(c) <= now() ? 0 : 1);
        row.addProperty("client_url", clientUrl(store, c));
        return row;
    }

    /** The live room's address with its user and password, as the live SDK's login reads it. */
    private static String clientUrl(Store store, JsonObject c) {
        JsonObject room = store.find("live_rooms", "room_id", c.get("room_id").getAsString());
        return "https://view.live.example/room?roomid=" + room.get("room_id").getAsString()
                + "&userid=" + room.get("user_id").getAsString() + " 密码:" + room.get("password").getAsString()
                + "&viewername=";
    }

    /** 3: the replay is ready; 2: it is being made (no video yet). */
    private static int replayState(JsonObject c) {
        return c.get("video_id").getAsString().isEmpty() ? 2 : 3;
    }

    /** The past classes of the project, by subject. */
    private static Map<Integer, List<JsonObject>> replaysBySubject(Store store, int project) {
        Map<Integer, List<JsonObject>> subjects = new LinkedHashMap<>();
        for (JsonObject c : objects(store.list("live_classes"))) {
            if (c.get("project_id").getAsInt() == project && end(c) <= now()) {
                subjects.computeIfAbsent(c.get("subject_id").getAsInt(), k -> new ArrayList<>()).add(c);
            }
        }
        return subjects;
    }

    private static Map<Integer, List<JsonObject>> byCourse(List<JsonObject> lessons) {
        Map<Integer, List<JsonObject>> courses = new LinkedHashMap<>();
        for (JsonObject c : lessons) {
            courses.computeIfAbsent(c.get("course_id").getAsInt(), k -> new ArrayList<>()).add(c);
        }
        return courses;
    }

    private static boolean marked(Store store, JsonObject student, String liveId) {
        for (JsonObject m : objects(store.list("live_marks"))) {
            if (m.get("stu_id").getAsInt() == student.get("stu_id").getAsInt() && m.get("live_id").getAsString().equals(liveId)) {
                return true;
            }
        }
        return false;
    }

    /** Now in seconds, to the minute. */
    private static int now() {
        return (int) (System.currentTimeMillis() / 60000) * 60;
    }

    private static int start(JsonObject c) {
        return now() / 300 * 300 + c.get("start").getAsInt() * 60;
    }

    private static int end(JsonObject c) {
        return start(c) + c.get("minutes").getAsInt() * 60;
    }

    /** The numbers of a list sent as text, e.g. "[1002001, 1002002]". */
    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            ids.add(Integer.parseInt(m.group()));
        }
        return ids;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }
}
