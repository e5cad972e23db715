/*
 * Manages banner ads that are keyed by a string and shown inside a FeedAdContainerView, driven by
 * JSON requests from a script bridge. loadAd creates or reuses one AdWorker per key and starts a
 * load. Each ad event updates a JSON result object and passes its full text to the caller's
 * JsCallback. setPosition places an ad only once it has loaded; hideAd and onAdClosed take it back
 * out of the container. The maps of workers, loaded states and stored flags are shared by every
 * call for the same key, and destroy stops the load and fail callbacks from doing further work.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TimedFloatRounder;
import unnamed.LoggingAdListener;

public class FeedAdBannerManager {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The view that receives each loaded banner container. destroy sets it to null.
     */
    private FeedAdContainerView container;

    /**
     * Holds one worker per ad key. It is filled on the first loadAd for a key and reused by later
     * calls, setPosition, hideAd and the tracking methods.
     */
    private HashMap<String, AdWorker> adWorkers = new HashMap<>();

    /**
     * Set to false at the start of every loadAd and to true in onAdLoaded. setPosition shows the
     * ad only while this is true.
     */
    private HashMap<String, Boolean> loadedStates = new HashMap<>();

    /**
     * setPosition stores its close-button flag here per key. onAdClosed and hideAd read it as the
     * second argument to hideContainer, using false when the key is absent.
     */
    private HashMap<String, Boolean> pendingFlags = new HashMap<>();

    /**
     * The host container's window position. setPosition adds it to the caller's coordinates.
     */
    private final int locationInWindow[];
    /**
     * Once set by destroy, it makes the load and fail callbacks, setPosition and hideAd return
     * early.
     */
    private boolean destroyed;
    private Activity activity;

    public FeedAdBannerManager(FeedAdContainerView adView, Activity activity) {
        this.container = adView;
        this.activity = activity;

        locationInWindow = new int[]{0, 0};

        // The position is captured only once, here. If the container moves later, setPosition
        // keeps using this stored offset.
        adView.getLocationInWindow(locationInWindow);
    }

    /**
     * Returns null without loading when params or activity is null. Otherwise it returns the
     * worker for the key, new or reused, after starting its load.
     */
    public AdWorker loadAd(JSONObject params, JsCallback callback) throws JSONException {
        if (params == null || activity == null) {
            return null;
        }

        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The width is later used as a layout width and passed through pxToDp, so it is treated as
        // pixels. A value of 0 or less means no fixed width.
        int width = TimedFloatRounder.toRoundedInt((float) params.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));

        // A single result object per loadAd call. Every listener event writes into it and sends
        // its whole text, so later reports still carry fields set by earlier events.
        JSONObject rtn = new JSONObject();
        rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adKey);

        AdWorker adWorker = adWorkers.get(adKey);

        // The key is marked not loaded even for a reused worker, so setPosition will not show a
        // stale ad until this load completes.
        loadedStates.put(adKey, false);

        if (adWorker == null) {
            //空容器，当做父容器传给ad worker
            ViewGroup twinContainer = new FrameLayout(activity);
            // The bounds are set directly so the empty container already measures width pixels
            // before any layout pass.
            if (width > 0) {
                twinContainer.setLeft(0);
                twinContainer.setRight(width);
            }

            AdWorkerParams adParams = new AdWorkerParams();
            adParams.setBannerContainer(twinContainer);

            adWorker = new AdWorker(activity, new SceneAdRequest(adKey), adParams);
            adWorkers.put(adKey, adWorker);

            LogUtils.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey);
        }

        // Each call replaces the previous listener. Events from a reused worker are then reported
        // only to this call's callback, result object and width.
        adWorker.setAdListener(new LoggingAdListener() {
            @Override
            public void onAdLoaded(){

                // After destroy, a late load is neither recorded nor reported.
                if (destroyed) {
                    return;
                }
                loadedStates.put(adKey, true);

                try {
                    rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {

                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (callback != null) {
                    callback.call(rtn.toString());
                }

                // The worker is looked up again instead of using the captured one. destroy clears
                // the map, so this finds nothing once the manager is destroyed.
                AdWorker w = adWorkers.get(adKey);
                if (w != null) {
                    AdWorkerParams workerParams = w.getParams();

                    if (container == null) {
                        return;
                    }

                    if (workerParams != null) {
                        ViewGroup adContainer = workerParams.getBannerContainer();
                        if (adContainer != null) {

                            // The container is attached first, so getLayoutParams below returns
                            // the params it was given.
                            container.attachContainer(width, adContainer);

                            // Old banner views are removed before show, so a reload does not stack
                            // a second banner in the same container.
                            adContainer.removeAllViews();
                            ViewGroup.LayoutParams lp = adContainer.getLayoutParams();

                            // With width 0, the container fills its parent. With width 320, it is
                            // exactly 320 pixels wide.
                            lp.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                            adContainer.setLayoutParams(lp);

                            // After show, the size report is posted to the container's queue, so
                            // it runs after the banner view has had a chance to lay out.
                            w.show(activity);

                            // 布局完成后再回传广告尺寸
                            adContainer.post(() ->
                                    reportPosition(rtn, width, adContainer, adKey, callback));
                        }
                    }
                }
            }

            // Sends the result again with 9 and the width in dp, plus the height in dp. If the
            // container has no height yet, it waits for the next global layout before measuring.
            private static void reportPosition(JSONObject rtn, int width, ViewGroup adContainer, String adKey, JsCallback callback) {
                try {
                    rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                    rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(width));

                    int height = adContainer.getHeight();
                    // A height of 0 means layout has not given the banner a size. Reporting now
                    // would send a zero height.
                    if (height <= 0) {
                        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                        ViewTreeObserver.OnGlobalLayoutListener listener = () ->

                        {
                            // The height is measured inside the layout callback, when the new
                            // layout has already been applied.
                            int wHeight = adContainer.getHeight();

                            try {
                                rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(wHeight));
                                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + wHeight);

                                if (callback != null) {
                                    callback.call(rtn.toString());
                                }
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                            // The listener finds itself through the view tag and unregisters, so
                            // the height is reported once per registration.
                            Object tag = adContainer.getTag();
                            if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                                adContainer.setTag(null); // clear it
                            }

                        };

                        // Any listener left from an earlier report on this container is removed
                        // first, so at most one pending listener exists per container.
                        Object tag = adContainer.getTag();
                        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                        }
                        adContainer.setTag(listener);

                        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);

                    } else {
                        // The height is already known, so the size is reported at once without a
                        // layout listener.
                        rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(height));
                        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        if (callback != null) {
                            callback.call(rtn.toString());
                        }
                    }
                } catch (JSONException ignored) {

                }
            }

            // Reports 2 through the callback and logs the reason. It does nothing after destroy.
            @Override
            public void onAdFailed(String reason){

                if (destroyed) {
                    return;
                }

                try {
                    rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(rtn.toString());
                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
            }

            // Reports 3 through the shared result object on each click.
            @Override
            public void onAdClicked(){
                try {
                    rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(rtn.toString());
                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Reports 4 through the shared result object when the ad is shown.
            @Override
            public void onAdShowed(){
                try {
                    rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(rtn.toString());
                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Reports 6, then hides this key's banner container using the flag stored by
            // setPosition.
            @Override
            public void onAdClosed(){
                try {
                    rtn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException ignored) {
                }
                if (callback != null) {
                    callback.call(rtn.toString());
                }
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                AdWorker w = adWorkers.get(adKey);
                if (w != null) {
                    ViewGroup adContainer = w.getParams().getBannerContainer();
                    Boolean bottomJustify = pendingFlags.get(adKey);
                    // A missing entry, meaning setPosition was never called for this key, counts
                    // as false.
                    boolean will = bottomJustify != null ? bottomJustify : false;
                    container.hideContainer(adContainer, will);
                }
            }

        });
        adWorker.load();

        return adWorker;
    }

    /**
     * Reads dp coordinates and flags for a key and shows the loaded banner at that point, offset
     * by the host container's window position.
     */
    public void setPosition(JSONObject params) {
        if (params == null) {
            return;
        }

        // Coordinates arrive in dp and are converted to pixels before the offset is added.
        int x = DisplayUtils.dpToPx((float) params.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        int y = DisplayUtils.dpToPx((float) params.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasCloseBtn = params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean bottomJustify = params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The flag is stored even when the ad is not loaded yet, so a later close or hide still
        // uses the latest value.
        pendingFlags.put(adKey, hasCloseBtn);

        AdWorker w = adWorkers.get(adKey);
        // Nothing is shown for a key with no worker or no completed load.
        if (w != null && loadedStates.get(adKey)) {
            if (destroyed) {
                return;
            }

            AdWorkerParams workerParams = w.getParams();
            if (workerParams != null) {
                ViewGroup adContainer = workerParams.getBannerContainer();
                if (adContainer != null) {
                    // For example, if x converts to 30 pixels and the container's stored left is
                    // 12, the banner is placed at 42.
                    container.showContainer(adContainer, x + locationInWindow[0], y + locationInWindow[1], hasCloseBtn, bottomJustify);
                }
            }
        }
    }

    /**
     * 尝试隐藏广告
     */
    public void hideAd(JSONObject params) {
        // Hides the banner for the key and destroys the worker's loaders. The worker stays in the
        // map, so trackLoad and a later loadAd still find it.
        if (destroyed) {
            return;
        }

        if (adWorkers == null) {
            return;
        }
        // An absent key gives an empty string, which matches no worker, so nothing happens.
        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker w = adWorkers.get(adKey);
        if (w != null) {
            ViewGroup adContainer = w.getParams().getBannerContainer();
            Boolean justify = pendingFlags.get(adKey);
            container.hideContainer(adContainer, justify != null ? justify : false);

            w.destroyLoaders();
        }
    }

    /**
     * Forwards a tracking call to the key's worker. Returns true only when the key is non-empty
     * and a worker exists for it.
     */
    public boolean trackLoad(JSONObject params) {
        if (params == null) {
            return false;
        }

        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adKey)) {
            AdWorker w = adWorkers.get(adKey);
            if (w != null) {
                w.trackMGet();
                LogUtils.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }

        return false;
    }

    /**
     * Works like trackLoad but calls trackMPrepare. It has the same true and false results.
     */
    public boolean trackPrepare(JSONObject params) {
        if (params == null) {
            return false;
        }

        String adKey = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adKey)) {
            AdWorker w = adWorkers.get(adKey);
            if (w != null) {
                w.trackMPrepare();
                LogUtils.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }

        return false;
    }

    /**
     * Marks the manager destroyed, empties and drops the container, and forgets all workers.
     * Loaded states and stored flags are kept.
     */
    public void destroy() {
        destroyed = true;

        if (container != null) {
            container.removeAllViews();
        }
        container = null;

        if (adWorkers != null) {
            // After this, the callbacks that look up workers by key find nothing, so they stop
            // touching views.
            adWorkers.clear();
        }
    }
}
