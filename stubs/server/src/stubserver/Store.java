package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's state: loaded from data/seed.json at start, changed by the app's writes.
 * Sign-in tokens and SMS codes live here too.
 */
public class Store {
    private final JsonObject data;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String lastSmsCode;

    Store(JsonObject data) {
        this.data = data;
    }

    static Store fromSeed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public JsonObject data() {
        return data;
    }

    /** The array under the name, made when missing. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose field has the value. */
    public JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** Page N (from 1) of the rows, LIMIT a page. */
    public static <T> java.util.List<T> page(java.util.List<T> rows, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return new java.util.ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size())));
    }

    /** The next free id of the list's field. */
    public int nextId(String list, String field) {
        int max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    // ------------------------------------------------------------ students and sign-in

    public JsonObject studentByPhone(String phone) {
        return find("students", "stu_phone", phone);
    }

    public JsonObject studentByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("students", "stu_id", id);
    }

    /** A new sign-in token for the student. */
    public String signIn(JsonObject student) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, student.get("stu_id").getAsInt());
        return token;
    }

    public String seedPhone() {
        return list("students").get(0).getAsJsonObject().get("stu_phone").getAsString();
    }

    public String seedPassword() {
        return list("students").get(0).getAsJsonObject().get("password").getAsString();
    }

    // ------------------------------------------------------------ SMS codes

    /** A new random code for the phone, as if sent by SMS. */
    public String sendSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        lastSmsCode = code;
        return code;
    }

    /** The code last sent, for the phone host. */
    public String lastSmsCode() {
        return lastSmsCode;
    }

    /** True once for the code last sent to the phone. */
    public boolean useSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }
}
