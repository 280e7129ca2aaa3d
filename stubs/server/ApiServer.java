// Stand-in for the program's API server (the one data/api/ApiService talks to): answers its endpoints from state kept in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Starts on a free port of this machine and answers in the program's envelope:
 * {"status_code":0,"status_msg":"...","obj":{...},"list":[...]}. Requests carry the login token
 * in the UserToken header; endpoints that need a login answer TOKEN_INVALID without it.
 */
public class ApiServer {

    /** status_code for a token that is unknown or was logged out. */
    public static final int TOKEN_INVALID = -1511253044;
    /** status_code when no user has the nickname asked for. */
    public static final int USER_NOT_FOUND = -1510655180;
    /** status_code for a request the server refuses (wrong value, missing field ...). */
    public static final int FAILED = 1;

    interface Handler {
        Object handle(Request request);
    }

    /** Thrown by a handler to answer with a non-zero status_code. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer with a list part, an obj part, or both. */
    static class Reply {
        final Object obj;
        final List<?> list;
        final String message;

        Reply(Object obj, List<?> list, String message) {
            this.obj = obj;
            this.list = list;
            this.message = message;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> openRoutes = new HashMap<>();
    private final Map<String, Handler> loginRoutes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public final Accounts accounts;
    public final Stores stores;
    public final Files files;
    public final Configs configs;
    public final Feeds feeds;
    public final Chats chats;
    public final Orders orders;
    /** WeChat's API (the app's dispatcher.wechat.url), answered on this server's address. */
    public final WeChat wechat;

    private ApiServer() throws IOException {
        // answers at once: without TCP_NODELAY a body sent after its headers on a kept-alive
        // connection waits for the client's delayed ACK (about 40 ms a request); read once a JVM
        System.setProperty("sun.net.httpserver.nodelay", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "api-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        files = new Files(this);
        accounts = new Accounts(this);
        stores = new Stores(this);
        configs = new Configs(this);
        feeds = new Feeds(this);
        chats = new Chats(this);
        orders = new Orders(this);
        wechat = new WeChat();
        new Regions(this);
        http.createContext("/", this::serve);
    }

    /** Starts on a free port of this machine's loopback address. */
    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("The API server could not start", e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    /** Where the program's short video uploader sends videos (its "qiniu.upload.url"). */
    public String getVideoUploadUrl() {
        return getUrl() + Feeds.VIDEO_UPLOAD.substring(1);
    }

    /** The base URL, ending in "/", e.g. http://127.0.0.1:40123/. */
    public String getUrl() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    void open(String path, Handler handler) {
        openRoutes.put(path, handler);
    }

    void login(String path, Handler handler) {
        loginRoutes.put(path, handler);
    }

    static Reply obj(Object obj) {
        return new Reply(obj, null, "ok");
    }

    static Reply list(List<?> list) {
        return new Reply(null, list, "ok");
    }

    static Reply both(Object obj, List<?> list) {
        return new Reply(obj, list, "ok");
    }

    static Reply done(String message) {
        return new Reply(null, null, message);
    }

    static Failure fail(String message) {
        return new Failure(FAILED, message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(Files.PREFIX)) {
                files.serve(exchange, path);
                return;
            }
            if (path.startsWith(WeChat.PREFIX)) {
                wechat.serve(exchange, path);
                return;
            }
            if (path.equals(Feeds.VIDEO_UPLOAD)) {
                Object answer;
                try {
                    answer = feeds.uploadVideo(Request.read(exchange));
                } catch (Failure failure) {
                    answer = new Row().set("error", failure.getMessage());
                    send(exchange, failure.code, "application/json; charset=utf-8",
                            gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.startsWith("/v1/") && !path.startsWith("/v2/") && !path.startsWith("/index.php/")) {
                page(exchange, path);
                return;
            }
            Request request = Request.read(exchange);
            Map<String, Object> body = new LinkedHashMap<>();
            Handler handler = openRoutes.get(path);
            Handler loginHandler = loginRoutes.get(path);
            int code = 0;
            String message;
            Reply reply = null;
            try {
                if (handler == null && loginHandler == null) {
                    throw new Failure(404, "no such endpoint: " + path);
                }
                if (handler == null) {
                    request.uid = accounts.uidOf(request.header("UserToken"));
                    if (request.uid == null) {
                        throw new Failure(TOKEN_INVALID, "登录已失效，请重新登录");
                    }
                    handler = loginHandler;
                }
                Object result = handler.handle(request);
                reply = result instanceof Reply ? (Reply) result : obj(result);
                message = reply.message;
            } catch (Failure failure) {
                code = failure.code;
                message = failure.getMessage();
            }
            body.put("status_code", code);
            body.put("status_msg", message);
            if (reply != null && reply.obj != null) {
                body.put("obj", reply.obj);
            }
            if (reply != null && reply.list != null) {
                body.put("list", reply.list);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The web pages the server links to (store, goods, pay pages ...): a page naming what it shows. Its own
     * pictures (a new store's default logo, the default backdrops) are plain PNGs, each its colour from its address.
     */
    private void page(HttpExchange exchange, String path) throws IOException {
        if (path.endsWith(".png")) {
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(new Random(path.hashCode()).nextFloat(), 0.45f, 0.75f);
            for (int i = 0; i < 64 * 64; i++) {
                picture.setRGB(i % 64, i / 64, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>" + path
                + "</h1></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** One request: its query and form fields (a key[] field keeps all its values), uploads and headers. */
    static class Request {
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final List<Files.Upload> uploads = new ArrayList<>();
        Map<String, List<String>> headers;
        Long uid;

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            request.headers = exchange.getRequestHeaders();
            request.parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Files.parseMultipart(request, type, body);
            } else if (body.length > 0) {
                request.parseForm(new String(body, StandardCharsets.UTF_8));
            }
            return request;
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                add(key, value);
            }
        }

        void add(String key, String value) {
            if (key.endsWith("[]")) {
                key = key.substring(0, key.length() - 2);
            }
            List<String> values = fields.get(key);
            if (values == null) {
                values = new ArrayList<>();
                fields.put(key, values);
            }
            values.add(value);
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }

        boolean has(String key) {
            return fields.containsKey(key);
        }

        String str(String key) {
            List<String> values = fields.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A field the request must carry, not empty. */
        String need(String key) {
            String value = str(key);
            if (value == null || value.trim().isEmpty()) {
                throw fail("缺少参数 " + key);
            }
            return value;
        }

        List<String> all(String key) {
            List<String> values = fields.get(key);
            return values == null ? new ArrayList<String>() : values;
        }

        long lng(String key) {
            String value = str(key);
            return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
        }

        int num(String key) {
            return (int) lng(key);
        }

        double dbl(String key) {
            String value = str(key);
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        }

        /** page numbers start at 1 */
        int page() {
            return Math.max(1, num("page"));
        }

        int size(String key, int otherwise) {
            int size = num(key);
            return size > 0 ? size : otherwise;
        }

        long uid() {
            return uid;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** One page (from 1) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
