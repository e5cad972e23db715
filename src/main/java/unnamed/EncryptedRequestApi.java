/*
 * Sends JSON POST requests, by two routes, to URLs that the inherited buildUrl forms from decoded
 * path strings. Plain calls put a few fields into a JSON body and run newRequest().execute(). The
 * encrypted variants build an inner payload of action, optional rounded balance, device id and a
 * nonce, encrypt its text with AESUtils, nest the ciphertext under one key of an outer body, and
 * send it through FunctionNetRequest.builder(context) with executeEncrypted(). The nonce comes
 * from nextNonce, which advances nonceCounter, the only state shared between calls on an instance.
 * If an exception is thrown while a request is being built, it is printed and no listener is
 * called from here.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseFunctionNetController;
import com.telmeno.core.base.net.FunctionNetRequest;
import com.telmeno.core.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class EncryptedRequestApi extends BaseFunctionNetController {

    /**
     * Seeded with wall-clock milliseconds plus a random UUID hash, so separate instances are
     * unlikely to start from the same value; nextNonce changes it on every encrypted post.
     */
    private long nonceCounter = System.currentTimeMillis() + UUID.randomUUID().hashCode();

    protected EncryptedRequestApi(Context context) {
        super(context);
    }

    /**
     * Adds the current System.nanoTime() to nonceCounter and returns the new total, so successive
     * nonces differ whenever nanoTime is nonzero. Example: a counter of 1000 and a nanoTime of 250
     * give 1250, which is also stored for the next call. Long overflow wraps silently rather than
     * failing.
     */
    private long nextNonce() {
        long start = System.currentTimeMillis();
        long nonce = nonceCounter += System.nanoTime();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return nonce;
    }

    @Override
    protected String getServiceName() {
        long start = System.currentTimeMillis();
        String name = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    /**
     * Posts an empty JSON object through the plain request path; only the decoded URL sets this
     * call apart.
     */
    public void fetch(Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            newRequest().url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends param under a single key in a plain, unencrypted body. A null param leaves the body
     * empty, because org.json's put with a null value removes the key.
     */
    public void fetchWithParam(String param, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
            newRequest().url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the inner payload from action, balance, device id and nonce. Balance is sent as a
     * string rounded to three decimals by roundToScale, and is left out entirely when null. The
     * payload text is logged, AES-encrypted and sent as the only field of the outer body. A NaN or
     * infinite balance makes the BigDecimal constructor throw; the catch block prints the
     * exception and no request is sent.
     */
    public void postEncrypted(String deviceId, int action, Double balance, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            if (balance != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roundToScale(balance.doubleValue()).toString());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            // A fresh nonce per request means two posts with equal fields still yield different
            // payloads, and in turn different ciphertext.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextNonce());
            Logger.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + payload.toString());
            String encPayload = AESUtils.encrypt(payload.toString());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encPayload);
            // Unlike the plain methods, this path uses FunctionNetRequest directly with the
            // context field, and calls executeEncrypted() instead of newRequest().execute().
            FunctionNetRequest.builder(context).url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().executeEncrypted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Extends the postEncrypted payload with reason, deltaBalance, provider, eventTag, network and
     * eventKey, all placed before the device id and nonce. Any of these string arguments that is
     * null is left out of the payload by org.json, and deltaBalance is left out when null.
     */
    public void postEncryptedDetailed(String deviceId, int action, Double balance, String reason, Double deltaBalance,
                                      String eventTag, String eventKey, String provider, String network, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            if (balance != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roundToScale(balance.doubleValue()).toString());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
            if (deltaBalance != null) {
                // Unlike balance, the delta goes in as a raw double, neither rounded nor turned
                // into a string. A NaN or infinite value makes put throw a JSONException, which is
                // caught below, so nothing is sent.
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deltaBalance.doubleValue());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), provider);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventTag);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), network);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventKey);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextNonce());
            Logger.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + payload.toString());
            String encPayload = AESUtils.encrypt(payload.toString());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encPayload);
            FunctionNetRequest.builder(context).url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().executeEncrypted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds and encrypts the same payload as postEncrypted but does not log it; apart from that,
     * only the decoded path and key strings set the two methods apart.
     */
    public void postSigned(String deviceId, int action, Double balance, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            if (balance != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roundToScale(balance.doubleValue()).toString());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextNonce());
            String encPayload = AESUtils.encrypt(payload.toString());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encPayload);
            FunctionNetRequest.builder(context).url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().executeEncrypted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Plain body with code written before param. A null param is dropped from the body, while
     * code, a primitive int, is present whenever the body is built.
     */
    public void fetchWithCode(String param, int code, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
            newRequest().url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Wraps data under one key and sends it via executeEncrypted(). Unlike the payload methods, it
     * applies no AESUtils step here, so data goes into the body as given.
     */
    public void postString(String data, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            FunctionNetRequest.builder(context).url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().executeEncrypted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as fetchWithParam: one string under one key, sent by the plain path.
     */
    public void fetchByKey(String key, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            newRequest().url(url).body(json).onSuccess(response).onError(errorListener).method(Request.Method.POST).build().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * new BigDecimal(double) takes the exact binary value of the double, and setScale(3, 4) then
     * keeps three decimals using rounding mode 4, ROUND_HALF_UP. Example: 2.34567 becomes 2.346
     * and 5.0 becomes 5.000; the post methods send these toString forms. NaN or infinity throws
     * NumberFormatException from the constructor.
     */
    public BigDecimal roundToScale(double balance) {
        long start = System.currentTimeMillis();
        BigDecimal rounded = new BigDecimal(balance).setScale(3, 4);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rounded;
    }
}
