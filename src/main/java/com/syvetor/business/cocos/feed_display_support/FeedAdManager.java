/*
 * Connects JSON requests from the script side to ad workers, caching one worker per ad id across
 * calls. loadAd creates or reuses the worker for the requested id, clears that id's loaded flag,
 * stores the latest callback and starts a load. The worker's listener then reports every ad event
 * to that callback as JSON carrying the id and a numeric status. showAd shows a worker only after
 * its loaded flag has been set, using a posted task that checks the destroyed flag first. The two
 * track methods forward tracking calls to a worker that already exists.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.business.statistics.AdStatisticsReporter;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DelayedRunner;

public class FeedAdManager {
    /**
     * Workers keyed by ad id. An entry is added only the first time loadAd sees an id and is never
     * removed, so later loads of that id reuse the same worker and listener.
     */
    HashMap<String, AdWorker> adWorkers = new HashMap<>();
    /**
     * Loaded flag per ad id. It is set false at the start of every loadAd and true in onAdLoaded,
     * and showAd reads it to decide whether to show.
     */
    HashMap<String, Boolean> adLoadedStates = new HashMap<>();
    /**
     * Callback per ad id, replaced on every loadAd. The listener looks it up when each event
     * fires, so events go to the callback from the most recent load of that id.
     */
    HashMap<String, JsCallback> adCallbacks = new HashMap<>();
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Activity activity;
    public FeedAdManager(Activity activity) {
        this.activity = activity;
    }

    // Every ad event is reported back to the callback as a JSON object carrying a numeric status code.
    public AdWorker loadAd(final JSONObject jsonObject, final JsCallback callback) throws JSONException {
        // No request means nothing is loaded and null is returned.
        if (jsonObject == null || adWorkers == null) {
            return null;
        }

        final String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The listener created below captures this object, so it belongs to the first load of the
        // id. Each event overwrites its status field before sending, e.g. onAdLoaded sends the id
        // with status 1, and a later onAdClosed resends the same object with status 6.
        final JSONObject result = new JSONObject();

        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);

        AdWorker worker = adWorkers.get(adId);
        // Cleared before loading so showAd will not show until this load reports onAdLoaded, even
        // if an earlier load of the same id had succeeded.
        adLoadedStates.put(adId,false);
        adCallbacks.put(adId, callback);


        // Status codes sent by the listener: 1 loaded, 2 load failed, 3 clicked, 4 shown, 5 show
        // failed, 6 closed, 7 video finished, 8 stimulate success, 9 reward finished, 10 video
        // skipped.
        if (worker == null) {
            worker = new AdWorker(activity, new SceneAdRequest(adId), null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // Set before the callback is notified, so a showAd request made in response to
                    // this event finds the flag true.
                    adLoadedStates.put(adId,true);

                    LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        // If put throws a JSONException, it is only printed and the callback is
                        // not called for this event.
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    LogUtils.print( StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }                }

                @Override
                public void onAdClicked() {
                    LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Click statistics are reported after the callback, using the cached worker
                    // for this id.
                    AdStatisticsReporter.Companion.getInstance().onClick(adWorkers.get(adId));
                }

                @Override
                public void onAdShowed() {
                    LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A show records a show event and schedules a delayed report, while onAdClosed
                    // below triggers the immediate report.
                    AdStatisticsReporter.Companion.getInstance().onShow(adWorkers.get(adId));
                    AdStatisticsReporter.Companion.getInstance().reportAdDelayed(adWorkers.get(adId),adId);
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }                }

                @Override
                public void onAdClosed() {
                    LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdStatisticsReporter.Companion.getInstance().reportAd(adWorkers.get(adId), adId);
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        adCallbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            LogUtils.log(logTag,  StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            // Cached only after construction, so a later loadAd for the same id skips creating a
            // new listener.
            adWorkers.put(adId, worker);
        }

        // The worker loads on every call, whether it is new or reused.
        worker.load();

        return worker;
    }

    public void showAd(final JSONObject jsonObject) throws JSONException {
        if (adWorkers == null) {
            return;
        }
        String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final AdWorker worker = adWorkers.get(adId);

        // A worker whose loaded flag is not true is ignored with no callback, so the caller must
        // request the show again after the loaded event.
        if (worker != null && adLoadedStates.get(adId)) {

            DelayedRunner.post(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the task rather than before posting, because destroy may be
                    // called between posting and running.
                    if (destroyed) {
                        return;
                    }

                    worker.show(activity);
                }
            }, false);
        }
    }

    /**
     * Returns true only when the request names an id with a cached worker, after forwarding the
     * get-tracking call to it. A null request, an empty id or an unknown id returns false.
     */
    public boolean trackGet(JSONObject jsonObject) {

        if (jsonObject == null) {
            return false;
        }

        String appId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(appId)) {
            AdWorker adWorker = adWorkers.get(appId);
            if (adWorker != null) {
                adWorker.trackMGet();
                LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the same lookup and return rule as trackGet, but forwards the prepare-tracking call
     * instead.
     */
    public boolean trackPrepare(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }

        String appId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(appId)) {
            AdWorker adWorker = adWorkers.get(appId);
            if (adWorker != null) {
                adWorker.trackMPrepare();
                LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }

        return false;
    }

    /**
     * Read only by showAd's posted task. Once set it is never cleared, so it stops pending and
     * later shows, while loads, tracking and event callbacks carry on.
     */
    private boolean destroyed;
    public  void destroy() {
        this.destroyed = true;
    }
}
