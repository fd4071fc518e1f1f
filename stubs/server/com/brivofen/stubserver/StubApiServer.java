package com.brivofen.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's API server, which can't be had: a small in-memory server on a free
 * loopback port that answers the app's calls (POST &lt;base url&gt;api/..., form or multipart fields,
 * the caller's uid and accessToken) with {"status":1,"data":...}, or another status with info,
 * computed from what was stored or sent. Uploaded files are kept and served back under files/,
 * with byte ranges. Each part of the API registers its calls here.
 */
public class StubApiServer {

    /** One call of the API: returns the reply's data (JSONObject, JSONArray, String or null). */
    public interface Endpoint {
        Object handle(ApiCall call) throws Exception;
    }

    private static final class Route {
        final boolean needsLogin;
        final Endpoint endpoint;

        Route(boolean needsLogin, Endpoint endpoint) {
            this.needsLogin = needsLogin;
            this.endpoint = endpoint;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The account part (AccountApi.install sets it): SMS codes, policy switches. */
    public AccountApi account;
    /** The chat server (ChatServer.install sets it); stop() stops it too. */
    public ChatServer chat;
    /** Every published photo, oldest first. */
    public final java.util.List<Photo> photos = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** While set, a whole file is sent only up to its half until the latch opens: a slow network, held by a test. */
    public volatile java.util.concurrent.CountDownLatch filesHeld;
    /** Music the server offers, as file URLs (tones MediaApi makes). */
    public final java.util.List<String> musicUrls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** A newer package of the app, offered by checkAppVersion (MediaApi), or null. */
    public volatile MediaApi.AppPackage newerApp;
    /** Run before every call's endpoint; one may refuse the call (MediaApi: a forced upgrade). */
    final java.util.List<Endpoint> checks = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(10000);
    private final HttpServer http;

    public StubApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        if (chat != null) {
            chat.close();
        }
    }

    /** A new id, unique on this server (uids, photo ids, ...). */
    public String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    /** A call that only a signed-in user may make. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, new Route(true, endpoint));
    }

    /** A call open to anyone (registration, login, ...). */
    public void open(String path, Endpoint endpoint) {
        routes.put(path, new Route(false, endpoint));
    }

    public User newUser() {
        User user = new User(newId());
        users.put(user.uid, user);
        return user;
    }

    /** The photo with this id, or null. */
    public Photo photo(String id) {
        for (Photo photo : photos) {
            if (photo.id.equals(id)) {
                return photo;
            }
        }
        return null;
    }

    /** Signs the user in: a new access token, which later calls must carry. */
    public String issueToken(User user) {
        user.token = java.util.UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    /** Keeps a file and returns the URL it is served under. */
    public String saveFile(byte[] data, String extension) {
        String name = newId() + extension;
        files.put(name, data);
        return baseUrl() + "files/" + name;
    }

    /** The bytes of a file served under the URL, or null. */
    public byte[] file(String url) {
        int at = url.indexOf("/files/");
        return at < 0 ? null : files.get(url.substring(at + 7));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                serveFile(exchange, files.get(path.substring(6)));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> uploads = new HashMap<>();
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, uploads);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            reply(exchange, 200, answer(path, params, uploads).toString().getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, new byte[0], "text/plain");
        }
    }

    private JSONObject answer(String path, Map<String, String> params, Map<String, byte[]> uploads) {
        JSONObject reply = new JSONObject();
        try {
            Route route = routes.get(path);
            if (route == null) {
                throw new ApiError("unknown call " + path);
            }
            User user = users.get(String.valueOf(params.get("uid")));
            if (user != null && (user.token == null || !user.token.equals(params.get("accessToken")))) {
                user = null;
            }
            if (route.needsLogin && user == null) {
                throw new ApiError(ApiError.RELOGIN, "please log in again", "");
            }
            ApiCall call = new ApiCall(path, params, uploads, user);
            for (Endpoint check : checks) {
                check.handle(call);
            }
            Object data = route.endpoint.handle(call);
            reply.put("status", 1);
            reply.put("data", data == null ? "" : data);
        } catch (ApiError e) {
            putError(reply, e.status, e.getMessage());
            if (e.data != null) {
                try {
                    reply.put("data", e.data);
                    reply.put("alert_msg", e.getMessage());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }
        } catch (Exception e) {
            putError(reply, 0, String.valueOf(e));
        }
        return reply;
    }

    private static void putError(JSONObject reply, int status, String info) {
        try {
            reply.put("status", status);
            reply.put("data", "");
            reply.put("info", info);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves a stored file, honouring "Range: bytes=N-" and "bytes=N-M". */
    private void serveFile(HttpExchange exchange, byte[] data) throws IOException {
        if (data == null) {
            reply(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        java.util.concurrent.CountDownLatch held = filesHeld;
        if ((range == null || !range.startsWith("bytes=")) && held != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, 0, data.length / 2);
                out.flush();
                held.await(20, java.util.concurrent.TimeUnit.SECONDS);
                out.write(data, data.length / 2, data.length - data.length / 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return;
        }
        if (range == null || !range.startsWith("bytes=")) {
            reply(exchange, 200, data, "application/octet-stream");
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        int from = Integer.parseInt(bounds[0].trim());
        int to = bounds[1].trim().isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(bounds[1].trim()));
        if (from >= data.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            reply(exchange, 416, new byte[0], "text/plain");
            return;
        }
        byte[] part = new byte[to - from + 1];
        System.arraycopy(data, from, part, 0, part.length);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        reply(exchange, 206, part, "application/octet-stream");
    }

    private static void reply(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Splits a multipart/form-data body into its text fields and its files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> uploads) {
        byte[] mark = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int headStart = at + mark.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, mark, headStart);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headEnd + 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            int nameAt = head.indexOf("name=\"") + 6;
            String name = head.substring(nameAt, head.indexOf('"', nameAt));
            if (head.contains("filename=")) {
                uploads.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
