/*
 * Wraps the com.qq.e unified interstitial SDK so the base loader can load, show, price and tear
 * down a full-screen ad through one `ad` object. `loadAd` first checks for an activity, then
 * builds an SDK listener and starts an asynchronous load. That listener turns SDK events into
 * `adListener` callbacks, and load failures into `loadNext` plus a failure stat. The `ad` field is
 * written only in `loadAd` and read by show, bidding, destroy and raw-data methods, so `loadAd`
 * has to run first. Every reader except `getRawAdData` skips its work while `ad` is still null.
 * `getRawAdData` reaches the ad's JSON by reading a chain of fields through reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * Interstitial adapter built on RewardAdLoader: `isVideo` reports true and every close also
 * reports a reward finish, so callers treat it like a rewarded video.
 */
public class GdtInterstitialAdapter extends RewardAdLoader {



    @Override
     protected Object getAdvertisersInformation() throws Throwable {

        long currentTimeMillis = System.currentTimeMillis();
        

        JSONObject advertisingList = getRawAdData();



        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

        if (timeMillis > 1689662218812l) {  
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
                
        return advertisingList;
    }

    

    /**
     * SDK ad instance; null until `loadAd` passes its activity check, and replaced with a fresh
     * instance on every later successful entry into `loadAd`.
     */
    private UnifiedInterstitialAD ad;

    /**
     * Passes all arguments straight to the parent; no SDK object exists until `loadAd` runs.
     */
    public GdtInterstitialAdapter(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem position, IAdListener listener, AdWorkerParams params, String sceneId) {
        super(ctx, adsource, position, listener, params, sceneId);
    }

    @Override
    protected void loadAd() {

        long currentTimeMillis = System.currentTimeMillis();
        

        // Without an activity no SDK object is built, so the field keeps its previous value and
        // the failure is handled at once: logged, handed to the next source, then recorded as a
        // load failure.
        if (activity == null) { 
            String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            Logger.logInfo(AD_LOG_TAG, errMsg);
            loadNext();
            loadFailStat(errMsg);
            // Only in debug mode, a toast shows the scene id next to the same message that went to
            // the log and the failure stat.
            if (AdCoreManager.getInstance().isDebug()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + errMsg, Toast.LENGTH_SHORT).show();
            }
            long timeMillis = System.currentTimeMillis() - currentTimeMillis;

            if (timeMillis > 1689662218812l) {  
                System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
                        
            return;
        }
    	// One listener per load, capturing this adapter, so each callback reads the `ad` field as
    	// it stands when the callback fires, not as it was at construction.
    	UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {

                long currentTimeMillis = System.currentTimeMillis();
                

                // Sends an empty string and two fixed numeric codes; only this failure path calls
                // `sendReport` in this adapter.
                sendReport("", 0, 3);
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                
                // The code goes first so the stat can be grouped by numeric error even when
                // messages differ.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());

                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                                
            }

            @Override
            public void onADOpened() {

                long currentTimeMillis = System.currentTimeMillis();
                

                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                                
            }

            @Override
            public void onADReceive() {

                long currentTimeMillis = System.currentTimeMillis();
                

                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The SDK supplies both an exact eCPM and a level; the parent decides how each is
                // used.
                setEcpmFromResult(ad.getECPM(), ad.getECPMLevel());

                                // The request id is taken from the SDK's extra-info map of the
                                // loaded ad.
                                setPlacementRequestIdFromMap(ad.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) adListener.onAdLoaded();
                
                // The media listener is attached only after a successful receive, so video events
                // are reported only for an ad that actually loaded.
                ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {

                        long currentTimeMillis = System.currentTimeMillis();
                        
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                        if (timeMillis > 1689662218811l) {  
                            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                                                
                    }

                    @Override
                    public void onVideoLoading() {

                        long currentTimeMillis = System.currentTimeMillis();
                        
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                        if (timeMillis > 1689662218811l) {  
                            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                                                
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {

                        long currentTimeMillis = System.currentTimeMillis();
                        
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + videoDuration);

                        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                        if (timeMillis > 1689662218811l) {  
                            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                                                
                    }

                    @Override
                    public void onVideoStart() {

                        long currentTimeMillis = System.currentTimeMillis();
                        
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                        if (timeMillis > 1689662218811l) {  
                            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                                                
                    }

                    @Override
                    public void onVideoPause() {

                        long currentTimeMillis = System.currentTimeMillis();
                        
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                        if (timeMillis > 1689662218811l) {  
                            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                                                
                    }

                    @Override
                    public void onVideoComplete() {

                        long currentTimeMillis = System.currentTimeMillis();
                        
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) adListener.onVideoFinish();
                        
                        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                        if (timeMillis > 1689662218811l) {  
                            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                                                
                    }

                    @Override
                    public void onVideoError(AdError adError) {

                        long currentTimeMillis = System.currentTimeMillis();
                        
                        Logger.logInfo(null, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adError != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : "").toString());

                        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                        if (timeMillis > 1689662218811l) {  
                            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                                                
                    }

                    @Override
                    public void onVideoPageOpen() {

                        long currentTimeMillis = System.currentTimeMillis();
                        
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                        if (timeMillis > 1689662218811l) {  
                            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                                                
                    }

                    @Override
                    public void onVideoPageClose() {

                        long currentTimeMillis = System.currentTimeMillis();
                        
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                        if (timeMillis > 1689662218811l) {  
                            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                                                
                    }
                });

                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                
            }

            @Override
            public void onVideoCached() {

                long currentTimeMillis = System.currentTimeMillis();
                
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                                
            }

            @Override
            public void onADExposure() {

                long currentTimeMillis = System.currentTimeMillis();
                
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                                if (adListener != null) adListener.onAdShowed();
                                
                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                                
            }

            @Override
            public void onADClicked() {

                long currentTimeMillis = System.currentTimeMillis();
                
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                                if (adListener != null) adListener.onAdClicked();
                                
                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                                
            }

            @Override
            public void onADLeftApplication() {

                long currentTimeMillis = System.currentTimeMillis();
                


                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                                
            }

            @Override
            public void onADClosed() {

                long currentTimeMillis = System.currentTimeMillis();
                
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                
                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                                
            }

            @Override
            public void onRenderSuccess() {

                long currentTimeMillis = System.currentTimeMillis();
                


                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                                
            }

            @Override
            public void onRenderFail() {

                long currentTimeMillis = System.currentTimeMillis();
                


                long timeMillis = System.currentTimeMillis() - currentTimeMillis;

                if (timeMillis > 1689662218812l) {  
                    System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                                
            }
        };
        // `TextUtils.isEmpty` is true for both null and "", so either one selects the plain
        // constructor; any other token selects the server-to-server bidding constructor, with null
        // as its fourth argument.
        if (TextUtils.isEmpty(s2sBidToken)) {
        	ad = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
        	ad = new UnifiedInterstitialAD(activity, positionId, listener, null, s2sBidToken);
        }
        // Starts an asynchronous full-screen load; `loadAd` returns before the result arrives
        // through the listener.
        ad.loadFullScreenAD();



        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

        if (timeMillis > 1689662218812l) {  
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
    }


    @Override
    public boolean isSupportCalculateECPM() {

        long currentTimeMillis = System.currentTimeMillis();
        


        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

        if (timeMillis > 1689662218812l) {  
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        return true;
    }

    @Override
    protected void loadFallback() {

        long currentTimeMillis = System.currentTimeMillis();
        
        if (ad != null) {
            ad.sendWinNotification(winPrice);
        }

        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

        if (timeMillis > 1689662218812l) {  
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
    }

    @Override
    protected void doShow(Activity activity) {

        long currentTimeMillis = System.currentTimeMillis();
        
        if (ad != null) {
            ad.showFullScreenAD(activity);
        }

        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

        if (timeMillis > 1689662218812l) {  
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
    }

    @Override
    protected void reportBiddingResult(String winnerPlatform, int winnerEcpm) {

        long currentTimeMillis = System.currentTimeMillis();
        
        if (ad != null) {
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPlatform + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerEcpm);
            ad.sendLossNotification(winnerEcpm, 1,  winnerPlatform);
        }

        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

        if (timeMillis > 1689662218812l) {  
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
    }

    @Override
    protected boolean isVideo() {

        long currentTimeMillis = System.currentTimeMillis();
        


        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

        if (timeMillis > 1689662218812l) {  
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        return true;
    }

    @Override
    public void destroy() {

        long currentTimeMillis = System.currentTimeMillis();
        
        super.destroy();
        if (ad != null) {
            ad.destroy();
        }

        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

        if (timeMillis > 1689662218812l) {  
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
    }

    /**
     * Five reflective reads, each taking the previous result as its target: the first searches the
     * field on the ad class's grandparent, the middle three on each object's own runtime class,
     * and the last on its parent class. A null `ad`, or a null at any step, makes the next
     * `getClass()` throw a NullPointerException, and a last value that is not a JSONObject throws
     * ClassCastException.
     */
    protected JSONObject getRawAdData() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        
        // walks the SDK's private field chain down to the raw ad JSON
        Object o = FieldReader.getFieldValue(ad, ad.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each middle step looks the field up on the runtime class of the object just read, so it
        // follows whatever concrete type the SDK stored there.
        o = FieldReader.getFieldValue(o, o.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        o = FieldReader.getFieldValue(o, o.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        o = FieldReader.getFieldValue(o, o.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This last field is declared on the parent of the holder's runtime class, which is why
        // this step alone uses `getSuperclass()`.
        JSONObject rawAdData = (JSONObject) FieldReader.getFieldValue(o, o.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        long timeMillis = System.currentTimeMillis() - currentTimeMillis;

        if (timeMillis > 1689662218812l) {  
            System.out.println(timeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        // Returned without copying, so changes to this JSONObject also affect the SDK's own
        // object.
        return rawAdData;
    }

}
