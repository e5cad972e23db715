/*
 * Each Run loads one ad position. The position's items are put on the local backend under a fresh
 * id, an AdWorker loads it in a new activity, and an AdEventRecorder collects callback names for
 * the assertions. MobadsStandIn and SigmobStandIn expose static settings (ecpmLevel, failure) and
 * records (loadTokens). Tests set these before a Run and @After resets them, so a setting never
 * carries into the next test. Waiting is bounded looper time: idle advances the main looper 300 ms
 * and sleeps 10 ms, and await repeats it up to 500 times before failing.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdEventRecorder;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.MobadsStandIn;
import com.sigmob.windad.SigmobStandIn;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.baiducore.BaiduSource;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.sigmobcore.SigmobSource;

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

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Baidu (AdLoaderFactory) and Sigmob (AdLoaderFactory4) loaders through AdWorker: each ad type loads, shows and
 * answers its callbacks; Baidu's bidding price; Sigmob's server-to-server bid (token, price, win notice), and a
 * position whose bid is refused falling through to the next loader.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduSigmobAdTest {

    private static LocalBackend backend;
    /**
     * Incremented for each Run and never reset, so no two Runs in the class share a position id.
     */
    private static int positions;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    @After
    public void resetStandIns() {
        MobadsStandIn.reset();
        SigmobStandIn.reset();
    }

    /**
     * Every item has priority 1 and eCPM 3 unless the caller overrides them with put. Tests that
     * exercise bidding pass property 5, the rest 0. appKey is 16 ASCII bytes, the length an
     * AES-128 key needs, and the loss-notice test reuses it for decryption.
     */
    private static JSONObject item(String source, int adType, String adId, int property) throws JSONException {
        return new JSONObject().put("sourceType", source).put("adType", adType).put("adId", adId)
                .put("priority", 1).put("ecpm", 3).put("property", property)
                .put("appId", source + "-app").put("appKey", "0123456789abcdef");
    }

    private static void idle() throws InterruptedException {
        // idleFor advances the main looper's clock by 300 ms and runs the delayed work that falls
        // due. The short sleep gives other threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(10);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, about 150 s of looper time; then one last check decides the result.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** One position with these items, loaded by an AdWorker in a fresh activity whose content is the banner container. */
    private static class Run {
        /**
         * setup() takes the activity through create, start and resume, so that show can use it.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        final AdEventRecorder recorder = new AdEventRecorder();
        final AdWorker worker;

        Run(JSONObject... items) throws Exception {
            activity.setContentView(container);
            String id = "networks-" + (++positions);
            // Each Run publishes its items under a new id, so the worker's config request gets
            // exactly these items.
            backend.putAdPosition(id, new JSONObject().put("adPositionId", id)
                    .put("adConfig", new JSONArray(Arrays.asList(items))));
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(container);
            worker = new AdWorker(activity, new SceneAdRequest(id), params, recorder);
            worker.load();
            // Loading ends at the first recorded event, either loaded or failed; show is not
            // called here.
            await(() -> !recorder.events.isEmpty());
        }

        List<String> show() throws InterruptedException {
            worker.show(activity);
            // Five idle rounds (1.5 s of looper time) let the show, finish and close callbacks run
            // before the events are returned.
            for (int i = 0; i < 5; i++) {
                idle();
            }
            return recorder.events;
        }
    }

    private static List<String> events(String... events) {
        return Arrays.asList(events);
    }

    @Test
    public void baiduVideoInterstitialAndSplashTypesLoadAndShow() throws Exception {
        // 2 full-screen video, 6 reward video typed full video: played to their end
        for (int type : new int[]{2, 6}) {
            // Each type gets a fresh Run, and so a fresh activity, position and recorder. The
            // expected list is the full callback sequence in order.
            assertEquals("type " + type, events("loaded", "showed", "videoFinish", "closed"),
                    new Run(item(BaiduSource.SOURCE_TYPE, type, "bd-" + type, 0)).show());
        }
        // 3 interstitial, 5 interstitial typed splash, 12 splash into the banner container
        for (int type : new int[]{3, 5, 12}) {
            assertEquals("type " + type, events("loaded", "showed", "closed"),
                    new Run(item(BaiduSource.SOURCE_TYPE, type, "bd-" + type, 0)).show());
        }
    }

    @Test
    public void baiduNativeTypesRenderInTheContainerAndReportShowAndClick() throws Exception {
        for (int type : new int[]{8, 9, 13, 14, 15}) {
            Run run = new Run(item(BaiduSource.SOURCE_TYPE, type, "bd-" + type, 0));
            assertEquals("type " + type, events("loaded", "showed"), run.show());
            // Each native type renders exactly one view into the banner container, and clicking
            // that view must add clicked.
            assertEquals("type " + type, 1, run.container.getChildCount());
            run.container.getChildAt(0).performClick();
            assertEquals("type " + type, events("loaded", "showed", "clicked"), run.recorder.events);
        }
    }

    @Test
    public void nativeAdsShowTheirTitleAndDescription() throws Exception {
        // Baidu 8: BaiduFeedAd3, 9: BaiduNativeAd, 13: BaiduNativeAd2; Sigmob 4: SigmobNativeAdWrapper;
        // the default render: logo, title, description, ..., action button
        for (String id : new String[]{"bd-8", "bd-9", "bd-13", "sm-4"}) {
            // The type is parsed from the id after its three-character prefix: bd-13 gives 13 and
            // sm-4 gives 4.
            int type = Integer.parseInt(id.substring(3));
            Run run = new Run(item(id.startsWith("bd") ? BaiduSource.SOURCE_TYPE : SigmobSource.SOURCE_TYPE, type, id, 0));
            run.show();
            ViewGroup root = (ViewGroup) run.container.getChildAt(0);
            // Children 1 and 2 of the rendered root are the title and the description, whose
            // expected texts are built from the ad id. The last child is the action button.
            assertEquals(id, "ad " + id, ((TextView) root.getChildAt(1)).getText().toString());
            assertEquals(id, "native ad of " + id, ((TextView) root.getChildAt(2)).getText().toString());
            assertEquals(id, id.startsWith("bd") ? run.activity.getString(com.telmeno.core.baiducore.R.string.baidu_ad_btn_ad_detail)
                    : "Sigmob", ((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString());
        }
    }

    @Test
    public void baiduExpressAdShowsItsViewAndNativeInteractionShowsADialog() throws Exception {
        Run express = new Run(item(BaiduSource.SOURCE_TYPE, 11, "bd-11", 0));
        assertEquals(events("loaded", "showed"), express.show());
        View adView = express.container.getChildAt(0);
        adView.performClick();
        assertEquals(events("loaded", "showed", "clicked"), express.recorder.events);

        Run interaction = new Run(item(BaiduSource.SOURCE_TYPE, 10, "bd-10", 0));
        assertEquals(events("loaded", "showed"), interaction.show());
        // The interaction ad shows as a dialog rather than in the container. Dismissing it and
        // idling must produce closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        assertEquals(events("loaded", "showed", "closed"), interaction.recorder.events);
    }

    @Test
    public void baiduBiddingTakesTheNetworksPriceAndRefusalsFallThrough() throws Exception {
        // The level is read as cents: 1234 becomes an eCPM of 12.34.
        MobadsStandIn.ecpmLevel = "1234";
        Run bidding = new Run(item(BaiduSource.SOURCE_TYPE, 8, "bd-bid", 5));
        assertEquals(12.34, bidding.worker.getLoadedAdInfo().getEcpm(), 0);
        // not bidding: the configured eCPM
        MobadsStandIn.ecpmLevel = "";
        assertEquals(3, new Run(item(BaiduSource.SOURCE_TYPE, 8, "bd-fixed", 0)).worker.getLoadedAdInfo().getEcpm(), 0);
        // the network refuses every load: the position fails once
        MobadsStandIn.failure = "no fill";
        // Both items are refused, yet the recorder ends with a single failed after the loaders are
        // tried, not one failed per loader.
        Run refused = new Run(item(BaiduSource.SOURCE_TYPE, 3, "bd-a", 0), item(BaiduSource.SOURCE_TYPE, 11, "bd-b", 0));
        assertEquals(events("failed"), refused.recorder.events);
    }

    @Test
    public void sigmobTypesLoadAndShow() throws Exception {
        assertEquals(events("loaded", "showed", "rewardFinish", "closed"),
                new Run(item(SigmobSource.SOURCE_TYPE, 1, "sm-1", 0)).show());
        assertEquals(events("loaded", "showed", "videoFinish", "stimulateSuccess", "rewardFinish", "closed"),
                new Run(item(SigmobSource.SOURCE_TYPE, 2, "sm-2", 0)).show());
        assertEquals(events("loaded", "showed", "videoFinish", "rewardFinish", "closed"),
                new Run(item(SigmobSource.SOURCE_TYPE, 3, "sm-3", 0)).show());
        Run feed = new Run(item(SigmobSource.SOURCE_TYPE, 4, "sm-4", 0));
        assertEquals(events("loaded", "showed"), feed.show());
        feed.container.getChildAt(0).performClick();
        assertEquals(events("loaded", "showed", "clicked"), feed.recorder.events);
        // One token per Run for these four non-bidding loads, and each is empty.
        assertEquals(Arrays.asList("", "", "", ""), SigmobStandIn.loadTokens);
    }

    @Test
    public void sigmobFeedLoadErrorFallsThroughAtOnce() throws Exception {
        // a feed ad Sigmob can't load hands over to the next loader without waiting for the load timeout
        SigmobStandIn.failure = new WindAdError(500, "no fill");
        // Under Robolectric, uptimeMillis follows the looper clock that idle advances. The 10 s
        // bound therefore fails if the worker spends that much looper time before it reaches the
        // Baidu item.
        long start = SystemClock.uptimeMillis();
        Run feed = new Run(item(SigmobSource.SOURCE_TYPE, 4, "sm-4-error", 0),
                item(BaiduSource.SOURCE_TYPE, 3, "bd-after-feed", 0).put("priority", 2));
        assertEquals("bd-after-feed", feed.worker.getLoadedAdInfo().getAdId());
        assertTrue(SystemClock.uptimeMillis() - start < 10000);
    }

    @Test
    public void sigmobSplashShowErrorIsReported() throws Exception {
        // a loaded splash ad that the SDK fails to show tells its caller
        Run splash = new Run(item(SigmobSource.SOURCE_TYPE, 1, "sm-1-error", 0));
        // Reaches the winning loader's splashAd and that ad's listener by reflection, then raises
        // a show error through it. These are private field names, so renaming either field breaks
        // this test.
        Field ad = WindSplashAdWorker.class.getDeclaredField("splashAd");
        ad.setAccessible(true);
        Field listener = WindSplashAD.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((WindSplashADListener) listener.get(ad.get(splash.worker.getWinningLoader())))
                .onSplashAdShowError(new WindAdError(600, "show failed"), "sm-1-error");
        assertEquals(events("loaded", "showFailed"), splash.recorder.events);
    }

    @Test
    public void sigmobServerBidLoadsWithItsTokenAndPriceAndSendsTheWinNotice() throws Exception {
        // The bid is in cents: 2500 gives the loaded eCPM of 25 checked below.
        backend.putSigmobBid("sm-bid", 2500);
        Run run = new Run(item(SigmobSource.SOURCE_TYPE, 2, "sm-bid", 5));
        assertEquals(events("loaded"), run.recorder.events);
        assertEquals(25, run.worker.getLoadedAdInfo().getEcpm(), 0);
        assertEquals(1, SigmobStandIn.loadTokens.size());
        // The token handed to the SDK is the backend's bid token, which begins with bid- plus the
        // placement id.
        assertTrue(SigmobStandIn.loadTokens.get(0).startsWith("bid-sm-bid-"));
        // The win notice is sent asynchronously, so the test polls the backend's paths for the
        // placement's win path.
        await(() -> backend.paths().stream().anyMatch(p -> p.startsWith(LocalBackend.SIGMOB_WIN_PATH + "/sm-bid/")));
    }

    @Test
    public void sigmobRefusedBidFallsThroughToTheNextLoader() throws Exception {
        // no bid for this placement: the Sigmob loader never loads its SDK, the Baidu loader after it wins
        Run run = new Run(item(SigmobSource.SOURCE_TYPE, 3, "sm-nobid", 5),
                item(BaiduSource.SOURCE_TYPE, 3, "bd-next", 0).put("priority", 2));
        assertEquals(events("loaded"), run.recorder.events);
        assertEquals("bd-next", run.worker.getLoadedAdInfo().getAdId());
        // An empty loadTokens shows that the Sigmob SDK was never asked to load.
        assertTrue(SigmobStandIn.loadTokens.isEmpty());

        // a bid whose ad Sigmob can't load: the Baidu loader after it wins its bidding at 3 yuan, and the Sigmob loss
        // notice reaches the server with its reason (2: not timed out), the winner's code and the winner's price
        backend.putSigmobBid("sm-lost", 2500);
        SigmobStandIn.failure = new WindAdError(500, "no fill");
        // 300 cents, or 3 yuan. This Baidu bid wins once the Sigmob ad fails to load.
        MobadsStandIn.ecpmLevel = "300";
        Run lost = new Run(item(SigmobSource.SOURCE_TYPE, 3, "sm-lost", 5),
                item(BaiduSource.SOURCE_TYPE, 3, "bd-after", 5).put("priority", 2));
        assertEquals("bd-after", lost.worker.getLoadedAdInfo().getAdId());
        // The loss path carries the placement id, then reason 2, then the winner's code and the
        // encrypted price.
        String prefix = LocalBackend.SIGMOB_LOSS_PATH + "/sm-lost/2/";
        await(() -> backend.paths().stream().anyMatch(p -> p.startsWith(prefix)));
        String[] winnerAndPrice = backend.paths().stream().filter(p -> p.startsWith(prefix)).findFirst().get()
                .substring(prefix.length()).split("/", 2);
        // The winner's code must be all digits; the part after the next slash is the
        // Base64-encoded ciphertext of the price.
        assertTrue(winnerAndPrice[0].matches("\\d+"));
        // the price (in cents) comes encrypted with the app key
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals("300", new String(cipher.doFinal(java.util.Base64.getDecoder().decode(winnerAndPrice[1])),
                StandardCharsets.UTF_8));
    }
}
