/*
 * Stand-in for the Meishu ad SDK's ad interaction listener (the SDK is not served here).
 */
package com.meishu.sdk.core.loader;

public interface InteractionListener {

    void onAdClicked();
}
