package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the school's API servers, which can't be had: a small HTTP server on this machine.
 * It answers by path, whatever host the app named, from an in-memory store loaded from
 * data/seed.json; every answer is computed from the store and the request, in the {code, msg, data}
 * shape the app's beans read. Each area registers its paths (Account, ...).
 */
public class ApiServer {
    /** The code the app reads as "login expired". */
    public static final int LOGIN_EXPIRED = -5;

    /** One path's answer. */
    public interface Route {
        Object answer(Req req) throws Exception;
    }

    /** Bytes to send as they are (files, pages). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Thrown by a route to answer "login expired". */
    public static class Expired extends RuntimeException {
        public Expired() {
            super("登录已过期，请重新登录");
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private ApiServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        Account.register(this);
        Start.register(this);
        Home.register(this);
        Study.register(this);
        Video.register(this);
        Live.register(this);
        Practice.register(this);
        My.register(this);
        Orders.register(this);
    }

    /** Starts a server with a fresh store from the seed, on a free port of this machine. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(Store.fromSeed());
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** {code:0, msg, data}. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "成功");
        reply.put("data", data);
        return reply;
    }

    /** {code, msg} of a refusal. */
    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            Req req = Req.read(exchange, store);
            Route route = req.path.startsWith(Files.PREFIX) ? Files::answer : routes.get(req.path);
            if (route == null) {
                status = 404;
                answer = fail(404, "no such path: " + req.path);
            } else {
                synchronized (store) {
                    answer = route.answer(req);
                }
            }
        } catch (Expired e) {
            answer = fail(LOGIN_EXPIRED, e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = fail(500, String.valueOf(e));
            e.printStackTrace();
        }
        byte[] bytes;
        String type;
        if (answer instanceof Raw) {
            bytes = ((Raw) answer).bytes;
            type = ((Raw) answer).type;
        } else {
            // the store names its files by path (/files/...): the app gets them as addresses of this server
            JsonElement json = answer instanceof JsonElement ? (JsonElement) answer : gson.toJsonTree(answer);
            bytes = gson.toJson(Files.absolute(json, baseUrl())).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request: its path, parameters from the query, a form, a JSON body or a multipart body, and headers. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public JsonObject json;
        private final Map<String, String> headers = new HashMap<>();
        private final Store store;

        private Req(String method, String path, Store store) {
            this.method = method;
            this.path = path;
            this.store = store;
        }

        static Req read(HttpExchange exchange, Store store) throws IOException {
            Req req = new Req(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), store);
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseForm(exchange.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = req.header("content-type");
            if (body.length > 0) {
                if (type != null && type.startsWith("application/json")) {
                    JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (element.isJsonObject()) {
                        req.json = element.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
                            if (e.getValue().isJsonPrimitive()) {
                                req.params.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                } else if (type != null && type.startsWith("multipart/form-data")) {
                    Multipart.parse(body, type, req.params, req.files, req.fileNames);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), req.params);
                }
            }
            return req;
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in student of the request's Authorization header; else "login expired". */
        public JsonObject student() {
            String token = header("Authorization");
            JsonObject student = store.studentByToken(token != null ? token : param("Authorization"));
            if (student == null) {
                throw new Expired();
            }
            return student;
        }
    }
}
