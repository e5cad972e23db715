package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Await.await;

/**
 * An activity showing one container for the view ads (banner, feed, native, express, draw, splash), with the
 * callbacks its ads' caller hears.
 */
public class AdScreen {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout container = new FrameLayout(activity);
    public final AdWorkerParams params = new AdWorkerParams();
    public final AdEventRecorder recorder = new AdEventRecorder();

    public AdScreen() {
        activity.setContentView(container);
        params.setBannerContainer(container);
    }

    /** Loads the position's ad, which must load. */
    public AdWorker load(String positionId) throws InterruptedException {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(positionId), params, recorder);
        worker.load();
        await(() -> !recorder.events.isEmpty());
        assertEquals(Arrays.asList("loaded"), recorder.events);
        return worker;
    }

    public void show(AdWorker worker) {
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
