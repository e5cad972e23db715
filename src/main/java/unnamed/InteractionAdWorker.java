/*
 * Binds an interaction ad to the loader it extends. Construction passes every argument unchanged
 * to the superclass. Showing draws the ad through the inherited native interaction renderer. The
 * source type it reports is always INTERACTION.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class InteractionAdWorker extends KsNativeAdLoader {

	public InteractionAdWorker(Context context, AdSource sourceId, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams loadParam, String sceneAdId){
		// All setup is left to the superclass, and this class adds no fields of its own.
		super(context,sourceId,positionConfigItem,listener,loadParam,sceneAdId);
	}

	@Override
	protected void doShow(Activity activity) {
		long startTime = System.currentTimeMillis();
		// The activity is handed straight to the inherited renderer, which does the actual display
		// work.
		renderNativeInteraction(activity);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1689662217158L) {
			System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	protected AdSourceType getAdSourceType() {
		long startTime = System.currentTimeMillis();
		// Every call returns this same constant.
		AdSourceType type = AdSourceType.INTERACTION;
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1689662217158L) {
			System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return type;
	}


}
