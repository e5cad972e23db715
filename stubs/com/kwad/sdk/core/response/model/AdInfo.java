/*
 * Stand-in for the Kuaishou ad SDK's ad description (com.kwad.sdk.core.response.model.AdInfo): the advertiser's
 * app and text, which the loaders read for statistics.
 */
package com.kwad.sdk.core.response.model;

public class AdInfo {

    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
