/*
 * Builds and sends VIP gift POST requests through one shared instance and its Volley request
 * queue. Both senders pass the caller's JSON params to buildSignedBody, which adds three fields,
 * compresses the text with LzCodec and Base64-encodes it. That string is put under one field of
 * the light base params, and the wrapped result is sent as an encrypted BusinessJsonRequest; the
 * returned NetRequest wraps the queued request. postRequest also adds the app version code first,
 * while postRequestWithTimeout skips it and disables retries.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.syvetor.business.net.BaseRequest;
import com.syvetor.business.net.BusinessJsonRequest;
import com.syvetor.business.net.NetRequest;
import com.syvetor.business.net.RequestParams;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.business.utils.AppUtils2;

/**
 * VIP礼包网络请求类
 */
public class VipGiftRequest extends BaseRequest {

    /**
     * It is volatile so that the double-checked locking in getInstance never hands out a reference
     * to a partly constructed instance.
     */
    private static volatile VipGiftRequest instance;

    private VipGiftRequest() {
        super(AppUtils2.getApplication());
    }

    public static VipGiftRequest getInstance() {
        if (instance == null) {
            synchronized (VipGiftRequest.class) {
                if (instance == null) {
                    instance = new VipGiftRequest();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getEndpoint() {
        return com.syvetor.vipgift.d.a(new byte[]{},
                new byte[]{});
    }

    /**
     * 构建请求参数体
     *
     * @param params 原始参数
     * @return 加密后的参数字符串
     */
    private String buildSignedBody(JSONObject params) {
        // This changes params in place, adding the app id, the base params and the device time
        // before compressing.
        try {
            params.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.AppConstants.APP_ID_H);
            params.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), RequestParams.buildBaseParams(context));
            params.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), System.currentTimeMillis());

            byte[] encryptedDataArr = LzCodec.compress(params.toString().getBytes(), 3);
            // Flag 2 is Base64.NO_WRAP, so the encoded string has no line breaks.
            return new String(Base64.encode(encryptedDataArr, 2), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any exception the plain JSON text is returned uncompressed, and it already holds
            // any fields added before the failure.
            e.printStackTrace();
            return params.toString();
        }
    }

    /**
     * 发送VIP礼包请求
     *
     * @param params   请求参数
     * @param callback 成功回调
     * @param onError  错误回调
     * @return NetRequest请求对象
     * @throws Exception 可能的异常
     */
    public NetRequest postRequest(JSONObject params, Response.Listener<JSONObject> callback, Response.ErrorListener onError)
            throws Exception {
        // The isSecure() result also selects how wrapParams wraps the body below.
        String url = RequestParams.signWithAuth(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), getEndpoint(), SecurityUtil.isSecure());

        // 构建请求参数
        JSONObject baseParams = RequestParams.buildLightParams(context);

        // 添加VIP礼包相关参数
        int vipGiftVersion = SystemUtils.getVersionCode(context, context.getPackageName());
        // The version is added to params before buildSignedBody, so it ends up inside the
        // compressed body rather than among the outer fields.
        params.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                vipGiftVersion);

        baseParams.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                buildSignedBody(params));

        BusinessJsonRequest request = new BusinessJsonRequest(
                url,
                RequestParams.wrapParams(baseParams, SecurityUtil.isSecure()),
                callback,
                onError
        );

        request.setEncrypted(true);

        // Adding the request to the queue starts it; the result arrives later through callback or
        // onError.
        requestQueue.add(request);
        return NetRequest.of(request);
    }

    /**
     * 以较短超时时间（5秒）发送VIP礼包请求
     *
     * @param params   请求参数
     * @param callback 成功回调
     * @param onError  错误回调
     * @return NetRequest请求对象
     * @throws Exception 可能的异常
     */
    public NetRequest postRequestWithTimeout(JSONObject params, Response.Listener<JSONObject> callback, Response.ErrorListener onError)
            throws Exception {
        String url = RequestParams.signWithAuth(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), getEndpoint(), SecurityUtil.isSecure());

        // 构建请求参数
        JSONObject baseParams = RequestParams.buildLightParams(context);

        baseParams.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                buildSignedBody(params));

        BusinessJsonRequest request = new BusinessJsonRequest(
                url,
                RequestParams.wrapParams(baseParams, SecurityUtil.isSecure()),
                callback,
                onError
        );

        request.setEncrypted(true);

        // 设置超时时间，不重试
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                0.0F
        ));

        // Because of the retry policy above, a response slower than 5000 ms fails on the first
        // attempt and reaches onError. The 0.0F backoff multiplier has no effect with zero
        // retries.
        requestQueue.add(request);
        return NetRequest.of(request);
    }
}
