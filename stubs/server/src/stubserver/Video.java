/*
 * Answers the study-center routes for video notes and watch records against a shared Store, and
 * builds video file bytes on request. register must run before file, since it sets videoStore,
 * which file locks while it searches the store data depth first for an object whose video_id
 * matches, taking the first positive duration it finds. The file is that many seconds times
 * BYTES_PER_SECOND bytes of a repeated text line, or 600 seconds' worth when none is found. Note
 * update and delete act only on a note whose stu_id matches the requesting student. A watch record
 * is refused with -1 when an offline row with the same record_id and version is already kept.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The player, study records sent from the phone, downloads. */
class Video {
    private static final String PREFIX = "/stu-center/";
    /** Where the videos are, under /files/: VIDEO_ID.mp4. */
    static final String FILES = "videos/";
    /** A stand-in video holds this many bytes a second of playing time (so does the BokeCC stand-in). */
    static final int BYTES_PER_SECOND = 1000;
    private static Store videoStore;

    static void register(ApiServer server) {
        Store store = server.store();
        videoStore = store;

        // the student's notes, grouped by lesson; pyaclass_id "" or absent: of every lesson
        server.route(PREFIX + "note/get", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            String lesson = req.param("pyaclass_id", "");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement e : store.list("video_notes")) {
                JsonObject note = e.getAsJsonObject();
                if (note.get("stu_id").getAsInt() == stuId
                        && (lesson.isEmpty() || lesson.equals(note.get("pyaclass_id").getAsString()))) {
                    JsonObject row = note.deepCopy();
                    row.remove("stu_id");
                    groups.computeIfAbsent(note.get("pyaclass_name").getAsString(), k -> new JsonArray()).add(row);
                }
            }
            List<JsonObject> data = new ArrayList<>();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", group.getKey());
                o.add("list", group.getValue());
                data.add(o);
            }
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "note/add", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            String text = req.param("descript", "").trim();
            if (text.isEmpty()) {
                return ApiServer.fail(1, "笔记内容不能为空");
            }
            JsonObject note = new JsonObject();
            note.addProperty("id", store.nextId("video_notes", "id"));
            note.addProperty("stu_id", stuId);
            note.addProperty("pyaclass_id", req.param("pyaclass_id", ""));
            note.addProperty("pyaclass_name", req.param("pyaclass_name", ""));
            note.addProperty("desc", text);
            note.addProperty("time_point", req.intParam("time_point", 0));
            store.list("video_notes").add(note);
            return ApiServer.ok(note.get("id").getAsInt());
        });

        server.route(PREFIX + "note/update", req -> {
            JsonObject note = ownNote(store, req);
            String text = req.param("descript", "").trim();
            if (note == null) {
                return ApiServer.fail(1, "笔记不存在");
            }
            if (text.isEmpty()) {
                return ApiServer.fail(1, "笔记内容不能为空");
            }
            note.addProperty("desc", text);
            return ApiServer.fail(0, "修改成功");
        });

        server.route(PREFIX + "note/del", req -> {
            JsonObject note = ownNote(store, req);
            if (note == null) {
                return ApiServer.fail(1, "笔记不存在");
            }
            store.list("video_notes").remove(note);
            return ApiServer.fail(0, "删除成功");
        });

        // a watch record: the lesson's identity and its progress rows (list, JSON); a row already
        // kept (same record_id and version) answers -1 with the record_id, so that the phone drops it
        server.route(PREFIX + "record/video_add_v2", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            String recordId = req.param("record_id", "");
            JsonArray rows;
            try {
                rows = JsonParser.parseString(req.param("list", "")).getAsJsonArray();
            } catch (RuntimeException e) {
                rows = null;
            }
            if (recordId.isEmpty() || rows == null || rows.size() == 0) {
                return ApiServer.fail(1, "学习记录参数错误");
            }
            JsonArray kept = store.list("video_records");
            for (JsonElement e : rows) {
                for (JsonElement k : kept) {
                    JsonObject old = k.getAsJsonObject();
                    if (old.get("record_id").getAsString().equals(recordId)
                            && old.get("version").getAsInt() == e.getAsJsonObject().get("version").getAsInt()
                            && "offline".equals(old.get("status").getAsString())
                            && "offline".equals(e.getAsJsonObject().get("status").getAsString())) {
                        Map<String, Object> reply = ApiServer.fail(-1, "学习记录已存在");
                        reply.put("data", Map.of("record_id", recordId));
                        return reply;
                    }
                }
            }
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("stu_id", stuId);
                row.addProperty("record_id", recordId);
                row.addProperty("course_id", req.intParam("course_id", 0));
                row.addProperty("cc_id", req.intParam("cc_id", 0));
                row.addProperty("total_at", req.intParam("total_at", 0));
                kept.add(row);
            }
            return ApiServer.fail(0, "记录成功");
        });
    }

    /** The video file videos/ID.mp4: as long as the duration the store gives that video_id (10 minutes if none). */
    static byte[] file(String name) {
        String videoId = name.substring(FILES.length(), name.length() - ".mp4".length());
        int seconds;
        synchronized (videoStore) {
            seconds = duration(videoStore.data(), videoId);
        }
        byte[] bytes = new byte[(seconds > 0 ? seconds : 600) * BYTES_PER_SECOND];
        byte[] line = ("stand-in video " + videoId + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = line[i % line.length];
        }
        return bytes;
    }

    private static int duration(JsonElement json, String videoId) {
        if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                int d = duration(e, videoId);
                if (d > 0) {
                    return d;
                }
            }
        } else if (json.isJsonObject()) {
            JsonObject o = json.getAsJsonObject();
            if (o.has("video_id") && o.has("duration") && videoId.equals(o.get("video_id").getAsString())) {
                return o.get("duration").getAsInt();
            }
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                int d = duration(e.getValue(), videoId);
                if (d > 0) {
                    return d;
                }
            }
        }
        return 0;
    }

    private static JsonObject ownNote(Store store, ApiServer.Req req) {
        JsonObject note = store.find("video_notes", "id", req.param("id", ""));
        return note != null && note.get("stu_id").getAsInt() == req.student().get("stu_id").getAsInt() ? note : null;
    }
}
