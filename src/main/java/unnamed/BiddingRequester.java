/*
 * Singleton network controller that sends one POST per bidding request to a fixed path under the
 * configured base URL. requestBidding builds a JSON body of token, scene ad id and position id.
 * The reply is parsed into CSJS2SBiddingBean.Resp before it reaches the callback. A JSON error
 * while building the body, and any network error, both end in onFail with a message.
 */
package unnamed;

import com.android.volley.Request;
import com.telmeno.core.adcore.core.AdSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲服务端竞价：把客户端竞价 token 与广告位交给服务端，服务端向穿山甲竞价后回传结果
 */
public class BiddingRequester extends BaseNetController {

    /** 穿山甲服务端竞价接口的路径 */
    public static final String CSJ_BIDDING_PATH = "adcore/csj/bidding";

    /**
     * The holder class is only loaded on the first getInstance call, so the single instance and
     * its context are created then and not at startup.
     */
    private static class InstanceHolder {
        private static final BiddingRequester instance = new BiddingRequester();
    }

    public static BiddingRequester getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * AdSdk.getContext has to be ready before the first getInstance, since this constructor runs
     * at that moment.
     */
    private BiddingRequester() {
        super(AdSdk.getContext());
    }

    @Override
    protected String getPath() {
        return CSJ_BIDDING_PATH;
    }

    @Override
    protected String buildUrl(String param) {
        return NetUrlUtils.joinUrl(NetConfig.getBaseUrl(), getPath(), param);
    }

    /**
     * 请求竞价，结果（或失败原因）经回调返回
     */
    public void requestBidding(String token, String sceneAdId, String positionId,
                               NetCallback<CSJS2SBiddingBean.Resp> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
            body.put("sceneAdId", sceneAdId);
            body.put("positionId", positionId);
        } catch (JSONException e) {
            // If put fails, the error goes to onFail and no request is sent.
            callback.onFail(e.getMessage());
            return;
        }
        // The success listener parses the raw response with parseFrom, so the callback gets a
        // typed object. The error listener wraps the message in String.valueOf, so a missing
        // message arrives as the text "null" rather than as null.
        newRequest()
                .setUrl(buildUrl(null))
                .setMethod(Request.Method.POST)
                .setBody(body)
                .setSuccessListener(response -> callback.onSuccess(CSJS2SBiddingBean.Resp.parseFrom(response)))
                .setErrorListener(error -> callback.onFail(String.valueOf(error.getMessage())))
                .build()
                .execute();
    }
}
