/*
 * Stand-in for the GDT (Tencent ads) SDK's details of the app a native download ad promotes (name, version,
 * developer, privacy and permission pages).
 */
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {

    private final String appName;
    private final String versionName;
    private final String authorName;
    private final String privacyAgreement;
    private final String permissionsUrl;

    NativeUnifiedADAppMiitInfo(String appName, String versionName, String authorName, String privacyAgreement,
                               String permissionsUrl) {
        this.appName = appName;
        this.versionName = versionName;
        this.authorName = authorName;
        this.privacyAgreement = privacyAgreement;
        this.permissionsUrl = permissionsUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }
}
