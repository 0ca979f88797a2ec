/*
 * Serves the study-tab endpoints under /stu-center/ from the Store's JSON lists. register first
 * turns seed offsets into epoch seconds: a course_study row with ago 3600 gets at = now − 3600,
 * and a live gets start and end times from starts_in and minutes. It then routes each path to a
 * handler that reads or changes those lists. Most statistics, history and progress figures come
 * from sessionsOf, which merges course_study rows with the student's video_records into one list
 * sorted latest first, so the first match for a lesson is its most recent session. Collections are
 * added to and filtered out of course_collections, and live bookings go into a live's stu_ids.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The study tab: courses, records, collections, handouts, trial classes. A student's classes are
 * the course_classes whose stu_ids hold them; a class's lessons (recorded lessons, live replays,
 * trial lessons) are course_lessons; each study session is a course_study row (the seed gives its
 * time as "ago", seconds before the server's start) or a watch record the player sent (video_records).
 */
class Study {

    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
        long now = Instant.now().getEpochSecond();
        for (JsonElement e : store.list("course_study")) {
            JsonObject session = e.getAsJsonObject();
            if (!session.has("at")) {
                session.addProperty("at", now - session.get("ago").getAsLong());
            }
        }
        for (JsonElement e : store.list("course_lives")) {
            JsonObject live = e.getAsJsonObject();
            if (!live.has("live_at_start")) {
                live.addProperty("live_at_start", now + live.get("starts_in").getAsLong());
                live.addProperty("live_at_end", now + live.get("starts_in").getAsLong() + live.get("minutes").getAsLong() * 60);
            }
        }

        server.route(PREFIX + "index/add_record", req -> {
            JsonObject visit = new JsonObject();
            visit.addProperty("stu_id", req.student().get("stu_id").getAsInt());
            visit.addProperty("at", Instant.now().getEpochSecond());
            store.list("course_visits").add(visit);
            return ApiServer.fail(0, "成功");
        });

        server.route(PREFIX + "account/c_list", req -> {
            JsonObject student = req.student();
            List<Object> projects = new ArrayList<>();
            for (JsonElement p : store.list("projects")) {
                JsonObject project = p.getAsJsonObject();
                int pid = project.get("id").getAsInt();
                JsonArray classes = new JsonArray();
                for (JsonObject c : classesOf(store, student)) {
                    if (c.get("pid").getAsInt() == pid) {
                        JsonObject row = new JsonObject();
                        row.add("class_id", c.get("id"));
                        row.add("class_name", c.get("name"));
                        classes.add(row);
                    }
                }
                if (classes.size() == 0) {
                    continue;
                }
                JsonArray subjects = new JsonArray();
                for (JsonElement s : store.list("course_subjects")) {
                    if (s.getAsJsonObject().get("s_pid").getAsInt() == pid) {
                        subjects.add(s);
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", pid);
                row.put("name", project.get("name").getAsString());
                row.put("exam_at", "");
                row.put("subject_list", subjects);
                row.put("class_list", classes);
                projects.add(row);
            }
            return ApiServer.ok(projects);
        });

        server.route(PREFIX + "statistics/learn_hour", req -> {
            JsonObject student = req.student();
            int pid = req.intParam("project_id", 0);
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonObject s : sessionsOf(store, student)) {
                JsonObject c = classOf(store, s);
                if (pid == 0 || c != null && c.get("pid").getAsInt() == pid) {
                    sessions.add(s);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("today_second", seconds(sessions, LocalDate.now()));
            data.put("total_second", seconds(sessions, null));
            data.put("continue_duration", daysInARow(sessions));
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "index/get_buyer_class", req -> {
            JsonObject student = req.student();
            int pid = req.intParam("project_id", 0);
            int sid = req.intParam("s_id", 0);
            JsonArray list = new JsonArray();
            Set<Integer> ids = new HashSet<>();
            for (JsonObject c : classesOf(store, student)) {
                if (c.get("pid").getAsInt() != pid || c.get("s_id").getAsInt() != sid) {
                    continue;
                }
                JsonObject row = c.deepCopy();
                row.remove("stu_ids");
                row.addProperty("count", lessonsOf(store, c.get("id").getAsInt()).size());
                list.add(row);
                ids.add(c.get("id").getAsInt());
            }
            // the last-studied lesson of these classes
            JsonArray nowData = new JsonArray();
            for (JsonObject s : sessionsOf(store, student)) {
                JsonObject lesson = lesson(store, s.get("lesson_id").getAsInt());
                if (ids.contains(lesson.get("course_id").getAsInt())) {
                    nowData.add(lastStudy(store, student, lesson));
                    break;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("now_data", nowData);
            data.put("total", list.size());
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "public/course_disables", req -> {
            JsonObject student = req.student();
            int courseId = req.intParam("course_id", 0);
            JsonObject c = store.find("course_classes", "id", courseId);
            if (c != null ? !owns(c, student) : store.find("trial_classes", "id", courseId) == null) {
                return ApiServer.fail(1, "您还没有购买该课程");
            }
            return ApiServer.ok(true);
        });

        server.route(PREFIX + "live_stream/replay_list", req -> {
            JsonObject student = req.student();
            int courseId = req.intParam("course_id", 0);
            if ("1".equals(req.param("is_public")) || lessonsOf(store, courseId).isEmpty()) {
                return Live.replays(store, req);
            }
            String type = req.param("type", "");
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonObject lesson : lessonsOf(store, courseId)) {
                if (type.isEmpty() || lesson.get("type").getAsString().equals(type)) {
                    lessons.add(lesson);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject lesson : Store.page(lessons, req.intParam("page", 1), req.intParam("limit", 100))) {
                list.add(replay(store, student, lesson));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("total", lessons.size());
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "live_stream/download_data", req -> {
            req.student();
            JsonArray list = new JsonArray();
            for (JsonElement h : store.list("course_handouts")) {
                JsonObject handout = h.getAsJsonObject();
                if (handout.get("course_id").getAsString().equals(req.param("subject_id", ""))) {
                    JsonObject row = new JsonObject();
                    row.add("name", handout.get("name"));
                    row.add("url", handout.get("url"));
                    list.add(row);
                }
            }
            return ApiServer.ok(list);
        });

        server.route(PREFIX + "collect_course/coll_class_list", req -> {
            JsonObject student = req.student();
            // project name -> class id -> class row
            Map<String, Map<Integer, JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject coll : collectionsOf(store, student)) {
                JsonObject c = store.find("course_classes", "id", lesson(store, coll.get("lesson_id").getAsInt()).get("course_id").getAsInt());
                JsonObject project = store.find("projects", "id", c.get("pid").getAsInt());
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("name", c.get("name"));
                row.add("year", c.get("year"));
                row.add("s_class_url", c.get("course_url"));
                groups.computeIfAbsent(project.get("name").getAsString(), k -> new LinkedHashMap<>()).put(c.get("id").getAsInt(), row);
            }
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, Map<Integer, JsonObject>> group : groups.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", group.getKey());
                row.put("coll_class_list", group.getValue().values());
                data.add(row);
            }
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "collect_course/co_list", req -> {
            JsonObject student = req.student();
            int courseId = req.intParam("course_id", 0);
            JsonArray list = new JsonArray();
            for (JsonObject coll : collectionsOf(store, student)) {
                JsonObject lesson = lesson(store, coll.get("lesson_id").getAsInt());
                if (lesson.get("course_id").getAsInt() == courseId) {
                    JsonObject row = new JsonObject();
                    row.add("type", lesson.get("type"));
                    row.add("kc_id", lesson.get("course_id"));
                    row.add("coll_sid", coll.get("id"));
                    row.add("coll_url", lesson.get("video_id"));
                    row.add("coll_name", lesson.get("title"));
                    row.addProperty("coll_lecture_at", lectureAt(store, student, lesson));
                    list.add(row);
                }
            }
            return ApiServer.ok(list);
        });

        // from the player: a lesson (play_id; course_id and type come with it), kept as a collection
        // if the lesson is a class's (the collect screens list collections by class)
        server.route(PREFIX + "collect_course/add", req -> {
            JsonObject student = req.student();
            JsonObject lesson = lesson(store, req.intParam("play_id", 0));
            if (lesson == null || store.find("course_classes", "id", lesson.get("course_id").getAsInt()) == null) {
                return ApiServer.fail(1, "课程不存在");
            }
            if (!collected(store, student, lesson)) {
                JsonObject coll = new JsonObject();
                coll.addProperty("id", store.nextId("course_collections", "id"));
                coll.add("stu_id", student.get("stu_id"));
                coll.add("lesson_id", lesson.get("id"));
                store.list("course_collections").add(coll);
            }
            return ApiServer.fail(0, "收藏成功");
        });

        // play_ids: the collect screen sends collections' ids (coll_sid), the player a lesson's id
        server.route(PREFIX + "collect_course/del", req -> {
            JsonObject student = req.student();
            Set<String> ids = new HashSet<>(List.of(req.param("play_ids", "").split(",")));
            JsonArray kept = new JsonArray();
            for (JsonElement e : store.list("course_collections")) {
                JsonObject coll = e.getAsJsonObject();
                if (!(coll.get("stu_id").equals(student.get("stu_id"))
                        && (ids.contains(coll.get("id").getAsString()) || ids.contains(coll.get("lesson_id").getAsString())))) {
                    kept.add(coll);
                }
            }
            if (kept.size() == store.list("course_collections").size()) {
                return ApiServer.fail(1, "收藏不存在");
            }
            store.data().add("course_collections", kept);
            return ApiServer.fail(0, "已取消收藏");
        });

        server.route(PREFIX + "lecturen_notes/history_v2", req -> {
            JsonObject student = req.student();
            // one row a lesson, at its last session
            Map<Integer, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject s : sessionsOf(store, student)) {
                last.putIfAbsent(s.get("lesson_id").getAsInt(), s);
            }
            List<JsonObject> rows = new ArrayList<>(last.values());
            JsonArray list = new JsonArray();
            for (JsonObject s : Store.page(rows, req.intParam("page", 1), req.intParam("limit", 10))) {
                JsonObject lesson = lesson(store, s.get("lesson_id").getAsInt());
                JsonObject row = studyRow(store, lesson, s);
                JsonObject c = classOf(store, s);
                row.add("id", lesson.get("id"));
                row.add("project_id", c.get("pid"));
                row.add("subject_id", c.get("s_id"));
                row.add("course_id", c.get("id"));
                row.add("record_url", lesson.get("video_id"));
                row.addProperty("record_lecture_at", lectureAt(store, student, lesson));
                row.addProperty("watched_percent", percent(lectureAt(store, student, lesson), lesson));
                int total = 0;
                for (JsonObject other : sessionsOf(store, student)) {
                    if (other.get("lesson_id").equals(lesson.get("id"))) {
                        total += other.get("seconds").getAsInt();
                    }
                }
                row.addProperty("total_time", total);
                list.add(row);
            }
            return ApiServer.ok(listPage(list, rows.size()));
        });

        server.route(PREFIX + "lecturen_notes/route_v2", req -> {
            List<JsonObject> sessions = sessionsOf(store, req.student());
            JsonArray list = new JsonArray();
            for (JsonObject s : Store.page(sessions, req.intParam("page", 1), req.intParam("count", 20))) {
                JsonObject row = studyRow(store, lesson(store, s.get("lesson_id").getAsInt()), s);
                row.add("total_time", s.get("seconds"));
                list.add(row);
            }
            return ApiServer.ok(listPage(list, sessions.size()));
        });

        server.route(PREFIX + "statistics/calendar", req -> {
            JsonObject student = req.student();
            int classId = req.intParam("class_id", 0);
            int year = req.intParam("year", 0);
            int month = req.intParam("month", 0);
            Map<LocalDate, JsonObject> days = new TreeMap<>();
            for (JsonObject s : sessionsOf(store, student)) {
                LocalDate day = day(s.get("at").getAsLong());
                JsonObject c = classOf(store, s);
                if (c == null || c.get("id").getAsInt() != classId || day.getYear() != year || day.getMonthValue() != month) {
                    continue;
                }
                long end = s.get("at").getAsLong();
                long start = end - s.get("seconds").getAsLong();
                JsonObject info = days.computeIfAbsent(day, d -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("duration", 0);
                    o.addProperty("today_start_at", start);
                    o.addProperty("today_end_at", end);
                    return o;
                });
                info.addProperty("duration", info.get("duration").getAsLong() + s.get("seconds").getAsLong());
                info.addProperty("today_start_at", Math.min(start, info.get("today_start_at").getAsLong()));
                info.addProperty("today_end_at", Math.max(end, info.get("today_end_at").getAsLong()));
            }
            JsonArray monthList = new JsonArray();
            for (Map.Entry<LocalDate, JsonObject> e : days.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("date", e.getKey().toString());
                row.add("info", e.getValue());
                monthList.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("month_list", monthList);
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "statistics/data_panel", req -> {
            JsonObject student = req.student();
            int classId = req.intParam("class_id", 0);
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonObject s : sessionsOf(store, student)) {
                JsonObject c = classOf(store, s);
                if (c != null && c.get("id").getAsInt() == classId) {
                    sessions.add(s);
                }
            }
            Set<LocalDate> studyDays = new HashSet<>();
            int liveSeconds = 0;
            for (JsonObject s : sessions) {
                studyDays.add(day(s.get("at").getAsLong()));
                if (lesson(store, s.get("lesson_id").getAsInt()).get("type").getAsInt() == 2) {
                    liveSeconds += s.get("seconds").getAsInt();
                }
            }
            // the live replays of the class: watched ones and how far
            JsonArray lessons = new JsonArray();
            int replays = 0;
            int done = 0;
            int all = 0;
            int watched = 0;
            for (JsonObject lesson : lessonsOf(store, classId)) {
                int at = lectureAt(store, student, lesson);
                all++;
                watched += at > 0 ? 1 : 0;
                if (lesson.get("type").getAsInt() != 2 || lesson.get("status").getAsInt() != 3) {
                    continue;
                }
                replays++;
                int rate = percent(at, lesson);
                done += rate;
                if (at > 0) {
                    JsonObject row = new JsonObject();
                    row.add("name", lesson.get("title"));
                    row.addProperty("done_rate", rate);
                    row.addProperty("seconds", at);
                    lessons.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("learn_day", studyDays.size());
            data.put("today_second", seconds(sessions, LocalDate.now()));
            data.put("total_second", seconds(sessions, null));
            data.put("live_valid_duration", liveSeconds);
            data.put("live_back_count", replays);
            data.put("live_done_rate", replays == 0 ? 0 : done / replays);
            data.put("estimate_count", all);
            data.put("estimate_done_rate", all == 0 ? 0 : watched * 100 / all);
            data.put("lessons", lessons);
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "trial_class/sid", req -> {
            req.student();
            Map<Integer, JsonObject> subjects = new LinkedHashMap<>();
            for (JsonElement e : store.list("trial_classes")) {
                JsonObject trial = e.getAsJsonObject();
                if (trial.get("pid").getAsString().equals(req.param("pid", ""))) {
                    JsonObject row = new JsonObject();
                    row.add("sid", trial.get("sid"));
                    row.add("name", trial.get("s_name"));
                    subjects.putIfAbsent(trial.get("sid").getAsInt(), row);
                }
            }
            return ApiServer.ok(subjects.values());
        });

        server.route(PREFIX + "trial_class/list", req -> {
            req.student();
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("trial_classes")) {
                JsonObject trial = e.getAsJsonObject();
                if (trial.get("pid").getAsString().equals(req.param("pid", ""))
                        && trial.get("sid").getAsString().equals(req.param("sid", ""))) {
                    JsonObject row = trial.deepCopy();
                    row.remove("pid");
                    row.remove("sid");
                    row.remove("s_name");
                    list.add(row);
                }
            }
            return ApiServer.ok(list);
        });
    }


    /** live_stream/list for one class (LiveLessonActivity sends its id as subject_id): its live lessons not yet over. */
    static Object classLives(Store store, ApiServer.Req req) {
        JsonObject student = req.student();
        long time = Instant.now().getEpochSecond();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("course_lives")) {
            JsonObject live = e.getAsJsonObject();
            if (!live.get("course_id").getAsString().equals(req.param("subject_id", ""))
                    || live.get("live_at_end").getAsLong() < time) {
                continue;
            }
            JsonObject row = live.deepCopy();
            row.remove("stu_ids");
            row.addProperty("is_live", live.get("live_at_start").getAsLong() <= time ? 0 : 1);
            row.addProperty("is_mark", live.getAsJsonArray("stu_ids").contains(student.get("stu_id")) ? 1 : 0);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ApiServer.ok(data);
    }

    /** live_stream/mark_live for a lesson of a class. */
    static Object markClassLive(Store store, ApiServer.Req req, JsonObject live) {
        JsonObject student = req.student();
        if (!live.getAsJsonArray("stu_ids").contains(student.get("stu_id"))) {
            live.getAsJsonArray("stu_ids").add(student.get("stu_id"));
        }
        return ApiServer.fail(0, "预约成功");
    }
    private static boolean owns(JsonObject c, JsonObject student) {
        return c.has("stu_ids") && c.getAsJsonArray("stu_ids").contains(student.get("stu_id"));
    }

    private static List<JsonObject> classesOf(Store store, JsonObject student) {
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement e : store.list("course_classes")) {
            if (owns(e.getAsJsonObject(), student)) {
                classes.add(e.getAsJsonObject());
            }
        }
        return classes;
    }

    private static JsonObject lesson(Store store, int id) {
        return store.find("course_lessons", "id", id);
    }

    private static List<JsonObject> lessonsOf(Store store, int courseId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement e : store.list("course_lessons")) {
            if (e.getAsJsonObject().get("course_id").getAsInt() == courseId) {
                lessons.add(e.getAsJsonObject());
            }
        }
        return lessons;
    }

    /** The bought class of a session's lesson, or null. */
    private static JsonObject classOf(Store store, JsonObject session) {
        return store.find("course_classes", "id", lesson(store, session.get("lesson_id").getAsInt()).get("course_id").getAsInt());
    }

    /**
     * The student's study sessions, the latest first: course_study, and the watch records the
     * player sent (video_records, see Video) of the classes' lessons, each row a session ending
     * rate_dur seconds after its study_at.
     */
    private static List<JsonObject> sessionsOf(Store store, JsonObject student) {
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonElement e : store.list("course_study")) {
            if (e.getAsJsonObject().get("stu_id").equals(student.get("stu_id"))) {
                sessions.add(e.getAsJsonObject());
            }
        }
        for (JsonElement e : store.list("video_records")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject lesson = student.get("stu_id").equals(row.get("stu_id")) ? lesson(store, row.get("cc_id").getAsInt()) : null;
            if (lesson != null && store.find("course_classes", "id", lesson.get("course_id").getAsInt()) != null) {
                JsonObject session = new JsonObject();
                session.add("stu_id", row.get("stu_id"));
                session.add("lesson_id", lesson.get("id"));
                session.addProperty("at", row.get("study_at").getAsLong() + row.get("rate_dur").getAsLong());
                session.add("seconds", row.get("rate_dur"));
                session.add("lecture_at", row.get("lecture_at"));
                sessions.add(session);
            }
        }
        sessions.sort(Comparator.comparingLong((JsonObject s) -> s.get("at").getAsLong()).reversed());
        return sessions;
    }

    private static List<JsonObject> collectionsOf(Store store, JsonObject student) {
        List<JsonObject> collections = new ArrayList<>();
        for (JsonElement e : store.list("course_collections")) {
            if (e.getAsJsonObject().get("stu_id").equals(student.get("stu_id"))) {
                collections.add(e.getAsJsonObject());
            }
        }
        return collections;
    }

    /** Where the student's last session of the lesson ended, in seconds; 0 when never watched. */
    private static int lectureAt(Store store, JsonObject student, JsonObject lesson) {
        for (JsonObject s : sessionsOf(store, student)) {
            if (s.get("lesson_id").equals(lesson.get("id"))) {
                return s.get("lecture_at").getAsInt();
            }
        }
        return 0;
    }

    private static int percent(int at, JsonObject lesson) {
        int duration = lesson.get("duration").getAsInt();
        return duration == 0 ? 0 : Math.min(100, at * 100 / duration);
    }

    private static boolean collected(Store store, JsonObject student, JsonObject lesson) {
        for (JsonObject coll : collectionsOf(store, student)) {
            if (coll.get("lesson_id").equals(lesson.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** A lesson as the replay list gives it, with the student's progress. */
    private static JsonObject replay(Store store, JsonObject student, JsonObject lesson) {
        JsonObject row = lesson.deepCopy();
        JsonObject c = store.find("course_classes", "id", lesson.get("course_id").getAsInt());
        if (c == null) {
            c = store.find("trial_classes", "id", lesson.get("course_id").getAsInt()).deepCopy();
            c.add("s_id", c.get("sid"));
            c.add("year", c.get("years"));
        }
        int at = lectureAt(store, student, lesson);
        row.add("subject_id", c.get("s_id"));
        row.add("years", c.get("year"));
        row.add("describe_url", c.has("course_url") ? c.get("course_url") : c.get("img_url"));
        row.addProperty("watching_at", at);
        row.addProperty("watched_percent", percent(at, lesson));
        row.addProperty("is_coll", collected(store, student, lesson));
        return row;
    }

    /** The last-study card of the course page (ClassListBean's now_data). */
    private static JsonObject lastStudy(Store store, JsonObject student, JsonObject lesson) {
        JsonObject c = store.find("course_classes", "id", lesson.get("course_id").getAsInt());
        JsonObject subject = store.find("course_subjects", "s_id", c.get("s_id").getAsInt());
        int at = lectureAt(store, student, lesson);
        JsonObject row = new JsonObject();
        row.add("cord_id", c.get("pid"));
        row.add("cord_typ", lesson.get("type"));
        row.add("cord_cc_id", lesson.get("id"));
        row.add("cord_s_id", c.get("id"));
        row.add("cord_years", c.get("year"));
        row.add("cord_name", lesson.get("title"));
        row.add("cord_url", lesson.get("video_id"));
        row.addProperty("cord_lecture_at", at);
        row.add("cord_total_at", lesson.get("duration"));
        row.add("cord_dur", lesson.get("duration"));
        row.addProperty("watched_percent", percent(at, lesson));
        JsonObject name = new JsonObject();
        name.add("subject_id", c.get("s_id"));
        name.add("subject_name", subject.get("s_name"));
        name.add("describe_url", c.get("course_url"));
        JsonArray names = new JsonArray();
        names.add(name);
        row.add("subject_list", names);
        return row;
    }

    /** The fields of a study-history or study-route row shared by both. */
    private static JsonObject studyRow(Store store, JsonObject lesson, JsonObject session) {
        JsonObject c = store.find("course_classes", "id", lesson.get("course_id").getAsInt());
        JsonObject row = new JsonObject();
        row.add("course_name", c.get("name"));
        row.add("subject_name", store.find("course_subjects", "s_id", c.get("s_id").getAsInt()).get("s_name"));
        row.add("record_name", lesson.get("title"));
        row.add("years", c.get("year"));
        row.add("is_live", lesson.get("type"));
        row.add("last_learn_at", session.get("at"));
        return row;
    }

    private static Map<String, Object> listPage(JsonArray list, int total) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", total);
        data.put("list", list);
        return data;
    }

    private static LocalDate day(long epochSecond) {
        return Instant.ofEpochSecond(epochSecond).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The seconds studied on the day, or in all when day is null. */
    private static int seconds(List<JsonObject> sessions, LocalDate day) {
        int total = 0;
        for (JsonObject s : sessions) {
            if (day == null || day.equals(day(s.get("at").getAsLong()))) {
                total += s.get("seconds").getAsInt();
            }
        }
        return total;
    }

    /** The days in a row with study, up to today (or yesterday, when today has none yet). */
    private static int daysInARow(List<JsonObject> sessions) {
        Set<LocalDate> days = new HashSet<>();
        for (JsonObject s : sessions) {
            days.add(day(s.get("at").getAsLong()));
        }
        LocalDate day = LocalDate.now();
        if (!days.contains(day)) {
            day = day.minusDays(1);
        }
        int count = 0;
        while (days.contains(day)) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }
}
