/*
 * Positions whose items carry GDT's source type are loaded through AdWorker, and each test checks
 * which GDT loader class the factory chose for the ad type and the callbacks the AdScreen's
 * recorder collected in order. Each test first registers its position with the class-wide backend
 * through position(), then builds a fresh AdScreen, loads, shows and compares the recorder's
 * events or the views left in the container. The bidding tests also seed bids per ad id and count
 * the backend's request paths from a count taken just before the load, so only that load's
 * requests are judged.
 */
package com.telmeno.core.gdtcore;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTAdSdk;
import com.telmeno.core.adcore.core.AdScreen;
import com.telmeno.core.adcore.core.AdWorker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.LocalBackend;
import unnamed.InstallTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Await.await;

/**
 * GDT ads through the ad flow: a position whose source is GDT reaches, through AdWorkerFactory, the GDT loader of
 * its ad type, which loads from the network, shows and passes the network's callbacks on; server-to-server bidding
 * against the backend with its win and loss notices.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdFlowTest {

    /**
     * Started once for the class and shared by every test; each test registers its positions under
     * ids no other test uses.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    /**
     * Install tracking (on every ad click) reads its saved records from the store and key that the ad counters
     * write to on every show (the hidden store id and keys are all ""): set it up while the store is empty.
     */
    @Before
    public void startInstallTracking() {
        // Only the creation of the singleton matters here, so the returned instance is dropped;
        // running it in @Before puts it ahead of any show in the test.
        InstallTracker.getInstance();
    }

    /**
     * adType selects the loader, priority orders the items, and property is 5 only in the bidding
     * tests and 0 in all others; appId is fixed for every item.
     */
    private static JSONObject item(int adType, String adId, int priority, double ecpm, int property) throws JSONException {
        return new JSONObject().put("sourceType", GDTSource.SOURCE_TYPE).put("adType", adType).put("adId", adId)
                .put("priority", priority).put("ecpm", ecpm).put("property", property).put("appId", "gdt-app");
    }

    private static void position(String id, JSONObject... items) throws JSONException {
        // The items keep the order they are passed in, which is also their priority order in every
        // call here.
        backend.putAdPosition(id, new JSONObject().put("adPositionId", id).put("adConfig", new JSONArray(Arrays.asList(items))));
    }

    /** Loads the position, checks which loader the factory picked and shows it. */
    private static AdWorker loadAndShow(AdScreen screen, String positionId, Class<?> loaderClass) throws InterruptedException {
        AdWorker worker = screen.load(positionId);
        // Checking the factory's pick before showing makes a wrong type-to-loader mapping fail
        // here instead of as a confusing event list.
        assertEquals(loaderClass, worker.getWinningLoader().getClass());
        screen.show(worker);
        return worker;
    }

    @Test
    public void rewardVideoPlaysThroughAndRewards() throws Exception {
        position("gdt-reward", item(6, "reward-1", 1, 8, 0));
        // Ad types 6 and 13 reach two different reward loaders; the loop runs both through the
        // same flow and expects the same events.
        position("gdt-reward-adapter", item(13, "reward-2", 1, 8, 0));
        for (String id : new String[]{"gdt-reward", "gdt-reward-adapter"}) {
            AdScreen screen = new AdScreen();
            loadAndShow(screen, id, id.equals("gdt-reward") ? unnamed.RewardVideoAdWorker.class : unnamed.RewardVideoAdapter.class);
            // closed is the last expected event, so once it is recorded the whole list can be
            // compared.
            await(() -> screen.recorder.events.contains("closed"));
            assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "stimulateSuccess", "rewardFinish", "closed"),
                    screen.recorder.events);
        }
    }

    @Test
    public void splashShowsInTheContainerUntilDismissed() throws Exception {
        position("gdt-splash", item(8, "splash-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        AdWorker worker = screen.load("gdt-splash");
        assertEquals(unnamed.SplashAdWorker.class, worker.getWinningLoader().getClass());
        // Shown through the worker itself rather than screen.show, with the screen's activity.
        worker.show(screen.activity);
        assertEquals(1, screen.container.getChildCount());
        // Clicking the splash view removes it from the container; the assertion below fixes the
        // order with clicked recorded ahead of showed.
        screen.container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.container.getChildCount());
        assertEquals(Arrays.asList("loaded", "clicked", "showed", "videoFinish", "closed"), screen.recorder.events);
    }

    @Test
    public void splashIsNotShownWithoutAnAttachedContainer() throws Exception {
        position("gdt-splash-detached", item(8, "splash-2", 1, 5, 0));
        AdScreen screen = new AdScreen();
        AdWorker worker = screen.load("gdt-splash-detached");
        // The new FrameLayout is never added to a window, so the splash has no attached container
        // and show records showFailed instead of showed.
        screen.params.setBannerContainer(new FrameLayout(screen.activity));
        screen.show(worker);
        assertEquals(Arrays.asList("loaded", "showFailed"), screen.recorder.events);
    }

    @Test
    public void interstitialOpensAndCloses() throws Exception {
        position("gdt-interstitial", item(9, "inter-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        loadAndShow(screen, "gdt-interstitial", unnamed.GdtInterstitialWorker.class);
        await(() -> screen.recorder.events.contains("closed"));
        assertEquals(Arrays.asList("loaded", "showed", "closed"), screen.recorder.events);
    }

    @Test
    public void videoInterstitialsPlayTheirVideoThrough() throws Exception {
        position("gdt-interstitial-video", item(12, "inter-2", 1, 5, 0));
        // Ad types 12 and 23 map to the two interstitial adapters; both play a video and record
        // videoFinish and rewardFinish before closed.
        position("gdt-interstitial-full", item(23, "inter-3", 1, 5, 0));
        for (String id : new String[]{"gdt-interstitial-video", "gdt-interstitial-full"}) {
            AdScreen screen = new AdScreen();
            loadAndShow(screen, id, id.endsWith("video") ? unnamed.GdtInterstitialAdapter.class : unnamed.GdtInterstitialAdapter2.class);
            await(() -> screen.recorder.events.contains("closed"));
            assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed"), screen.recorder.events);
        }
    }

    @Test
    public void bannerGoesIntoTheContainer() throws Exception {
        position("gdt-banner", item(10, "banner-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        loadAndShow(screen, "gdt-banner", unnamed.GdtBannerWorker.class);
        assertEquals(1, screen.container.getChildCount());
        // No looper idle is needed before the assertion, as the click is recorded within
        // performClick.
        screen.container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), screen.recorder.events);
    }

    @Test
    public void nativeExpressAdIsRenderedIntoTheContainer() throws Exception {
        position("gdt-express", item(3, "express-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        loadAndShow(screen, "gdt-express", unnamed.NativeExpressAdWorker.class);
        // The express ad is wrapped in a frame inside the container; the clickable ad view is that
        // frame's first child.
        ViewGroup frame = (ViewGroup) screen.container.getChildAt(0);
        frame.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), screen.recorder.events);
    }

    @Test
    public void nativeAdIsRenderedInsideTheNetworksContainer() throws Exception {
        position("gdt-native", item(7, "native-1", 1, 5, 0));
        AdScreen screen = new AdScreen();
        loadAndShow(screen, "gdt-native", unnamed.GdtNativeAd.class);
        // the GDT render puts the ad's container inside the network's own container, where its views are bound
        assertTrue(screen.container.getParent() instanceof NativeAdContainer);
        assertEquals(1, screen.container.getChildCount());
        ViewGroup rendered = (ViewGroup) screen.container.getChildAt(0);
        // Title, description and the last child's call-to-action text are each built from the ad
        // id, which ties the rendered views to the loaded item.
        assertEquals("title native-1", ((android.widget.TextView) rendered.getChildAt(1)).getText().toString());
        assertEquals("desc native-1", ((android.widget.TextView) rendered.getChildAt(2)).getText().toString());
        assertEquals("view native-1", ((android.widget.TextView) rendered.getChildAt(rendered.getChildCount() - 1)).getText().toString());
        rendered.getChildAt(rendered.getChildCount() - 1).performClick();
        // Drained before comparing so any callback the click posts to the main looper is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), screen.recorder.events);
    }

    @Test
    public void nativeAdKeepsTheContainersPlaceAndSize() throws Exception {
        position("gdt-native-placed", item(7, "native-4", 1, 5, 0));
        AdScreen screen = new AdScreen();
        // the container sits above another view, with its own height
        LinearLayout page = new LinearLayout(screen.activity);
        page.setOrientation(LinearLayout.VERTICAL);
        View below = new View(screen.activity);
        ((ViewGroup) screen.container.getParent()).removeView(screen.container);
        // The 200 height is what the wrapper must carry after rendering.
        page.addView(screen.container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        page.addView(below);
        screen.activity.setContentView(page);
        loadAndShow(screen, "gdt-native-placed", unnamed.GdtNativeAd.class);
        // After rendering, the wrapper holds index 0 of the page with the container's 200 height,
        // and the view below stays at index 1.
        ViewGroup wrapper = (ViewGroup) screen.container.getParent();
        assertTrue(wrapper instanceof NativeAdContainer);
        assertEquals(wrapper, page.getChildAt(0));
        assertEquals(200, wrapper.getLayoutParams().height);
        assertEquals(below, page.getChildAt(1));
    }

    @Test
    public void nativeInterstitialShowsAsDialog() throws Exception {
        position("gdt-native-interstitial", item(11, "native-2", 1, 5, 0));
        AdScreen screen = new AdScreen();
        // Ad type 11 shows a native ad as a dialog instead of in the screen's container.
        loadAndShow(screen, "gdt-native-interstitial", unnamed.GdtNativeAdapter.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The dialog's content holds the network's container, whose first child's first child is
        // the clickable ad view.
        ViewGroup adContainer = (ViewGroup) content.getChildAt(0);
        assertTrue(adContainer instanceof NativeAdContainer);
        ((ViewGroup) adContainer.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the dialog is what records closed.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), screen.recorder.events);
    }

    @Test
    public void splashBannerIsRenderedIntoTheBannerContainerAndRemovedOnRelease() throws Exception {
        position("gdt-splash-banner", item(22, "native-3", 1, 5, 0));
        AdScreen screen = new AdScreen();
        // Ad type 22 renders into the banner container; the worker is kept to release its loaders
        // afterwards.
        AdWorker worker = loadAndShow(screen, "gdt-splash-banner", unnamed.SplashBannerAdapter.class);
        assertTrue(screen.container.getChildCount() > 0);
        screen.container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), screen.recorder.events);
        // Destroying the loaders takes the rendered views out of the container again.
        worker.destroyLoaders();
        assertEquals(0, screen.container.getChildCount());
    }

    @Test
    public void serverBiddingLoadsWithTheBidAndSendsWinAndLossNotices() throws Exception {
        // no bid for the first ad id, the second wins its bid but the network has no ad, the third wins and loads
        backend.putGdtBid("gbid-a", 3000);
        // gbid-none has no bid at all; gbid-a bids 3000, more than gbid-b's 2000, but is set to no
        // fill below.
        backend.putGdtBid("gbid-b", 2000);
        // A buyer id is set so bidding requests are sent; the next test shows that without one
        // none are.
        GDTAdSdk.getGDTAdManger().setBuyerId("buyer-1");
        GDTAdSdk.setNoFill("gbid-a", true);
        // The no-fill flag and buyer id are static SDK state, so the finally block resets them
        // even when an assertion fails.
        try {
            backend.putAdPosition("gdt-bidding", new JSONObject().put("adPositionId", "gdt-bidding").put("biddingMode", 1)
                    .put("adConfig", new JSONArray(Arrays.asList(item(7, "gbid-none", 1, 1, 5), item(7, "gbid-a", 2, 1, 5),
                            item(7, "gbid-b", 3, 1, 5)))));
            AdScreen screen = new AdScreen();
            // Paths recorded before the load are skipped by the subList below.
            int asked = backend.paths().size();
            AdWorker worker = screen.load("gdt-bidding");
            String win = LocalBackend.GDT_NOTICE_PATH + "win/gbid-b/2000";
            String loss = LocalBackend.GDT_NOTICE_PATH + "loss/gbid-a/3/";
            // Win and loss notices can arrive after load returns, so both are awaited before the
            // paths are checked.
            await(() -> backend.paths().contains(win) && backend.paths().contains(loss));

            List<String> paths = backend.paths().subList(asked, backend.paths().size());
            // One bidding request per item, three in all, including the item that gets no bid.
            assertEquals(3, paths.stream().filter(LocalBackend.GDT_BIDDING_PATH::equals).count());
            // gbid-a had the highest bid but no fill, so it must get no win notice.
            assertTrue(paths.stream().noneMatch(p -> p.startsWith(LocalBackend.GDT_NOTICE_PATH + "win/gbid-a")));
            // the winner's eCPM is its bid price
            assertEquals("gbid-b", worker.getLoadedAdInfo().getAdId());
            // The bid of 2000 for gbid-b becomes an eCPM of 20, that is 2000 / 100; the configured
            // ecpm of 1 is not used.
            assertEquals(20, worker.getLoadedAdInfo().getEcpm(), 0);
        } finally {
            GDTAdSdk.setNoFill("gbid-a", false);
            GDTAdSdk.getGDTAdManger().setBuyerId("");
        }
    }

    @Test
    public void serverBiddingWithoutABuyerIdAsksForNoBidAndFallsThrough() throws Exception {
        backend.putGdtBid("gbid-c", 3000);
        // The bidding item gbid-c has a bid on the server, and a banner item of type 10 follows at
        // priority 2.
        backend.putAdPosition("gdt-bidding-no-buyer", new JSONObject().put("adPositionId", "gdt-bidding-no-buyer")
                .put("biddingMode", 1).put("adConfig", new JSONArray(Arrays.asList(item(7, "gbid-c", 1, 1, 5),
                        item(10, "banner-2", 2, 4, 0)))));
        AdScreen screen = new AdScreen();
        int asked = backend.paths().size();
        AdWorker worker = screen.load("gdt-bidding-no-buyer");
        // With no buyer id no bid is asked, the bidding item yields nothing and the banner at
        // priority 2 wins.
        assertEquals(unnamed.GdtBannerWorker.class, worker.getWinningLoader().getClass());
        assertTrue(backend.paths().subList(asked, backend.paths().size()).stream().noneMatch(LocalBackend.GDT_BIDDING_PATH::equals));
    }
}
