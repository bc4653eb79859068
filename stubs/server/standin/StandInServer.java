/*
 * Stands in for the servers the app talks to, none of which can be had here: the short-link host
 * (vm.tiktok.com), the video-detail API (/aweme/v1/aweme/detail/), the hosts of the media files and
 * of the Instagram/Facebook pages, and the token registration server (/fcm/register).
 * Every answer is computed from the request and the data folder.
 * Run: java stubs/server/standin/StandInServer.java PORT DATA_DIR
 */
package standin;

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
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    private static final Pattern VIDEO_PAGE = Pattern.compile("/@[^/]+/video/(\\d+)/?");
    private static final Object TOKEN_LOCK = new Object();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = start(port, Paths.get(args[1]));
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[1]);
    }

    public static HttpServer start(int port, Path dataDir) throws IOException {
        Path data = dataDir.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange, data, "http://127.0.0.1:" + server.getAddress().getPort());
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex, Path data, String base) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        int shortAt = path.indexOf("vm.tiktok.com/");
        Matcher page = VIDEO_PAGE.matcher(path);
        if (shortAt >= 0) {
            String code = path.substring(shortAt + "vm.tiktok.com/".length()).split("/")[0];
            Path file = data.resolve("short").resolve(code);
            if (code.isEmpty() || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain", "no short link " + code);
                return;
            }
            String id = Files.readString(file).trim();
            ex.getResponseHeaders().set("Location", base + "/@user/video/" + id);
            send(ex, 302, null, (byte[]) null);
        } else if (page.matches()) {
            String id = page.group(1);
            send(ex, 200, "text/html; charset=utf-8",
                    "<html><head><title>video " + id + "</title></head><body>video " + id + "</body></html>");
        } else if (path.equals("/aweme/v1/aweme/detail/")) {
            String id = form(ex.getRequestURI().getRawQuery()).getOrDefault("aweme_id", "");
            Path media = data.resolve("media");
            if (id.isEmpty() || !Files.isRegularFile(media.resolve(id + ".mp4"))) {
                send(ex, 404, "application/json",
                        "{\"status_code\":404,\"status_msg\":\"video " + esc(id) + " not found\"}");
                return;
            }
            String cover = Files.isRegularFile(media.resolve(id + ".jpg"))
                    ? "\"" + base + "/media/" + esc(id) + ".jpg\"" : "";
            String sound = Files.isRegularFile(media.resolve(id + ".mp3"))
                    ? "\"" + base + "/media/" + esc(id) + ".mp3\"" : "";
            send(ex, 200, "application/json", "{\"aweme_detail\":{\"aweme_id\":\"" + esc(id) + "\",\"video\":{"
                    + "\"play_addr\":{\"url_list\":[\"" + base + "/media/" + esc(id) + ".mp4\"]},"
                    + "\"cover\":{\"url_list\":[" + cover + "]}},"
                    + "\"music\":{\"play_url\":{\"url_list\":[" + sound + "]}}}}");
        } else if (path.equals("/fcm/register")) {
            if (!ex.getRequestMethod().equals("POST")) {
                send(ex, 405, "text/plain", "POST only");
                return;
            }
            Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
            String token = fields.getOrDefault("fcm_id", "");
            String pkg = fields.getOrDefault("package_name", "");
            if (token.isEmpty() || pkg.isEmpty()) {
                send(ex, 400, "application/json", "{\"flag\":\"0\",\"message\":\"fcm_id and package_name are required\"}");
                return;
            }
            synchronized (TOKEN_LOCK) {
                Files.writeString(data.resolve("fcm_tokens.txt"), pkg + " " + token + "\n",
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            send(ex, 200, "application/json", "{\"flag\":\"1\",\"message\":\"registered " + esc(pkg) + "\"}");
        } else {
            Path file = data.resolve(path.substring(1)).normalize();
            if (Files.isDirectory(file)) {
                file = file.resolve("index.html");
            }
            if (!file.startsWith(data) || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain", "not found: " + path);
                return;
            }
            send(ex, 200, type(file.getFileName().toString()), Files.readAllBytes(file));
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw == null) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        if (bytes == null || ex.getRequestMethod().equals("HEAD")) {
            if (bytes != null) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            }
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
