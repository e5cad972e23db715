/*
 * Two support entry points for the ad SDK. One opens the withdraw web page in the shared web view
 * activity, with the URL built from the configured base URL plus a fixed path. The other shows a
 * simple dialog with the given title over whatever activity is on top. Both act at once and return
 * nothing.
 */
package com.telmeno.core.support.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.base.services.ISupportService;

/**
 * 广告sdk的支持服务：提现页面与通用弹框，sdk加载时登记到 ServiceManager
 */
public class SupportService implements ISupportService {

    private static final String TAG = "SupportService";

    /** 提现页面所在的路径 */
    static final String WITHDRAW_PAGE_PATH = "support/withdraw";

    @Override
    public void launchWithdrawActivity(Context context) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.EXTRA_URL, NetUrlUtils.joinUrl(NetConfig.getBaseUrl(), WITHDRAW_PAGE_PATH));
        // NEW_TASK lets this start from any Context, including the application context, which
        // cannot start an activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 在最上层的页面弹出通用弹框
     */
    @Override
    public void LaunchGeneralDialog(Context context, int buttonType, String title, SceneAdPath sceneAdPath) {
        // The dialog is attached to the top activity rather than to the passed context, since an
        // AlertDialog needs an activity window. With no activity on top the call only logs and
        // returns.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            LogUtils.d(TAG, "no page to show the dialog on");
            return;
        }
        // The OK button gets a null listener, so pressing it just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
