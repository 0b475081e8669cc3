// Stand-in for the crawler module's backend (cn.lorreren.octopus.aspirit, OctopusManager's base
// URL; a host that no machine here has): the JDK's HTTP server with in-memory state, replying in
// the shape that RespBase reads ({"result_code": 0 on success, "result_message", "message"}).
// Partners and channels come from stubs/data/octopus.json; the port from octopus.port (default: a
// free one, see baseUrl()).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class OctopusBackend {

    /** A refused request: result_code 1000 and up. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A crawl task: whose it is, its channel, and the data uploaded for it. */
    static class Task {
        final String partner;
        final String channel;
        String data;
        JsonObject log;

        Task(String partner, String channel) {
            this.partner = partner;
            this.channel = channel;
        }
    }

    private interface Route {
        Map<String, Object> handle(String partner, Map<String, String> query, JsonObject body);
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final JsonObject partners;
    private final Map<String, JsonObject> channels = new HashMap<>();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger taskCount = new AtomicInteger();

    public OctopusBackend(int port, File settings) throws IOException {
        JsonObject data = JsonParser.parseString(StubBackend.read(settings)).getAsJsonObject();
        partners = data.getAsJsonObject("partners");
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            channels.put(channel.getAsJsonObject().get("channel_code").getAsString(), channel.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(2));
        route("/octopus/task", "GET", this::task);
        route("/octopus/task/upload", "POST", this::upload);
        route("/octopus/log", "POST", this::log);
    }

    /** Starts a backend on octopus.port, with octopus.json from the app backend's data folder. */
    public static OctopusBackend startFromSettings() throws IOException {
        OctopusBackend backend = new OctopusBackend(Integer.parseInt(System.getProperty("octopus.port", "0")),
                new File(System.getProperty("tiantian.backend.data", "stubs/data"), "octopus.json"));
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("crawler backend listening on " + startFromSettings().baseUrl());
    }

    /** The address to give OctopusManager.setBaseUrl. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data uploaded for a task; null before its upload. */
    public String uploadedData(String taskId) {
        Task task = tasks.get(taskId);
        return task == null ? null : task.data;
    }

    /** The log sent for a task, as JSON; null before it came. */
    public String log(String taskId) {
        Task task = tasks.get(taskId);
        return task == null || task.log == null ? null : task.log.toString();
    }

    /** A new task on a channel that the backend crawls. */
    private Map<String, Object> task(String partner, Map<String, String> query, JsonObject body) {
        JsonObject channel = channels.get(query.getOrDefault("channel_code", ""));
        if (channel == null) {
            throw new Refused(1001, "渠道不存在");
        }
        String taskId = "T" + String.format("%06d", taskCount.incrementAndGet());
        tasks.put(taskId, new Task(partner, channel.get("channel_code").getAsString()));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("task_id", taskId);
        reply.put("channel", channel);
        return reply;
    }

    /** The data crawled for a task: once, and not empty. */
    private Map<String, Object> upload(String partner, Map<String, String> query, JsonObject body) {
        Task task = task(partner, body);
        String data = body.has("data") && !body.get("data").isJsonNull() ? body.get("data").getAsString() : "";
        if (data.isEmpty()) {
            throw new Refused(1004, "数据为空");
        }
        synchronized (task) {
            if (task.data != null) {
                throw new Refused(1005, "任务数据已上传");
            }
            task.data = data;
        }
        return new LinkedHashMap<>();
    }

    /** A task's log, sent when the task ends. */
    private Map<String, Object> log(String partner, Map<String, String> query, JsonObject body) {
        task(partner, body).log = body;
        return new LinkedHashMap<>();
    }

    /** The partner's own task that the body names. */
    private Task task(String partner, JsonObject body) {
        Task task = body.has("task_id") && !body.get("task_id").isJsonNull() ? tasks.get(body.get("task_id").getAsString()) : null;
        if (task == null || !task.partner.equals(partner)) {
            throw new Refused(1003, "任务不存在");
        }
        return task;
    }

    /** A path that answers the one method; any other gets 405, as a web server answers. */
    private void route(String path, String method, Route route) {
        server.createContext(path, exchange -> {
            if (!exchange.getRequestMethod().equals(method)) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            serve(exchange, route);
        });
    }

    private void serve(HttpExchange exchange, Route route) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            if (!exchange.getRequestURI().getPath().equals(exchange.getHttpContext().getPath())) {
                throw new Refused(1000, "没有这个接口");
            }
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String partner = query.getOrDefault("partner_code", "");
            if (!partners.has(partner) || !partners.get(partner).getAsString().equals(query.get("partner_key"))) {
                throw new Refused(1002, "合作方校验失败");
            }
            String text = new String(StubBackend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            reply.put("result_code", 0);
            reply.put("result_message", "成功");
            reply.put("message", "成功");
            reply.putAll(route.handle(partner, query, body));
        } catch (Refused refused) {
            reply.put("result_code", refused.code);
            reply.put("result_message", refused.getMessage());
            reply.put("message", refused.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
