// Stands in for the app's own server (the XML commands and REST calls under .../services/, the
// issue files and the images its replies name), which cannot be had. It runs on the JDK's
// com.sun.net.httpserver, holds its catalogue in stubs/server/data/ and its state in memory.
// Start it with `main` (port 8080 by default) or in-process with start(port) / stop().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    public static final int DEFAULT_PORT = 8080;
    static final String SERVICES = "/services/";
    /**
     * The image server's root (http://localhost:PORT/img/), the base v1/settings/client gives the
     * app for covers, thumbnails, mastheads and flags: {@code files(IMAGE_ROOT, handler)} serves them.
     */
    public static final String IMAGE_ROOT = "img";

    /** The areas of the protocol, each in its own file, each registering its commands and routes. */
    private static Area[] areas() {
        return new Area[] {
                new DeviceArea(),
                new FeedArea(),
                new ArticleArea(),
                new AccountArea(),
                new SearchArea(),
                new CatalogArea(),
                new PaymentArea(),
                new LibraryArea(),
                new SocialArea(),
        };
    }

    /** One area of the protocol: registers its XML commands, REST routes and file paths. */
    public interface Area {
        void register(StandInServer server);
    }

    public interface XmlCommand {
        /**
         * The inner XML of the reply's {@code <response>}, or a whole {@code <nd>} document; null
         * when the request is not of the form this handler answers (one command, such as
         * universal-register, comes in several forms that different areas answer): the next
         * handler registered for the type is asked.
         */
        String handle(XmlRequest request) throws XmlRequest.Failure;
    }

    public interface RestHandler {
        /**
         * The reply; null when the request is not one this handler answers (one path, such as
         * users/{id}/collections, names things that different areas hold): the next route that
         * matches is asked.
         */
        RestRequest.Reply handle(RestRequest request) throws RestRequest.Failure;
    }

    public final State state;
    public final Catalog catalog;
    private final Map<String, List<XmlCommand>> xmlCommands = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, RestHandler> fileRoots = new LinkedHashMap<>();
    private HttpServer http;
    private int port;

    private StandInServer() {
        catalog = Catalog.load();
        state = new State(catalog);
        for (Area area : areas()) {
            area.register(this);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Server stand-in listening on http://localhost:" + port + SERVICES);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.port = port;
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base the replies name their files and images under: http://localhost:PORT/ */
    public String baseUrl() {
        return "http://localhost:" + port + "/";
    }

    /** An XML command; handlers of the same type are asked in the order they are registered. */
    public void xml(String type, XmlCommand command) {
        xmlCommands.computeIfAbsent(type, t -> new ArrayList<>()).add(command);
    }

    /** A REST call: {@code pathPattern} is matched against the path after /services/. */
    public void rest(String method, String pathPattern, RestHandler handler) {
        routes.add(new Route(method, Pattern.compile(pathPattern), handler));
    }

    /** Plain GETs under http://localhost:PORT/{root}/... (issue files, images). */
    public void files(String root, RestHandler handler) {
        fileRoots.put("/" + root + "/", handler);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final RestHandler handler;

        Route(String method, Pattern pattern, RestHandler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            RestRequest.Reply reply;
            if (path.equals(SERVICES) && method.equals("POST")) {
                reply = serveXml(new String(body, StandardCharsets.UTF_8));
            } else if (path.startsWith(SERVICES)) {
                reply = serveRest(exchange, method, path.substring(SERVICES.length()), body);
            } else {
                reply = serveFile(exchange, method, path, body);
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, RestRequest.Reply.text(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private RestRequest.Reply serveXml(String body) {
        String reply;
        try {
            XmlRequest request = XmlRequest.parse(body);
            String inner = null;
            for (XmlCommand command : xmlCommands.getOrDefault(request.type, List.of())) {
                inner = command.handle(request);
                if (inner != null) {
                    break;
                }
            }
            if (inner == null) {
                throw new XmlRequest.Failure(400, "Unknown request type " + request.type);
            }
            reply = inner.startsWith("<nd") ? inner
                    : "<nd><response><error-code>0</error-code>" + inner + "</response></nd>";
        } catch (XmlRequest.Failure e) {
            reply = "<nd><response><error-code>" + e.code + "</error-code><error-message>"
                    + Xml.escape(e.getMessage()) + "</error-message>" + e.extra + "</response></nd>";
        }
        return new RestRequest.Reply(200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + reply).getBytes(StandardCharsets.UTF_8));
    }

    private RestRequest.Reply serveRest(HttpExchange exchange, String method, String path, byte[] body) {
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathFound = true;
            if (route.method.equals(method)) {
                RestRequest.Reply reply = call(route.handler, new RestRequest(this, exchange, method, path, m, body));
                if (reply != null) {
                    return reply;
                }
            }
        }
        return RestRequest.Reply.text(pathFound ? 405 : 404, "Not found: " + method + " " + path);
    }

    private RestRequest.Reply serveFile(HttpExchange exchange, String method, String path, byte[] body) {
        for (Map.Entry<String, RestHandler> root : fileRoots.entrySet()) {
            if (path.startsWith(root.getKey())) {
                Matcher m = Pattern.compile(".*").matcher(path.substring(root.getKey().length()));
                m.matches();
                return call(root.getValue(), new RestRequest(this, exchange, method, m.group(), m, body));
            }
        }
        return RestRequest.Reply.text(404, "Not found: " + path);
    }

    private static RestRequest.Reply call(RestHandler handler, RestRequest request) {
        try {
            return handler.handle(request);
        } catch (RestRequest.Failure e) {
            return RestRequest.Reply.text(e.status, e.getMessage());
        }
    }

    private static void send(HttpExchange exchange, RestRequest.Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean empty = reply.body.length == 0;
        exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
