package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The My tab: profile, account, addresses, feedback, messages, notes, questions. */
class My {
    private static final String PREFIX = "/stu-center/";
    /** The region list the app ships; the address recogniser finds its names in the text. */
    private static final String REGIONS = "src/main/assets/addresses.txt";

    static void register(ApiServer server) {
        Store store = server.store();
        // students who passed the old phone's code and may now change the phone
        Set<Integer> phoneVerified = new HashSet<>();

        // ------------------------------------------------------------ uploads and profile

        // uploaded files, served back at the address the upload answers with
        List<byte[]> uploads = new ArrayList<>();
        server.route(PREFIX + "public/upload_file", req -> {
            byte[] bytes = req.files.get("file");
            if (bytes == null || bytes.length == 0) {
                return ApiServer.fail(1, "请选择文件");
            }
            uploads.add(bytes);
            String name = req.fileNames.get("file").replaceAll("[^A-Za-z0-9._-]", "_");
            return ApiServer.ok(server.baseUrl() + PREFIX + "public/uploaded?id=" + uploads.size() + "&name=" + name);
        });

        server.route(PREFIX + "public/uploaded", req -> {
            int id = req.intParam("id", 0);
            if (id < 1 || id > uploads.size()) {
                return ApiServer.fail(404, "文件不存在");
            }
            return new ApiServer.Raw(req.param("name", "").endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(id - 1));
        });

        server.route(PREFIX + "student_info/set_base_info", req -> {
            JsonObject student = req.student();
            String name = req.param("name", "").trim();
            String email = req.param("email", "").trim();
            if (name.isEmpty()) {
                return ApiServer.fail(1, "昵称不能为空");
            }
            if (!email.isEmpty() && !email.contains("@") && !email.equals("请输入邮箱")) {
                return ApiServer.fail(1, "邮箱格式不正确");
            }
            student.addProperty("stu_name", name);
            student.addProperty("stu_email", email.equals("请输入邮箱") ? "" : email);
            if (req.param("avatar") != null) {
                student.addProperty("stu_file", req.param("avatar"));
            }
            return ApiServer.fail(0, "修改成功");
        });

        // ------------------------------------------------------------ phone and account

        server.route(PREFIX + "account/verify_code", req -> {
            JsonObject student = req.student();
            if (!store.useSmsCode(student.get("stu_phone").getAsString(), req.param("code", ""))) {
                return ApiServer.fail(1, "验证码错误");
            }
            phoneVerified.add(student.get("stu_id").getAsInt());
            return ApiServer.fail(0, "验证成功");
        });

        server.route(PREFIX + "account/change_phone", req -> {
            JsonObject student = req.student();
            String phone = req.param("new_phone", "");
            if (!phoneVerified.contains(student.get("stu_id").getAsInt())) {
                return ApiServer.fail(1, "请先验证原手机号");
            }
            if (store.studentByPhone(phone) != null) {
                return ApiServer.fail(999, "该手机号已注册");
            }
            if (!store.useSmsCode(phone, req.param("code", ""))) {
                return ApiServer.fail(1, "验证码错误");
            }
            phoneVerified.remove(student.get("stu_id").getAsInt());
            student.addProperty("stu_phone", phone);
            return ApiServer.fail(0, "修改成功");
        });

        server.route(PREFIX + "account/cancel_account", req -> {
            JsonObject student = req.student();
            store.list("students").remove(student);
            return ApiServer.fail(0, "注销成功");
        });

        // ------------------------------------------------------------ addresses

        server.route(PREFIX + "student_info/list_addr", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            return ApiServer.ok(mine(store.list("my_addresses"), stuId));
        });

        server.route(PREFIX + "student_info/add_addr", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            String check = checkAddress(req);
            if (check != null) {
                return ApiServer.fail(1, check);
            }
            JsonObject address = new JsonObject();
            address.addProperty("id", store.nextId("my_addresses", "id"));
            address.addProperty("stu_id", stuId);
            fillAddress(store, address, req, stuId);
            store.list("my_addresses").add(address);
            return ApiServer.fail(0, "添加成功");
        });

        server.route(PREFIX + "student_info/edit_addr", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            JsonObject address = ownAddress(store, req, stuId);
            if (address == null) {
                return ApiServer.fail(1, "地址不存在");
            }
            String check = checkAddress(req);
            if (check != null) {
                return ApiServer.fail(1, check);
            }
            fillAddress(store, address, req, stuId);
            return ApiServer.fail(0, "修改成功");
        });

        server.route(PREFIX + "student_info/del_addr", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            JsonObject address = ownAddress(store, req, stuId);
            if (address == null) {
                return ApiServer.fail(1, "地址不存在");
            }
            store.list("my_addresses").remove(address);
            return ApiServer.fail(0, "删除成功");
        });

        // the outside address recogniser (an Alibaba-cloud marketplace API): code 200 when it found the region
        server.route("/api/address/parse", req -> recognise(req.param("address", "")));

        // ------------------------------------------------------------ feedback

        server.route(PREFIX + "feed_back/commit", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            String content = req.param("feed_descs", "").trim();
            if (content.isEmpty() || req.param("feed_type", "").isEmpty()) {
                return ApiServer.fail(1, "请选择问题类型并填写描述");
            }
            JsonObject feed = new JsonObject();
            feed.addProperty("id", store.nextId("my_feedbacks", "id"));
            feed.addProperty("stu_id", stuId);
            feed.addProperty("content", content);
            feed.addProperty("at", System.currentTimeMillis() / 1000);
            feed.addProperty("type", req.param("feed_type"));
            JsonArray urls = new JsonArray();
            for (String key : new String[] {"url1", "url2", "url3"}) {
                if (req.param(key) != null) {
                    urls.add(req.param(key));
                }
            }
            feed.add("urls", urls);
            store.list("my_feedbacks").add(feed);
            return ApiServer.fail(0, "提交成功");
        });

        server.route(PREFIX + "feed_back/list", req -> {
            JsonArray list = mine(store.list("my_feedbacks"), req.student().get("stu_id").getAsInt());
            return ApiServer.ok(newestFirst(list, "at"));
        });

        // ------------------------------------------------------------ messages

        server.route(PREFIX + "msg_push/first_layer", req -> {
            JsonObject student = req.student();
            JsonArray layers = new JsonArray();
            for (JsonElement e : store.list("msg_types")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                int unread = 0;
                String title = "";
                for (JsonObject msg : messages(store, type.get("id").getAsInt())) {
                    title = title.isEmpty() ? msg.get("title").getAsString() : title;
                    unread |= read(student, msg) ? 0 : 1;
                }
                type.addProperty("title", title);
                type.addProperty("un_read", unread);
                layers.add(type);
            }
            return ApiServer.ok(layers);
        });

        server.route(PREFIX + "msg_push/list", req -> {
            JsonObject student = req.student();
            int page = Math.max(1, req.intParam("page", 1));
            int limit = Math.max(1, req.intParam("limit", 20));
            List<JsonObject> all = messages(store, req.intParam("type_id", 0));
            JsonArray list = new JsonArray();
            for (JsonObject m : Store.page(all, page, limit)) {
                JsonObject msg = m.deepCopy();
                msg.addProperty("is_read", read(student, msg) ? 1 : 0);
                list.add(msg);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("total", all.size());
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "msg_push/write_read", req -> {
            JsonObject student = req.student();
            JsonObject msg = store.find("msg_items", "msg_id", req.param("msg_id", ""));
            if (msg == null) {
                return ApiServer.fail(1, "消息不存在");
            }
            if (!student.has("read_msgs")) {
                student.add("read_msgs", new JsonArray());
            }
            if (!read(student, msg)) {
                student.getAsJsonArray("read_msgs").add(msg.get("msg_id"));
            }
            return ApiServer.fail(0, "成功");
        });

        // ------------------------------------------------------------ learning manager

        server.route(PREFIX + "learn_helper/get", req -> {
            JsonObject helper = store.find("learn_helpers", "stu_id", req.student().get("stu_id").getAsInt());
            return helper == null ? ApiServer.fail(1, "暂无学管师") : ApiServer.ok(helper);
        });

        // ------------------------------------------------------------ questions

        server.route(PREFIX + "quest_answer_stu/type_list", req -> {
            req.student();
            return ApiServer.ok(store.list("question_types"));
        });

        server.route(PREFIX + "quest_answer_stu/qa_commit", req -> {
            JsonObject student = req.student();
            String title = req.param("title", "").trim();
            String content = req.param("content", "").trim();
            JsonObject type = store.find("question_types", "id", req.param("typ", ""));
            if (title.isEmpty() || content.isEmpty() || type == null) {
                return ApiServer.fail(1003, "参数错误");
            }
            JsonObject project = store.find("projects", "id", req.param("pid", ""));
            JsonObject question = new JsonObject();
            question.addProperty("id", store.nextId("my_questions", "id"));
            question.addProperty("stu_id", student.get("stu_id").getAsInt());
            question.addProperty("title", title);
            question.addProperty("content", content);
            JsonArray images = new JsonArray();
            for (String key : new String[] {"pic_url1", "pic_url2", "pic_url3"}) {
                if (req.param(key) != null) {
                    images.add(req.param(key));
                }
            }
            question.add("image_urls", images);
            question.addProperty("at", System.currentTimeMillis() / 1000);
            question.addProperty("project_name", project == null ? "" : project.get("name").getAsString());
            question.addProperty("type_name", type.get("name").getAsString());
            question.add("qa_list", new JsonArray());
            store.list("my_questions").add(question);
            return ApiServer.fail(0, "提交成功");
        });

        server.route(PREFIX + "quest_answer_stu/qa_self_list", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            int page = Math.max(1, req.intParam("page", 1));
            int limit = Math.max(1, req.intParam("limit", 20));
            JsonArray all = newestFirst(mine(store.list("my_questions"), stuId), "at");
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
                list.add(all.get(i));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("total", all.size());
            return ApiServer.ok(data);
        });

        server.route(PREFIX + "quest_answer_stu/add_question", req -> {
            JsonObject student = req.student();
            JsonObject question = store.find("my_questions", "id", req.param("question_id", ""));
            String content = req.param("content", "").trim();
            if (question == null || question.get("stu_id").getAsInt() != student.get("stu_id").getAsInt()) {
                return ApiServer.fail(1, "问题不存在");
            }
            if (content.isEmpty()) {
                return ApiServer.fail(1, "请输入追问内容");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("question_id", question.get("id").getAsInt());
            reply.addProperty("content", content);
            reply.add("images", new JsonArray());
            reply.addProperty("at", System.currentTimeMillis() / 1000);
            reply.addProperty("qa_type", 2);
            reply.addProperty("replyer", student.get("stu_name").getAsString());
            question.getAsJsonArray("qa_list").add(reply);
            return ApiServer.fail(0, "追问成功");
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The rows of the list that belong to the student. */
    private static JsonArray mine(JsonArray list, int stuId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("stu_id").getAsInt() == stuId) {
                rows.add(e);
            }
        }
        return rows;
    }

    private static JsonArray newestFirst(JsonArray rows, String field) {
        List<JsonElement> sorted = new ArrayList<>();
        rows.forEach(sorted::add);
        sorted.sort((a, b) -> Long.compare(b.getAsJsonObject().get(field).getAsLong(), a.getAsJsonObject().get(field).getAsLong()));
        JsonArray result = new JsonArray();
        sorted.forEach(result::add);
        return result;
    }

    private static String checkAddress(ApiServer.Req req) {
        if (req.param("name", "").trim().isEmpty()) {
            return "请输入收货人";
        }
        if (!req.param("phone", "").matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        if (req.param("pro_name", "").isEmpty() || req.param("city_name", "").isEmpty()) {
            return "请选择所在地区";
        }
        return req.param("detail", "").trim().isEmpty() ? "请输入详细地址" : null;
    }

    private static void fillAddress(Store store, JsonObject address, ApiServer.Req req, int stuId) {
        for (String key : new String[] {"name", "phone", "pro_name", "city_name", "area_name", "detail"}) {
            address.addProperty(key, req.param(key, "").trim());
        }
        int isDefault = req.intParam("is_default", 2) == 1 ? 1 : 2;
        if (isDefault == 1) {
            // one default address a student
            for (JsonElement e : mine(store.list("my_addresses"), stuId)) {
                e.getAsJsonObject().addProperty("is_default", 2);
            }
        }
        address.addProperty("is_default", isDefault);
    }

    private static JsonObject ownAddress(Store store, ApiServer.Req req, int stuId) {
        JsonObject address = store.find("my_addresses", "id", req.param("id", ""));
        return address != null && address.get("stu_id").getAsInt() == stuId ? address : null;
    }

    /** The category's messages, newest first. */
    private static List<JsonObject> messages(Store store, int typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("msg_items")) {
            if (e.getAsJsonObject().get("type_id").getAsInt() == typeId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(b.get("at").getAsLong(), a.get("at").getAsLong()));
        return list;
    }

    static boolean read(JsonObject student, JsonObject msg) {
        return student.has("read_msgs") && student.getAsJsonArray("read_msgs").contains(msg.get("msg_id"));
    }

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    /**
     * Finds the province, city and county of the app's region list in the text, the mobile number,
     * and the name (a short word of Chinese characters apart from the address); the rest after the
     * region is the detail.
     */
    static Map<String, Object> recognise(String text) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        String rest = text;
        String phone = "";
        Matcher m = PHONE.matcher(rest);
        if (m.find()) {
            phone = m.group();
            rest = rest.substring(0, m.start()) + " " + rest.substring(m.end());
        }
        String name = "";
        String address = "";
        for (String part : rest.split("[\\s,，;；:：]+")) {
            part = part.replaceAll("^(收货人|姓名|电话|手机|地址)", "");
            if (part.isEmpty()) {
                continue;
            }
            if (name.isEmpty() && part.matches("[\\u4e00-\\u9fa5·]{2,4}") && region(part) == null) {
                name = part;
            } else {
                address += part;
            }
        }
        String[] found = region(address);
        if (found == null) {
            reply.put("code", 400);
            reply.put("msg", "未识别到地址");
            return reply;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("province", found[0]);
        data.put("city", found[1]);
        data.put("area", found[2]);
        data.put("town", "");
        data.put("detail", found[3]);
        data.put("name", name);
        data.put("phone", phone);
        reply.put("code", 200);
        reply.put("msg", "成功");
        reply.put("data", data);
        return reply;
    }

    /** {province, city, county or null, detail} of the first region the text names, or null. */
    private static String[] region(String text) throws IOException {
        JsonArray provinces = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(REGIONS)), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement p : provinces) {
            JsonObject province = p.getAsJsonObject();
            String provinceName = province.get("areaName").getAsString();
            int at = indexOf(text, provinceName, 0);
            JsonArray cities = province.getAsJsonArray("cities");
            for (JsonElement c : cities) {
                JsonObject city = c.getAsJsonObject();
                String cityName = city.get("areaName").getAsString();
                int from = at < 0 ? 0 : at + matched(text, provinceName, at);
                int cityAt = indexOf(text, cityName, from);
                if (at < 0 && cityAt < 0) {
                    continue;
                }
                int end = cityAt < 0 ? from : cityAt + matched(text, cityName, cityAt);
                String countyName = null;
                for (JsonElement k : city.getAsJsonArray("counties")) {
                    String county = k.getAsJsonObject().get("areaName").getAsString();
                    int countyAt = indexOf(text, county, end);
                    if (countyAt >= 0) {
                        countyName = county;
                        end = countyAt + matched(text, county, countyAt);
                        break;
                    }
                }
                if (cityAt < 0 && countyName == null && cities.size() > 1) {
                    continue;
                }
                return new String[] {provinceName, cityName, countyName, text.substring(end)};
            }
        }
        return null;
    }

    /** Where the region name stands in the text, written whole or without its last character (省, 市, 区...). */
    private static int indexOf(String text, String name, int from) {
        int at = text.indexOf(name, from);
        if (at < 0 && name.length() > 2) {
            at = text.indexOf(name.substring(0, name.length() - 1), from);
        }
        return at;
    }

    private static int matched(String text, String name, int at) {
        return text.startsWith(name, at) ? name.length() : name.length() - 1;
    }
}
