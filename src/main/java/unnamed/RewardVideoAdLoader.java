/*
 * Loads and shows a Baidu reward video ad as one ad source in a larger ad flow, and reports the
 * outcome through the shared adListener. loadAfterInit builds the SDK ad with a callback object,
 * sets it up and starts the load. The callbacks then tell the flow about show, click, close, skip
 * and finish events, or send failures on to loadNext. The rewardVideoAd field links the steps:
 * callbacks, bidding reports, reflection and doShow all read it, so loadAfterInit must run before
 * any of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * Most methods here are wrapped in the same elapsed-time block, which only prints when the time
 * taken goes past a fixed constant; the behaviour lies in the lines between.
 */
public class RewardVideoAdLoader extends BaiduBaseAdLoader {
	@Override
	public boolean isSupportCalculateECPM() {
		long start = System.currentTimeMillis();
		// The answer comes straight from the base loader; this override adds only the timing
		// wrapper.
		boolean returnflag = super.isSupportCalculateECPM();
		long cost = System.currentTimeMillis() - start;
		if (cost > 1689662217657L) {
			System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return returnflag;
	}

	/**
	 * Stays null until loadAfterInit assigns it; every later use depends on that call having
	 * happened, and only some callers check for null.
	 */
	private RewardVideoAd rewardVideoAd;


	public RewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adRequest, IAdListener listener, AdWorkerParams adWorkerParams, String sourcetype) {
		super(context, adSource, adRequest, listener, adWorkerParams, sourcetype);
	}

	/**
	 * 加载广告
	 */
	@Override
	protected void loadAfterInit() {
		long start = System.currentTimeMillis();

		// The SDK ad is created with the position id taken from the base loader, and every SDK
		// event arrives through this anonymous listener.
		rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
			@Override
			public void onAdShow() {
				long start = System.currentTimeMillis();

				Logger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
				// The listener is optional, so each forwarded event is guarded and is dropped
				// quietly when none is set.
				if (adListener != null) {
					adListener.onAdShowed();
				}
				if (rewardVideoAd != null) {
					Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
							+ StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
					// When the ad is shown, a bidding win is reported to the SDK using the ad's
					// own ECPM level as the price.
					rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
				}
				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217656L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void onAdClick() {
				long start = System.currentTimeMillis();

				Logger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (adListener != null) {
					adListener.onAdClicked();
				}
				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217656L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void onAdClose(float playScale) {
				long start = System.currentTimeMillis();

				Logger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (adListener != null) {
					adListener.onAdClosed();
				}
				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217656L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void onAdFailed(String s) {
				long start = System.currentTimeMillis();

				Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
				// A failure is first recorded with the SDK message and then passed to loadNext,
				// which moves the flow to the next source instead of ending it.
				loadFailStat(s);
				loadNext();
				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217656L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void onVideoDownloadSuccess() {
				long start = System.currentTimeMillis();

				Logger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
				// In bidding mode the SDK's ECPM level is parsed into a double and stored as this
				// source's price before onAdLoaded fires, so the price is already set when
				// listeners react to the load.
				if (isBidding()) {
					double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
					setCurADSourceEcpmPrice(ecpm);
				}
				// Loaded is reported only once the video has downloaded, not from the SDK's
				// onAdLoaded callback further down, which only logs.
				if(adListener != null)
					adListener.onAdLoaded();
				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217656L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void onVideoDownloadFailed() {
				long start = System.currentTimeMillis();

				Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
				// A failed download takes the same failure path as onAdFailed, but it records a
				// fixed message because the SDK gives none.
				loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
				loadNext();
				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217657L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void playCompletion() {
				long start = System.currentTimeMillis();

				Logger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (adListener != null) {
					adListener.onVideoFinish();
				}
				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217657L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void onAdLoaded() {
				long start = System.currentTimeMillis();

				Logger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217657L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void onAdSkip(float playScale) {
				long start = System.currentTimeMillis();

				Logger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (adListener != null) {
					adListener.onSkippedVideo();
				}
				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217657L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}

			@Override
			public void onRewardVerify(boolean rewardVerify) {
				// The reward verification result is not forwarded, so nothing reaches adListener
				// from this callback.
				long start = System.currentTimeMillis();

				long cost = System.currentTimeMillis() - start;
				if (cost > 1689662217657L) {
					System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			}
		}, false);

		// All settings are applied before load() is called, so the request carries the app sid,
		// the user id and extra data built by the base loader, and the request parameters.
		rewardVideoAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
		rewardVideoAd.setDownloadAppConfirmPolicy(3);
		rewardVideoAd.setUserId(makeRewardCallbackUserid());
		rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
		rewardVideoAd.setRequestParameters(buildRequestParameters().build());
		rewardVideoAd.load();
		long cost = System.currentTimeMillis() - start;
		if (cost > 1689662217657L) {
			System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	protected Object createAdObject() throws Throwable {
		long start = System.currentTimeMillis();

		// Two private fields are read by reflection in a chain: the first from the SDK ad and the
		// second from the object it holds. If a field is missing or the ad is still null, the call
		// throws, which the throws clause lets through to the caller.
		Object rewardVideoLoader = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
		Object innerRewardVideoAd = ReflectUtils.reflect(rewardVideoLoader).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
		long cost = System.currentTimeMillis() - start;
		if (cost > 1689662217657L) {
			System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return innerRewardVideoAd;
	}

	@Override
	protected void biddingECPMLoss(AdLoader bestAdloader) {
		long start = System.currentTimeMillis();

		// The base class handles the loss first; the SDK is told of the loss only if an ad was
		// created.
		super.biddingECPMLoss(bestAdloader);
		if (rewardVideoAd != null) {

			String nextprice = getEcpmLabel();
			// The report parameters are built from the winning loader and sent together with this
			// loader's ECPM label to biddingFail.
			HashMap params = buildReportParams(bestAdloader);

			Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
					+ StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})
					+ nextprice + StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
			rewardVideoAd.biddingFail(nextprice, params);
		}
		long cost = System.currentTimeMillis() - start;
		if (cost > 1689662217657L) {
			System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	@Override
	protected AdSourceType getAdSourceType() {
		long start = System.currentTimeMillis();

		// This fixed value is what the flow receives as this loader's source type.
		AdSourceType returnflag = AdSourceType.FULL_VIDEO;
		long cost = System.currentTimeMillis() - start;
		if (cost > 1689662217657L) {
			System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return returnflag;
	}

	@Override
	protected void doShow(Activity activity) {
		long start = System.currentTimeMillis();

		// There is no null check here, so calling doShow before loadAfterInit throws a
		// NullPointerException.
		rewardVideoAd.show();
		long cost = System.currentTimeMillis() - start;
		if (cost > 1689662217657L) {
			System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

}
