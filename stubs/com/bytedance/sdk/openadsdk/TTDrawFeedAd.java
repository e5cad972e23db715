/*
 * Stand-in for the Bytedance (CSJ / Pangle) ad SDK's full-screen "draw" video feed ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTDrawFeedAd extends TTFeedAd {

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setActivityForDownloadApp(Activity activity);
}
