// Local stand-in for the servers the app talks to, which can't be had here: the icon search and
// icon image server, and the board web share server. One small HTTP server on this machine does
// their part from the requests the app sends.
//
// The setting that points the code at it is the system property "multitimer.servers" (the pom's
// surefire settings give it): when it is "local", the JDK, asked for an https address, gets this
// provider's handler (META-INF/services), which starts the server, and the time server
// (TimeServer), and sends the app's requests for those hosts (search.icons8.com, img.icons8.com,
// board.example) to it instead.
package local;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class LocalServers extends URLStreamHandlerProvider {

    /** The hosts whose requests go to the local server once redirected. */
    public static final Set<String> HOSTS = new HashSet<>(Arrays.asList("search.icons8.com", "img.icons8.com", "board.example"));

    /** The icons the search knows, by common name. */
    public static final List<String> ICONS = Arrays.asList(
            "ambulance", "bar", "beach", "birthday-cake", "butterfly", "planner", "cards", "chip", "clown-fish",
            "happy", "controller", "cooking-pot", "crystal-ball", "dashboard", "dog", "dumbbell", "eggs", "exercise",
            "globe", "home-page", "king", "language", "laptop", "meditation-guru", "micro", "musical", "tea-cup",
            "time", "washing-machine", "alarm-clock", "stopwatch", "hourglass", "timer", "clock");

    private static HttpServer server;

    /** Boards shared so far, by key: the JSON the app sent. */
    public static final Map<String, String> boards = new LinkedHashMap<>();
    /** Whether a shared board's link is open, by key. */
    public static final Map<String, Boolean> access = new LinkedHashMap<>();

    public LocalServers() {
    }

    /**
     * Starts the server (once) and gives its address, e.g. "http://127.0.0.1:43517".
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            created.createContext("/", LocalServers::handle);
            created.start();
            server = created;
        }
        return base();
    }

    public static synchronized String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * With "multitimer.servers" set to "local", starts the servers and gives the handler that sends
     * https requests for the app's hosts to this machine; the setting is read again at each request.
     */
    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        // Only https is taken over: the redirected requests then go out as plain http, through the
        // JDK's own handler.
        if (!"https".equals(protocol) || !"local".equals(System.getProperty("multitimer.servers"))) {
            return null;
        }
        try {
            start();
            TimeServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (HOSTS.contains(url.getHost()) && "local".equals(System.getProperty("multitimer.servers"))) {
                    return new URL(base() + url.getFile()).openConnection();
                }
                throw new IOException("No network here: " + url);
            }
        };
    }

    // ---- requests

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/api/iconsets/") && path.endsWith("/search")) {
                reply(exchange, 200, "application/json", search(query.get("term"), query.get("platform")).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".png")) {
                icon(exchange, path);
            } else if (path.equals("/b8fc") && "PUT".equals(method)) {
                upload(exchange);
            } else if (path.equals("/share") && "POST".equals(method)) {
                String key = "b" + (boards.size() + 1);
                boards.put(key, body(exchange));
                access.put(key, Boolean.TRUE);
                String url = base() + "/b/" + key;
                json(exchange, "{\"result\":{\"key\":\"" + key + "\",\"url\":\"" + url + "\"}}");
            } else if (path.startsWith("/share/")) {
                share(exchange, method, path.substring("/share/".length()));
            } else if (path.startsWith("/b/") && "GET".equals(method)) {
                String key = path.substring("/b/".length());
                String board = boards.get(key);
                if (board == null || !Boolean.TRUE.equals(access.get(key))) {
                    reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 200, "application/json", board.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * PUT /b8fc, the board upload (BoardUploader): a multipart form with the board's key, version,
     * data (its JSON), ntpoffset and one PNG part per image. The board is stored under its key
     * with the version, offset and data it came with; the reply is {"result":true}, or false for a
     * form without key or data.
     */
    static void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            json(exchange, "{\"result\":false}");
            return;
        }
        Map<String, String> form = multipart(body(exchange), type.substring(at + "boundary=".length()).replace("\"", ""));
        String key = form.get("key");
        String data = form.get("data");
        if (key == null || data == null) {
            json(exchange, "{\"result\":false}");
            return;
        }
        boards.put(key, "{\"version\":" + quote(String.valueOf(form.get("version"))) + ",\"ntpoffset\":"
                + quote(String.valueOf(form.get("ntpoffset"))) + ",\"data\":" + data + "}");
        if (!access.containsKey(key)) {
            access.put(key, Boolean.TRUE);
        }
        json(exchange, "{\"result\":true}");
    }

    /** The named parts of a multipart form, as text. */
    static Map<String, String> multipart(String body, String boundary) {
        Map<String, String> parts = new LinkedHashMap<>();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String value = part.substring(headersEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(name, value);
        }
        return parts;
    }

    /**
     * POST /share/{key} updates, DELETE removes, POST /share/{key}/open and /close set access
     * (TokenQuery modes 1 and 2), POST /share/{key}/access tells whether it is open (mode 0).
     */
    static void share(HttpExchange exchange, String method, String rest) throws IOException {
        String[] parts = rest.split("/");
        String key = parts[0];
        if (!boards.containsKey(key)) {
            json(exchange, "{\"result\":false}");
            return;
        }
        if ("DELETE".equals(method)) {
            boards.remove(key);
            access.remove(key);
        } else if (parts.length > 1 && "open".equals(parts[1])) {
            access.put(key, Boolean.TRUE);
        } else if (parts.length > 1 && "close".equals(parts[1])) {
            access.put(key, Boolean.FALSE);
        } else if (parts.length > 1 && "access".equals(parts[1])) {
            json(exchange, "{\"result\":" + Boolean.TRUE.equals(access.get(key)) + "}");
            return;
        } else {
            boards.put(key, body(exchange));
        }
        json(exchange, "{\"result\":true}");
    }

    /** The search reply: every known icon whose name holds the term. */
    static String search(String term, String platform) {
        String wanted = term == null ? "" : term.trim().toLowerCase();
        String style = platform == null || platform.isEmpty() ? "material" : platform;
        List<String> found = new ArrayList<>();
        for (String name : ICONS) {
            if (!wanted.isEmpty() && name.contains(wanted)) {
                found.add(name);
            }
        }
        StringBuilder json = new StringBuilder();
        json.append("{\"success\":true,\"parameters\":{\"amount\":").append(found.size())
                .append(",\"countAll\":").append(found.size())
                .append(",\"language\":\"en\",\"foundLanguage\":\"en\",\"offset\":0,\"term\":")
                .append(quote(wanted)).append("},\"icons\":[");
        for (int i = 0; i < found.size(); i++) {
            String name = found.get(i);
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"id\":").append(quote(String.valueOf(ICONS.indexOf(name) + 1)))
                    .append(",\"name\":").append(quote(name.replace('-', ' ')))
                    .append(",\"commonName\":").append(quote(name))
                    .append(",\"category\":\"\",\"platform\":").append(quote(style)).append('}');
        }
        json.append("]}");
        return json.toString();
    }

    /** GET /{platform}/{size}/{name}.png: a square PNG of that size, drawn for that name. */
    static void icon(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.substring(1).split("/");
        int size = 128;
        if (parts.length >= 3) {
            try {
                size = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                size = 128;
            }
        }
        String name = parts[parts.length - 1];
        name = name.substring(0, name.length() - ".png".length());
        if (size <= 0 || size > 1024) {
            reply(exchange, 400, "text/plain", "Bad size".getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // Unlike img.icons8.com, which sends the icon's own picture, this draws a plain circle,
        // its hue taken from the name's hash.
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f)));
        int margin = size / 8;
        g.fillOval(margin, margin, size - 2 * margin, size - 2 * margin);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        reply(exchange, 200, "image/png", out.toByteArray());
    }

    // ---- helpers

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void json(HttpExchange exchange, String text) throws IOException {
        reply(exchange, 200, "application/json", text.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static String quote(String text) {
        StringBuilder s = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                s.append('\\');
            }
            s.append(c);
        }
        return s.append('"').toString();
    }
}
