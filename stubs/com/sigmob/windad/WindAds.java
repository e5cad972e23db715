/*
 * Stand-in for the Sigmob (WindAd) SDK's entry point: the SDK token that server-to-server bidding sends along.
 */
package com.sigmob.windad;

import java.util.UUID;

public class WindAds {

    private static final WindAds INSTANCE = new WindAds();

    private final String sdkToken = UUID.randomUUID().toString();

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public String getSDKToken() {
        return sdkToken;
    }
}
