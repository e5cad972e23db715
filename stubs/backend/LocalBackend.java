/*
 * Stand-in for the app's own servers, which can't be had here: a small HTTP server on 127.0.0.1 (a free
 * port) that answers the app's requests with what the app's parsing code reads, computed from each request.
 * start() sets the setting vipgift.backend.url (read by PrefKeys) to its address; setFailing(true) makes
 * every request fail with HTTP 500.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.telmeno.core.base.net.NetUrlUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalBackend {

    /** The setting that points the app's hosts at a server. */
    public static final String URL_SETTING = "vipgift.backend.url";

    /** Device activation (DeviceActivateManager). */
    public static final String ACTIVATE_PATH = "/api/device/activate";

    /** Ad position config (AdConfigRequest): the request path ends with the position id. */
    public static final String AD_CONFIG_PATH = "/" + NetUrlUtils.CONFIG_PATH;

    /** The ad SDK's reports: behaviour values (DeviceActivator) and ad events (AdController). */
    public static final String AD_BEHAVIOR_PATH = "/api/device/behavior";
    public static final String AD_EVENT_PATH = "/api/ad/event";

    private static LocalBackend instance;

    /** The ad SDK's reports received, in order: each one's path and body. */
    private static final List<JSONObject> AD_REPORTS = new CopyOnWriteArrayList<>();

    /** The ad positions the server knows, by id: each one's config (its ad sources). */
    private static final Map<String, JSONObject> AD_POSITIONS = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile boolean failing;

    private LocalBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once and points the setting at it. */
    public static synchronized LocalBackend start() {
        if (instance == null) {
            try {
                instance = new LocalBackend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(URL_SETTING, instance.url());
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Makes the server know an ad position with the given config. */
    public void putAdPosition(String positionId, JSONObject config) {
        AD_POSITIONS.put(positionId, config);
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** The paths asked for so far, in order. */
    public List<String> paths() {
        return paths;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        int status = 200;
        String answer;
        try {
            JSONObject body = readBody(exchange.getRequestBody());
            answer = failing ? "{}" : answer(path, body).toString();
            status = failing ? 500 : 200;
        } catch (JSONException e) {
            status = 400;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(String path, JSONObject body) throws JSONException {
        if (ACTIVATE_PATH.equals(path)) {
            return activate(body);
        }
        if (AD_BEHAVIOR_PATH.equals(path) || AD_EVENT_PATH.equals(path)) {
            return adReport(path, body);
        }
        if (path.startsWith(AD_CONFIG_PATH)) {
            return adPositionConfig(path.substring(AD_CONFIG_PATH.length()));
        }
        // the app's business requests: the result object that BusinessJsonRequest reads, code 1 (done)
        JSONObject result = new JSONObject().put("", 1);
        return new JSONObject().put("", result);
    }

    /** Ad position config: the data object (under the app's result key) of the position the request ends with; none if unknown. */
    private static JSONObject adPositionConfig(String query) throws JSONException {
        for (Map.Entry<String, JSONObject> position : AD_POSITIONS.entrySet()) {
            if (query.endsWith(position.getKey())) {
                return new JSONObject().put("", position.getValue());
            }
        }
        return new JSONObject();
    }

    /** An ad SDK report: kept for the tests to read, answered with code 200. */
    private static JSONObject adReport(String path, JSONObject body) throws JSONException {
        AD_REPORTS.add(new JSONObject().put("path", path).put("body", body));
        return new JSONObject().put("code", 200);
    }

    /** The ad SDK's reports received so far to the given path, their bodies in order. */
    public List<JSONObject> adReports(String path) {
        List<JSONObject> bodies = new java.util.ArrayList<>();
        for (JSONObject report : AD_REPORTS) {
            if (path.equals(report.optString("path"))) {
                bodies.add(report.optJSONObject("body"));
            }
        }
        return bodies;
    }

    /** Activation: the device is activated in the channel it reports, attributed to it unless it is the nature channel. */
    private static JSONObject activate(JSONObject body) throws JSONException {
        String channel = body.optString("channel");
        boolean nature = body.optBoolean("natureChannel");
        return new JSONObject()
                .put("code", 200)
                .put("activityChannel", channel)
                .put("attributionCount", nature ? 0 : 1)
                .put("isNatureChannel", nature);
    }

    private static JSONObject readBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString(StandardCharsets.UTF_8.name()).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }
}
