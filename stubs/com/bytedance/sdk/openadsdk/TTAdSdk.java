/*
 * Stand-in for the Bytedance (CSJ / Pangle) ad SDK's entry point: hands out the stand-in ad manager.
 * setNoFill(codeId, true) tells the stand-in network to answer loads of that code id with an error.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new StandInAdManager();
    private static final Set<String> NO_FILL = ConcurrentHashMap.newKeySet();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Stand-in only: loads of this code id get no ad (onError) while noFill is set. */
    public static void setNoFill(String codeId, boolean noFill) {
        if (noFill) {
            NO_FILL.add(codeId);
        } else {
            NO_FILL.remove(codeId);
        }
    }

    static boolean isNoFill(String codeId) {
        return NO_FILL.contains(codeId);
    }
}
