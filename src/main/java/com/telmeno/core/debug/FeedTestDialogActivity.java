package com.telmeno.core.debug;

import android.app.Activity;

/**
 * Debug panel's feed test: a dialog that loads the feed ad of the given position into itself and shows it; it closes
 * with the ad.
 */
public class FeedTestDialogActivity extends AdTestActivity {

    static void start(Activity activity, String position) {
        start(activity, FeedTestDialogActivity.class, position);
    }
}
