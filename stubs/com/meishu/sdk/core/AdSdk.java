/*
 * Stand-in for the Meishu ad SDK's entry point (the SDK is not served here): the SDK-wide ad config. Without
 * the SDK's server config, the default holds: ads show their source logo.
 */
package com.meishu.sdk.core;

public final class AdSdk {

    private static final AdConfig CONFIG = new AdConfig(true);

    private AdSdk() {
    }

    public static AdConfig adConfig() {
        return CONFIG;
    }

    /** The SDK-wide ad config. */
    public static final class AdConfig {

        private final boolean showLogo;

        AdConfig(boolean showLogo) {
            this.showLogo = showLogo;
        }

        /** Whether ads show the ad source's logo. */
        public boolean showLogo() {
            return showLogo;
        }
    }
}
