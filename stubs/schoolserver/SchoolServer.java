// Stands in for the school's server (/ZNXYRemote/login.do, mobileRemote.do, jpushReceipt.do, wlbbMobileRemote.do).
package schoolserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A small HTTP server that answers the app's requests from the demo school in school.json. It
 * answers requests by their path, also when the request line holds an absolute URI, so that the
 * JVM proxy settings http.proxyHost/http.proxyPort can point the app's fixed hostnames at it.
 * Start it with {@code java -cp <classes>:<gson>:stubs schoolserver.SchoolServer <port>}, or in
 * process with {@link #start(int)} (port 0 takes a free port).
 */
public final class SchoolServer {

    /** The login a session belongs to, and the role account it acts as (null until chosen). */
    static final class Session {
        final String id;
        JsonObject login;
        JsonObject account;

        Session(String id) {
            this.id = id;
        }
    }

    /** One request: its parameters from the query and the body, uploaded files, and session. */
    static final class Req {
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        final Map<String, String> fileNames = new HashMap<String, String>();
        String base;
        Session session;

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        boolean has(String name) {
            return params.containsKey(name);
        }

        JsonObject account() {
            return session.account;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    final SchoolData data;
    private final Opers opers;
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final SecureRandom random = new SecureRandom();

    private SchoolServer(int port) throws IOException {
        data = SchoolData.load();
        opers = new Opers(data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "schoolserver");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain;charset=UTF-8",
                            String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /** Starts a server with a fresh copy of the data on the port (0 = a free port). */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The rows of a table as JSON text, for checking what the app wrote (e.g. push receipts). */
    public String table(String name) {
        synchronized (data) {
            return data.table(name).toString();
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SchoolServer server = start(port);
        System.out.println("School server stand-in on http://127.0.0.1:" + server.port()
                + "/ZNXYRemote/ (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        Req r = readRequest(ex, uri);
        if (path.endsWith("/login.do")) {
            synchronized (data) {
                sendJson(ex, login(ex, r));
            }
        } else if (path.endsWith("/jpushReceipt.do")) {
            synchronized (data) {
                sendJson(ex, opers.run("jpushReceipt", r));
            }
        } else if (path.endsWith("/mobileRemote.do") || path.endsWith("/wlbbMobileRemote.do")) {
            synchronized (data) {
                sendJson(ex, remote(ex, r));
            }
        } else {
            byte[][] file;
            synchronized (data) {
                file = opers.file(path, r);
            }
            if (file == null) {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, new String(file[0], StandardCharsets.UTF_8), file[1]);
            }
        }
    }

    /** login.do: checks the password, opens a session (cookie JSESSIONID) and lists the accounts. */
    private JsonObject login(HttpExchange ex, Req r) {
        JsonObject login = data.one("logins", "username", r.param("username"));
        JsonObject reply = new JsonObject();
        if (login == null || !SchoolData.value(login, "password").equals(r.param("password"))) {
            reply.addProperty("flag", login == null ? 102 : 103);
            reply.add("accountList", new JsonArray());
            return reply;
        }
        Session session = new Session(Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        session.login = login;
        sessions.put(session.id, session);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session.id + "; Path=/");
        JsonArray list = new JsonArray();
        for (JsonElement id : login.getAsJsonArray("accounts")) {
            JsonObject account = data.one("accounts", "id", id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", SchoolData.value(account, "id"));
            item.addProperty("accoutType", SchoolData.value(account, "type"));
            item.addProperty("username", opers.accountLabel(account));
            list.add(item);
        }
        reply.addProperty("flag", 100);
        reply.addProperty("jsessionid", session.id);
        reply.addProperty("urlWebgps", r.base + "/ZNXYRemote/gps.do?");
        reply.addProperty("discuzUrl", r.base + "/ZNXYRemote/bbs/");
        if (list.size() == 1) {
            session.account = data.one("accounts", "id", list.get(0).getAsJsonObject().get("id").getAsString());
            reply.addProperty("id", SchoolData.value(session.account, "id"));
            reply.addProperty("accountType", SchoolData.value(session.account, "type"));
        } else {
            reply.addProperty("id", "");
            reply.addProperty("accountType", "");
        }
        reply.add("accountList", list);
        return reply;
    }

    /** mobileRemote.do and wlbbMobileRemote.do: the oper named by the "oper" parameter. */
    private JsonObject remote(HttpExchange ex, Req r) {
        String oper = r.param("oper");
        r.session = sessions.get(cookie(ex.getRequestHeaders(), "JSESSIONID"));
        if (r.session == null || (r.session.account == null && !"jumpPage".equals(oper))) {
            JsonObject reply = new JsonObject();
            reply.addProperty("flag", 1);
            reply.addProperty("pageCount", 0);
            return reply;
        }
        if ("jumpPage".equals(oper)) {
            JsonObject reply = new JsonObject();
            JsonObject account = null;
            for (JsonElement id : r.session.login.getAsJsonArray("accounts")) {
                if (id.getAsString().equals(r.param("id"))) {
                    account = data.one("accounts", "id", r.param("id"));
                }
            }
            if (account != null) {
                r.session.account = account;
            }
            reply.addProperty("flag", account != null ? 99 : 102);
            return reply;
        }
        return opers.run(oper, r);
    }

    private static String cookie(Headers headers, String name) {
        if (headers.get("Cookie") == null) {
            return null;
        }
        for (String line : headers.get("Cookie")) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    private static Req readRequest(HttpExchange ex, URI uri) throws IOException {
        Req r = new Req();
        String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                : ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null ? "127.0.0.1" : host);
        readForm(uri.getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            readMultipart(body, type, r);
        } else if (body.length > 0) {
            readForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void readForm(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            while (pair.startsWith("?")) {
                pair = pair.substring(1);
            }
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Parses a multipart/form-data body: text parts become parameters, file parts files. */
    private static void readMultipart(byte[] body, String type, Req r) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, fileName);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String piece : headers.replace("\r\n", ";").split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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

    private static void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        String text = new GsonBuilder().disableHtmlEscaping().create().toJson(reply);
        send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
