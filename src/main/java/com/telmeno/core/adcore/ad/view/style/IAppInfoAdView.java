/*
 * A render style that also takes four strings about the promoted app: version, author, privacy
 * agreement and permissions URL.
 */
package com.telmeno.core.adcore.ad.view.style;

/**
 * 能展示推广应用信息（版本、开发者、隐私协议、权限）的渲染样式
 */
public interface IAppInfoAdView extends IAdRender {

    void setVersionName(String versionName);

    void setAuthorName(String authorName);

    void setPrivacyAgreement(String privacyAgreement);

    void setPermissionsUrl(String permissionsUrl);
}
