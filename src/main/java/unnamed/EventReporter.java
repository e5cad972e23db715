/*
 * Sends single analytics events to a server as POST requests with JSON bodies. Each submit method
 * builds a two-field body of a leading value plus the event code, signs an endpoint path through
 * signUrl, and fires the request through NetRequest. The success and failure listeners do nothing,
 * so sending is fire-and-forget. signUrl joins a host picked by resolveHost from the ad service's
 * net mode with the path from getBaseUrl and the method name, using UrlBuilder. Requests use the
 * context field inherited from BaseNetClient, which the constructor passes up.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetClient;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.UrlBuilder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报网络客户端。
 */
public class EventReporter extends BaseNetClient {

    /**
     * Protected, so only subclasses or code in this package can create instances.
     */
    protected EventReporter(Context context) {
        super(context);
    }

    @Override
    protected String getBaseUrl() {
        // Returns a fixed path segment that signUrl puts between the host and the method name.
        long currentTimestamp = System.currentTimeMillis();  String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216952L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 return baseUrl;
    }

    /**
     * 上报单个事件。
     */
    public void submitEvent(String eventCode) {
        // The first field is always the integer 2 here. If a put throws, the trace is printed and
        // the request is still sent with whatever fields were added before the failure.
        long currentTimestamp = System.currentTimeMillis();  JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), 2);
            params.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), eventCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL is rebuilt for every event, so a change in the ad service's net mode applies to
        // the next event sent.
        String url = signUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetRequest.builder(context)
                .url(url)
                .params(params)
                .method(Request.Method.POST)
                .success(new Response.Listener<JSONObject>() {
                    // The response body is ignored; a caller cannot learn whether the event
                    // arrived.
                    @Override
                    public void onResponse(JSONObject response) {
                        long currentTimestamp = System.currentTimeMillis();  long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }
                })
                .fail(new Response.ErrorListener() {
                    // Errors are swallowed as well, and nothing queues or resends a failed event.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long currentTimestamp = System.currentTimeMillis();  long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }
                })
                .build()
                .request();
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216952L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }

    /**
     * 上报事件，首个字段的值由 {@link StatsReporter#sourceName(int)} 根据 row 得到。
     */
    public void submitEventWithCode(String eventCode, int row) {
        // Builds and sends the request the same way as submitEvent; only the first field's value
        // depends on row.
        long currentTimestamp = System.currentTimeMillis();  JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), StatsReporter.sourceName(row));
            params.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), eventCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Like submitEvent, the host is resolved again for each call.
        String url = signUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetRequest.builder(context)
                .url(url)
                .params(params)
                .method(Request.Method.POST)
                .success(new Response.Listener<JSONObject>() {
                    // As in submitEvent, success and failure both end here with no further action.
                    @Override
                    public void onResponse(JSONObject response) {
                        long currentTimestamp = System.currentTimeMillis();  long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216952L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long currentTimestamp = System.currentTimeMillis();  long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216952L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }
                })
                .build()
                .request();
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216952L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }

    /**
     * The parameter is the endpoint name, not an HTTP method: it is joined after the host from
     * resolveHost and the path from getBaseUrl, in that order.
     */
    @Override
    protected String signUrl(String method) {
        long currentTimestamp = System.currentTimeMillis();  String signed = UrlBuilder.build(resolveHost(), getBaseUrl(), method);
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216952L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 return signed;
    }

    /**
     * Net mode 0 selects the first host, and every other mode value selects the second. The
     * service is looked up again on each call, so the choice follows the current mode.
     */
    private String resolveHost() {
        long currentTimestamp = System.currentTimeMillis();  IModuleSceneAdService adService = ServiceManager.getService(IModuleSceneAdService.class);
        if (adService.getNetMode() == 0) {
            String s = StringDecoder.decode(
                    new byte[]{}, new byte[]{});
            long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216952L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 return s;
        }
        String s = StringDecoder.decode(
                new byte[]{}, new byte[]{});
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216952L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 return s;
    }
}
