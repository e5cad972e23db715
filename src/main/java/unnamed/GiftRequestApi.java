/*
 * Sends two kinds of plain JSON POST requests through the inherited newRequest builder, to URLs
 * from buildUrl. postData wraps one string, and postWithPaging sends a page number, last-seen id
 * and page size to the path in apiPath. Any exception while building or starting a request is
 * passed to Logger.logThrowable under logTag, and no listener is called from this class.
 * postWithPaging also prints the stack trace.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseFunctionNetController;

import org.json.JSONObject;

public class GiftRequestApi extends BaseFunctionNetController {

    /**
     * Both values are decoded once when the class is initialized and reused by every call.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String apiPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected GiftRequestApi(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        long start = System.currentTimeMillis();
        String name = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217291L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    /**
     * Puts one string under one key; a null data leaves the key out of the body.
     */
    void postData(String data, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            newRequest().url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().execute();
        } catch (Exception e) {
            Logger.logThrowable(logTag, e);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217291L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The body carries page, lastId and pageSize as numbers under three keys. The values are
     * passed through as given, with no range check, so zero or negative page values reach the
     * server unchanged.
     */
    void postWithPaging(long lastId, int page, int pageSize, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(apiPath);
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), page);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), lastId);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pageSize);
            this.newRequest().url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().execute();
        } catch (Exception e) {
            Logger.logThrowable(logTag, e);
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217291L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
