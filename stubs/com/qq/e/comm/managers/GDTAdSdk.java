/*
 * Stand-in for the GDT (Tencent ads) SDK's entry: its ad manager hands out the buyer id that S2S bidding sends to
 * the bidding server. No SDK runs here: the buyer id is the one set with setBuyerId (empty: the SDK has none).
 * The stand-in ads load for any ad id except an empty one or one set to no fill (setNoFill).
 */
package com.qq.e.comm.managers;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GDTAdSdk {

    private static final GDTAdManager MANAGER = new GDTAdManager();
    private static final Set<String> NO_FILL = ConcurrentHashMap.newKeySet();

    /** Makes the stand-in answer no ad for the ad id (or an ad again). */
    public static void setNoFill(String posId, boolean noFill) {
        if (noFill) {
            NO_FILL.add(posId);
        } else {
            NO_FILL.remove(posId);
        }
    }

    /** Whether a load of the ad id gets an ad. */
    public static boolean hasAd(String posId) {
        return !TextUtils.isEmpty(posId) && !NO_FILL.contains(posId);
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    public static class GDTAdManager {

        private volatile String buyerId = "";

        public String getBuyerId(Map<String, String> extra) {
            return buyerId;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }
    }
}
