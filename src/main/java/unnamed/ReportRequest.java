/*
 * Network client on top of BaseNetClient that posts report data as JSON. sendRequest packs five
 * fields into a JSONObject, and postJson sends it as a POST through the inherited request builder.
 * The caller's success and error listeners are passed through unchanged. getBaseUrl supplies the
 * address that the parent class works from.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends BaseNetClient {

    private final String path = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected ReportRequest(Context context) {
        super(context);
    }

    /**
     * Overrides the parent to supply the base address as a StringDecoder constant.
     */
    @Override
    protected String getBaseUrl() {
        long cost;
        cost = System.currentTimeMillis();
        String res = StringDecoder.decode(new byte[]{}, new byte[]{});
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return res;
    }

    /**
     * The URL comes from the inherited getUrl with two constants. The listeners go straight into
     * the builder, so the caller alone decides how responses and failures are handled.
     */
    protected void postJson(JSONObject jsons, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long cost;
        cost = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        requestBuilder().url(url)
                .json(jsons)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * If a put throws, the fields added before it stay and the partial body is still posted.
     */
    protected void sendRequest(int widgetId, String extra, String pipelineId, String sceneName, String errorDetail, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long cost;
        cost = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put("widgetId", widgetId).put("extra", extra).put("pipelineId", pipelineId)
                    .put("sceneName", sceneName).put("errorDetail", errorDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson(json, listener, errorListener);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
