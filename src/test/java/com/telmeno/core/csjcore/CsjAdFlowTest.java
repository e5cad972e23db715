/*
 * Drives CSJ-sourced ad positions end to end against a local backend: each flow test registers a
 * position config, loads it through an AdWorker on an AdScreen, shows it, and compares the
 * recorder's callback sequence. Other tests build CSJ loaders directly and override
 * createAdNative2 to return a dynamic TTAdNative proxy that answers loads with scripted ads, so an
 * empty ad list or an early close can be played out synchronously. Bidding is checked through the
 * notice and bidding paths the backend records.
 */
package com.telmeno.core.csjcore;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.core.AdEventRecorder;
import com.telmeno.core.adcore.core.AdScreen;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.LocalBackend;
import unnamed.BannerExpressAdWorker;
import unnamed.FullScreenVideoAdWorker;
import unnamed.FullScreenVideoAdapter;
import unnamed.FullScreenVideoLoader;
import unnamed.TTFullScreenVideoWorker;
import unnamed.TtRewardVideoAdWorker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Await.await;

/**
 * CSJ ads through the ad flow: a position whose source is CSJ reaches the CSJ loader of its ad type, which loads
 * from the network, shows and passes the network's callbacks on; server bidding with its win and loss notices.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjAdFlowTest {

    /**
     * One backend for the whole class; each test registers its positions under its own id.
     */
    private static LocalBackend backend;

    /**
     * Runs before any test calls position(...), which needs the backend to exist.
     */
    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    /**
     * Builds one adConfig entry; property is passed through unchanged, 0 in the plain tests and 5
     * on the bidding test's entries, and appId is fixed.
     */
    private static JSONObject item(int adType, String adId, int priority, double ecpm, int property) throws JSONException {
        return new JSONObject().put("sourceType", CsjSource.SOURCE_TYPE).put("adType", adType).put("adId", adId)
                .put("priority", priority).put("ecpm", ecpm).put("property", property).put("appId", "csj-app");
    }

    /**
     * Wraps the items in the adPositionId/adConfig shape and registers the result with the backend
     * under the same id.
     */
    private static void position(String id, JSONObject... items) throws JSONException {
        backend.putAdPosition(id, new JSONObject().put("adPositionId", id).put("adConfig", new JSONArray(Arrays.asList(items))));
    }

    @Test
    public void rewardVideoPlaysThroughAndRewards() throws Exception {
        // Ad type 6 is the reward video; the last assertion checks it is stored as
        // AdSourceType.REWARD_VIDEO.
        position("csj-reward", item(6, "reward-1", 1, 8, 0));
        AdScreen screen = new AdScreen();
        AdWorker worker = screen.load("csj-reward");
        screen.show(worker);
        // Show callbacks may arrive after show returns, so the test waits for "closed" before
        // comparing.
        await(() -> screen.recorder.events.contains("closed"));
        // The whole list is compared, so here clicked must come between showed and videoFinish and
        // stimulateSuccess before rewardFinish; any reordering or extra event fails.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "stimulateSuccess", "rewardFinish", "closed"),
                screen.recorder.events);
        // counted as a rewarded video by the app's ad statistics
        assertEquals(AdSourceType.REWARD_VIDEO, worker.getLoadedAdInfo().getAdType());
    }

    @Test
    public void fullScreenVideoPlaysThrough() throws Exception {
        // Ad type 14 is the full-screen video.
        position("csj-full", item(14, "full-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        AdWorker worker = screen.load("csj-full");
        screen.show(worker);
        await(() -> screen.recorder.events.contains("closed"));
        // Same order as the reward video except that no stimulateSuccess is expected.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "closed"),
                screen.recorder.events);
    }

    @Test
    public void splashShowsInTheContainerAndClosesOnClick() throws Exception {
        // Ad type 8 is the splash, rendered into the container AdScreen registers as the banner
        // container.
        position("csj-splash", item(8, "splash-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        AdWorker worker = screen.load("csj-splash");
        screen.show(worker);
        // Exactly one child means the splash view was added once and nothing else was.
        assertEquals(1, screen.container.getChildCount());
        screen.container.getChildAt(0).performClick();
        // No await: the click produces clicked and then closed before performClick returns.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), screen.recorder.events);
    }

    @Test
    public void expressInterstitialShowsAsDialog() throws Exception {
        // Ad type 9 is the express interstitial, which shows as a dialog rather than in the
        // container.
        position("csj-interstitial", item(9, "inter-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        AdWorker worker = screen.load("csj-interstitial");
        screen.show(worker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing the dialog is what leads to "closed"; idling the main looper then runs
        // anything it posted before the assertion.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), screen.recorder.events);
    }

    @Test
    public void expressBannerGoesIntoTheContainer() throws Exception {
        // Ad type 10 is the express banner.
        position("csj-banner", item(10, "banner-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        AdWorker worker = screen.load("csj-banner");
        screen.show(worker);
        assertEquals(1, screen.container.getChildCount());
        screen.container.getChildAt(0).performClick();
        // A banner stays in place, so no "closed" is expected.
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), screen.recorder.events);
    }

    @Test
    public void expressBannerWithAnEmptyAdListFailsAtOnce() {
        // Built by hand, bypassing the backend; only ad type and id are set.
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(10);
        item.setAdId("banner-empty");
        AdEventRecorder recorder = new AdEventRecorder();
        // the network answers the load with no ads
        TTAdNative empty = (TTAdNative) Proxy.newProxyInstance(TTAdNative.class.getClassLoader(), new Class<?>[]{TTAdNative.class},
                (proxy, method, args) -> {
                    ((TTAdNative.NativeExpressAdListener) args[1]).onNativeExpressAdLoad(Collections.emptyList());
                    // Every TTAdNative method goes through this handler, which treats args[1] as
                    // the express listener and answers at once with an empty list.
                    return null;
                });
        // The anonymous subclass swaps in the proxy; params are null and the context is the
        // application, not an activity.
        new BannerExpressAdWorker(RuntimeEnvironment.getApplication(), new CsjSource(), item, recorder, null, "pos") {
            @Override
            protected TTAdNative createAdNative2() {
                return empty;
            }
        }.load();
        // The proxy answers inside load, so the failure is recorded before load returns and no
        // await is needed.
        assertEquals(Arrays.asList("failed"), recorder.events);
    }

    /** The network's one video ad, closed before it completes: a full-screen video is skipped, a reward video not rewarded. */
    private static TTAdNative closedEarlyNetwork() {
        // The scripted network returns one ad for any load call.
        ClassLoader classLoader = TTAdNative.class.getClassLoader();
        return (TTAdNative) Proxy.newProxyInstance(classLoader, new Class<?>[]{TTAdNative.class}, (network, load, loadArgs) -> {
            // One-element array so the lambda can keep the interaction listener passed to the ad
            // and use it later at show time.
            Object[] listener = new Object[1];
            // One proxy implements both ad interfaces so the same object serves reward and
            // full-screen loaders.
            Object ad = Proxy.newProxyInstance(classLoader, new Class<?>[]{TTFullScreenVideoAd.class, TTRewardVideoAd.class},
                    (proxy, method, args) -> {
                        // Matches the setter of either listener kind by name suffix and keeps its
                        // argument.
                        if (method.getName().endsWith("InteractionListener")) {
                            listener[0] = args[0];
                        } else if (method.getName().equals("showRewardVideoAd")) {
                            TTRewardVideoAd.RewardAdInteractionListener reward = (TTRewardVideoAd.RewardAdInteractionListener) listener[0];
                            reward.onAdShow();
                            // Verification fails with amount 0, so the reward is not granted.
                            reward.onRewardVerify(false, 0, "", 1, "not played through");
                            reward.onAdClose();
                        } else if (method.getName().equals("showFullScreenVideoAd")) {
                            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener video =
                                    (TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) listener[0];
                            video.onAdShow();
                            // The full-screen case reports a skip instead of completion before the
                            // close.
                            video.onSkippedVideo();
                            video.onAdClose();
                        }
                        // Methods returning primitive long get 0L because returning null there
                        // would fail on unboxing; other methods get null.
                        return method.getReturnType() == long.class ? (Object) 0L : null;
                    });
            // The kind of listener in args[1] tells which load was asked for, and the same ad is
            // handed to it under that type.
            if (loadArgs[1] instanceof TTAdNative.RewardVideoAdListener) {
                ((TTAdNative.RewardVideoAdListener) loadArgs[1]).onRewardVideoAdLoad((TTRewardVideoAd) ad);
            } else {
                ((TTAdNative.FullScreenVideoAdListener) loadArgs[1]).onFullScreenVideoAdLoad((TTFullScreenVideoAd) ad);
            }
            return null;
        });
    }

    @Test
    public void videoTipsAreHiddenWhenAVideoClosesBeforeItCompletes() {
        AdScreen screen = new AdScreen();
        // Setting video tips makes the loaders show a toast while the video plays; the loop checks
        // it ends up cancelled.
        screen.params.setVideoTips("watch to the end");
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // Only the ad id is set; every loader below shares this item, the source and the scripted
        // network.
        item.setAdId("video-1");
        TTAdNative network = closedEarlyNetwork();
        CsjSource source = new CsjSource();
        // Each of the five CSJ video loader classes is run through the same early close.
        List<AdLoader> loaders = Arrays.asList(
                new TtRewardVideoAdWorker(screen.activity, source, item, screen.recorder, screen.params, "pos") {
                    @Override protected TTAdNative createAdNative2() { return network; }
                },
                new FullScreenVideoAdapter(screen.activity, source, item, screen.recorder, screen.params, "pos") {
                    @Override protected TTAdNative createAdNative2() { return network; }
                },
                new FullScreenVideoAdWorker(screen.activity, source, item, screen.recorder, screen.params, "pos") {
                    @Override protected TTAdNative createAdNative2() { return network; }
                },
                new FullScreenVideoLoader(screen.activity, source, item, screen.recorder, screen.params, "pos") {
                    @Override protected TTAdNative createAdNative2() { return network; }
                },
                new TTFullScreenVideoWorker(screen.activity, source, item, screen.recorder, screen.params, "pos") {
                    @Override protected TTAdNative createAdNative2() { return network; }
                });
        for (AdLoader loader : loaders) {
            loader.load();
            loader.show(screen.activity);
            Toast tips = ShadowToast.getLatestToast();
            // Each loader is an anonymous subclass whose simple name is empty, so the superclass
            // name identifies it in a failure message.
            assertNotNull(loader.getClass().getSuperclass().getSimpleName(), tips);
            assertTrue(loader.getClass().getSuperclass().getSimpleName(), shadowOf(tips).isCancelled());
            // Reset so the next loader's check cannot pick up this loader's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void failedRewardVerificationReachesABasicListenerWithoutACrash() {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("reward-1");
        List<String> events = new ArrayList<>();
        // a listener of the basic kind, with no stimulate-fail callback
        IAdListener basic = (IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(), new Class<?>[]{IAdListener.class},
                (proxy, method, args) -> {
                    // Records every listener method by name, whatever the interface declares.
                    events.add(method.getName());
                    return null;
                });
        TTAdNative network = closedEarlyNetwork();
        AdScreen screen = new AdScreen();
        // Params are null, so no video tips and no container are involved.
        AdLoader loader = new TtRewardVideoAdWorker(screen.activity, new CsjSource(), item, basic, null, "pos") {
            @Override protected TTAdNative createAdNative2() { return network; }
        };
        loader.load();
        loader.show(screen.activity);
        // With verification failed, onRewardFinish still arrives, and the whole sequence completes
        // without an exception from the basic listener.
        assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onRewardFinish", "onAdClosed"), events);
    }

    @Test
    public void feedAdIsRenderedAndReportsExposureAndClick() throws Exception {
        // Ad type 7 is the feed ad.
        position("csj-feed", item(7, "feed-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        AdWorker worker = screen.load("csj-feed");
        screen.show(worker);
        assertEquals(1, screen.container.getChildCount());
        screen.container.getChildAt(0).performClick();
        // Idle so the click's posted work has run before the events are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), screen.recorder.events);
    }

    @Test
    public void drawAdIsRenderedWithTheButtonStyle() throws Exception {
        // Ad type 19 is the draw ad.
        position("csj-draw", item(19, "draw-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        // The button colour must be set on params before load for the rendered ad to use it.
        screen.params.setDrawVideoBtnTextColor(0xFFFF0000);
        AdWorker worker = screen.load("csj-draw");
        screen.show(worker);
        ViewGroup rendered = (ViewGroup) screen.container.getChildAt(0);
        // The button is taken as the last child of the rendered view.
        android.widget.TextView button = (android.widget.TextView) rendered.getChildAt(rendered.getChildCount() - 1);
        assertEquals(0xFFFF0000, button.getCurrentTextColor());
        // Rendering reports showed, but no click was made.
        assertEquals(Arrays.asList("loaded", "showed"), screen.recorder.events);
    }

    @Test
    public void serverBiddingSendsWinAndLossNotices() throws Exception {
        // no bid for the first ad id, the second wins its bid but the network has no ad, the third wins and loads
        backend.putCsjBid("bid-a", 30);
        // bid-none gets no bid entry, so its bidding request yields no bid.
        backend.putCsjBid("bid-b", 20);
        // bid-a wins its bid but the network then has no ad for it; the flag is cleared once the
        // notices have arrived.
        TTAdSdk.setNoFill("bid-a", true);
        // Same ad type and property 5 on all three entries; priorities 1 to 3 fix the order they
        // are tried.
        position("csj-bidding", item(6, "bid-none", 1, 1, 5), item(6, "bid-a", 2, 1, 5), item(6, "bid-b", 3, 1, 5));
        AdScreen screen = new AdScreen();
        int asked = backend.paths().size();
        AdWorker worker = screen.load("csj-bidding");
        // The winner's notice path ends with its ad id.
        String win = LocalBackend.CSJ_NOTICE_PATH + "win/bid-b";
        // bid-a's loss notices: no ad after its bid (no winner to price yet), then lost to bid-b at bid-b's price
        String noAd = LocalBackend.CSJ_NOTICE_PATH + "loss/bid-a/" + BiddingAdLoader.MACRO_PRICE;
        // Once bid-b wins, bid-a's loss notice carries bid-b's price 20, formatted as 20.0.
        String lost = LocalBackend.CSJ_NOTICE_PATH + "loss/bid-a/20.0";
        // Notices may go out after load returns, so all three paths are awaited together.
        await(() -> backend.paths().contains(win) && backend.paths().contains(noAd) && backend.paths().contains(lost));
        // Cleared so that later loads of bid-a are not left without an ad.
        TTAdSdk.setNoFill("bid-a", false);

        // Only requests made during this test are counted, starting from the size noted before
        // load.
        List<String> paths = backend.paths().subList(asked, backend.paths().size());
        // One bidding request per entry, three in all.
        assertEquals(3, paths.stream().filter(p -> p.startsWith(LocalBackend.CSJ_BIDDING_PATH)).count());
        // Winning the bid alone sends no win notice when the network then has no ad.
        assertFalse(paths.contains(LocalBackend.CSJ_NOTICE_PATH + "win/bid-a"));
        // the winner's eCPM is its bid price
        assertEquals("bid-b", worker.getLoadedAdInfo().getAdId());
        // The ecpm of 1 from the config is replaced by the bid price of 20.
        assertEquals(20, worker.getLoadedAdInfo().getEcpm(), 0);
    }
}
