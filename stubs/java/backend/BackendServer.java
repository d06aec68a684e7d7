/*
 * Stand-in for the app's company backend, which can't be had here: a small HTTP server on
 * 127.0.0.1 that speaks the app's protocol (the headers AppHttpRequests sends, the request
 * signature and the 3DES-encrypted reply data of util.Des3Util, code "000" for success, "msg" for
 * errors, exception "105" for a session taken elsewhere) and does the work on an in-memory Store.
 * The endpoints live in the *Api classes of this package, one per backend service.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torvolia.unionpay.util.Des3Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint: returns the reply's data (JSONObject, JSONArray, String or null). */
    public interface Api {
        Object call(Call call) throws ApiException, JSONException;
    }

    public final Store store = new Store();
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        SysApi.register(this);
        PayApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
        CommonApi.register(this);
        ProdApi.register(this);
        UploadApi.register(this);
        UnionPayWebApi.register(this);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer(0);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** An endpoint that needs a signed-in session. */
    void route(String path, Api api) {
        if (routes.put(path, api) != null) {
            throw new IllegalStateException("two endpoints for " + path);
        }
    }

    /** A service with a protocol of its own: every request under the prefix goes to the handler as it is. */
    void context(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    /** An endpoint open without a session (sign-in and registration). */
    void openRoute(String path, Api api) {
        route(path, api);
        open.put(path, true);
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JSONObject reply = new JSONObject();
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Api api = routes.get(path);
            if (api == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            String sign = params.remove("sign");
            StringBuilder joined = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                joined.append(joined.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            if (sign == null || !sign.equals(Des3Util.sign(path, Des3Util.canonical(joined.toString())))) {
                throw new ApiException("100001", "签名错误");
            }
            Call call = new Call(path, params, ex.getRequestHeaders().getFirst("usersession"), store);
            if (!open.containsKey(path)) {
                call.user = store.userBySession(call.session);
            }
            Object data = api.call(call);
            reply = call.top.put("code", "000").put("msg", call.msg);
            if (data != null) {
                String cipher = Des3Util.encrypt(data.toString());
                reply.put("data", cipher).put("sign", Des3Util.sign(path, cipher));
            }
        } catch (ApiException e) {
            try {
                reply = new JSONObject().put("code", e.code).put("msg", e.getMessage());
                if (e.exception != null) {
                    reply.put("exception", e.exception);
                }
            } catch (JSONException ignored) {
                // keys and values are plain strings
            }
            log(path + " -> " + e.code + " " + e.getMessage());
        } catch (JSONException | RuntimeException e) {
            log(path + " failed: " + e);
            reply = new JSONObject();
            try {
                reply.put("code", "999999").put("msg", "服务器错误");
            } catch (JSONException ignored) {
                // keys and values are plain strings
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text fields as they are; a file field counts as "FILE" (as RequestParams prints it). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            boolean file = part.substring(0, head).contains("filename=");
            params.put(key, file ? "FILE" : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** A request as the endpoints see it. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final String session;
        public final Store store;
        /** The signed-in user of the session, for endpoints that need one. */
        public JSONObject user;
        /** The reply's msg on success; an endpoint may give its own. */
        public String msg = "成功";
        /** Fields the reply carries beside code and msg, unencrypted (a paged list's "list"). */
        public final JSONObject top = new JSONObject();

        Call(String path, Map<String, String> params, String session, Store store) {
            this.path = path;
            this.params = params;
            this.session = session;
            this.store = store;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String require(String name, String msg) throws ApiException {
            String value = param(name);
            if (value.isEmpty()) {
                throw new ApiException("100", msg);
            }
            return value;
        }

        public String userId() {
            return user.optString("userId");
        }
    }

    public static class ApiException extends Exception {
        final String code;
        final String exception;

        public ApiException(String code, String msg) {
            this(code, msg, null);
        }

        public ApiException(String code, String msg, String exception) {
            super(msg);
            this.code = code;
            this.exception = exception;
        }
    }
}
