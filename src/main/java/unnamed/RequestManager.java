/*
 * Builds JSON requests against one server endpoint and hands them to the inherited Volley request
 * queue, through one lazily created shared instance. Every public method follows the same path:
 * sign a path against getEndpoint() with the debug flag, start from a base parameter object built
 * from the inherited context, add call-specific fields, wrap the parameters, enable the session on
 * the request, enqueue it and return a NetRequest handle. Results arrive asynchronously through
 * the supplied Volley listeners, not through the return value. Exceptions raised while building
 * parameters propagate to the caller, except inside the try block of postWithToken.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.syvetor.business.net.BaseRequest;
import com.syvetor.business.net.BusinessJsonRequest;
import com.syvetor.business.net.NetRequest;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class RequestManager extends BaseRequest {

    /**
     * Volatile so that a thread which sees a non-null value in the unlocked first check also sees
     * a fully constructed instance under double-checked locking.
     */
    private volatile static RequestManager instance;

    private RequestManager() {
        // Hands the application object from AppUtils2 to the base class; the methods below read it
        // back as the inherited context.
        super(AppUtils2.getApplication());
    }

    public static RequestManager getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getEndpoint() {
        // Passed as the second argument to signWithAuth in every method, so changing it moves all
        // calls in this class to another endpoint.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public NetRequest postWithParams(AuthResult authResult, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        final String url = RequestParams.signWithAuth(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), DebugConfig.isDebug());
        final JSONObject params = RequestParams.buildLightParams(context);
        // Seven profile fields from authResult go on top of the light base parameters; Android's
        // JSONObject.put removes a key whose value is null, so a missing field is omitted rather
        // than sent as null.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authResult.openId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authResult.unionId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authResult.nickName);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authResult.accessToken);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authResult.city);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authResult.gender);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authResult.avatarUrl);
        final BusinessJsonRequest request = new BusinessJsonRequest(url, RequestParams.wrapParams(params, DebugConfig.isDebug()), listener, errorListener);
        // The session is enabled before the request is queued, because once add returns, Volley's
        // dispatcher threads may already be processing it.
        request.setSessionEnabled(true);
        requestQueue.add(request);
        // Returns at once; the outcome comes later through listener or errorListener.
        return NetRequest.of(request);
    }

    public NetRequest postWithSession(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        final String url = RequestParams.signWithAuth(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), DebugConfig.isDebug());
        // Sends only the light base parameters, with no call-specific fields.
        final JSONObject params = RequestParams.buildLightParams(context);
        final BusinessJsonRequest request = new BusinessJsonRequest(url, RequestParams.wrapParams(params, DebugConfig.isDebug()), listener, errorListener);
        request.setSessionEnabled(true);
        requestQueue.add(request);
        return NetRequest.of(request);
    }

    /**
     * 绑定支付宝授权
     */
    public NetRequest bindAlipayAccount(AlipayAuthBean bean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        final String url = RequestParams.signWithAuth(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), DebugConfig.isDebug());
        final JSONObject params = RequestParams.buildLightParams(context);
        // Only the two Alipay identifiers from the bean are added.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliOpenId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.aliUserId);
        final BusinessJsonRequest request = new BusinessJsonRequest(url, RequestParams.wrapParams(params, DebugConfig.isDebug()), listener, errorListener);
        request.setSessionEnabled(true);
        requestQueue.add(request);
        return NetRequest.of(request);
    }

    public NetRequest postWithHeader(AuthResult authResult, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        final String url = RequestParams.signWithAuth(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), DebugConfig.isDebug());
        final JSONObject params = RequestParams.buildLightParams(context);
        // Of the whole authResult, only the access token is sent here.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authResult.accessToken);
        final BusinessJsonRequest request = new BusinessJsonRequest(url, RequestParams.wrapParams(params, DebugConfig.isDebug()), listener, errorListener);
        request.setSessionEnabled(true);
        requestQueue.add(request);
        return NetRequest.of(request);
    }

    /**
     * 不带请求体的请求
     */
    public NetRequest postWithDeviceInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The device id from resolveDeviceId is placed between two fixed pieces to form the path
        // before signing, so the identifier travels in the URL itself.
        final String url = RequestParams.signWithAuth(StringDecoder.decode(new byte[]{}, new byte[]{}) + RequestParams.resolveDeviceId(AppUtils2.getApplication()) + StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), DebugConfig.isDebug());
        // A null body means no JSON parameters are sent; anything the server needs must be in the
        // URL.
        final BusinessJsonRequest request = new BusinessJsonRequest(url, null, listener, errorListener);
        request.setSessionEnabled(true);
        requestQueue.add(request);
        return NetRequest.of(request);
    }

    public NetRequest postWithToken(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        final String url = RequestParams.signWithAuth(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), DebugConfig.isDebug());
        final JSONObject params = RequestParams.buildLightParams(context);
        // Failures here are printed and swallowed, so the request still goes out with whatever was
        // added before the failure; for example, if getUserToken throws, the Android ID field is
        // present but the token and first-run flag are absent.
        try {
            // Android ID 加密后以 Base64 提交
            String androidId = DeviceUtils.getAndroidId(context);
            // Skipped for a null or empty Android ID, so that field is left out instead of being
            // sent empty.
            if (!TextUtils.isEmpty(androidId)) {
                // getBytes() uses the platform default charset; the bytes go to LzCodec.compress
                // with 3, and the result is Base64 encoded with NO_WRAP so the value stays on one
                // line inside the JSON.
                byte result[] = LzCodec.compress(androidId.getBytes(), 3);
                String encode = new String(Base64.encode(result, Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, new byte[]{}));
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encode);
            }
            String userToken = ServiceRouter.getInstance().getAccountService().getUserToken();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userToken);
            // The first-run flag is stored as a JSON boolean.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppPreferences.getInstance().isPendingFirstRun());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final BusinessJsonRequest request = new BusinessJsonRequest(url, RequestParams.wrapParams(params, DebugConfig.isDebug()), listener, errorListener);
        request.setSessionEnabled(true);
        requestQueue.add(request);
        return NetRequest.of(request);
    }

    public NetRequest postWithoutParams(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        final String url = RequestParams.signWithAuth(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), DebugConfig.isDebug());
        // Starts from buildWrappedParams(context, false) instead of the light parameters, the same
        // base that postWithId uses.
        final JSONObject params = RequestParams.buildWrappedParams(context, false);
        final BusinessJsonRequest request = new BusinessJsonRequest(url, RequestParams.wrapParams(params, DebugConfig.isDebug()), listener, errorListener);
        request.setSessionEnabled(true);
        requestQueue.add(request);
        return NetRequest.of(request);
    }

    public NetRequest postWithValue(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        final String url = RequestParams.signWithAuth(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), DebugConfig.isDebug());
        final JSONObject params = RequestParams.buildLightParams(context);
        // A null value removes the key, as with the profile fields in postWithParams.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        final BusinessJsonRequest request = new BusinessJsonRequest(url, RequestParams.wrapParams(params, DebugConfig.isDebug()), listener, errorListener);
        request.setSessionEnabled(true);
        requestQueue.add(request);
        return NetRequest.of(request);
    }

    public NetRequest postWithId(int id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The unique id is fetched before the URL and parameters are built; if this call throws,
        // nothing is queued.
        final String uniqueId = AppUtils2.getOrCreateUniqueId();
        final String url = RequestParams.signWithAuth(StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), DebugConfig.isDebug());
        final JSONObject params = RequestParams.buildWrappedParams(context, false);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
        // Stored as a JSON number, not a string.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
        final BusinessJsonRequest request = new BusinessJsonRequest(url, RequestParams.wrapParams(params, DebugConfig.isDebug()), listener, errorListener);
        request.setSessionEnabled(true);
        requestQueue.add(request);
        return NetRequest.of(request);
    }

}
