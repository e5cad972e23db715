/*
 * Connects a com.qq.e UnifiedBannerView to this ad framework's loader. loadAd builds the view with
 * a listener that turns SDK callbacks into adListener events and failure handling, doShow puts the
 * view into the banner container, the bidding hooks send win and loss notices, and destroy
 * releases it. The bannerView field is shared by all of these and stays null until loadAd runs
 * with a non-null activity, which is why the later methods check it first.
 * getAdvertisersInformation reads the ad's JSON data by reflection, so it needs a banner that has
 * already loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.ViewLifecycleBinder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtBannerWorker
		extends RewardAdLoader {

	private UnifiedBannerView bannerView;
	/**
	 * Set after the first handled no-ad callback, so loadNext and the failure stat run at most
	 * once per worker even if onNoAD fires again.
	 */
	private boolean failed;

	@Override
	protected Object getAdvertisersInformation()
			throws Throwable {
        long time;
    time = System.currentTimeMillis();
    Object extractExtraInfoResult__ = extractExtraInfo();
    time = System.currentTimeMillis() - time;
    if (time > 1689662218810l) { 
        System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
    return extractExtraInfoResult__;
	}

	public GdtBannerWorker(
		Context context, 
		AdSource adSource, 
		PositionConfigBean.PositionConfigItem positionConfigItem, 
		IAdListener adListener, 
		AdWorkerParams params, 
		String adapterName
		)
	{
		super(context, adSource, positionConfigItem, adListener, params, adapterName);
	}

	@Override
	public boolean isSupportCalculateECPM() {
        long time;
    time = System.currentTimeMillis();
    long elapsed = System.currentTimeMillis() - time;
    if (elapsed > 1689662218810l) {
        System.out.println(elapsed + (StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
    return true;
	}

	@Override
	protected void loadAd()
	{

        long time;
    time = System.currentTimeMillis();
    String displayFailMessage;
		// The banner view is built from an Activity, so with none the load fails at once: it logs,
		// moves on with loadNext, records the failure stat, and shows a toast only in debug mode.
		if (activity == null)
		{
			displayFailMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
			Logger.logInfo(AD_LOG_TAG, displayFailMessage);
			loadNext();
			loadFailStat(displayFailMessage);
			if (AdCoreManager.getInstance().isDebug())
			{
				Toast.makeText(context, (StringDecoder.decode(new byte[]{}, new byte[]{})) + sceneAdId + " " + displayFailMessage, Toast.LENGTH_SHORT).show();
			}
						long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1689662218810l) {
            System.out.println(elapsed + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        // Returns with bannerView still null, so the show, bidding and destroy methods skip the
        // view.
        return;
		} 
		UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {

			@Override
			public void onNoAD(AdError adError) {
				long time = System.currentTimeMillis();
				// The error code is logged on every callback, but the guarded steps below run only
				// the first time.
				Logger.logInfo(AD_LOG_TAG, (StringDecoder.decode(new byte[]{}, new byte[]{})) + adError.getErrorCode());
				if (!failed) {
					sendReport("", 0, 3);
					loadNext();
					loadFailStat(adError.getErrorCode() + (StringDecoder.decode(new byte[]{}, new byte[]{})) + adError.getErrorMsg());
					failed = true;
				}
				time = System.currentTimeMillis() - time;
				if (time > 1689662218810l)
				{
					System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
				}
			}

			@Override
			public void onADReceive() {
						long time = System.currentTimeMillis();
				// Price and request id are stored before onAdLoaded, so the listener already sees
				// them when it is told the ad loaded.
				setEcpmFromResult(bannerView.getECPM(), bannerView.getECPMLevel());
				setPlacementRequestIdFromMap(bannerView.getExtraInfo());
				if (adListener != null) {
					adListener.onAdLoaded();
				}
				time = System.currentTimeMillis() - time;
				if (time > 1689662218810l)
				{
					System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
				}
			}

			@Override
			public void onADExposure() {
				long time = System.currentTimeMillis();
				if (adListener != null) {
					adListener.onAdShowed();
				}
				time = System.currentTimeMillis() - time;
				if (time > 1689662218810l)
				{
					System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
				}
			}

			@Override
			public void onADClosed() {
				long time = System.currentTimeMillis();
				if (adListener != null) {
					adListener.onAdClosed();
				}
				time = System.currentTimeMillis() - time;
				if (time > 1689662218810l)
				{
					System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
				}
			}

			@Override
			public void onADClicked() {
				long time = System.currentTimeMillis();
				if (adListener != null) {
					adListener.onAdClicked();
				}
				time = System.currentTimeMillis() - time;
				if (time > 1689662218810l)
				{
					System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
				}
			}

			@Override
			public void onADLeftApplication() {
				long time = System.currentTimeMillis();
				time = System.currentTimeMillis() - time;
				if (time > 1689662218810l)
				{
					System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
				}
			}
		};

		// With no server-to-server bid token it uses the plain constructor. Otherwise it uses the
		// five-argument form, passing null and then the token.
		if (TextUtils.isEmpty(s2sBidToken)) {
			bannerView = new UnifiedBannerView(activity, positionId, unifiedBannerADListener);
		} else {
			bannerView = new UnifiedBannerView(activity, positionId, unifiedBannerADListener, null, s2sBidToken);
		}
		// Sets the refresh interval to 0 before the load starts. Results come back only through
		// the listener above.
		bannerView.setRefresh(0);
		bannerView.loadAD();
		time = System.currentTimeMillis() - time;
        if (time > 1689662218810l)
        {
            System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
	}

	@Override
	protected void loadFallback() {
	    long time = System.currentTimeMillis();
		UnifiedBannerView view = bannerView;
		if (view != null) {
			view.sendWinNotification(winPrice);
		}
		time = System.currentTimeMillis() - time;
        if (time > 1689662218810l)
        {
            System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
	}

	@Override
	protected void doShow(Activity activity) {
        long time = System.currentTimeMillis();
		// The parent check stops the same view from being added twice, because Android's addView
		// throws if the child already has a parent. The missing-container case is skipped without
		// a message.
		if (bannerView != null && params != null &&
				params.getBannerContainer() != null
				&& bannerView.getParent() == null) {
			params.getBannerContainer().addView(bannerView);
			// Ties the view to the container's lifecycle so this worker's destroy runs when the
			// binder fires.
			ViewLifecycleBinder.bind(params.getBannerContainer(), bannerView, this::destroy);
		}
		time = System.currentTimeMillis() - time;
        if (time > 1689662218810l)
        {
            System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
	}

    @Override
    protected void reportBiddingResult(String winnerPlacementId, int secondaryPrice) {
        long time;
    time = System.currentTimeMillis();
    if (bannerView != null) {
            Logger.logDebug(AD_LOG_TAG, (StringDecoder.decode(new byte[]{}, new byte[]{})) + getSource().getSourceType() + (StringDecoder.decode(new byte[]{}, new byte[]{})) + positionId + (StringDecoder.decode(new byte[]{}, new byte[]{})) + winnerPlacementId + (StringDecoder.decode(new byte[]{}, new byte[]{})) + secondaryPrice);
            bannerView.sendLossNotification(secondaryPrice, 1, winnerPlacementId);
        }
    time = System.currentTimeMillis() - time;
    if (time > 1689662218810l)
    {
        System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
    }

    @Override
	public void destroy() {
			long time;
		time = System.currentTimeMillis();
		// Base cleanup runs first, then the SDK view is destroyed. The field keeps the reference,
		// so later calls still see a non-null, destroyed view.
		super.destroy();
		Logger.logInfo(null, (StringDecoder.decode(new byte[]{}, new byte[]{})));
		UnifiedBannerView view = bannerView;
		if (view != null) {
			view.destroy();
		}
		time = System.currentTimeMillis() - time;
        if (time > 1689662218810l)
        {
            System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
	}

	// Walks the banner view's internal object chain by reflection down to the ad's JSON data.
	protected JSONObject extractExtraInfo() throws Throwable {
			long time;
		time = System.currentTimeMillis();
		Object view = bannerView;
		// Each step reads one named field at a fixed class level: the object's own class, its
		// superclass or its grandparent. If any link is null, the next getClass call throws
		// NullPointerException.
		Object wrapper = FieldReader.getFieldValue(view, view.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		Object delegate = FieldReader.getFieldValue(wrapper, wrapper.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		Object holder = FieldReader.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		Object inner = FieldReader.getFieldValue(holder, holder.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		Object target = FieldReader.getFieldValue(inner, inner.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		Object model = FieldReader.getFieldValue(target, target.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		Object source = FieldReader.getFieldValue(model, model.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		Object response = FieldReader.getFieldValue(source, source.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		Object responseData = FieldReader.getFieldValue(response, response.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		Object extraJson = FieldReader.getFieldValue(responseData, responseData.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
		// A ClassCastException is thrown if the last field is not a JSONObject.
		org.json.JSONObject gdtGetJson = (JSONObject) extraJson;
		JSONObject result = gdtGetJson;
		time = System.currentTimeMillis() - time;
		if (time > 1689662218810l)
		{
			System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
		}
		return result;
	}
}
