/*
 * Stand-in for the Baidu Mobads SDK's request parameters: custom extension values the app attaches to a request.
 */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {

    private final Map<String, String> custExt;

    private RequestParameters(Map<String, String> custExt) {
        this.custExt = custExt;
    }

    public static class Builder {

        private final Map<String, String> custExt = new HashMap<>();

        public Builder addCustExt(String key, String value) {
            custExt.put(key, value);
            return this;
        }

        public Builder addExtra(String key, String value) {
            custExt.put(key, value);
            return this;
        }

        /**
         * This stub drops the width and height, unlike the SDK, whose request parameters keep
         * them.
         */
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(new HashMap<>(custExt));
        }
    }
}
