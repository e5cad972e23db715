/*
 * Stand-in for the app's own servers, which can't be had here: a small HTTP server on 127.0.0.1 (a free
 * port) that answers the app's requests with what the app's parsing code reads, computed from each request.
 * start() sets the setting vipgift.backend.url (read by PrefKeys) to its address; setFailing(true) makes
 * every request fail with HTTP 500, setResultCode(c) makes the business requests answer result code c,
 * setDelayMillis(ms) makes every answer wait.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.google.protobuf.ByteString;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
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
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class LocalBackend {

    /** The setting that points the app's hosts at a server. */
    public static final String URL_SETTING = "vipgift.backend.url";

    /** Device activation (DeviceActivateManager). */
    public static final String ACTIVATE_PATH = "/api/device/activate";

    /** Ad position config (AdConfigRequest): the request path ends with the position id. */
    public static final String AD_CONFIG_PATH = "/" + NetUrlUtils.CONFIG_PATH;

    /** Requests whose body and answer are Base64 of the JSON text (NetworkRequests, on OkHttp). */
    public static final String ENCODED_PATH = "/api/encoded/";

    /** Protobuf requests (ProtoRequest): the answer's data is the request message sent back. */
    public static final String PROTO_PATH = "/api/proto/";

    /** The header that carries the app's public params (RequestParams.PUBLIC_PARAMS_HEADER). */
    private static final String PUBLIC_PARAMS_HEADER = "phead";

    private static LocalBackend instance;

    /** The ad positions the server knows, by id: each one's config (its ad sources). */
    private static final Map<String, JSONObject> AD_POSITIONS = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile boolean failing;
    private volatile int resultCode = 1;
    private volatile long delayMillis;

    private LocalBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        // answers in parallel, so that a delayed answer holds up no other request
        server.setExecutor(Executors.newCachedThreadPool());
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

    /** The result code the business requests are answered with (1, done, unless told otherwise). */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /** Makes every answer wait this long first (0: none). */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /** The paths asked for so far, in order. */
    public List<String> paths() {
        return paths;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (path.startsWith(ENCODED_PATH) || path.startsWith(PROTO_PATH)) {
            byte[] answer = path.startsWith(PROTO_PATH) ? proto(readBytes(exchange.getRequestBody()))
                    : encoded(exchange.getRequestHeaders().getFirst(PUBLIC_PARAMS_HEADER), readBytes(exchange.getRequestBody()));
            exchange.sendResponseHeaders(failing ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            return;
        }
        int status = 200;
        String answer;
        try {
            JSONObject body = readBody(exchange.getRequestBody());
            answer = failing ? "{}" : answer(path, body, resultCode).toString();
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

    private static JSONObject answer(String path, JSONObject body, int resultCode) throws JSONException {
        if (ACTIVATE_PATH.equals(path)) {
            return activate(body);
        }
        if (path.startsWith(AD_CONFIG_PATH)) {
            return adPositionConfig(path.substring(AD_CONFIG_PATH.length()));
        }
        // the app's business requests: the result object that BusinessJsonRequest reads, code 1 (done)
        JSONObject result = new JSONObject().put("", resultCode);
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

    /**
     * Encoded requests: the body must be Base64 of a JSON text and the public params must come in their header;
     * the answer (Base64 of the JSON text) has error code 0 then, else 1, under the app's (hidden) code key.
     */
    private static byte[] encoded(String publicParams, byte[] body) {
        int code;
        try {
            new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
            code = publicParams != null && new JSONObject(publicParams).length() > 0 ? 0 : 1;
        } catch (IllegalArgumentException | JSONException e) {
            code = 1;
        }
        String answer = "{\"\":" + code + "}";
        return Base64.getEncoder().encode(answer.getBytes(StandardCharsets.UTF_8));
    }

    /** Protobuf requests: the envelope (code 0) with the request's bytes as its data; code 1 if there is no body. */
    private static byte[] proto(byte[] body) {
        return NetProtobuf.Response.newBuilder()
                .setCode(body.length > 0 ? 0 : 1)
                .setMsg(body.length > 0 ? "" : "empty request")
                .setData(ByteString.copyFrom(body))
                .build().toByteArray();
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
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
