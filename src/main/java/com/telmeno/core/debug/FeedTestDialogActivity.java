package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import unnamed.LoggingAdListener;

/**
 * Debug panel's feed test: a dialog that loads the feed ad of the given position into itself and shows it; it closes
 * with the ad.
 */
public class FeedTestDialogActivity extends Activity {
    private static final String EXTRA_POSITION = "position";

    private AdWorker adWorker;

    static void start(Activity activity, String position) {
        Intent intent = new Intent(activity, FeedTestDialogActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        adWorker = new AdWorker(this, new SceneAdRequest(getIntent().getStringExtra(EXTRA_POSITION)), params,
                new LoggingAdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adWorker.show(FeedTestDialogActivity.this);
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
        adWorker.O();
        super.onDestroy();
    }
}
