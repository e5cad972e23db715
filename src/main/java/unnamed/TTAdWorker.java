/*
 * Ad worker that fills in the bidding-token, load-failure and show steps of CsjBiddingAdLoader,
 * and its constructor passes every argument straight to that loader. The token comes from the
 * SDK's ad manager for the slot that buildAdSlot builds. A failed load records a failure stat and
 * moves on with loadNext, and showing does no work here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class TTAdWorker extends CsjBiddingAdLoader{


    public TTAdWorker(final Context ctx, AdSource request, PositionConfigBean.PositionConfigItem positionId,
                      IAdListener listener, AdWorkerParams adWorkerParams, String adType) {
        super(ctx, request, positionId,listener, adWorkerParams,adType);
    }

    @Override
    protected String getBidToken(){
        long startTime = System.currentTimeMillis();
        //穿山甲bidding实现
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true, 2);
        long dur = System.currentTimeMillis() - startTime;
        if (dur > 1689662218776L) {
            System.out.println(dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void onLoadFail() {
        long startTime = System.currentTimeMillis();
        //load fail
        loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadNext();
        long dur = System.currentTimeMillis() - startTime;
        if (dur > 1689662218776L) {
            System.out.println(dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The body is empty apart from the timing, so calling doShow displays nothing from this
     * worker.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
        } finally {
            long dur = System.currentTimeMillis() - startTime;
            if (dur > 1689662218776L) {
                System.out.println(dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
