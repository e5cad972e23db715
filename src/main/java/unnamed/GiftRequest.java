/*
 * Lazily created singleton that builds a signed URL for the plain gift path on VipGiftRequest's
 * endpoint, posts the common light parameters wrapped according to SecurityUtil.isSecure, and adds
 * the request to the inherited queue.
 */
package unnamed;

import com.android.volley.Response;
import com.syvetor.business.net.BaseRequest;
import com.syvetor.business.net.BusinessJsonRequest;
import com.syvetor.business.net.NetRequest;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.utils.AppUtils2;

import org.json.JSONObject;

/**
 * 礼包服务的明文请求（不加密请求体），调试菜单用它查看服务端返回
 */
public class GiftRequest extends BaseRequest {
    private static final String PATH_PLAIN = "/gift/plain";

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile GiftRequest instance;

    private GiftRequest() {
        super(AppUtils2.getApplication());
    }

    public static GiftRequest getInstance() {
        // The unlocked first check keeps later calls cheap, and the second check inside the lock
        // stops two threads from both constructing.
        if (instance == null) {
            synchronized (GiftRequest.class) {
                if (instance == null) {
                    instance = new GiftRequest();
                }
            }
        }
        return instance;
    }

    /** 与VIP礼包同一服务 */
    @Override
    protected String getEndpoint() {
        // Delegates to VipGiftRequest's singleton, so an endpoint change there applies here too.
        return VipGiftRequest.getInstance().getEndpoint();
    }

    /**
     * 带公共参数的明文请求
     */
    public NetRequest requestPlain(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The URL is signed from the path and endpoint, and the same isSecure flag drives both
        // signing and parameter wrapping.
        String url = RequestParams.signWithAuth(PATH_PLAIN, getEndpoint(), SecurityUtil.isSecure());
        BusinessJsonRequest request = new BusinessJsonRequest(url,
                RequestParams.wrapParams(RequestParams.buildLightParams(context), SecurityUtil.isSecure()), listener, errorListener);
        // The request is queued immediately, and the caller gets NetRequest.of for that same
        // request.
        requestQueue.add(request);
        return NetRequest.of(request);
    }
}
