package cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the notifications cloud service, which can't be had here: an HTTP server on
 * 127.0.0.1 holding the notifications of a JSON data file (an array of notifications, each with an
 * optional "status", pending by default). "${server}" in the file becomes this server's URL.
 * <ul>
 * <li>GET /notifications?status=S[&amp;pageToken=T]: the notifications in status S, PAGE_SIZE a page,
 * with links.next.link on every page but the last;</li>
 * <li>PUT /notifications/ID?status=S: moves notification ID to status S (404 for an unknown id);</li>
 * <li>GET /icons/NAME: the file NAME beside the data file.</li>
 * </ul>
 */
public class NotificationsCloudStandIn implements Closeable {
    public static final int PAGE_SIZE = 2;
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final Path folder;
    private final List<ObjectNode> notifications = new ArrayList<>();

    public NotificationsCloudStandIn(Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        folder = dataFile.toAbsolutePath().getParent();
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8).replace("${server}", getUrl());
        for (JsonNode notification : MAPPER.readTree(text)) {
            ObjectNode node = (ObjectNode) notification;
            if (!node.has("status")) {
                node.put("status", "pending");
            }
            notifications.add(node);
        }
        server.createContext("/notifications", this::notifications);
        server.createContext("/icons/", this::icon);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The status of notification id, or null for an unknown id. */
    public synchronized String statusOf(String id) {
        ObjectNode notification = find(id);
        return notification == null ? null : notification.get("status").asText();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void notifications(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = query(uri);
        String id = uri.getPath().substring("/notifications".length()).replaceFirst("^/", "");
        if (id.isEmpty() && "GET".equals(exchange.getRequestMethod())) {
            List<ObjectNode> inStatus = new ArrayList<>();
            for (ObjectNode notification : notifications) {
                if (notification.get("status").asText().equals(query.get("status"))) {
                    inStatus.add(notification);
                }
            }
            int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
            int to = Math.min(from + PAGE_SIZE, inStatus.size());
            ObjectNode page = MAPPER.createObjectNode();
            ArrayNode items = page.putArray("notifications");
            for (ObjectNode notification : inStatus.subList(Math.min(from, to), to)) {
                items.add(notification);
            }
            ObjectNode links = page.putObject("links");
            if (to < inStatus.size()) {
                links.putObject("next").put("link", String.valueOf(to));
            }
            send(exchange, 200, "application/json", MAPPER.writeValueAsBytes(page));
        } else if (!id.isEmpty() && "PUT".equals(exchange.getRequestMethod()) && query.containsKey("status")) {
            ObjectNode notification = find(id);
            if (notification == null) {
                send(exchange, 404, "text/plain", ("No notification " + id).getBytes(StandardCharsets.UTF_8));
            } else {
                notification.put("status", query.get("status"));
                send(exchange, 204, null, null);
            }
        } else {
            send(exchange, 400, "text/plain", "Unsupported request".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void icon(HttpExchange exchange) throws IOException {
        Path file = folder.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "No such icon".getBytes(StandardCharsets.UTF_8));
        }
    }

    private ObjectNode find(String id) {
        for (ObjectNode notification : notifications) {
            if (notification.get("id").asText().equals(id)) {
                return notification;
            }
        }
        return null;
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
