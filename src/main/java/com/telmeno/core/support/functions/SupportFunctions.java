/*
 * Shows the SDK settings menu as a system list dialog. launchSettingPage finds a host Activity and
 * collects a title string resource for each row that SettingBean enables, in a fixed order. It
 * then shows those titles as items. A tap is routed to onItem by the resource id at the tapped
 * index, so the list index and the id list must stay in step.
 */
package com.telmeno.core.support.functions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.IntentUtils2;
import com.syvetor.base.utils.NotificationUtils;
import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.support.functions.setting.SettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk 的设置页：按 SettingBean 列出条目。权限设置、推送消息、退出账号各自打开系统设置或退出流程；
 * 隐私政策、用户协议、sdk 列表、回退与反馈的页面地址没有随构建提供，点了只关掉设置页
 */
public class SupportFunctions {

    public static void launchSettingPage(Context context, SettingBean settingBean) {
        // Falls back to the top Activity when the context is not an Activity. With no Activity at
        // all, or a null bean, nothing is shown.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        if (activity == null || settingBean == null) {
            return;
        }
        final Activity host = activity;
        // Resource ids in display order; the click lambda reads this same list, which is why it is
        // final and never changed after the dialog is built.
        final List<Integer> items = new ArrayList<>();
        addIf(items, settingBean.isShowPrivacy(), R.string.support_setting_privacy);
        addIf(items, settingBean.isShowUserTerm(), R.string.support_setting_user_term);
        addIf(items, settingBean.isShowSDKList(), R.string.support_setting_sdk_list);
        addIf(items, settingBean.isShowPermission(), R.string.support_setting_permission);
        addIf(items, settingBean.isShowRollback(), R.string.support_setting_rollback);
        addIf(items, settingBean.isShowFeedback(), R.string.support_setting_feedback);
        addIf(items, settingBean.isShowPushMessage(), R.string.support_setting_push_message);
        addIf(items, settingBean.isShowLogoutAccount(), R.string.support_setting_logout);
        // If every flag is false, the dialog shows only its title with no items.
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = host.getString(items.get(i));
        }
        new AlertDialog.Builder(host)
                .setTitle(R.string.support_setting_title)
                .setItems(titles, (dialog, which) -> onItem(host, items.get(which)))
                .show();
    }

    private static void addIf(List<Integer> items, boolean show, int title) {
        if (show) {
            items.add(title);
        }
    }

    /**
     * Matches on the string resource id, not on the position, so reordering the addIf calls does
     * not change what each row does.
     */
    private static void onItem(Activity activity, int title) {
        if (title == R.string.support_setting_permission) {
            // Opens this app's page in the system's application details settings.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            IntentUtils2.startIntentSafely(activity, intent);
        } else if (title == R.string.support_setting_push_message) {
            NotificationUtils.openNotificationSettings(activity);
        } else if (title == R.string.support_setting_logout) {
            // Starts the SDK logout flow from the host Activity.
            AdSdkEntry.logout(activity);
        }
    }
}
