/*
 * Sends one ad bid request over HTTP and hands the parsed reply to a callback. requestAds fills a
 * BidRequest2 with one impression, app data from the installed package, and device data such as
 * screen size, carrier, network type and device identifiers with their hashed forms. It serializes
 * this to JSON and posts it to a path under the base host. The success and failure listeners
 * forward to handleResponse and handleError, which turn the reply into an AdResponse or an error
 * message. The client is a lazy singleton holding the context AdCoreManager returns when it is
 * first created.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.base.net.NetCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestClient extends BaseNetController {
    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialization runs that creation once, even across threads.
     */
    private static class SingletonHolder {
        private static final AdRequestClient INSTANCE = new AdRequestClient();
    }

    public static AdRequestClient getInstance() {
        long beginTime = System.currentTimeMillis();
        AdRequestClient instance = SingletonHolder.INSTANCE;
        long start = beginTime;
        long endTime = System.currentTimeMillis();
        long duration = endTime - start;
        if (duration > 1689662217928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to get a client; the context is read once, when the
     * singleton is created.
     */
    private AdRequestClient() {
        super(AdCoreManager.getContext());
    }

    @Override
    protected String getServiceName() {
        long startTime = System.currentTimeMillis();
        String serviceName = null;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1689662217928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return serviceName;
    }

    /**
     * appId goes into app.id, the second argument into the impression's placementId, and sdkToken
     * into the top-level sdktoken field. The method returns before the reply arrives; the callback
     * gets the outcome later.
     */
    public final void requestAds(String appId, String bidFloor, String sdkToken, NetCallback<AdResponse> callback) {
        String url;
        long beginTime = System.currentTimeMillis();
        BidRequest2 bidRequest = new BidRequest2();
        BidRequest2.Imp imp = new BidRequest2.Imp();
        imp.placementId = bidFloor;
        imp.displayManager = StringDecoder.decode(new byte[]{}, new byte[]{});
        imp.displayManagerVer = StringDecoder.decode(new byte[]{}, new byte[]{});
        imp.bidFloorCur = StringDecoder.decode(new byte[]{}, new byte[]{});
        List<BidRequest2.Imp> impList = new ArrayList<>();
        impList.add(imp);
        bidRequest.imp = impList;
        BidRequest2.App app = new BidRequest2.App();
        app.id = appId;
        app.version = AppUtils.getAppVersionName();
        app.bundle = AppUtils.getAppPackageName();
        app.orientation = 1;
        app.name = AppUtils.getAppName();
        bidRequest.app = app;
        BidRequest2.Device device = new BidRequest2.Device();
        device.userAgent = DeviceInfo.getWebUserAgent();
        device.deviceType = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode(new byte[]{}, new byte[]{});
        device.osv = Build.VERSION.RELEASE;
        device.height = ScreenUtils.getScreenHeight();
        // w takes the app's usable width while screenwidth below takes the full screen width, so
        // the two can differ, for example when system bars take up space.
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The carrier is mapped in two steps: this switch turns its name into a code of "0", "1"
        // or "2", held in url, or "-1" when it matches none of the three names. The hash case only
        // narrows the choice before the exact equals check.
        String simOperatorByMnc = PhoneUtils.getSimOperatorByMnc();
        switch (simOperatorByMnc.hashCode()) {
            case 618558396:
                if (simOperatorByMnc.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    url = "2";
                    break;
                }
                url = "-1";
                break;
            case 618596989:
                if (simOperatorByMnc.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    url = "0";
                    break;
                }
                url = "-1";
                break;
            case 618663094:
                if (simOperatorByMnc.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    url = "1";
                    break;
                }
                url = "-1";
                break;
            default:
                url = "-1";
                break;
        }
        // Each known code sets its own mccmnc; "-1" matches no case, so mccmnc stays null and
        // fastjson leaves it out of the JSON.
        switch (url) {
            case "0":
                device.mccmnc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case "1":
                device.mccmnc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case "2":
                device.mccmnc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        // Ethernet and Wi-Fi get 101 and 100, 2G to 4G get their generation number, and every
        // other type NetworkUtils reports gets 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 101;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 100;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 4;
        } else {
            device.connectionType = 0;
        }
        // Each identifier is sent both as read and as FileHashUtils.hashString gives it;
        // hashString receives whatever the getter returned.
        device.imei = DeviceInfo.getImei(AdCoreManager.getContext());
        device.imeiMd5 = FileHashUtils.hashString(device.imei);
        device.oaid = AdCoreManager.getParams().getOaid();
        device.oaidMd5 = FileHashUtils.hashString(device.oaid);
        device.dpid = DeviceInfo.getUniqueId(AdCoreManager.getContext());
        device.dpidMd5 = FileHashUtils.hashString(device.dpid);
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getScreenWidth();
        bidRequest.device = device;
        bidRequest.sdkToken = sdkToken;
        String url2 = NetUrlUtils.buildUrl(NetUrlUtils.getBaseHost(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // fastjson does the serializing, so the wire keys come from the @JSONField names. The
            // result is parsed into an org.json object for the request builder. If that parse
            // throws, the empty catch swallows it, no request is sent and the callback is never
            // called.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            NetRequest.requestBuilder(context).url(url2).json(jsonObject).method(Request.Method.POST).success(new Response.Listener<JSONObject>() {
                public final void onResponse(JSONObject response) {
                    AdRequestClient.handleResponse(callback, response);
                }
            }).fail(new Response.ErrorListener() {
                public final void onErrorResponse(VolleyError volleyError) {
                    AdRequestClient.handleError(callback, volleyError);
                }
            }).build().request();
        } catch (JSONException e) {
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - beginTime;
        if (duration > 1689662217928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Parses the whole reply body into an AdResponse and passes it to onSuccess; a parse error is
     * not caught here, so onSuccess is then not reached.
     */
    private static void handleResponse(final NetCallback callback, final JSONObject response) {
        long beginTime = System.currentTimeMillis();

        long start = beginTime;
        callback.onSuccess((AdResponse) JSON.parseObject(response.toString(), AdResponse.class));
        long endTime = System.currentTimeMillis();
        long duration = endTime - start;
        if (duration > 1689662217928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Passes on only the error message; the status and response data held in the VolleyError are
     * dropped, and the message can be null.
     */
    private static void handleError(final NetCallback callback, final VolleyError error) {
        long beginTime = System.currentTimeMillis();
        long start = beginTime;
        callback.onFail(error.getMessage());
        long endTime = System.currentTimeMillis();
        long duration = endTime - start;
        if (duration > 1689662217928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
