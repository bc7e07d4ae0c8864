/*
 * Stand-in for the app's cloud backend, which can't be had here: a small HTTP/JSON server on the JDK's
 * com.sun.net.httpserver, keeping its data in memory while it runs (see Store.java). The app reaches it
 * through com.selmeno.base.net.CommonModel at the system property backend.url.
 *
 * It also answers the fixed http://*.example/mac-upic/... addresses the app names when it is used as
 * the app's HTTP proxy (http.proxyHost/http.proxyPort): files from <backend.dir>/mac-upic/.
 *
 * Start: java -cp <classes>:gson.jar backend.Backend [port] [key=value ...]
 * (port also from -Dbackend.port, default 8790; key=value sets the system property backend.<key>).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Backend {

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static Store store;

    private Backend() {
    }

    /** Starts the server with empty data on that port (0: any free one) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress(port), 0);
        int bound = s.getAddress().getPort();
        store = new Store("http://localhost:" + bound + "/");
        s.createContext("/", Backend::handleApi);
        s.createContext("/mac-upic/", Backend::handleStatic);
        s.start();
        server = s;
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last e-mail verification link printed for that address; a GET on it marks it verified. */
    public static String lastVerifyLink(String email) {
        return store == null ? null : store.lastVerifyLink.get(email);
    }

    /** The last password reset link printed for that address; a GET on it with &password=NEW sets it. */
    public static String lastResetLink(String email) {
        return store == null ? null : store.lastResetLink.get(email);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("backend.port", 8790);
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) System.setProperty("backend." + arg.substring(0, eq), arg.substring(eq + 1));
            else port = Integer.parseInt(arg);
        }
        port = start(port);
        System.out.println("[backend] listening on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    // ---- the JSON API ----

    private static void handleApi(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String token = ex.getRequestHeaders().getFirst("X-Session-Token");
            String route = method + " " + path;
            JsonObject body = "POST".equals(method) || "PUT".equals(method) ? body(ex) : new JsonObject();
            Object result;
            if (route.equals("POST /users")) {
                result = store.register(str(body, "email"), str(body, "password"));
            } else if (route.equals("POST /login")) {
                result = store.login(str(body, "email"), str(body, "password"));
            } else if (route.equals("GET /users/me")) {
                result = store.me(token);
            } else if (route.equals("GET /users/me/modules")) {
                result = store.myModules(token, num(query.get("page"), 1));
            } else if (route.equals("POST /requestEmailVerify")) {
                store.requestEmailVerify(str(body, "email"));
                result = new JsonObject();
            } else if (route.equals("POST /requestPasswordReset")) {
                store.requestPasswordReset(str(body, "email"));
                result = new JsonObject();
            } else if (route.equals("GET /verifyEmail")) {
                boolean ok = store.verifyEmail(query.get("token"));
                sendHtml(ex, ok ? 200 : 400, ok ? "邮箱验证成功" : "链接无效或已使用", "");
                return;
            } else if (route.equals("GET /resetPassword")) {
                resetPasswordPage(ex, query);
                return;
            } else if (route.equals("POST /modules")) {
                result = store.createModule(token, str(body, "mid"), str(body, "title"), str(body, "shortInfo"),
                        str(body, "docInfo"), str(body, "versionStr"), num(str(body, "versionCode"), 1),
                        str(body, "coreCode"));
            } else if (method.equals("GET") && path.startsWith("/modules/share/")) {
                result = store.findByShareId(path.substring("/modules/share/".length()), num(query.get("page"), 1));
            } else if (method.equals("GET") && path.startsWith("/modules/mid/")) {
                result = store.newestByMid(path.substring("/modules/mid/".length()));
            } else if (method.equals("PUT") && path.startsWith("/modules/") && path.endsWith("/state")) {
                String objectId = path.substring("/modules/".length(), path.length() - "/state".length());
                result = store.setState(token, objectId, num(str(body, "state"), 0));
            } else if (method.equals("GET") && path.startsWith("/modules/")) {
                result = store.module(path.substring("/modules/".length()));
            } else if (method.equals("DELETE") && path.startsWith("/modules/")) {
                store.deleteModule(token, path.substring("/modules/".length()));
                result = new JsonObject();
            } else if (route.equals("POST /feedback")) {
                result = store.addFeedback(token, str(body, "content"), str(body, "phone"));
            } else if (route.equals("GET /app/version")) {
                result = appVersion();
            } else {
                throw new Store.Fail(404, "not_found", "没有这个接口: " + route);
            }
            sendJson(ex, 200, result);
        } catch (Store.Fail f) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", f.code);
            error.put("error", f.getMessage());
            sendJson(ex, f.status, error);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", "server_error");
            error.put("error", String.valueOf(e));
            sendJson(ex, 500, error);
        }
    }

    /** The link opens a form for the new password; the form sends it back to the same link. */
    private static void resetPasswordPage(HttpExchange ex, Map<String, String> query) throws IOException {
        String token = query.get("token");
        String password = query.get("password");
        if (password == null && store.hasResetToken(token)) {
            sendHtml(ex, 200, "重置密码", "<form method=\"get\"><input type=\"hidden\" name=\"token\" value=\""
                    + token + "\"><input type=\"password\" name=\"password\"><button>确定</button></form>");
        } else if (password != null && store.resetPassword(token, password)) {
            sendHtml(ex, 200, "密码已重置", "");
        } else {
            sendHtml(ex, 400, "链接无效或已使用", "");
        }
    }

    /** The app's newest version, from the system properties backend.versionCode, versionName, ... */
    private static Map<String, Object> appVersion() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("appName", System.getProperty("backend.appName"));
        json.put("versionCode", Integer.getInteger("backend.versionCode", 0));
        json.put("versionStr", System.getProperty("backend.versionName"));
        json.put("downloadUrl", System.getProperty("backend.downloadUrl"));
        json.put("upDoc", System.getProperty("backend.upDoc"));
        json.put("isVital", Boolean.getBoolean("backend.isVital"));
        return json;
    }

    // ---- files for the http://*.example/mac-upic/ addresses ----

    private static void handleStatic(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/mac-upic/".length());
        File file = new File(System.getProperty("backend.dir", "stubs/backend"), "mac-upic/" + name);
        if (!name.matches("[A-Za-z0-9._-]+") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".html") ? "text/html" : name.endsWith(".js") ? "application/javascript" : "text/plain";
        send(ex, 200, type + "; charset=utf-8", Files.readAllBytes(file.toPath()));
    }

    // ---- helpers ----

    private static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        JsonElement json = text.trim().isEmpty() ? null : JsonParser.parseString(text);
        if (json == null || !json.isJsonObject()) throw new Store.Fail(400, "bad_request", "请求内容不是JSON对象");
        return json.getAsJsonObject();
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Store.Fail(400, "bad_request", "不是数字: " + s);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void sendJson(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, int status, String title, String bodyHtml) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + bodyHtml + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
