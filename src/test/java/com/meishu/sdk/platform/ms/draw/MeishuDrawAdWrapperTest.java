/*
 * Robolectric tests that drive MeishuDrawAdWrapper through DrawAdLoader against LocalBackend, with
 * a new slot for every load so that each ad has its own tracking path. A test builds a slot and
 * hands it to a Load. The Load attaches a fresh activity's container and starts loading in its
 * constructor. The test then polls with await until the listener or the backend shows the expected
 * result. Tracking requests are read back by path prefix through tracks and trackPath, so one ad's
 * counts never mix with another's.
 */
package com.meishu.sdk.platform.ms.draw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meishu.sdk.R;
import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.ad.draw.DrawAdLoader;
import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.meishu_ad.draw.MeishuDrawRootView;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Meishu draw ad (MeishuDrawAdWrapper on the Meishu SDK stand-in): the video and the image ads load, show
 * and report their exposure once, their tracking URLs reach the backend; load errors reach the listener and
 * the error URL.
 */
@RunWith(RobolectricTestRunner.class)
public class MeishuDrawAdWrapperTest {

    /**
     * Started once for the class; the tracking, creative and video URLs of every slot point at it.
     */
    private static LocalBackend backend;
    /**
     * Counts the slots made so far across all tests. slot increments it first, so the first ad is
     * 1 and is titled "title 1", and tests read it right after slot to know the current ad's
     * title.
     */
    private static int ads;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    /**
     * Runs the main looper's queued work for 100 ms of Robolectric clock, then sleeps 10 ms of
     * real time so that threads off the main looper can make progress between rounds.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }

    /**
     * Checks done between idle rounds, for at most 500 rounds, which is 50 s of looper time and at
     * least 5 s of real sleep. It fails with "timed out" if done is still false at the last check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The tracking requests of the backend whose path starts with this one. */
    private static List<String> tracks(String path) {
        // Collects, in the backend's iteration order, every recorded tracking request that begins
        // with path. Entries carry their query too, so the prefix "…show" matches "…show?ts=123".
        List<String> hits = new ArrayList<>();
        for (String track : backend.meishuTracks()) {
            if (track.startsWith(path)) {
                hits.add(track);
            }
        }
        return hits;
    }

    /** A slot of a new ad whose tracking URLs point at the backend under MEISHU_PATH + "track-N/". */
    private static NativeAdSlot slot(int patternType) {
        // The URL drops the first character of MEISHU_PATH. trackPath later finds the whole
        // MEISHU_PATH in it, so backend.url() must end with that character. For the third slot the
        // tracking base ends in "track-3/".
        String track = backend.url() + LocalBackend.MEISHU_PATH.substring(1) + "track-" + (++ads) + "/";
        // The __TS__, __ERROR_CODE__ and __ERROR_MSG__ macros are left for the ad code to fill in;
        // the tests check that they come back as digits, the error code and the message.
        return new NativeAdSlot().setAdPatternType(patternType).setTitle("title " + ads).setContent("desc " + ads)
                .setClickUrl("https://landing.example/" + ads)
                .setResponUrl(track + "respon?ts=__TS__")
                .setMonitorUrl(track + "show?ts=__TS__")
                .setErrorUrl(track + "error?code=__ERROR_CODE__&msg=__ERROR_MSG__");
    }

    private static String trackPath(NativeAdSlot slot) {
        // Takes the first monitor URL; all three tracking URLs share its base.
        String url = slot.getMonitorUrl()[0];
        // Cuts from MEISHU_PATH up to and including the last slash, which is the one before "show"
        // because the query holds none; for ad 3 this gives MEISHU_PATH + "track-3/".
        return url.substring(url.indexOf(LocalBackend.MEISHU_PATH), url.lastIndexOf('/') + 1);
    }

    /**
     * One load of one slot: its own activity and container, the listener calls in the order they
     * came, and the ad or platform error they handed over.
     */
    private static class Load implements DrawAdListener {
        /**
         * A new activity for each load, so getNextStartedActivity in a test sees only the pages
         * this ad opened.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        /**
         * Synchronized, since await reads it from the test thread while the callbacks append to
         * it.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        IDrawAd ad;
        AdPlatformError error;

        Load(NativeAdSlot slot) {
            activity.setContentView(container);
            // The field initializers have already run at this point, so events and container exist
            // before loadAd can call back.
            new MeishuDrawAdWrapper(new DrawAdLoader(activity, this), slot).loadAd();
        }

        /** Shows the ad, takes it off the screen and shows it again. */
        void showTwice() throws InterruptedException {
            // The second addView after removeView must not count as a new exposure; after this the
            // tests assert exactly one exposure and one "show" request.
            View view = ad.getAdView();
            container.addView(view);
            idle();
            container.removeView(view);
            idle();
            container.addView(view);
            idle();
        }

        /**
         * Counts how often the listener reported event, for example 1 for "exposure" after
         * showTwice.
         */
        int count(String event) {
            return Collections.frequency(events, event);
        }

        @Override
        public void onAdLoaded(IDrawAd ad) {
            // Kept so that tests can reach the ad view and set the click listener.
            this.ad = ad;
            events.add("loaded");
        }

        @Override
        public void onAdExposure() {
            events.add("exposure");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdError() {
            events.add("error");
        }

        @Override
        public void onAdRenderFail(String msg, int code) {
            events.add("renderFail");
        }

        @Override
        public void onAdPlatformError(AdPlatformError error) {
            // Tests wait on this field, not on the event list, to see a failed load end.
            this.error = error;
            events.add("platformError");
        }

        @Override
        public void onAdReady(IDrawAd ad) {
            events.add("ready");
        }
    }

    @Test
    public void videoDrawAdLoadsShowsReportsExposureOnceAndOpensItsPageOnClick() throws Exception {
        // Pattern type 2 goes with a video URL served by the backend; the view then holds the
        // draw_ad_video container.
        NativeAdSlot slot = slot(2).setVideoUrl(backend.url() + "meishu-video.mp4");
        String track = trackPath(slot);
        Load load = new Load(slot);
        await(() -> load.events.contains("ready"));
        // Only "loaded" and then "ready" arrive before the view is shown; no exposure has been
        // reported yet.
        assertEquals(List.of("loaded", "ready"), load.events);
        // The response tracking URL is hit once on load, before any showing.
        await(() -> tracks(track + "respon").size() == 1);
        // __TS__ was replaced with a number.
        assertTrue(tracks(track + "respon").get(0).matches(".*respon\\?ts=\\d+"));

        MeishuDrawRootView root = (MeishuDrawRootView) load.ad.getAdView();
        // ads still holds this slot's number, because no slot was made since.
        assertEquals("title " + ads, ((TextView) root.findViewById(R.id.draw_ad_detail_title)).getText().toString());
        assertEquals("desc " + ads, ((TextView) root.findViewById(R.id.draw_ad_detail_desc)).getText().toString());
        load.showTwice();
        await(() -> tracks(track + "show").size() == 1);
        // Extra real time and one more looper round after the first "show" hit, so that a
        // duplicate report would have time to arrive before the counts are checked.
        Thread.sleep(200);
        idle();
        assertEquals(1, load.count("exposure"));
        assertEquals(1, tracks(track + "show").size());
        assertTrue(tracks(track + "show").get(0).matches(".*show\\?ts=\\d+"));

        List<String> clicks = new ArrayList<>();
        // The listener is set after the ad was shown; a click must still reach it.
        load.ad.setInteractionListener(() -> clicks.add("clicked"));
        ViewGroup video = root.findViewById(R.id.draw_ad_video);
        // The click goes to the first child inside the video container; performClick returns true
        // only if that child has a click listener.
        assertTrue(video.getChildAt(0).performClick());
        assertEquals(List.of("clicked"), clicks);
        // Robolectric records the started activity instead of opening it: an ACTION_VIEW intent
        // whose data is the slot's click URL.
        Intent page = shadowOf(load.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(slot.getClickUrl(), page.getDataString());
    }

    @Test
    public void gifAndStillImageDrawAdsLoadShowAndReportExposureOnce() throws Exception {
        // Base of the creative files on the backend, with the first character of
        // MEISHU_CREATIVE_PATH dropped, as in slot.
        String creative = backend.url() + LocalBackend.MEISHU_CREATIVE_PATH.substring(1);
        // Pattern 1 with a GIF and pattern 12 with a PNG. Each pass makes its own slot and Load,
        // so the counts and the started activities start from nothing.
        for (Object[] kind : new Object[][]{{1, "8x6.gif"}, {12, "8x6.png"}}) {
            NativeAdSlot slot = slot((Integer) kind[0]).setImageUrls(creative + kind[1]);
            String track = trackPath(slot);
            Load load = new Load(slot);
            await(() -> load.events.contains("ready"));
            // The file name serves as the assertion message, which names the failing case.
            assertEquals(kind[1].toString(), List.of("loaded", "ready"), load.events);

            View root = load.ad.getAdView();
            // The creative was decoded into the ad image.
            assertNotNull(((ImageView) root.findViewById(R.id.draw_ad_image)).getDrawable());
            BitmapDrawable logo = (BitmapDrawable) ((ImageView) root.findViewById(R.id.draw_ad_detail_logo)).getDrawable();
            assertEquals(8, logo.getBitmap().getWidth());
            load.showTwice();
            await(() -> tracks(track + "show").size() == 1);
            Thread.sleep(200);
            idle();
            assertEquals(kind[1].toString(), 1, load.count("exposure"));
            assertEquals(1, tracks(track + "show").size());

            List<String> clicks = new ArrayList<>();
            load.ad.setInteractionListener(() -> clicks.add("clicked"));
            // Here the root view itself takes the click, unlike the video ad, where a child of the
            // video container does.
            assertTrue(root.performClick());
            assertEquals(List.of("clicked"), clicks);
            assertEquals(slot.getClickUrl(), shadowOf(load.activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void anImageAdShownAgainBeforeItsExposureIsSentReportsItOnce() throws Exception {
        NativeAdSlot slot = slot(12).setImageUrls(backend.url() + LocalBackend.MEISHU_CREATIVE_PATH.substring(1) + "8x6.png");
        String track = trackPath(slot);
        Load load = new Load(slot);
        await(() -> load.events.contains("ready"));

        // The view is attached, detached and attached again with no idle in between, so the second
        // showing comes before the first exposure could be sent.
        View view = load.ad.getAdView();
        load.container.addView(view);
        load.container.removeView(view);
        load.container.addView(view);
        // A wait of ">= 1" also ends on a second report, which the exact counts below then catch.
        await(() -> tracks(track + "show").size() >= 1);
        Thread.sleep(200);
        idle();
        assertEquals(1, load.count("exposure"));
        assertEquals(1, tracks(track + "show").size());
    }

    @Test
    public void loadErrorsReachTheListenerAndTheVideoErrorGoesToTheErrorUrl() throws Exception {
        // Video pattern without a video URL: loading fails before any response tracking is sent.
        NativeAdSlot noVideo = slot(2);
        String track = trackPath(noVideo);
        Load video = new Load(noVideo);
        await(() -> video.error != null);
        assertEquals(ErrorCodeUtil.EMPTY_SRC_URL, (int) video.error.getCode());
        await(() -> tracks(track + "error").size() == 1);
        // The error URL received the code and the message "empty video url", with its spaces sent
        // as "+".
        assertEquals(track + "error?code=" + ErrorCodeUtil.EMPTY_SRC_URL + "&msg=empty+video+url",
                tracks(track + "error").get(0));
        // A failed load never hits the response URL.
        assertTrue(tracks(track + "respon").isEmpty());
        // a slot whose error URL list is empty still hands the error to the listener
        Load noErrorUrl = new Load(slot(2).setErrorUrl());
        await(() -> noErrorUrl.error != null);
        assertEquals(ErrorCodeUtil.EMPTY_SRC_URL, (int) noErrorUrl.error.getCode());

        String creative = backend.url() + LocalBackend.MEISHU_CREATIVE_PATH.substring(1);
        // Each case pairs a slot with the code its load must end with: pattern 1 without an image,
        // pattern 3 with a valid image, and pattern 1 pointing at missing.png.
        Object[][] cases = {
                {slot(1), ErrorCodeUtil.EMPTY_SRC_URL},
                {slot(3).setImageUrls(creative + "8x6.png"), ErrorCodeUtil.UNSUPPORTED_TYPE},
                {slot(1).setImageUrls(creative + "missing.png"), ErrorCodeUtil.RES_LOAD_ERROR},
        };
        for (Object[] c : cases) {
            Load image = new Load((NativeAdSlot) c[0]);
            await(() -> image.error != null);
            assertEquals(c[1], image.error.getCode());
            // A failed load never calls onAdLoaded.
            assertFalse(image.events.contains("loaded"));
        }
    }
}
