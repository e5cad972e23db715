/*
 * Sends a server-to-server bidding request for Kuaishou as a protobuf POST and delivers the parsed
 * reply through a NetCallback. requestBidding builds a Req with the converted SDK token and one
 * impression entry for the position id. It posts the Req to the bidding host and parses the reply
 * against the Resp default instance. On success it logs the response as JSON, then passes it on;
 * on failure only the error message is passed. A lazily created singleton bound to the SDK context
 * serves every caller.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoderUtil;
import com.telmeno.core.adcore.core.AdSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.base.utils.ConvertUtils;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

public class KuaiShouBiddingRequest extends BaseNetController {


    /**
     * Holder idiom: the single instance is created under class-initialization locking on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final KuaiShouBiddingRequest instance = new KuaiShouBiddingRequest();
    }

    public static KuaiShouBiddingRequest getInstance() {
        return KuaiShouBiddingRequest.InstanceHolder.instance;
    }

    protected KuaiShouBiddingRequest() {
        super(AdSdk.getContext());
    }

    /**
     * channelID must be decimal text for a long. For example, "123" becomes posId 123, while null,
     * empty or non-numeric text throws NumberFormatException before any request is sent.
     */
    public final void requestBidding(String token, String channelID, NetCallback<KuaiShouS2SBiddingBean.Resp> listener) {
        ProtoRequest request = (ProtoRequest) ProtoRequest.create(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(ConvertUtils.convert(token))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(channelID)).build())
                        .build()
                )
                .setUrl(NetUrlUtils.joinUrl(NetUrlUtils.getBiddingHost(), StringDecoderUtil.decode(new byte[]{}, new byte[]{}), StringDecoderUtil.decode(new byte[]{}, new byte[]{})))
                .setMethod(Request.Method.POST)
                .setSuccessListener((Response.Listener<KuaiShouS2SBiddingBean.Resp>) resp -> {
                    KuaiShouBiddingRequest.this.onBiddingSuccess(listener, resp);
                })
                .setErrorListener(error -> {
                    KuaiShouBiddingRequest.this.onBiddingError(listener, error);
                })
                .build();
        request.execute();
    }

    private static void onBiddingError(NetCallback<KuaiShouS2SBiddingBean.Resp> listener, VolleyError error) {
        // onFail receives only the message string, which can be null when the error carries none.
        listener.onFail(error.getMessage());
    }

    private static void onBiddingSuccess(NetCallback<KuaiShouS2SBiddingBean.Resp> listener, KuaiShouS2SBiddingBean.Resp resp) {
        // printToString renders the whole protobuf response as JSON text for the info log before
        // the callback runs.
        AdLog.logInfo(StringDecoderUtil.decode(new byte[]{}, new byte[]{}), StringDecoderUtil.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
        listener.onSuccess(resp);
    }

    @Override
    protected String getPath() {
        return StringDecoderUtil.decode(new byte[]{}, new byte[]{});
    }

    @Override
    protected String getBaseUrl() {
        // Returns the same bidding host that requestBidding joins into its URL.
        return NetUrlUtils.getBiddingHost();
    }
}
