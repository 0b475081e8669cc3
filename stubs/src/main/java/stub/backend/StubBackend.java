// Stand-in for the app's backend server (a host that no machine here has): a small HTTP server
// on this machine with in-memory state, replying in the shape that BaseResponse reads
// ({"code": "00000" on success, "msg", "data"}). Started by the tests and by the start command.
package stub.backend;

import com.google.gson.Gson;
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
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubBackend {

    /** A path's logic: returns the reply's data, or throws Failure for a refused request. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A refused request: its code and message go back to the app. */
    public static class Failure extends RuntimeException {
        final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply that the app takes as a success, with a message of its own (a code typed wrong, say). */
    public static class Answer {
        final String message;
        final Object data;

        public Answer(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /**
     * One request: its path, the host it was sent to, the query and form fields together, and the
     * files of a multipart form.
     */
    public static class Request {
        public final String path;
        public String host;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure("10001", "缺少参数" + name);
            }
            return value;
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    final File dataDir;
    /** The app's settings that openApp hands out (stubs/data/backend.json). */
    public final JsonObject config;
    /** The users, by mobile and by token. */
    final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** The last SMS code sent to each mobile, as its owner reads it on the phone. */
    private final Map<String, String> smsOutbox = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Borrowing: HomeApi and RepayApi read the orders through it. */
    final LoanApi loans;

    public StubBackend(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        config = JsonParser.parseString(read(new File(dataDir, "backend.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        route("/api/login/openApp", this::openApp);
        new AccountApi(this);
        new IdentityApi(this);
        new HomeApi(this);
        loans = new LoanApi(this);
        new RepayApi(this);
        new AuthApi(this);
    }

    /** Starts a backend on the port and data folder that the settings give. */
    public static StubBackend startFromSettings() throws IOException {
        StubBackend backend = new StubBackend(Integer.parseInt(System.getProperty("tiantian.port", "8787")),
                new File(System.getProperty("tiantian.backend.data", "stubs/data")));
        backend.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        startFromSettings();
        System.out.println("stub backend listening on localhost:" + System.getProperty("tiantian.port", "8787"));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The logic of a path, for a caller that puts its own in front of it. */
    public Route route(String path) {
        return routes.get(path);
    }

    /** The user of a mobile, as a phone number's owner would find it; null before the first login. */
    public User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    /** Sends a new 6-digit code to a mobile by SMS (here: the outbox and the log) and returns it. */
    String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsOutbox.put(mobile, code);
        System.out.println("[stub backend] SMS to " + mobile + ": 验证码 " + code);
        return code;
    }

    /** The last code sent to a mobile, as the phone's owner reads it. */
    public String lastSmsCode(String mobile) {
        return smsOutbox.get(mobile);
    }

    /** The user whose token the request carries; refused when there is none. */
    User user(Request request) {
        User user = usersByToken.get(request.params.getOrDefault("token", ""));
        if (user == null) {
            throw new Failure("10003", "登录已失效，请重新登录");
        }
        return user;
    }

    /** Sets the update flag that openApp sends: "0" none, "1" optional, "2" forced. */
    public void setAndroidForceUpdate(String flag) {
        config.getAsJsonObject("appver").addProperty("isAndroidForceUpdate", flag);
    }

    private Object openApp(Request request) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appver", config.get("appver"));
        data.put("dictmap", JsonParser.parseString(read(new File(config.get("dictmapFile").getAsString()))));
        data.put("loanMoneyArea", config.get("loanMoneyArea").getAsString());
        data.put("servicePhone", config.get("servicePhone").getAsString());
        data.put("showActivities", config.get("showActivities").getAsString());
        return data;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/h5/")) {
                File page = new File(new File(dataDir, "h5"), new File(path).getName());
                reply(exchange, page.isFile() ? 200 : 404, page.isFile() ? read(page) : "not found", "text/html; charset=utf-8");
                return;
            }
            if (path.equals("/api/user/agreement")) {
                Map<String, String> query = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), query);
                File page = new File(new File(dataDir, "h5"), "agreement-" + new File(query.getOrDefault("name", "")).getName() + ".html");
                reply(exchange, page.isFile() ? 200 : 404, page.isFile() ? read(page) : "not found", "text/html; charset=utf-8");
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                reply(exchange, 404, "{\"code\":\"404\",\"msg\":\"没有这个接口\"}", "application/json; charset=utf-8");
                return;
            }
            Request request = new Request(path);
            request.host = exchange.getRequestHeaders().getFirst("Host");
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                checkSign(path, exchange.getRequestURI().getRawQuery());
                Object data = route.handle(request);
                reply.put("code", "00000");
                reply.put("msg", data instanceof Answer ? ((Answer) data).message : "成功");
                data = data instanceof Answer ? ((Answer) data).data : data;
                reply.put("data", data == null ? new HashMap<>() : data);
            } catch (Failure failure) {
                reply.put("code", failure.code);
                reply.put("msg", failure.getMessage());
            }
            reply(exchange, 200, GSON.toJson(reply), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "{\"code\":\"500\",\"msg\":\"" + e + "\"}", "application/json; charset=utf-8");
        }
    }

    /**
     * The app signs each call: the md5 of "path?k=v&..." over the query's fields (sorted, empty
     * ones and spaces dropped, sign and downloadChannle left out), sent with its first and last
     * four characters swapped.
     */
    static void checkSign(String path, String query) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        parseForm(query, fields);
        String sign = fields.remove("sign");
        fields.remove("downloadChannle");
        if (sign == null || sign.length() < 8) {
            throw new Failure("10002", "签名错误");
        }
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!field.getValue().isEmpty()) {
                source.append(source.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        String signed = source.length() == 0 ? "" : path + "?" + source;
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.replace(" ", "").getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b & 0xff));
        }
        String expected = md5.substring(28) + md5.substring(4, 28) + md5.substring(0, 4);
        if (!expected.equals(sign)) {
            throw new Failure("10002", "签名错误");
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * Splits a multipart form on its boundary: a part whose Content-Disposition names a filename
     * goes to the request's files, any other part to its fields.
     */
    private static void parseMultipart(byte[] body, String boundary, Request into) {
        byte[] dashBoundary = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        byte[] delimiter = ("\r\n--" + boundary.replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(body, dashBoundary, 0);
        while (at >= 0) {
            int partStart = at + dashBoundary.length;
            int end = indexOf(body, delimiter, partStart);
            if (end < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), partStart);
            if (headersEnd > 0 && headersEnd < end) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
                String name = headerValue(headers, "name");
                if (name != null && headerValue(headers, "filename") != null) {
                    into.files.put(name, content);
                } else if (name != null) {
                    into.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = end + 2;
        }
    }

    /** The quoted value of a Content-Disposition parameter (name="..."), or null. */
    private static String headerValue(String headers, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
