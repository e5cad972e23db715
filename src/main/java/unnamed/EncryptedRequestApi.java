package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class EncryptedRequestApi extends com.telmeno.core.base.net.b {

    private long nonceCounter = System.currentTimeMillis() + UUID.randomUUID().hashCode();

    protected EncryptedRequestApi(Context context) {
        super(context);
    }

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
    protected String e_() {
        long start = System.currentTimeMillis();
        String name = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    public void fetch(Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = b(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            d().a(url).a(json).a(response).a(errorListener).a(1).a().a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void fetchWithParam(String param, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = b(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
            d().a(url).a(json).a(response).a(errorListener).a(1).a().a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postEncrypted(String deviceId, int action, Double balance, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = b(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            if (balance != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roundToScale(balance.doubleValue()).toString());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextNonce());
            Logger.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + payload.toString());
            String encPayload = AESUtils.encrypt(payload.toString());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encPayload);
            ((com.telmeno.core.base.net.m) com.telmeno.core.base.net.m.a(b_3).a(url).a(json).a(response).a(errorListener).a(1).a()).b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postEncryptedDetailed(String deviceId, int action, Double balance, String reason, Double deltaBalance,
                                      String eventTag, String eventKey, String provider, String network, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = b(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            if (balance != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roundToScale(balance.doubleValue()).toString());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
            if (deltaBalance != null) {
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
            ((com.telmeno.core.base.net.m) com.telmeno.core.base.net.m.a(b_3).a(url).a(json).a(response).a(errorListener).a(1).a()).b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postSigned(String deviceId, int action, Double balance, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = b(StringDecoder.decode(new byte[]{}, new byte[]{}));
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
            ((com.telmeno.core.base.net.m) com.telmeno.core.base.net.m.a(b_3).a(url).a(json).a(response).a(errorListener).a(1).a()).b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void fetchWithCode(String param, int code, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = b(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
            d().a(url).a(json).a(response).a(errorListener).a(1).a().a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postString(String data, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = b(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            ((com.telmeno.core.base.net.m) com.telmeno.core.base.net.m.a(b_3).a(url).a(json).a(response).a(errorListener).a(1).a()).b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void fetchByKey(String key, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = b(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            d().a(url).a(json).a(response).a(errorListener).a(1).a().a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662217292L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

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
