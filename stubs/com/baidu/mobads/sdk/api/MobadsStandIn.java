/*
 * Stand-in control for the Baidu Mobads SDK stand-ins (no ad network is reachable here): what the next loads
 * answer. By default a load with an ad place id and an app sid gets one ad without a bidding price.
 */
package com.baidu.mobads.sdk.api;

import android.text.TextUtils;

public final class MobadsStandIn {

    /** The bidding price (cents) the loaded ads report; "" for none. */
    public static String ecpmLevel = "";
    /** When set, every load fails with this reason. */
    public static String failure;

    private MobadsStandIn() {
    }

    public static void reset() {
        ecpmLevel = "";
        failure = null;
    }

    /** Why a load with these ids fails, or null when it gets an ad. */
    static String refusal(String adPlaceId, String appSid) {
        if (failure != null) {
            return failure;
        }
        if (TextUtils.isEmpty(adPlaceId) || TextUtils.isEmpty(appSid)) {
            return "no ad place id or app sid";
        }
        return null;
    }
}
