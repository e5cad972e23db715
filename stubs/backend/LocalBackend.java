/*
 * Stand-in for the app's own servers, which can't be had here: a small HTTP server on 127.0.0.1 (a free
 * port) that answers the app's requests with what the app's parsing code reads, computed from each request.
 * start() sets the setting vipgift.backend.url (read by PrefKeys) to its address; setFailing(true) makes
 * every request fail with HTTP 500, setResultCode(c) makes the business requests answer result code c,
 * setDelayMillis(ms) makes every answer wait. putVipGift and putUser give it a user's business data, which the
 * business answers to that user (told by the token the app sends) carry beside the result code.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.google.protobuf.ByteString;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LocalBackend {

    /** The setting that points the app's hosts at a server. */
    public static final String URL_SETTING = "vipgift.backend.url";

    /** Crash reports (CrashReporter.ReportTask): a form whose field "report" holds the report. */
    public static final String CRASH_REPORT_PATH = "/api/crash/report";

    /** Device activation (DeviceActivateManager). */
    public static final String ACTIVATE_PATH = "/api/device/activate";

    /** A file to download (update engine, system downloads): an APK archive named by the rest of the path. */
    public static final String APK_PATH = "/apk/";

    /** Ad position config (AdConfigRequest): the request path ends with the position id. */
    public static final String AD_CONFIG_PATH = "/" + NetUrlUtils.CONFIG_PATH;
    /** Sigmob server-to-server bidding: where the bids' win and loss notices point */
    public static final String SIGMOB_WIN_PATH = "/sigmob/win";
    public static final String SIGMOB_LOSS_PATH = "/sigmob/loss";
    private static final Map<String, Integer> SIGMOB_BIDS = new ConcurrentHashMap<>();
    /**
     * The Meishu ad SDK's creatives and tracking: MEISHU_CREATIVE_PATH + "WxH.gif" (or .png) is an image of that
     * size and type; any other path under MEISHU_PATH is a tracking URL, kept with its query.
     */
    public static final String MEISHU_PATH = "/meishu/";
    public static final String MEISHU_CREATIVE_PATH = MEISHU_PATH + "creative/";
    private static final List<String> MEISHU_TRACKS = new CopyOnWriteArrayList<>();

    /** CSJ server bidding (BiddingRequester); its win and loss notices come back under CSJ_NOTICE_PATH. */
    public static final String CSJ_BIDDING_PATH = "/" + unnamed.BiddingRequester.CSJ_BIDDING_PATH;
    public static final String CSJ_NOTICE_PATH = "/adcore/csj/notice/";

    /**
     * GDT server-to-server bidding (GdtBiddingClient): a protobuf request; the bids' win and loss notices come back
     * under GDT_NOTICE_PATH with the price (and the loss reason) filled in.
     */
    public static final String GDT_BIDDING_PATH = "/" + NetUrlUtils.BIDDING_PATH + GDTSource.BIDDING_SERVICE;
    public static final String GDT_NOTICE_PATH = "/gdt/notice/";
    /** The GDT ad ids the server bids for, with the bid price in cents. */
    private static final Map<String, Integer> GDT_BIDS = new ConcurrentHashMap<>();

    /** The ad SDK's reports: behaviour values (DeviceActivator) and ad events (AdController). */
    public static final String AD_BEHAVIOR_PATH = "/api/device/behavior";
    public static final String AD_EVENT_PATH = "/api/ad/event";

    /** Requests whose body and answer are Base64 of the JSON text (NetworkRequests, on OkHttp). */
    public static final String ENCODED_PATH = "/api/encoded/";

    /** Protobuf requests (ProtoRequest): the answer's data is the request message sent back. */
    public static final String PROTO_PATH = "/api/proto/";

    /** The ad SDK's batched statistics (StatCacheNetController): each batch is answered with itself (received). */
    public static final String STAT_PATH = "/" + com.telmeno.core.statistics.cache.net.StatCacheNetController.STAT_PATH;
    private static final List<Integer> STAT_BATCHES = new CopyOnWriteArrayList<>();

    /** The header that carries the app's public params (RequestParams.PUBLIC_PARAMS_HEADER). */
    private static final String PUBLIC_PARAMS_HEADER = "phead";
    /** The header that carries the signed-in user's token (BusinessJsonRequest's session header). */
    private static final String TOKEN_HEADER = "token";

    /** Kuaishou server bidding (KuaiShouBiddingRequest): a protobuf request, a protobuf answer. */
    public static final String KUAISHOU_BIDDING_PATH = "/" + NetUrlUtils.BIDDING_PATH;
    /** The ad SDK's user login by the device's ad request params (UserService.loginByAdHead). */
    public static final String USER_LOGIN_PATH = "/api/user/login";
    /** The withdraw service (WithdrawNetController): history, bind-wx, withdraw under it. */
    public static final String WITHDRAW_PATH = "/" + com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController.SERVICE + "/";
    /** The withdraw accounts the user has bound ("wx", "ali") and the withdrawals made, in order. */
    private static final java.util.Set<String> BOUND_ACCOUNTS = ConcurrentHashMap.newKeySet();
    private static final List<JSONObject> WITHDRAWALS = new CopyOnWriteArrayList<>();

    private static LocalBackend instance;

    /** The CSJ ad ids the server bids for, with the bid price. */
    private static final Map<String, Double> CSJ_BIDS = new ConcurrentHashMap<>();
    /** The ad SDK's reports received, in order: each one's path and body. */
    private static final List<JSONObject> AD_REPORTS = new CopyOnWriteArrayList<>();

    /** The ad positions the server knows, by id: each one's config (its ad sources). */
    private static final Map<String, JSONObject> AD_POSITIONS = new ConcurrentHashMap<>();

    /** The users the server knows, by their token: each one's VIP gift and user info. */
    private static final Map<String, JSONObject> VIP_GIFTS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();

    /** The Kuaishou ad positions the bidding server bids for: position id -> price in cents. */
    private static final Map<Long, Long> KUAISHOU_BIDS = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> crashReports = new CopyOnWriteArrayList<>();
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

    /** Makes the server know the VIP gift of the user with the given token. */
    public void putVipGift(String token, JSONObject gift) {
        VIP_GIFTS.put(token, gift);
    }

    /** Makes the server know the info of the user with the given token. */
    public void putUser(String token, JSONObject userInfo) {
        USERS.put(token, userInfo);
    }

    /** Makes the server bid for a CSJ ad id at the given price. */
    public void putCsjBid(String adId, double price) {
        CSJ_BIDS.put(adId, price);
    }

    /** Makes the server bid for a GDT ad id, price in cents. */
    public void putGdtBid(String adId, int priceCents) {
        GDT_BIDS.put(adId, priceCents);
    }

    /** Makes the server bid for a Sigmob placement, price in cents. */
    public void putSigmobBid(String placementId, int priceCents) {
        SIGMOB_BIDS.put(placementId, priceCents);
    }

    /** Makes the bidding server bid the given price (in cents) for a Kuaishou ad position. */
    public void putKuaiShouBid(long posId, long ecpmCents) {
        KUAISHOU_BIDS.put(posId, ecpmCents);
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

    /** The crash reports received so far, in order. */
    public List<String> crashReports() {
        return crashReports;
    }

    /** The sizes of the statistics batches received so far, in order. */
    public List<Integer> statBatches() {
        return STAT_BATCHES;
    }

    /** The paths asked for so far, in order (a copy, which later requests leave as it is). */
    public List<String> paths() {
        return new java.util.ArrayList<>(paths);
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
        if (path.startsWith(APK_PATH)) { sendApk(exchange, path.substring(APK_PATH.length())); return; }
        if (path.startsWith(MEISHU_PATH)) { meishu(exchange, path); return; }
        if (path.startsWith(ENCODED_PATH) || path.startsWith(PROTO_PATH)) { sendBytes(exchange, path); return; }
        if (GDT_BIDDING_PATH.equals(path)) { send(exchange, failing ? 500 : 200, "application/x-protobuf", gdtBid(exchange.getRequestBody())); return; }
        if (path.startsWith(KUAISHOU_BIDDING_PATH)) {
            send(exchange, failing ? 500 : 200, "application/x-protobuf", kuaiShouBidding(exchange.getRequestBody()));
            return;
        }
        int status = 200;
        String answer;
        try {
            String text = readBody(exchange.getRequestBody());
            if (CRASH_REPORT_PATH.equals(path) && !failing) {
                crashReports.add(formField(text, "report"));
                text = "";
            }
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            answer = failing ? "{}" : answer(path, body, resultCode, exchange.getRequestHeaders().getFirst(TOKEN_HEADER)).toString();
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
     * GDT bid: the request is a GDTS2SBiddingBean.Req; the answer is a NetProtobuf.Response (code 0) whose data is a
     * GDTS2SBiddingBean.Resp. For a known ad id (the first impression's tagid) and a buyer id: a bid token, one bid
     * at the set price and its win / loss notice URLs (with the loader's macros for price and reason); otherwise
     * no bid (nbr 204).
     */
    private byte[] gdtBid(InputStream in) throws IOException {
        GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.parseFrom(in);
        String adId = req.getImpCount() > 0 ? req.getImp(0).getTagid() : "";
        Integer price = GDT_BIDS.get(adId);
        GDTS2SBiddingBean.Resp.Builder resp = GDTS2SBiddingBean.Resp.newBuilder();
        if (price == null || req.getExt().getBuyerId().isEmpty()) {
            resp.setNbr("204");
        } else {
            String notice = url() + GDT_NOTICE_PATH.substring(1);
            resp.setToken("gdt-token-" + adId + "-" + req.getApp().getId())
                    .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder().addBid(GDTS2SBiddingBean.Bid.newBuilder()
                            .setPrice(price)
                            .setNurl(notice + "win/" + adId + "/" + BiddingAdLoader.MACRO_PRICE)
                            .setLurl(notice + "loss/" + adId + "/" + BiddingAdLoader.MACRO_REASON + "/" + BiddingAdLoader.MACRO_PRICE)));
        }
        return NetProtobuf.Response.newBuilder().setCode(0).setData(resp.build().toByteString()).build().toByteArray();
    }

    /** An APK (a zip archive) whose one entry is named after the file asked for and holds that name over and over. */
    private void sendApk(HttpExchange exchange, String name) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buffer)) {
            zip.setLevel(Deflater.NO_COMPRESSION);
            zip.putNextEntry(new ZipEntry(name));
            byte[] line = (name + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < 4096; i++) {
                zip.write(line);
            }
            zip.closeEntry();
        }
        byte[] bytes = failing ? new byte[0] : buffer.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(failing ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Meishu: a creative is an image drawn at the size and in the format its name asks for (404 for a name that
     * is not "WxH.gif" or "WxH.png"); a tracking request is kept (path and query) and answered with no content.
     */
    private void meishu(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith(MEISHU_CREATIVE_PATH)) {
            String query = exchange.getRequestURI().getRawQuery();
            MEISHU_TRACKS.add(query == null ? path : path + "?" + query);
            exchange.sendResponseHeaders(failing ? 500 : 204, -1);
            exchange.close();
            return;
        }
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("(\\d+)x(\\d+)\\.(gif|png)")
                .matcher(path.substring(MEISHU_CREATIVE_PATH.length()));
        if (failing || !name.matches()) {
            exchange.sendResponseHeaders(failing ? 500 : 404, -1);
            exchange.close();
            return;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Integer.parseInt(name.group(1)),
                Integer.parseInt(name.group(2)), java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, name.group(3), bytes);
        send(exchange, 200, "image/" + name.group(3), bytes.toByteArray());
    }

    /** The Meishu tracking requests received so far (path and query), in order. */
    public List<String> meishuTracks() {
        return MEISHU_TRACKS;
    }

    /**
     * Kuaishou bidding: for a request with a bid token, a bid at the price set for its first ad position (with
     * win and loss notice addresses on this server, with the loader's macros for reason and price);
     * else an answer without bids (result 0). The answer sits in the envelope that ProtoRequest reads (code 0, data).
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
                    .setWinNoticeUrl(url() + "ks/win/" + posId + "/" + BiddingAdLoader.MACRO_REASON + "/" + BiddingAdLoader.MACRO_PRICE)
                    .setLossNoticeUrl(url() + "ks/loss/" + posId + "/" + BiddingAdLoader.MACRO_REASON + "/" + BiddingAdLoader.MACRO_PRICE));
        }
        KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder().setKsOriginResponse(origin).build();
        return NetProtobuf.Response.newBuilder().setCode(0).setData(resp.toByteString()).build().toByteArray();
    }

    private static JSONObject answer(String path, JSONObject body, int resultCode, String token) throws JSONException {
        if (ACTIVATE_PATH.equals(path)) {
            return activate(body);
        }
        if (path.startsWith(CSJ_BIDDING_PATH)) return csjBid(body);
        if (USER_LOGIN_PATH.equals(path) || path.startsWith(WITHDRAW_PATH)) return userAccount(path, body);
        if (AD_BEHAVIOR_PATH.equals(path) || AD_EVENT_PATH.equals(path)) {
            return adReport(path, body);
        }
        if (STAT_PATH.equals(path)) return statBatch(body);
        if (path.startsWith(AD_CONFIG_PATH)) {
            return adPositionConfig(path.substring(AD_CONFIG_PATH.length()));
        }
        if (body.has("imp") && body.has("sdktoken")) {
            return sigmobBid(body);
        }
        // the app's business requests: the result object that BusinessJsonRequest reads, code 1 (done), with the
        // data of the user the token names beside the code (the requests' paths are hidden: each answer has it all)
        JSONObject result = new JSONObject().put("", resultCode);
        if (token != null) {
            for (JSONObject data : new JSONObject[]{VIP_GIFTS.get(token), USERS.get(token)}) {
                if (data != null) {
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        result.put(key, data.get(key));
                    }
                }
            }
        }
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

    /**
     * CSJ bid: for a known ad id and a client token, the ad (adm), the price and the win / loss notice URLs of
     * that ad id (adm and loss URL with the loader's price macro); otherwise status 204 and no ad.
     */
    private static JSONObject csjBid(JSONObject body) throws JSONException {
        String adId = body.optString("positionId");
        Double price = CSJ_BIDS.get(adId);
        if (price == null || body.optString("token").isEmpty()) {
            return new JSONObject().put("statusCode", 204).put("desc", "no bid for " + adId);
        }
        String notice = instance.url() + CSJ_NOTICE_PATH.substring(1);
        return new JSONObject().put("statusCode", 200).put("adm", "adm:" + adId + ":" + BiddingAdLoader.MACRO_PRICE).put("price", price)
                .put("winNoticeUrl", new org.json.JSONArray().put(notice + "win/" + adId))
                .put("lossNoticeUrl", new org.json.JSONArray().put(notice + "loss/" + adId + "/" + BiddingAdLoader.MACRO_PRICE));
    }

    /**
     * Sigmob bid request (its path is hidden, so it is told by its body): one seat with the bid set for the first
     * impression's placement, its win and loss notices pointing here (with the loader's macros for price, and for the
     * loss reason and winner); an error code when no bid is set.
     */
    private static JSONObject sigmobBid(JSONObject body) throws JSONException {
        String placement = body.getJSONArray("imp").getJSONObject(0).optString("placementid");
        Integer price = SIGMOB_BIDS.get(placement);
        JSONObject answer = new JSONObject().put("requestId", "bid-" + placement + "-" + body.optString("sdktoken"));
        if (price == null) {
            return answer.put("errorCode", "204");
        }
        String notice = "/" + placement + "/";
        JSONObject bid = new JSONObject().put("price", String.valueOf(price))
                .put("winNoticeUrl", instance.url() + SIGMOB_WIN_PATH.substring(1) + notice + BiddingAdLoader.MACRO_PRICE)
                .put("lossNoticeUrl", instance.url() + SIGMOB_LOSS_PATH.substring(1) + notice + BiddingAdLoader.MACRO_REASON
                        + "/" + BiddingAdLoader.MACRO_WINNER + "/" + BiddingAdLoader.MACRO_PRICE);
        JSONObject seat = new JSONObject().put("bids", new JSONArray().put(bid));
        return answer.put("seats", new JSONArray().put(seat));
    }

    /** Makes the user's withdraw account of that kind ("wx" or "ali") bound, or not. */
    public void setAccountBound(String kind, boolean bound) {
        if (bound) {
            BOUND_ACCOUNTS.add(kind);
        } else {
            BOUND_ACCOUNTS.remove(kind);
        }
    }

    /**
     * The user and the withdraw service: login answers the user (an id made from the device params it sends) with
     * the accounts bound; bind-wx binds WeChat; withdraw records the withdrawal and answers code 1 (done) when the
     * account of its type (1 WeChat, 2 Alipay) is bound, else 0; history lists the withdrawals. Codes and lists
     * come under the app's (hidden) result key.
     */
    private static JSONObject userAccount(String path, JSONObject body) throws JSONException {
        if (USER_LOGIN_PATH.equals(path)) {
            return new JSONObject().put("userId", "user-" + Integer.toHexString(body.toString().hashCode()))
                    .put("bindWx", BOUND_ACCOUNTS.contains("wx")).put("bindAli", BOUND_ACCOUNTS.contains("ali"));
        }
        String call = path.substring(WITHDRAW_PATH.length());
        if (call.equals("bind-wx")) {
            BOUND_ACCOUNTS.add("wx");
            return new JSONObject().put("", 1);
        }
        if (call.equals("withdraw")) {
            boolean bound = BOUND_ACCOUNTS.contains(body.optInt("type") == 1 ? "wx" : "ali");
            if (bound) {
                WITHDRAWALS.add(body);
            }
            return new JSONObject().put("", bound ? 1 : 0);
        }
        if (call.equals("history")) {
            return new JSONObject().put("", new JSONArray(WITHDRAWALS));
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

    /** A statistics batch: the list of stats under the app's (hidden) list key; the answer acknowledges the list. */
    private static JSONObject statBatch(JSONObject body) {
        JSONArray stats = body.optJSONArray("");
        STAT_BATCHES.add(stats == null ? 0 : stats.length());
        return body;
    }

    /** Encoded and protobuf requests: their answers are bytes. */
    private void sendBytes(HttpExchange exchange, String path) throws IOException {
        byte[] body = readBytes(exchange.getRequestBody());
        byte[] answer = path.startsWith(PROTO_PATH) ? proto(body)
                : encoded(exchange.getRequestHeaders().getFirst(PUBLIC_PARAMS_HEADER), body);
        exchange.sendResponseHeaders(failing ? 500 : 200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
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

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString(StandardCharsets.UTF_8.name()).trim();
    }

    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }
}
