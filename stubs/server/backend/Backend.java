/*
 * Stand-in for the app's own server (net/RetrofitService, paths api/v1/...), which can't be had
 * here: a small HTTP server on this machine that keeps its state in memory for the life of the
 * process and answers the paths the app calls with the JSON its models read (status 1 and data on
 * success, status 0 and a message on failure). Its data starts from seed.json beside it.
 * Verification codes (base/identify) are not sent as SMS: they go to its log.
 *
 * Run: java backend.Backend, on the port of the system property ybyk.server.port (8080).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Paths of the IM server's API, which answers with its own "code" rather than "status". */
    private final Set<String> imRoutes = new HashSet<>();
    /** Nonces of the IM API's signed requests: a signature is good for one request. */
    private final Set<String> nonces = new HashSet<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Random random = new Random();
    private State state;

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.getInteger("ybyk.server.port", 8080));
        System.out.println("Backend on " + backend.url());
    }

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        reset();
        accountRoutes();
        RecordRoutes.install(this);
        ClinicRoutes.install(this);
        SignRoutes.install(this);
        ChatRoutes.install(this);
        ContentRoutes.install(this);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Back to the data of a fresh install. */
    public synchronized void reset() {
        String seed = new String(read(Backend.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        state = new State(JsonParser.parseString(seed.replace("{server}", url())).getAsJsonObject());
        for (JsonElement picture : state.seed.getAsJsonArray("pictures")) {
            state.files.put(picture.getAsString(),
                    read(Backend.class.getResourceAsStream("pictures/" + picture.getAsString())));
        }
        log.clear();
    }

    public List<String> log() {
        return new ArrayList<>(log);
    }

    private void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** Requests being answered now. */
    public int inFlight() {
        return inFlight.get();
    }

    public State state() {
        return state;
    }

    // ---------------------------------------------------------------- accounts

    private void accountRoutes() {
        route("api/v1/base/identify", r -> {
            String phone = r.need("phone");
            String type = r.need("type");
            User user = state.userByPhone(phone);
            if ("2".equals(type) && user == null) {
                throw new Failure("该手机号未注册");
            }
            if (!"2".equals(type) && user != null) {
                throw new Failure("该手机号已注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            state.codes.put(phone + "|" + type, code);
            log("SMS to " + phone + ": 验证码 " + code);
            return null;
        });
        route("api/v1/base/register", r -> {
            String phone = r.need("phone");
            String password = r.need("password");
            useCode(phone, "1", r.need("code"));
            if (state.userByPhone(phone) != null) {
                throw new Failure("该手机号已注册");
            }
            User user = state.addUser(phone, password);
            return token(user);
        });
        route("api/v1/base/login", r -> {
            User user = state.userByPhone(r.need("phone"));
            if (user == null || !user.password.equals(r.need("password"))) {
                throw new Failure("手机号或密码错误");
            }
            return token(user);
        });
        route("api/v1/base/password", r -> {
            String phone = r.need("phone");
            User user = state.userByPhone(phone);
            if (user == null) {
                throw new Failure("该手机号未注册");
            }
            useCode(phone, "2", r.need("code"));
            user.password = r.need("password");
            return null;
        });
        route("api/v1/userauth/passedit", r -> {
            User user = r.user();
            if (!user.password.equals(r.need("old_pass"))) {
                throw new Failure("旧密码错误");
            }
            user.password = r.need("new_pass");
            return null;
        });
        route("api/v1/userauth/phonebind", r -> {
            User user = r.user();
            String phone = r.need("phone");
            useCode(phone, "3", r.need("code"));
            if (state.userByPhone(phone) != null) {
                throw new Failure("该手机号已注册");
            }
            user.phone = phone;
            return null;
        });
        route("api/v1/userauth/read", r -> r.user().info());
        route("api/v1/userauth/useredit", r -> {
            User user = r.user();
            user.nickname = r.param("nickname", user.nickname);
            user.realname = r.param("realname", user.realname);
            user.picture = r.param("picture", user.picture);
            user.sex = r.param("sex", user.sex);
            return null;
        });
        route("api/v1/userauth/site", r -> {
            r.user();
            return state.seed.get("site");
        });
        route("api/v1/base/fileput", r -> {
            List<String> urls = new ArrayList<>();
            for (Part part : r.files) {
                String name = UUID.randomUUID() + part.filename.substring(Math.max(0, part.filename.lastIndexOf('.')));
                state.files.put(name, part.bytes);
                urls.add("http://" + r.host + "/files/" + name);
            }
            if (urls.isEmpty()) {
                throw new Failure("没有上传文件");
            }
            return String.join(",", urls);
        });
    }

    private void useCode(String phone, String type, String code) {
        if (!code.equals(state.codes.get(phone + "|" + type))) {
            throw new Failure("验证码错误");
        }
        state.codes.remove(phone + "|" + type);
    }

    private static Map<String, Object> token(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", user.token);
        data.put("id", String.valueOf(user.id));
        return data;
    }

    // ---------------------------------------------------------------- HTTP

    void route(String path, Handler handler) {
        routes.put("/" + path, handler);
    }

    /** A path of the IM server's API: {"code": 200, ...the handler's fields} or an error code. */
    void imRoute(String path, Handler handler) {
        route(path, handler);
        imRoutes.add("/" + path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && state.files.containsKey(path.substring(7))) {
                respond(exchange, 200, state.files.get(path.substring(7)));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                respond(exchange, 404, failure("no such path: " + path));
                return;
            }
            Request request = new Request(exchange);
            JsonObject answer;
            synchronized (this) {
                if (imRoutes.contains(path)) {
                    answer = new JsonObject();
                    // Only the RC-Nonce header is checked here: a repeated nonce, or a missing one
                    // (read as "null"), is refused. The app key, timestamp and signature are never
                    // checked, although the IM service's server API verifies the signature of each
                    // request.
                    if (!nonces.add(String.valueOf(exchange.getRequestHeaders().getFirst("RC-Nonce")))) {
                        answer.addProperty("code", 1004);
                        answer.addProperty("errorMessage", "signature already used");
                        respond(exchange, 401, answer);
                        return;
                    }
                    try {
                        Object data = handler.handle(request);
                        if (data != null) {
                            answer = new Gson().toJsonTree(data).getAsJsonObject();
                        }
                        answer.addProperty("code", 200);
                    } catch (Failure e) {
                        answer.addProperty("code", 1002);
                        answer.addProperty("errorMessage", e.getMessage());
                    }
                    respond(exchange, 200, answer);
                    return;
                }
                try {
                    answer = new JsonObject();
                    answer.addProperty("status", 1);
                    answer.addProperty("message", "操作成功");
                    Object data = handler.handle(request);
                    if (data != null) {
                        answer.add("data", new Gson().toJsonTree(data));
                    }
                } catch (Failure e) {
                    answer = failure(e.getMessage());
                }
            }
            respond(exchange, 200, answer);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("message", message);
        return answer;
    }

    private static void respond(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        respond(exchange, code, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    /** A refused request: its message goes back with status 0. */
    static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    static class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** The form fields of a request (query, urlencoded or multipart) and its uploaded files. */
    class Request {
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        final String host;

        Request(HttpExchange exchange) throws IOException {
            host = exchange.getRequestHeaders().getFirst("Host");
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure("缺少参数 " + name);
            }
            return value;
        }

        String param(String name, String otherwise) {
            return params.containsKey(name) ? params.get(name) : otherwise;
        }

        /** The user of access_user_token. */
        User user() {
            User user = state.userByToken(params.get("access_user_token"));
            if (user == null) {
                throw new Failure("请先登录");
            }
            return user;
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                if (filename != null) {
                    files.add(new Part(filename, content.getBytes(StandardCharsets.ISO_8859_1)));
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private String attribute(String headers, String name) {
            int at = headers.indexOf(" " + name + "=\"");
            if (at < 0) {
                at = headers.indexOf(";" + name + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int start = at + name.length() + 3;
            return headers.substring(start, headers.indexOf('"', start));
        }
    }

    private static byte[] read(InputStream in) {
        try {
            return readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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
}
