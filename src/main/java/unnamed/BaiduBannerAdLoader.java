/*
 * Banner loader for the Baidu source whose load step never requests an ad: it records a load
 * failure with code -100 and hands off through loadNext. Display works by toggling the banner
 * container held in the shared params. attachBannerView adds the view while the container is
 * hidden, and doShow only makes the container visible, so attaching must happen before showing for
 * anything to appear.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BaiduBannerAdLoader extends AdLoader {


    private AdView adView;
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    public BaiduBannerAdLoader(Context context, AdSource adInfo, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkParams, String preTaskId) {
        super(context, adInfo, positionConfigItem, adListener, adWorkParams, preTaskId);
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        // A load here has only one outcome, failure code -100. The failure is recorded first, and
        // loadNext then continues with the following loader.
        loadFailStat(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadNext();
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217665L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void attachBannerView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The container is hidden first so the banner stays invisible until doShow. The view fills
        // the container in both directions. A View that already has a parent cannot be added
        // again, so calling this twice with the same view throws.
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217665L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only the container's visibility changes and the activity argument is not used. Whatever
        // view attachBannerView placed there becomes visible.
        params.getBannerContainer().setVisibility(View.VISIBLE);
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217665L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217665L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Reports that this loader does not support caching.
        return false;
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // Only the base cleanup runs; the view added to the banner container is not removed here.
        super.destroy();
        long currentTimeMillis3 = System.currentTimeMillis();
        long j = currentTimeMillis3 - currentTimeMillis;
        if (j > 1689662217665L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
