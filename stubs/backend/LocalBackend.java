/*
 * Stand-in for the app's own servers, which can't be had here: a small HTTP server on 127.0.0.1 (a free
 * port) that answers the app's requests with what the app's parsing code reads, computed from each request.
 * start() sets the setting vipgift.backend.url (read by PrefKeys) to its address; setFailing(true) makes
 * every request fail with HTTP 500.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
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

    /** Kuaishou server bidding (KuaiShouBiddingRequest): a protobuf request, a protobuf answer. */
    public static final String KUAISHOU_BIDDING_PATH = "/" + NetUrlUtils.BIDDING_PATH;

    private static LocalBackend instance;

    /** The ad positions the server knows, by id: each one's config (its ad sources). */
    private static final Map<String, JSONObject> AD_POSITIONS = new ConcurrentHashMap<>();

    /** The Kuaishou ad positions the bidding server bids for: position id -> price in cents. */
    private static final Map<Long, Long> KUAISHOU_BIDS = new ConcurrentHashMap<>();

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

    /** Makes the bidding server bid the given price (in cents) for a Kuaishou ad position. */
    public void putKuaiShouBid(long posId, long ecpmCents) {
        KUAISHOU_BIDS.put(posId, ecpmCents);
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
        if (path.startsWith(KUAISHOU_BIDDING_PATH)) {
            send(exchange, failing ? 500 : 200, "application/x-protobuf", kuaiShouBidding(exchange.getRequestBody()));
            return;
        }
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
        send(exchange, status, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Kuaishou bidding: for a request with a bid token, a bid at the price set for its first ad position (with
     * win and loss notice addresses on this server); else an answer without bids (result 0). The answer sits in
     * the envelope that ProtoRequest reads (code 0, data).
     */
    private byte[] kuaiShouBidding(InputStream in) throws IOException {
        KuaiShouS2SBiddingBean.Req req = KuaiShouS2SBiddingBean.Req.parseFrom(in);
        long posId = req.getAdImpInfoCount() > 0 ? req.getAdImpInfo(0).getPosId() : 0;
        Long price = KUAISHOU_BIDS.get(posId);
        KuaiShouS2SBiddingBean.KsOriginResponse.Builder origin = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder();
        if (req.getSdkToken().isEmpty() || price == null) {
            origin.setResult(0).setErrorMsg("no bid for " + posId);
        } else {
            origin.setResult(1).addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder()
                    .setBidEcpm(price).setEcpm(price)
                    .setWinNoticeUrl(url() + "ks/win/" + posId)
                    .setLossNoticeUrl(url() + "ks/loss/" + posId));
        }
        KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder().setKsOriginResponse(origin).build();
        return NetProtobuf.Response.newBuilder().setCode(0).setData(resp.toByteString()).build().toByteArray();
    }

    private static JSONObject answer(String path, JSONObject body) throws JSONException {
        if (ACTIVATE_PATH.equals(path)) {
            return activate(body);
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
