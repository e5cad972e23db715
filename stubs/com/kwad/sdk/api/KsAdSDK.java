/*
 * Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.api.KsAdSDK). No ad network can be reached
 * here: its load manager answers every load through the listener the code passes, on the main thread, with one
 * ad, or with the error it has been told to give (setLoadError).
 */
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Makes every following load answer onError(code, message); code 0 lets loads succeed again. */
    public static void setLoadError(int code, String message) {
        LOAD_MANAGER.setError(code, message);
    }
}
