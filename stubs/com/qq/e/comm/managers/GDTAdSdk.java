/*
 * Stand-in for the GDT (Tencent ads) SDK's entry: its ad manager hands out the buyer id that S2S bidding sends to
 * the bidding server. No SDK runs here: the buyer id is the one set with setBuyerId (empty: the SDK has none).
 */
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTAdSdk {

    private static final GDTAdManager MANAGER = new GDTAdManager();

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
