/*
 * Stand-in for the Kuaishou ad SDK's request description (com.kwad.sdk.api.KsScene): the ad position id, the
 * number of ads, the width, the reward callback extras and the server bidding answer of one load.
 */
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    private final long posId;
    private final int adNum;
    private final String bidResponse;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
        this.bidResponse = builder.bidResponse;
    }

    long getPosId() {
        return posId;
    }

    int getAdNum() {
        return adNum;
    }

    String getBidResponse() {
        return bidResponse;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
