/*
 * Specialises RewardVideoAdWorker only by reporting AdSourceType.REWARD_VIDEO; the constructor
 * passes every argument through unchanged, and loading and showing come from the superclass.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.syvetor.vipgift.StringDecoder;

public class RewardVideoAdapter extends RewardVideoAdWorker {


    public RewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, configItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Always returns REWARD_VIDEO, wrapped in the same elapsed-time print check used elsewhere.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();

        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218812L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
        return adSourceType;
    }


}
