/*
 * Base screen for debug ad tests. start() launches a subclass with the ad position as an extra;
 * onCreate fills the screen with a FrameLayout used as the banner container, builds an AdWorker
 * for that position and loads it. The listener shows the ad once it loads and finishes the screen
 * on failure or close, and onDestroy releases the worker.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import unnamed.LoggingAdListener;

/**
 * Debug panel's ad tests: the page loads the ad of the given position into itself, shows it, and closes with it
 * (or when it fails to load).
 */
abstract class AdTestActivity extends Activity {
    private static final String EXTRA_POSITION = "position";

    private AdWorker adWorker;

    static void start(Context context, Class<? extends AdTestActivity> page, String position) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_POSITION, position);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // The field must be set before load() runs, because onAdLoaded calls show() through
        // adWorker.
        adWorker = new AdWorker(this, new SceneAdRequest(getIntent().getStringExtra(EXTRA_POSITION)), params,
                new LoggingAdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Each override calls the logging parent first, then shows the ad or
                        // finishes.
                        super.onAdLoaded();
                        adWorker.show(AdTestActivity.this);
                    }

                    @Override
                    public void onAdFailed(String error) {
                        super.onAdFailed(error);
                        finish();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
        adWorker.load();
    }

    @Override
    protected void onDestroy() {
        // The worker is released before the activity's own teardown.
        adWorker.destroy();
        super.onDestroy();
    }
}
