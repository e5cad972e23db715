package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.cocos.feed_display_support.JsCallback;
import com.syvetor.business.statistics.AdStatisticsReporter;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.baiducore.BaiduSource;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.LocalBackend;
import unnamed.SceneAdCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Await.await;

/**
 * The ad flow of a position: config from the backend, loaders in priority order (the first failing, the next
 * loading), show, callbacks, eCPM reported to the server; the page's ad manager; the ad dialog's banner; all
 * loaders failing; the scene cache's preloaded ads and their expiry.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    @After
    public void backendAnswers() {
        backend.setFailing(false);
    }

    private static JSONObject item(int adType, String adId, int priority, double ecpm) throws JSONException {
        return new JSONObject().put("sourceType", BaiduSource.SOURCE_TYPE).put("adType", adType).put("adId", adId)
                .put("priority", priority).put("ecpm", ecpm).put("appId", "baidu-app");
    }

    private static JSONObject position(String id, JSONObject... items) throws JSONException {
        return new JSONObject().put("adPositionId", id).put("adConfig", new JSONArray(Arrays.asList(items)));
    }

    /** Records every callback in order. */
    @Test
    public void positionLoadsInPriorityOrderShowsAndReportsEcpm() throws Exception {
        // listed out of order: the banner (priority 1) always fails, the reward video of priority 2 loads first
        backend.putAdPosition("flow-1", position("flow-1", item(4, "reward-3", 3, 40),
                item(4, "reward-1", 2, 12.5), item(7, "banner-1", 1, 30)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdEventRecorder recorder = new AdEventRecorder();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("flow-1"), new AdWorkerParams(), recorder);

        int asked = backend.paths().size();
        worker.load();
        await(() -> !recorder.events.isEmpty());
        assertEquals(Arrays.asList("loaded"), recorder.events);
        assertTrue(backend.paths().get(asked).startsWith(LocalBackend.AD_CONFIG_PATH));
        AdInfo info = worker.getLoadedAdInfo();
        assertEquals("reward-1", info.getAdId());
        assertEquals("baidu-app", info.getAppId());
        assertEquals(12.5, info.getEcpm(), 0);

        worker.show(activity);
        await(() -> recorder.events.contains("closed"));
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "stimulateSuccess", "closed"),
                recorder.events);

        // the shown reward ad's eCPM goes out through the eCPM reporter (order 7) to the server
        await(() -> reported(7).contains("12.5"));
    }

    /** The values the server received for one reporter (its order is the behaviour type). */
    private static List<String> reported(int type) {
        List<String> values = new ArrayList<>();
        for (JSONObject body : backend.adReports(LocalBackend.AD_BEHAVIOR_PATH)) {
            if (body.optInt("type", -1) == type) {
                values.add(body.optString("value"));
            }
        }
        return values;
    }

    @Test
    public void feedAdManagerLoadsAndShowsForThePageAndReportsEachStatus() throws Exception {
        backend.putAdPosition("feed-1", position("feed-1", item(4, "reward-f", 1, 8)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedAdManager manager = new FeedAdManager(activity);
        List<Integer> statuses = new ArrayList<>();
        // the page names the position under the app's (hidden) key; each answer carries a status under it
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        // the reward videos' click count as each status arrives
        Field clicks = AdStatisticsReporter.class.getDeclaredField("clickCount");
        clicks.setAccessible(true);
        clicks.setInt(null, 0);
        List<Integer> clickCounts = new ArrayList<>();
        JsCallback page = new JsCallback() {
            @Override
            public void call(String js) {
                try {
                    statuses.add(new JSONObject(js).getInt(key));
                    clickCounts.add(clicks.getInt(null));
                } catch (JSONException | IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        };
        JSONObject request = new JSONObject().put(key, "feed-1");

        // showing before the ad is loaded does nothing
        manager.loadAd(request, page);
        manager.showAd(request);
        await(() -> !statuses.isEmpty());
        assertEquals(Arrays.asList(1), statuses);

        // shown, video finished, reward finished, rewarded, closed
        manager.showAd(request);
        await(() -> statuses.contains(6));
        assertEquals(Arrays.asList(1, 4, 7, 9, 8, 6), statuses);
        // shown, not clicked
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), clickCounts);

        // a later load of the position answers its own caller
        List<String> again = new ArrayList<>();
        manager.loadAd(request, new JsCallback() {
            @Override
            public void call(String js) {
                again.add(js);
            }
        });
        await(() -> !again.isEmpty());
    }

    @Test
    public void adDialogShowsTheBannerOfAPositionGivenAfterAnEmptyOne() throws Exception {
        backend.putAdPosition("dialog-1", position("dialog-1", item(4, "reward-d", 1, 2.5)));
        AdDialogView dialog = new AdDialogView(Robolectric.buildActivity(Activity.class).setup().get());
        View banner = dialog.findViewById(R.id.fl_banner_container);
        dialog.loadBanner("");
        assertEquals(View.GONE, banner.getVisibility());
        dialog.loadBanner("dialog-1");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // loaded and shown, then bound with none and again with it
        await(() -> reported(7).contains("2.5"));
        dialog.loadBanner("");
        dialog.loadBanner("dialog-1");
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void adDialogLoadsAnotherPositionAfterOneWithoutAdsFailedTwice() throws Exception {
        backend.putAdPosition("dialog-2", position("dialog-2"));
        backend.putAdPosition("dialog-3", position("dialog-3", item(4, "reward-e", 1, 3.5)));
        AdDialogView dialog = new AdDialogView(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.loadBanner("dialog-2");
        await(() -> AdConfigCache.getPositionConfig("dialog-2") != null);
        // the second time its config is cached and the failure comes at once
        dialog.loadBanner("dialog-2");
        dialog.loadBanner("dialog-3");
        await(() -> reported(7).contains("3.5"));
    }

    @Test
    public void allLoadersFailingReachTheCallerOnce() throws Exception {
        // the banner fails, the reward video has no ad id, so the network refuses it
        backend.putAdPosition("flow-2", position("flow-2", item(7, "banner-2", 1, 1), item(4, "", 2, 1)));
        AdEventRecorder recorder = new AdEventRecorder();
        AdWorker worker = new AdWorker(Robolectric.buildActivity(Activity.class).setup().get(),
                new SceneAdRequest("flow-2"), null, recorder);
        worker.load();
        await(() -> !recorder.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed"), recorder.events);
        assertNull(worker.getLoadedAdInfo());
    }

    @Test
    public void positionConfigFailingReachesTheCaller() throws Exception {
        backend.setFailing(true);
        AdEventRecorder recorder = new AdEventRecorder();
        new AdWorker(Robolectric.buildActivity(Activity.class).setup().get(), new SceneAdRequest("flow-3"), null, recorder).load();
        await(() -> !recorder.events.isEmpty());
        assertEquals(Arrays.asList("failed"), recorder.events);
    }

    @Test
    public void preloadedSceneAdIsTakenOnceAndExpires() throws Exception {
        backend.putAdPosition("scene-1", position("scene-1", item(4, "reward-s", 1, 3)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneAdCache cache = SceneAdCache.getInstance();
        cache.setCacheMinutes(45);
        cache.preloadScenes(activity, Arrays.asList("scene-1"));
        await(() -> cache.getLoader("scene-1") != null);
        AdLoader preloaded = cache.getLoader("scene-1");

        // a worker for the scene takes the preloaded ad without asking the backend
        int asked = backend.paths().size();
        AdEventRecorder recorder = new AdEventRecorder();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("scene-1"), null, recorder);
        worker.load();
        assertEquals(Arrays.asList("loaded"), recorder.events);
        assertSame(preloaded, worker.getWinningLoader());
        assertEquals(asked, backend.paths().size());
        assertNull(cache.getLoader("scene-1"));

        // a cached ad past the cache time is not handed out
        cache.preloadScenes(activity, Arrays.asList("scene-1"));
        await(() -> cache.getLoader("scene-1") != null);
        cache.setCacheMinutes(0);
        assertNull(cache.getLoader("scene-1"));
        assertNull(cache.takeLoader("scene-1"));
        cache.setCacheMinutes(45);
    }
}
