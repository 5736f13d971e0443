// Part of the server stand-in (see StandInServer): one REST call or file request, and its reply.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

public final class RestRequest {

    private static final Gson GSON = new Gson();

    /** An error reply: the status and the body text, which the app shows or maps. */
    public static final class Failure extends Exception {
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** 200 with the object (a JsonElement, a Map, a List, ...) as JSON. */
        public static Reply json(Object value) {
            String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** The content-proxy envelope {"Status":"success","Data":value}. */
        public static Reply proxied(Object value) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("Status", "success");
            envelope.put("Data", value instanceof JsonElement ? value : GSON.toJsonTree(value));
            return json(envelope);
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply noContent() {
            return new Reply(204, "text/plain", new byte[0]);
        }
    }

    public final StandInServer server;
    public final String method;
    /** The path after /services/ (or after the file root), not decoded. */
    public final String path;
    public final byte[] body;
    private final HttpExchange exchange;
    private final Matcher match;
    private final Map<String, String> query = new LinkedHashMap<>();

    RestRequest(StandInServer server, HttpExchange exchange, String method, String path, Matcher match, byte[] body) {
        this.server = server;
        this.exchange = exchange;
        this.method = method;
        this.path = path;
        this.match = match;
        this.body = body;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            query.putAll(pairs(raw));
        }
    }

    /** The pairs of a query string or form body ("a=1&b=2"), decoded; a name alone has "". */
    private static Map<String, String> pairs(String raw) {
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            pairs.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return pairs;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** The path pattern's group {@code i}, decoded. */
    public String group(int i) {
        String g = match.group(i);
        return g == null ? null : decode(g);
    }

    /** A query parameter, or null when it is not sent. */
    public String query(String name) {
        return query.get(name);
    }

    /** The query's parameters, decoded. */
    public Map<String, String> query() {
        return new LinkedHashMap<>(query);
    }

    public int queryInt(String name, int fallback) {
        String value = query.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body's form fields (application/x-www-form-urlencoded), decoded. */
    public Map<String, String> form() {
        return pairs(bodyText());
    }

    /** The body as JSON, JsonNull when there is none. */
    public JsonElement json() throws Failure {
        try {
            return JsonParser.parseString(bodyText());
        } catch (RuntimeException e) {
            throw new Failure(400, "Bad JSON: " + e.getMessage());
        }
    }

    /** The device whose access token came in the ND-Access-Token header or accessToken query; 401 when none. */
    public State.Device device() throws Failure {
        String token = header("ND-Access-Token");
        if (token == null) {
            token = query("accessToken");
        }
        State.Device device = token == null ? null : server.state.deviceByToken(token);
        if (device == null) {
            throw new Failure(401, "Unauthorized");
        }
        return device;
    }
}
