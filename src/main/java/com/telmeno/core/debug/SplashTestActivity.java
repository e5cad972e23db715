package com.telmeno.core.debug;

import android.content.Context;

/**
 * Debug panel's splash test: loads the splash ad of the given position full screen, shows it, and closes with it.
 */
public class SplashTestActivity extends AdTestActivity {

    static void start(Context context, String position) {
        start(context, SplashTestActivity.class, position);
    }
}
