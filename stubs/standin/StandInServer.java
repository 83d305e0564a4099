// Stand-in for the game's account, pay and anti-addiction servers (not rebuilt): one in-process HTTP server on
// this machine at the ports of the release URLs; stubs/hosts maps the release host names here. Each area of the
// program registers its endpoints by path, and each answer is computed from the request.
package standin;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    /** The ports of the release URLs in AppConfig and SdkConfig. */
    public static final int[] PORTS = {80, 4003, 4004, 7001};

    /** Answers one request: the body parsed as JSON (a form body becomes an object of its fields); bytes are an image. */
    public interface Endpoint {
        Object handle(String path, JsonObject body) throws Exception;
    }

    private static final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    /** Each request received, as "path body", oldest first. */
    public static final List<String> received = new ArrayList<>();
    private static final List<HttpServer> servers = new ArrayList<>();

    private StandInServer() {
    }

    /**
     * Serves the given path with the endpoint; the last registration wins. A path that starts with a host name
     * ("host/path") serves that host only, before the path without a host.
     */
    public static void register(String path, Endpoint endpoint) {
        routes.put(path.startsWith("/") ? path : "/" + path, endpoint);
    }

    /** Starts the server once, at the address that the hosts file gives the servers' names; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (!servers.isEmpty()) {
            return;
        }
        AccountEndpoints.register();
        PagesEndpoints.register();
        DataEndpoints.register();
        PayEndpoints.register();
        CheckEndpoints.register();
        PrivacyEndpoints.register();
        RealNameEndpoints.register();
        InetAddress address = InetAddress.getByName("api.gamesdk.example");
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
            server.createContext("/", StandInServer::serve);
            server.start();
            servers.add(server);
        }
        CsEndpoints.register();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = read(exchange.getRequestBody());
        synchronized (received) {
            received.add(path + " " + text);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Endpoint endpoint = host == null ? null : routes.get("/" + host.replaceFirst(":.*", "") + path);
        if (endpoint == null) {
            endpoint = routes.get(path);
        }
        int code = 200;
        Object answer;
        if (endpoint == null) {
            code = 404;
            answer = "{}";
        } else {
            try {
                Object result = endpoint.handle(path, parse(text, exchange.getRequestURI().getRawQuery()));
                answer = result == null ? "{}" : result;
            } catch (Exception e) {
                code = 500;
                answer = "{}";
            }
        }
        // an endpoint's bytes are a PNG image, else its answer is text
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                : answer.toString().startsWith("<") ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject parse(String text, String query) {
        JsonObject body = new JsonObject();
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            JsonElement element = JsonParser.parseString(trimmed);
            body = element.getAsJsonObject();
        } else {
            addForm(body, trimmed);
        }
        addForm(body, query);
        return body;
    }

    private static void addForm(JsonObject body, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!body.has(key)) {
                body.addProperty(key, value);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
