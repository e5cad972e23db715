/*
 * A banner express worker whose adHeight is set to 45 after the parent constructor runs, replacing
 * any value the parent set there.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class TypedAdWorker extends BannerExpressAdWorker {

    public TypedAdWorker(Context context, AdSource adp, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String moduleName) {
        super(context, adp, positionConfigItem, adListener, params, moduleName);

        adHeight = 45;
    }
}
