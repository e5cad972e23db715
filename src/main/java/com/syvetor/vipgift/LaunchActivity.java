/*
 * Entry screen that gates access to MainActivity. onCreate ends at once when the activity is not
 * the task root and the intent carries a particular category and action; otherwise it reads the
 * incoming scheme and asks AdCoreManager for privacy consent. After consent, requestPermission
 * uses the channel to decide whether MustCheckPermissionActivity runs first, and every route then
 * reaches handleActivityResult. That method activates the device and waits for the result only
 * when no persisted key exists or the key has expired, then opens MainActivity with the scheme.
 * The scheme field is written in onCreate and read in gotoMainActivity.
 */
package com.syvetor.vipgift;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.statistics.RemoteVersionChecker;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.ChannelChecker;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.vipgift.application.FullAppInit;
import com.syvetor.vipgift.application.VipgiftApplication;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.deviceActivate.ChannelHelper;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;

import java.util.Objects;

import permissions.dispatcher.PermissionUtils;
import unnamed.ConfigCache;
import unnamed.DelayedRunner;
import unnamed.RewardAdManager;
import unnamed.ServiceRouter;

/**
 * 启动页
 */
public class LaunchActivity extends BaseActivity {

    private final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Request code matched in onActivityResult to recognise the return from the permission screen.
     */
    private static final int REQUEST_PERMISSTION = 1;

    /**
     * Protected, so the ARouter injector in this package can assign it; gotoMainActivity forwards
     * it to MainActivity.
     */
    protected String scheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity already roots this task and the intent matches this category and
        // action, this instance closes, so the consent and activation flow does not run a second
        // time.
        if (!isTaskRoot() && getIntent().hasCategory(StringDecoder.decode(new byte[]{}, new byte[]{})) && Objects.equals(getIntent().getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            finish();
            return;
        }
        AdCoreManager.recordLaunchPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The scheme is parsed before the consent check so it is ready whenever gotoMainActivity
        // runs; an intent with no link yields an empty string.
        scheme = SchemeParser.getInstance().parseSchemeFromIntent(getIntent());
        checkPrivacyAgreement();
    }

    /**
     * 检查隐私政策
     */
    private void checkPrivacyAgreement() {
        // onAgreed carries the launch flow onward, while onAction only records the agreement
        // dialog's action codes.
        AdCoreManager.checkPrivacyAgreement(this, new PrivacyAgreementCallback() {
            @Override
            public void onAgreed() {
                StatisticsReporter.reportLaunch();

                RemoteVersionChecker.INSTANCE.fetchIfNewer(-4);

                // 请求权限
                requestPermission();
            }

            @Override
            public void onAction(int i) {
                // Codes 0, 1 and 2 are forwarded unchanged; any other value matches no case and is
                // not recorded.
                switch (i) {
                    case 0:
                        upLoadActionRecord(0);
                        break;
                    case 1:
                        upLoadActionRecord(1);
                        break;
                    case 2:
                        upLoadActionRecord(2);
                        break;
                }
            }
        });
    }

    //请求设备并校验权限
    private void requestPermission() {
        // Each branch below ends in handleActivityResult, either directly or after
        // MustCheckPermissionActivity returns RESULT_OK to onActivityResult.
        if (!isNatureChannel()) { // 如果不是自然量，不用进行权限检测，直接激活去首页
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            handleActivityResult();
        } else { // 走权限申请流程
            if (ChannelChecker.isWhitelistedChannel(this)) {
                handleActivityResult();
            } else {
                // A channel listed in skipPermission still goes through the permission check while
                // needsOnboarding is true; with onboarding done, it skips the check.
                if (AppPreferences.getInstance().needsOnboarding() || !skipPermission()) {
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (MustCheckPermissionActivity.needRequestPermission(this)) {
                        // The flow resumes in onActivityResult; any result other than RESULT_OK
                        // stops it there and leaves this activity open.
                        startActivityForResult(new Intent(this, MustCheckPermissionActivity.class), REQUEST_PERMISSTION);
                    } else {
                        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        handleActivityResult();
                    }
                } else {
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    handleActivityResult();
                }
            }
        }
    }

    /**
     * 不需要权限申请的渠道，返回true
     */
    private boolean skipPermission() {
        // The checks are independent and the first match returns true, so their order only changes
        // how many of them run.
        if (ChannelChecker.isRestrictedChannelC(this)) {
            return true;
        }
        if (ChannelChecker.isRestrictedChannelE(this)) {
            return true;
        }
        if (ChannelChecker.isRestrictedChannelA(this)) {
            return true;
        }
        if (ChannelChecker.isSpecificChannel(this)) {
            return true;
        }
        return false;
    }

    /**
     * 跳转主页
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // A null or empty scheme adds no extra, so MainActivity receives the extra only when a
        // link was parsed.
        if (!TextUtils.isEmpty(scheme)) {
            intent.putExtra(MainActivity.EXTRA_SCHEME, scheme);
        }
        startActivity(intent);
        // Finishing here removes this screen from the back stack; the overridden finish also
        // suppresses the exit animation.
        finish();
    }

    /**
     * * 协议窗口行为上传
     *
     * @param behavior 隐私协议回调给出的行为类型
     */
    private void upLoadActionRecord(int behavior) {
        ServiceRouter.getInstance().getMainService().recordAgreementAction(behavior);
    }

    //激活设备后执行跳转
    private void handleActivityResult() {
        // The activation result is awaited only when no key is persisted or the key has expired.
        // Otherwise activation still runs with a null callback, and MainActivity opens without
        // waiting.
        if (!AppPreferences.getInstance().hasPersistedKey() || AppPreferences.getInstance().isExpired()) {
            deviceActivate(new ActivateCallback() {
                @Override
                public void onSuccess() {
                    // When consumeOneTimeFlag returns false, the ecpm poll starts on a background
                    // thread, because upLoadEcpm can sleep for up to 100 × 50 ms. When it returns
                    // true, a flag is committed to the secondary store and the reward-ad status is
                    // posted as false.
                    if (!AppPreferences.getInstance().consumeOneTimeFlag()) {
                        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        DelayedRunner.runInBackground(() -> doUploadEcpm());
                    } else {
                        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        SharedPrefs secondaryStore = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
                        secondaryStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        secondaryStore.commit2();
                        RewardAdManager.getInstance().postAdStatus(false);
                    }
                    // MainActivity opens right after the poll is scheduled, so the poll can still
                    // be running after this activity has finished.
                    gotoMainActivity();
                }

                private void doUploadEcpm() {
                    upLoadEcpm();
                }

                @Override
                public void onFailure() {
                    // Dialogs must be shown on the UI thread, and posting here keeps that true
                    // whichever thread delivers the activation result.
                    DelayedRunner.runOnUiThread(() -> showLaunchFailDialog());
                }

                //激活失败，弹窗提示
                private void showLaunchFailDialog() {
                    LaunchAppFailDialog launchAppFailDialog = new LaunchAppFailDialog(LaunchActivity.this, () -> relaunch());
                    // Showing a dialog on an activity that is finishing throws a window token
                    // error, so the dialog is skipped in that case.
                    if (!isFinishing()) {
                        launchAppFailDialog.show();
                    }
                }

                //退出APP重启
                private static void relaunch() {
                    // Passing true makes the utilcode relaunch also kill the current process after
                    // restarting the app.
                    AppUtils.relaunchApp(true);
                }
            });
        } else {
            LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            deviceActivate(null);
            gotoMainActivity();
        }
    }

    //版本是否是自然量
    private boolean isNatureChannel() {
        ChannelHelper channelHelper = ChannelHelper.getInstance();
        return channelHelper.isNatureChannel();
    }

    /**
     * @param activateCallback 激活结果回调，可为 null
     */
    private void deviceActivate(ActivateCallback activateCallback) {//激活设备

        // identity is 1 when READ_PHONE_STATE is granted and 2 when it is not; it is logged and
        // passed to activateDevice.
        int identity = PermissionUtils.hasSelfPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}) ? 1 : 2;
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (identity == 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));

        //激活相关功能
        FullAppInit applicationProxy = VipgiftApplication.vipgiftApplication.getApplicationProxy();
        // When there is no application proxy, its activation hook is skipped but device activation
        // still goes ahead.
        if (applicationProxy != null) {
            applicationProxy.onDeviceActivate();
        }
        // Only code 200 counts as success, and any other code goes to onFailure. On the fast path
        // the callback is null, yet a success still stores the activity channel, the nature flag
        // and the attribution count.
        AdCoreManager.activateDevice(identity, (DeviceActivateBean deviceActivateBean) -> {
            if (deviceActivateBean.code == 200) { // 激活设备成功，获取渠道信息，统计激活信息
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceActivateBean.isNature() + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceActivateBean.activityChannel + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceActivateBean.attributionCount);

                ServiceRouter.getInstance().getAccountService().updateActivityChannel(deviceActivateBean.activityChannel);

                AppPreferences.getInstance().saveOptionFlag(deviceActivateBean.isNature());

                AppPreferences.getInstance().saveInt(deviceActivateBean.attributionCount);

                if (activateCallback != null) {
                    activateCallback.onSuccess();
                }
            } else {
                if (activateCallback != null) {
                    activateCallback.onFailure();
                }
            }
        });
        // The config request starts right after activation is started, without waiting for its
        // result, and only on nature-channel builds.
        if (isNatureChannel()) {
            ConfigCache.getInstance().requestConfig();
        }
    }

    private void upLoadEcpm() {//上报Ecpm

        // Runs off the main thread because the loop below blocks. If no value ever appears, the
        // wait ends after 100 passes of 50 ms, about 5 seconds.
        SharedPrefs secondaryStore = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        String ecpm = secondaryStore.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        int times = 0;
        // 轮询等待 ecpm 写入，最多 100 次，每次间隔 50ms
        while (TextUtils.isEmpty(ecpm) && times < 100) {
            // If a pass throws, the flag is committed and the ad load is finished as failed; times
            // is not advanced on that path, and the loop goes on.
            try {
                Thread.sleep(50);
                String v = secondaryStore.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + times + StringDecoder.decode(new byte[]{}, new byte[]{}) + v);
                ecpm = v;
                times++;
            } catch (Exception ex) {
                ex.printStackTrace();
                secondaryStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                secondaryStore.commit2();
                RewardAdManager.getInstance().finishAdLoad(false, false);
            }
        }

        // There are three outcomes. An empty value writes the flag and calls resetLoadState. A
        // value equal to the marker string writes the flag and calls finishAdLoad(false, false).
        // Any other value calls loadAd and then finishAdLoad(true, false).
        boolean isNullEcpm = TextUtils.isEmpty(ecpm);
        boolean isUnknowEcpm = ecpm.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (isNullEcpm || isUnknowEcpm) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            secondaryStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            secondaryStore.commit2();
        } else {
            RewardAdManager.getInstance().loadAd(ecpm);

            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
        }
        if (isNullEcpm) {
            RewardAdManager.getInstance().resetLoadState();
        } else {

            RewardAdManager.getInstance().finishAdLoad(!isUnknowEcpm, false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation arguments removes the exit transition on every finish, including
        // the one after MainActivity opens.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the permission screen carries the flow on to activation.
        if (requestCode == REQUEST_PERMISSTION && resultCode == RESULT_OK) {
            handleActivityResult();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is reported after super.onBackPressed has handled the back press.
        StatisticsReporter.reportStep7(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
