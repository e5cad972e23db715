// Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI (sign-in and share through a platform app).
// No platform app (WeChat ...) exists here: every sign-in request answers onError through the listener. A share
// answers onResult when the platform's app is installed, after handing the content to that app as a plain-text send
// (a web link's title as the subject, its description and URL as the text), onError when it is not or none is chosen.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerNotInstalled(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerNotInstalled(platform, ACTION_DELETE, listener);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        SHARE_MEDIA platform = action.getPlatform();
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (platform != null && isInstall(activity, platform)) {
            activity.startActivity(sendIntent(platform, action.getShareContent()));
            listener.onResult(platform);
        } else {
            listener.onError(platform, new IllegalStateException(platform + " app is not installed"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private static Intent sendIntent(SHARE_MEDIA platform, ShareContent content) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.getAppPackage());
        String text = content.mText;
        if (content.mMedia instanceof UMWeb) {
            UMWeb web = (UMWeb) content.mMedia;
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            text = web.getDescription() + "\n" + web.toUrl();
        }
        return send.putExtra(Intent.EXTRA_TEXT, text);
    }

    private static void answerNotInstalled(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, action, new IllegalStateException(platform + " app is not installed"));
    }
}
