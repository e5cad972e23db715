/*
 * Fetches ad configuration from the config host and posts ad event reports, through one shared
 * controller bound to the SDK context. requestConfig builds a query string from the product id, a
 * partner id and an optional ad id, and appends it to the config host and path. It executes the
 * request, and the parsed response reaches the success listener only as its nested data object.
 * Missing data and malformed JSON go to the error listener. reportEvent POSTs a small JSON body to
 * a URL built the same way and only logs the outcome.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoderUtil;
import com.telmeno.core.adcore.core.AdSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigRequest extends BaseNetController {

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, lazily
     * and under class-initialization locking.
     */
    private static class InstanceHolder {
        private static final AdConfigRequest instance = new AdConfigRequest();
    }

    public static AdConfigRequest getInstance() {
        return AdConfigRequest.InstanceHolder.instance;
    }

    /**
     * The base controller takes AdSdk's context here, so the SDK must already hold a context when
     * getInstance is first called.
     */
    protected AdConfigRequest() {
        super(AdSdk.getContext());
    }

    @Override
    protected String getPath() {
        return StringDecoderUtil.decode(new byte[]{}, new byte[]{});
    }

    @Override
    protected String buildUrl(String param) {
        // Joins the config host, then getPath, then the caller's string; requestConfig and
        // reportEvent both build their URLs through here.
        String url = NetUrlUtils.joinUrl(NetUrlUtils.getConfigHost(), getPath(), param);
        return url;
    }

    public void requestConfig(String adId, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Falls back to the SDK's default partner id when the configured one is null or empty.
        String partnerId = TextUtils.isEmpty(AdSdk.getPartnerId()) ? AdSdk.getDefaultPartnerId(): AdSdk.getPartnerId();
        String paramStr = StringDecoderUtil.decode(new byte[]{}, new byte[]{}) + AdSdk.getParams().getProductId() + StringDecoderUtil.decode(new byte[]{}, new byte[]{}) + partnerId;

        // The ad id segment is added only when adId is non-empty, so a null adId still sends a
        // valid request without it.
        if(!TextUtils.isEmpty(adId)) {
            paramStr += StringDecoderUtil.decode(new byte[]{}, new byte[]{}) + adId;
        }

        NetRequest request = NetRequest.create(AdSdk.getContext())
                .setUrl(buildUrl(paramStr))
                .setSuccessListener(response -> {
                    onConfigResponse(listener, errorListener, response);
                })
                .setErrorListener(error -> {
                    onConfigError(errorListener, error);
                })
                .build();

        request.execute();
    }

    private static void onConfigResponse(Listener<JSONObject> listener, ErrorListener errorListener, String response) {
        try {
            // A response that is not a JSON object throws JSONException, which the catch below
            // turns into an error callback instead of letting it escape.
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataJSONObject = jsonObject.optJSONObject(StringDecoderUtil.decode(new byte[]{}, new byte[]{}));
            // optJSONObject gives null when the key is absent or its value is not an object, so
            // the success listener only ever receives a non-null object.
            if(dataJSONObject != null) {
                listener.onResponse(dataJSONObject);
            } else {
                errorListener.onErrorResponse(new VolleyError(StringDecoderUtil.decode(new byte[]{}, new byte[]{})));
            }
        } catch (JSONException e) {
            errorListener.onErrorResponse(new VolleyError(StringDecoderUtil.decode(new byte[]{}, new byte[]{})));
        }
    }

    private static void onConfigError(ErrorListener errorListener, VolleyError error) {
        // Transport errors reach the caller unchanged.
        errorListener.onErrorResponse(error);
    }

    public void reportEvent(String position, String adSource, String eventType) {
        // Uses the same host and path as the config fetch, with a fixed parameter string in place
        // of the query.
        String url = buildUrl(StringDecoderUtil.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoderUtil.decode(new byte[]{}, new byte[]{}), position);
            // The ad source key is left out of the body entirely when adSource is null or empty.
            if (!TextUtils.isEmpty(adSource)) {
                body.put(StringDecoderUtil.decode(new byte[]{}, new byte[]{}), adSource);
            }
            body.put(StringDecoderUtil.decode(new byte[]{}, new byte[]{}), eventType);
            newRequest().setUrl(url)
                    .setBody(body)
                    .setSuccessListener(response -> {
                        onReportSuccess(response);
                    })
                    .setErrorListener(error -> {
                        onReportError(error);
                    })
                    .setMethod(Request.Method.POST)
                    .build()
                    .send();
        } catch (Exception e) {
            // Exceptions from building the body or the request are only printed, so reportEvent
            // does not propagate them and the caller gets no result.
            e.printStackTrace();
        }

    }

    private static void onReportSuccess(JSONObject response) {
        // The response body is ignored and only a debug line is written.
        AdLog.logDebug(StringDecoderUtil.decode(new byte[]{}, new byte[]{}), StringDecoderUtil.decode(new byte[]{}, new byte[]{}));
    }

    private static void onReportError(VolleyError error) {
        AdLog.logDebug(StringDecoderUtil.decode(new byte[]{}, new byte[]{}), StringDecoderUtil.decode(new byte[]{}, new byte[]{}) + error.getMessage());
    }

}
