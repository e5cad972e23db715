// Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction (one share: platform and content).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Umeng's ShareAction shares through its own share(); this stub only records the platform and
 * content, and UMShareAPI.doShare does the sharing.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private ShareContent shareContent = new ShareContent();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public ShareAction withText(String text) {
        shareContent.mText = text;
        return this;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
