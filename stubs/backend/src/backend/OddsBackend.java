/*
 * OddsBackend: a stand-in for the soccer odds app's backend server (which can't be had here).
 * It answers the five calls of api/OddsService (leagues, get_959_match, get_match_goal_score,
 * register, login) and the store page read by the version check, for runs and tests on 127.0.0.1.
 * Every answer is computed from the loaded data file (see stubs/backend/data.json) and the request.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OddsBackend {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** The loaded data file; mutable so tests can change it (e.g. latestVersion) while running. */
    public final ObjectNode data;

    private final Map<String, ObjectNode> users = new LinkedHashMap<>(); // imei -> user, guarded by this
    private int nextUserId = 1;
    private HttpServer server;
    private ExecutorService pool;

    /** An error answered as HTTP {@code code} with body {"status":{"message":...}}. */
    private static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiException(int code, String message) { super(message); this.code = code; }
    }

    public OddsBackend(Path dataFile) throws IOException {
        JsonNode root = JSON.readTree(Files.readAllBytes(dataFile));
        if (!(root instanceof ObjectNode)) throw new IOException("data file is not a JSON object: " + dataFile);
        data = (ObjectNode) root;
    }

    public void start() throws IOException { start(0); }

    /** Binds 127.0.0.1 on {@code port} (0 = any free port) and starts serving. */
    public synchronized void start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    public String storeUrl() { return "http://127.0.0.1:" + port() + "/store/apps/details?id="; }

    // ---- request dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            ex.getRequestBody().readAllBytes(); // drain (bodies are not used)
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            try {
                if (path.equals("/store/apps/details")) {
                    method(ex, "GET");
                    send(ex, 200, "text/html; charset=utf-8", storePage());
                } else if (path.matches("/api/[^/]+/leagues")) {
                    method(ex, "GET");
                    sendJson(ex, 200, success(data.path("leagues").deepCopy()));
                } else if (path.equals("/api/v4/get_959_match") || path.equals("/api/v4/get_match_goal_score")) {
                    method(ex, "GET");
                    sendJson(ex, 200, success(matches(q)));
                } else if (path.equals("/api/register")) {
                    method(ex, "POST");
                    sendJson(ex, 200, userAnswer(register(q)));
                } else if (path.equals("/api/login")) {
                    method(ex, "GET");
                    sendJson(ex, 200, userAnswer(login(q)));
                } else {
                    throw new ApiException(404, "Not found: " + path);
                }
            } catch (ApiException e) {
                sendJson(ex, e.code, status(e.getMessage()));
            } catch (RuntimeException e) {
                sendJson(ex, 500, status("Internal error: " + e));
            }
        } finally {
            ex.close();
        }
    }

    private static void method(HttpExchange ex, String allowed) {
        if (!ex.getRequestMethod().equalsIgnoreCase(allowed)) {
            ex.getResponseHeaders().set("Allow", allowed);
            throw new ApiException(405, "Method " + ex.getRequestMethod() + " not allowed, use " + allowed);
        }
    }

    // ---- the calls ----

    /** Match_League list for the requested date, one entry per (selected) league in data order; 404 when no match. */
    private synchronized ArrayNode matches(Map<String, String> q) {
        String dateText = q.get("date");
        if (dateText == null || dateText.isBlank()) throw new ApiException(400, "Missing parameter: date");
        LocalDate date;
        try {
            date = LocalDate.parse(dateText.trim()); // yyyy-MM-dd
        } catch (DateTimeParseException e) {
            throw new ApiException(400, "Invalid date (expected yyyy-MM-dd): " + dateText);
        }
        Set<String> wanted = new HashSet<>();
        for (String id : q.getOrDefault("league_ids", "").split(",")) {
            if (id.isBlank()) continue;
            try {
                wanted.add(String.valueOf(Integer.parseInt(id.trim())));
            } catch (NumberFormatException e) {
                throw new ApiException(400, "Invalid league_ids: " + q.get("league_ids"));
            }
        }
        LocalDate today = LocalDate.now();
        ArrayNode out = JSON.createArrayNode();
        int found = 0;
        for (JsonNode league : data.path("leagues")) {
            String id = league.path("id").asText();
            if (!wanted.isEmpty() && !wanted.contains(id)) continue;
            ObjectNode ml = out.addObject();
            ml.put("id", id);
            for (String f : new String[] {"eng_name", "myan_name", "net_name"}) ml.set(f, league.get(f));
            ArrayNode list = ml.putArray("matches");
            for (JsonNode m : data.path("matches")) {
                LocalDate d = today.plusDays(m.path("day").asLong(0));
                if (id.equals(m.path("league_id").asText()) && d.equals(date)) list.add(outputMatch(m, d));
            }
            found += list.size();
        }
        // Nothing to show is answered as an error, whose message the app shows with its empty view.
        if (found == 0) throw new ApiException(404, "No match found for " + date);
        return out;
    }

    /** A copy of the data match with "day" replaced (in place) by its "date". */
    private static ObjectNode outputMatch(JsonNode m, LocalDate date) {
        ObjectNode o = JSON.createObjectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = m.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getKey().equals("day")) o.put("date", date.toString());
            else o.set(e.getKey(), e.getValue().deepCopy());
        }
        if (!o.has("date")) o.put("date", date.toString());
        return o;
    }

    private synchronized ObjectNode register(Map<String, String> q) {
        for (String p : new String[] {"imei", "name", "phone", "address"}) {
            if (q.get(p) == null || q.get(p).isBlank()) throw new ApiException(400, "Missing parameter: " + p);
        }
        String imei = q.get("imei");
        ObjectNode old = users.get(imei);
        ObjectNode u = JSON.createObjectNode();
        u.put("id", old != null ? old.get("id").asInt() : nextUserId++);
        u.put("login_name", imei);
        u.put("name", q.get("name"));
        u.put("phone", q.get("phone"));
        u.put("address", q.get("address"));
        u.put("register_date", LocalDate.now().toString());
        u.put("user_type_id", 1);
        users.put(imei, u);
        return u;
    }

    private synchronized ObjectNode login(Map<String, String> q) {
        ObjectNode u = q.get("login") == null ? null : users.get(q.get("login"));
        if (u == null) throw new ApiException(404, "User not registered");
        return u;
    }

    private ObjectNode userAnswer(ObjectNode user) {
        ObjectNode o = success(JSON.createArrayNode().add(user.deepCopy()));
        o.set("ads", data.path("ads").deepCopy());
        return o;
    }

    /** The store page: the app's Jsoup selector finds the span holding latestVersion. */
    private String storePage() {
        String v = data.path("latestVersion").asText("").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><title>Soccer Odds</title></head><body><div>");
        String[][] rows = {{"Updated", LocalDate.now().toString()}, {"Size", "Varies with device"}, {"Installs", "10,000+"}};
        for (String[] r : rows) {
            b.append("<div class=\"hAyfc\"><span>").append(r[0]).append("</span><span><div><span>")
             .append(r[1]).append("</span></div></span></div>");
        }
        b.append("<div class=\"hAyfc\"><span>Current Version</span><span><div><span>")
         .append(v).append("</span></div></span></div></div></body></html>");
        return b.toString();
    }

    // ---- helpers ----

    private static ObjectNode status(String message) {
        ObjectNode o = JSON.createObjectNode();
        o.putObject("status").put("message", message);
        return o;
    }

    private static ObjectNode success(JsonNode payload) {
        ObjectNode o = status("success");
        o.set("data", payload);
        return o;
    }

    /** Form-style decoding of the raw query (UTF-8, '+' = space, %2B = '+'); the last value wins. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            try {
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new ApiException(400, "Malformed query parameter: " + pair);
            }
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, int code, JsonNode body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", JSON.writeValueAsString(body));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Args: [data file (default stubs/backend/data.json)] [port (default 0 = free port)]. */
    public static void main(String[] args) throws IOException {
        OddsBackend b = new OddsBackend(Paths.get(args.length > 0 ? args[0] : "stubs/backend/data.json"));
        b.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println("baseUrl:  " + b.baseUrl());
        System.out.println("storeUrl: " + b.storeUrl());
    }
}
