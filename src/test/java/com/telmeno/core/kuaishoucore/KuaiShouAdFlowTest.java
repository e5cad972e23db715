/*
 * Kuaishou positions are loaded with AdWorker built directly, without AdScreen, and each ad type
 * must record its callbacks in a fixed order. loadAndShow registers a one-item position, builds a
 * fresh activity and container into the fields, loads, checks that only loaded was recorded, then
 * shows; awaitEvents then waits for the list to reach the expected size and compares it whole. The
 * load error set on KsAdSDK is static, so sdkAnswers clears it after each test, and the bidding
 * test reads the shared backend's request paths from a count taken before its load.
 */
package com.telmeno.core.kuaishoucore;

import com.telmeno.core.adcore.core.AdEventRecorder;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Await.await;

/**
 * Kuaishou ads through AdWorker: each ad type of AdLoaderFactory3 loads, shows and reports its callbacks; a
 * Kuaishou error hands over to the next source; server bidding sets the price or, without a bid, fails over.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdFlowTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        // Started once for all tests; each test registers its own position ids.
        backend = LocalBackend.start();
    }

    @After
    public void sdkAnswers() {
        // Code 0 with a null message clears the error, so the error set by the fallback test never
        // reaches the next test.
        KsAdSDK.setLoadError(0, null);
    }

    private static JSONObject item(String sourceType, int adType, String adId, int priority, int property)
            throws JSONException {
        // Every item has ecpm 1.5, so the bidding winner's 25.0 below can only come from its bid.
        return new JSONObject().put("sourceType", sourceType).put("adType", adType).put("adId", adId)
                .put("priority", priority).put("ecpm", 1.5).put("property", property).put("appId", "app-1");
    }

    private static void position(String id, JSONObject... items) throws JSONException {
        backend.putAdPosition(id, new JSONObject().put("adPositionId", id)
                .put("adConfig", new JSONArray(Arrays.asList(items))));
    }

    /** Records every callback in order. */
    private Activity activity;
    private FrameLayout container;
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty recorder.
     */
    private final AdEventRecorder recorder = new AdEventRecorder();

    /** Loads the position with one Kuaishou item of the ad type, expects it loaded, and shows it. */
    private AdWorker loadAndShow(String positionId, int adType) throws Exception {
        // The same ad id 5001 is used for every ad type; adType alone picks the loader.
        position(positionId, item(KuaiShouSource.SOURCE_TYPE, adType, "5001", 1, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        // Ads that render into a view put it in this container, which the tests then count or
        // click.
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(positionId), params, recorder);
        worker.load();
        // Waiting for the first event and checking it is loaded alone separates load from the
        // events that show produces.
        await(() -> !recorder.events.isEmpty());
        assertEquals(Arrays.asList("loaded"), recorder.events);
        worker.show(activity);
        return worker;
    }

    private void awaitEvents(String... expected) throws InterruptedException {
        // Waiting only for the count, then idling the main looper, lets posted callbacks land; the
        // whole-list comparison then fails on any extra or misordered event.
        await(() -> recorder.events.size() >= expected.length);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(expected), recorder.events);
    }

    @Test
    public void splashShowsInTheContainer() throws Exception {
        loadAndShow("ks-splash", 1);
        // clicked and closed are recorded without any action by the test.
        awaitEvents("loaded", "showed", "clicked", "closed");
        // The splash view is still in the container after closed.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeAdIsRenderedIntoTheContainerAndClicked() throws Exception {
        loadAndShow("ks-native", 2);
        awaitEvents("loaded", "showed");
        View adView = container.getChildAt(0);
        adView.performClick();
        // The click adds exactly one event to the two already recorded.
        awaitEvents("loaded", "showed", "clicked");
    }

    @Test
    public void feedAdShowsInTheContainer() throws Exception {
        loadAndShow("ks-feed", 3);
        awaitEvents("loaded", "showed", "clicked", "closed");
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void interstitialPlaysThrough() throws Exception {
        loadAndShow("ks-interstitial", 4);
        awaitEvents("loaded", "showed", "clicked", "closed");
    }

    @Test
    public void rewardVideoRewardsTheWatcher() throws Exception {
        AdWorker worker = loadAndShow("ks-reward", 5);
        awaitEvents("loaded", "showed", "clicked", "videoFinish", "stimulateSuccess", "rewardFinish", "closed");
        // counted as a rewarded video by the app's ad statistics
        assertEquals(AdSourceType.REWARD_VIDEO, worker.getLoadedAdInfo().getAdType());
    }

    @Test
    public void fullScreenVideoPlaysThrough() throws Exception {
        loadAndShow("ks-fullscreen", 7);
        awaitEvents("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "closed");
    }

    @Test
    public void nativeInteractionShowsADialogThatClosesTheAd() throws Exception {
        loadAndShow("ks-interaction", 9);
        awaitEvents("loaded", "showed");
        // Ad type 9 shows a dialog; only dismissing it records closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        awaitEvents("loaded", "showed", "closed");
    }

    @Test
    public void fullScreenVideoAsRewardPlaysThrough() throws Exception {
        loadAndShow("ks-fullscreen-reward", 10);
        awaitEvents("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "closed");
    }

    @Test
    public void drawAdShowsInTheContainer() throws Exception {
        loadAndShow("ks-draw", 11);
        awaitEvents("loaded", "showed", "clicked");
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void kuaishouErrorHandsOverToTheNextSource() throws Exception {
        // Every Kuaishou load in this test fails with this code, until sdkAnswers clears it.
        KsAdSDK.setLoadError(40001, "no fill");
        position("ks-fallback", item(KuaiShouSource.SOURCE_TYPE, 5, "5002", 1, 0),
                item(BaiduSource.SOURCE_TYPE, 4, "baidu-reward", 2, 0));
        // Params are null because only the load is checked and nothing is shown.
        AdWorker worker = new AdWorker(Robolectric.buildActivity(Activity.class).setup().get(),
                new SceneAdRequest("ks-fallback"), null, recorder);
        worker.load();
        await(() -> !recorder.events.isEmpty());
        assertEquals(Arrays.asList("loaded"), recorder.events);
        // The Baidu item at priority 2 is the one that loaded after the Kuaishou item failed.
        assertEquals(BaiduSource.SOURCE_TYPE, worker.getWinningLoader().getSource().getSourceType());
    }

    @Test
    public void serverBiddingPricesTheAdOrFailsOverWithoutABid() throws Exception {
        // -6000 gets a bid but Kuaishou has no ad for it, 6001 has no bid on the server: both loaders fail and the
        // bid for 6002 (25 yuan) wins the position
        backend.putKuaiShouBid(-6000, 3000);
        // 2500 for 6002 gives the winner's eCPM of 25.0, that is 2500 / 100.
        backend.putKuaiShouBid(6002, 2500);
        position("ks-bidding", item(KuaiShouSource.SOURCE_TYPE, 5, "-6000", 1, 5),
                item(KuaiShouSource.SOURCE_TYPE, 5, "6001", 2, 5), item(KuaiShouSource.SOURCE_TYPE, 5, "6002", 3, 5));
        // Paths recorded before this load are skipped when counting bidding requests.
        int asked = backend.paths().size();
        AdWorker worker = new AdWorker(Robolectric.buildActivity(Activity.class).setup().get(),
                new SceneAdRequest("ks-bidding"), null, recorder);
        worker.load();
        await(() -> !recorder.events.isEmpty());
        assertEquals(Arrays.asList("loaded"), recorder.events);
        assertEquals("6002", worker.getWinningLoader().getPositionId());
        assertEquals(25.0, worker.getWinningLoader().getEcpm(), 0);
        long bids = backend.paths().subList(asked, backend.paths().size()).stream()
                .filter(p -> p.startsWith(LocalBackend.KUAISHOU_BIDDING_PATH)).count();
        // One bidding request per item, three in all, including 6001, which gets no bid.
        assertEquals(3, bids);
        // -6000's loss notice reaches the server with its reason (one of the loader's two kinds) and the winner's price
        await(() -> backend.paths().stream().anyMatch(p -> p.matches("/ks/loss/-6000/[12]/25\\.0")));
        // and 6002's win notice with its reason and its bid price
        await(() -> backend.paths().contains("/ks/win/6002/1/2500"));
    }
}
