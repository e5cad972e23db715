/*
 * Stand-in for the Meishu ad SDK's draw ad loader (the SDK is not served here): the activity an ad loads in
 * and the listener its platform's load answers through.
 */
package com.meishu.sdk.core.ad.draw;

import android.app.Activity;

public class DrawAdLoader {

    private final Activity activity;
    private final DrawAdListener listener;

    public DrawAdLoader(Activity activity, DrawAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public DrawAdListener getLoaderListener() {
        return listener;
    }
}
