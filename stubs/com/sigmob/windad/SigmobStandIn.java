/*
 * Stand-in control for the Sigmob (WindAd) SDK stand-ins (no ad network is reachable here): what the next loads
 * answer, and the bid tokens the loads were given. By default a load with a placement id gets one ad.
 */
package com.sigmob.windad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class SigmobStandIn {

    /** When set, every load fails with this error. */
    public static WindAdError failure;
    /** The bid token each load was given ("" for a load without one), in order. */
    public static final List<String> loadTokens = new ArrayList<>();

    private SigmobStandIn() {
    }

    public static void reset() {
        failure = null;
        loadTokens.clear();
    }

    /** Records a load and tells why it fails, or null when it gets an ad. */
    public static WindAdError load(String placementId, String bidToken) {
        loadTokens.add(bidToken == null ? "" : bidToken);
        if (failure != null) {
            return failure;
        }
        if (TextUtils.isEmpty(placementId)) {
            return new WindAdError(500, "no placement id");
        }
        return null;
    }
}
