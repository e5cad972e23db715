/*
 * Stand-in for the Meishu ad SDK's draw ad (the SDK is not served here): the view to show and the listener
 * told of clicks.
 */
package com.meishu.sdk.core.ad.draw;

import android.view.View;

import com.meishu.sdk.core.loader.InteractionListener;

public interface IDrawAd {

    View getAdView();

    void setInteractionListener(InteractionListener listener);

    InteractionListener getInteractionListener();
}
