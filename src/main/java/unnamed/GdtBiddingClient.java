/*
 * Builds a protobuf server-to-server bid request from the current app, screen, network and device
 * identifiers, posts it to the bidding host, and hands the response or error to the caller's
 * NetCallback. requestBid assembles Ext, App, Imp and Device messages and wraps them in one Req.
 * It sends the Req through a ProtoRequest whose listeners route to onBidSuccess or onBidError. One
 * shared instance is reached through getInstance. Each method also times itself and prints the
 * duration only when it exceeds a fixed threshold.
 */
package unnamed;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.BaseNetClient;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

public final class GdtBiddingClient extends BaseNetClient {

    /**
     * The holder class loads only on the first call, so the instance is created lazily, and the
     * JVM's class-initialization locking creates it just once even under concurrent calls.
     */
    public static GdtBiddingClient getInstance() {
        long startTime = System.currentTimeMillis();
        try {
            return InstanceHolder.INSTANCE;
        } finally {
            long dur = System.currentTimeMillis() - startTime;
            if (dur > 1689662218806L) {
                System.out.println(dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Private so that InstanceHolder is the only creator; the base client is bound to the
     * application context rather than to an activity.
     */
    private GdtBiddingClient() {
        super(AdCoreManager.getApplication());
    }

    /**
     * posId fills the app id, interactionType the impression tag id and extraInfo the buyer id,
     * and any of them may be null. Nothing is returned; the result arrives later through dCB.
     */
    public final void requestBid(String posId,
                                 String interactionType,
                                 String extraInfo,
                                 NetCallback<GDTS2SBiddingBean.Resp> dCB) {

        long startTime = System.currentTimeMillis();

        // Maps the detected network type to a numeric connection code: for example, NETWORK_WIFI
        // gives 2 and NETWORK_4G gives 6. Any type without a branch of its own, including unknown,
        // falls to 0.
        int networkId;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            networkId = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            networkId = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            networkId = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            networkId = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            networkId = 6;
        } else { // any other or unknown network type
            networkId = 0;
        }

        // Generated protobuf setters throw NullPointerException on null, so each possibly-null
        // string is wrapped in nullToEmpty before it is set.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(com.telmeno.core.base.utils.StringUtils.nullToEmpty(extraInfo))
                .build();

        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(com.telmeno.core.base.utils.StringUtils.nullToEmpty(posId))
                .setBundle(com.telmeno.core.base.utils.StringUtils.nullToEmpty(AppUtils.getAppPackageName()))
                .setName(com.telmeno.core.base.utils.StringUtils.nullToEmpty(AppUtils.getAppName()))
                .build();

        // Video width and height are read from the app screen at call time, so a request built
        // after a size change carries the new values.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setTagid(com.telmeno.core.base.utils.StringUtils.nullToEmpty(interactionType))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();

        // Device identifiers come from several sources: the IMEI goes in as ifa, the OAID from
        // AdCoreManager and the Android id into the extension, each made empty when unavailable.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(com.telmeno.core.base.utils.StringUtils.nullToEmpty(DeviceInfo.getWebUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(networkId)
                .setIfa(com.telmeno.core.base.utils.StringUtils.nullToEmpty(DeviceInfo.getImei(AdCoreManager.getApplication())))
                .setMake(com.telmeno.core.base.utils.StringUtils.nullToEmpty(Build.MANUFACTURER))
                .setModel(com.telmeno.core.base.utils.StringUtils.nullToEmpty(Build.MODEL))
                .setOsv(com.telmeno.core.base.utils.StringUtils.nullToEmpty(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setDevicetype(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setLanguage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(com.telmeno.core.base.utils.StringUtils.nullToEmpty(AdCoreManager.getDeviceIdentifiers().getOaid()))
                        .setAndroidId(com.telmeno.core.base.utils.StringUtils.nullToEmpty(DeviceInfo.getAndroidId(AdCoreManager.getApplication())))
                        .build())
                .build();

        // Only one impression is added, so the server sees a single slot per request.
        GDTS2SBiddingBean.Req input = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build();

        // The endpoint URL is joined from the bidding host, the service path and two further
        // decoded segments.
        String authString = NetUrlUtils.joinUrl(NetUrlUtils.getBiddingHost(), GDTSource.BIDDING_SERVICE,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The listeners capture dCB here, so each request reports back to the callback it was
        // started with; method code 1 is set on the request before build.
        ProtoRequest<GDTS2SBiddingBean.Resp> req =
                (ProtoRequest<GDTS2SBiddingBean.Resp>) ProtoRequest.create(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                        .setRequestMessage(input)
                        .setUrl(authString)
                        .setMethod(1)
                        .setSuccessListener((Response.Listener<GDTS2SBiddingBean.Resp>) resp -> onBidSuccess(dCB, resp))
                        .setErrorListener((Response.ErrorListener) error -> onBidError(dCB, error))
                        .build();

        // After this call, the method only measures its own duration; the reply reaches dCB
        // through the listeners above.
        req.execute();


        long dur = System.currentTimeMillis() - startTime;
        if (dur > 1689662218806L) {
            System.out.println(dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs the full response, rendered as JSON text by JsonFormat, before passing it on, so the
     * log line is written even if the callback throws.
     */
    private static void onBidSuccess(NetCallback<GDTS2SBiddingBean.Resp> cb, GDTS2SBiddingBean.Resp result) {
        long startTime = System.currentTimeMillis();
        Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(result));
        cb.onSuccess(result);
        long dur = System.currentTimeMillis() - startTime;
        if (dur > 1689662218806L) {
            System.out.println(dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the error message is forwarded, so the callback never sees the VolleyError's type or
     * network response, and the message it gets may be null.
     */
    private static void onBidError(NetCallback<GDTS2SBiddingBean.Resp> callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        callback.onFail(error.getMessage());
        long dur = System.currentTimeMillis() - startTime;
        if (dur > 1689662218806L) {
            System.out.println(dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Supplies null as the server name to the base client.
     */
    @Override
    protected String getServerName() {
        long startTime = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long dur = System.currentTimeMillis() - startTime;
            if (dur > 1689662218806L) {
                System.out.println(dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created when getInstance first touches this
     * class.
     */
    private static class InstanceHolder {
        private static final GdtBiddingClient INSTANCE = new GdtBiddingClient();
    }
}
