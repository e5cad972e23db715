/*
 * Shows video-ad tips as a long toast held by one shared instance, so at most one tip from this
 * controller is visible at a time.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 视频广告播放时的提示：展示时显示，播完隐藏
 */
public class VideoTipsController {

    private static VideoTipsController instance;

    private final Context context;
    private Toast toast;

    private VideoTipsController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoTipsController getInstance(Context context) {
        if (instance == null) {
            instance = new VideoTipsController(context);
        }
        return instance;
    }

    public void showTips(String tips) {
        // Any previous toast is cancelled first, so calling this with an empty tip just clears
        // what is shown.
        hideTips();
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
        toast.show();
    }

    public void hideTips() {
        if (toast != null) {
            toast.cancel();
            // Cleared so a repeated hideTips does nothing.
            toast = null;
        }
    }
}
