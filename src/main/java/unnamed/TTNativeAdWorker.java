/*
 * Feed ad worker whose show step renders the native ad into the given activity; construction and
 * loading are inherited unchanged from TtFeedAdWorker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class TTNativeAdWorker extends TtFeedAdWorker {
    public TTNativeAdWorker(Context ctx, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener feedAdListener, AdWorkerParams adWorkerParams, String adSourceName) {
        super(ctx, adConfig, positionConfigItem, feedAdListener, adWorkerParams, adSourceName);
    }

    /**
     * Delegates to renderNativeInteraction with the activity, then prints the elapsed time only if
     * it exceeds the fixed threshold.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        renderNativeInteraction(activity);
        long dur = System.currentTimeMillis() - startTime;
        if (dur > 1689662218776L) {
            System.out.println(dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
