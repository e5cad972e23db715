/*
 * Stand-in for the Meishu ad SDK's video listener of list (recycler) ads (the SDK is not served here).
 */
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoLoaded();

    void onVideoCompleted();

    void onVideoError();
}
