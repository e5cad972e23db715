/*
 * Holds the SDK's process-wide static state: the Application, the init params, the init stage and
 * the device identifiers. It also offers entry points for login authorization, the privacy dialog,
 * stats and device activation. AdSdkEntry sets the stage through init(Application, AdSdkParams,
 * int), and only CONFIG_INIT enables ads. Most getters read the saved params and return null until
 * init has run.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.baiducore.BaiduSource;
import com.telmeno.core.base.beans.ali.AliLoginResult;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.debug.DebugPanelLauncher;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.deviceActivate.LimitedMode;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telmeno.core.support.service.SupportService;

import org.json.JSONObject;

import unnamed.AlipayAuthHelper;
import unnamed.DeviceInfo;
import unnamed.InstallTracker;

/**
 * 广告sdk核心：保存初始化配置，隐私协议与设备激活入口
 */
public class AdCoreManager {

    private static final String TAG = "AdCoreManager";

    /**
     * These are the init stages kept in configState. init() stores whatever stage it is given, so
     * a later call can move the stage back from CONFIG_INIT to CONFIG_PRE_INIT.
     */
    static final int CONFIG_NONE = 0;
    static final int CONFIG_PRE_INIT = 1;
    static final int CONFIG_INIT = 2;

    /** 隐私协议弹窗的用户行为 */
    public static final int PRIVACY_ACTION_SHOW = 0;
    /**
     * checkPrivacyAgreement reports AGREE before onAgreed() and REFUSE before finishing the
     * Activity. SHOW is reported only when the dialog is built.
     */
    public static final int PRIVACY_ACTION_AGREE = 1;
    public static final int PRIVACY_ACTION_REFUSE = 2;

    /** 广告sdk的版本 */
    static final String SDK_VERSION_NAME = "23182";

    /** 服务环境：测试服与正式服 */
    public static final int NET_MODE_TEST = 0;
    /**
     * getNetMode() picks between these from the debug flag. getServerHost() maps only
     * NET_MODE_TEST to the test prefix, and any other value gets the production one.
     */
    public static final int NET_MODE_PRODUCT = 1;

    /**
     * The privacy choice lives in a private SharedPreferences file. While KEY_AGREED is true, the
     * dialog is not shown again.
     */
    private static final String PREFS_NAME = "adcore_privacy";
    private static final String KEY_AGREED = "agreed";

    private static Application application;
    private static AdSdkParams params;
    private static int configState = CONFIG_NONE;
    private static String launchPage;
    /**
     * A single MdidInfo shared by all callers: setCdid writes into it and AdSdkParams.getOaid
     * reads from it.
     */
    private static final MdidInfo mdidInfo = new MdidInfo();

    /** 设备激活结果回调 */
    public interface ActivateListener {
        void onResult(DeviceActivateBean deviceActivateBean);
    }

    private static final AdCoreManager INSTANCE = new AdCoreManager();

    static {
        ServiceManager.registerService(IModuleSceneAdService.class, new ModuleSceneAdService());
        ServiceManager.registerService(ISupportService.class, new SupportService());
        ServiceManager.registerService(ISdkConfigService.class, new SdkConfigService());
    }

    public static AdCoreManager getInstance() {
        return INSTANCE;
    }

    public static boolean isDebug() {
        return CoreEnvironment.isDebug();
    }

    /**
     * 打开广告sdk的调试面板（先申请存储权限）
     */
    public static void openDebugPage(Activity activity) {
        new DebugPanelLauncher(activity).requestPermissionAndOpen();
    }

    /** 调试包连测试服，否则连正式服 */
    public static int getNetMode() {
        return isDebug() ? NET_MODE_TEST : NET_MODE_PRODUCT;
    }

    /** 服务环境对应的服务地址 */
    public static String getServerHost(int netMode) {
        return RequestParams.authPrefix(netMode == NET_MODE_TEST);
    }

    /** 百度广告源的应用 id（广告位配置带下） */
    public String getBaiduAppSid() {
        // Looks up the Baidu source in the cached ad source configs, and returns null when no
        // config for that source is cached.
        AdSourceIDConfig config = AdConfigCache.getAdSourceIdConfigs().get(BaiduSource.SOURCE_TYPE);
        return config == null ? null : config.getAppId();
    }

    /**
     * Stores only the Application and leaves the params and stage untouched. setLimitedMode uses
     * this before init.
     */
    static void setApplication(Application app) {
        application = app;
    }

    static void init(Application app, AdSdkParams config, int state) {
        application = app;
        params = config;
        configState = state;
        LogUtils.d(TAG, "init state " + state);
        ServiceManager.registerService(IUserService.class, new UserService());
        // Only full init resumes the install checks; pre-init does not.
        if (state == CONFIG_INIT) {
            // 继续检测上次点击后未安装的应用
            InstallTracker.getInstance().triggerCheck();
        }
    }

    /** 登录后以已有配置完成初始化 */
    public static void init(String tag) {
        LogUtils.d(TAG, "init after login " + tag);
        // Re-runs full init with the Application and params saved earlier. If this is called
        // before any init, both are null, yet the stage still becomes CONFIG_INIT.
        init(application, params, CONFIG_INIT);
    }

    public static AdSdkParams getParams() {
        return params;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static int getConfigState() {
        return configState;
    }

    /**
     * 提交sdk的统计事件，由第三方统计上报
     */
    public static void submitStats(String eventName, JSONObject properties) {
        // Uses the saved Application as context, which is null until setApplication or init has
        // run.
        ThirdPartyStatistics.getInstance().execUpload(application, eventName, properties);
    }

    /**
     * 跟踪广告点击后的应用安装：要查询已安装的应用，受限模式（用户同意隐私协议前）不跟踪
     */
    public boolean isInstallTrackEnabled() {
        return !LimitedMode.getInstance().isLimited();
    }

    /** 完整初始化后才展示广告 */
    public static boolean isAdEnabled() {
        return configState == CONFIG_INIT;
    }

    /** 产品 id（初始化配置给出） */
    public static String getProductId() {
        return params == null ? null : params.getProductId();
    }

    /**
     * 校验产品 id 为数字并给出规范写法；空 id 为空串
     *
     * @throws NumberFormatException 不是数字
     */
    public static String convertAppId(String appId) {
        // Example: " 0042" is trimmed and parsed to 42, so the canonical form drops leading zeros.
        // A null or empty id returns without parsing, while text like "12a" or a value beyond long
        // range throws NumberFormatException.
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        return String.valueOf(Long.parseLong(appId.trim()));
    }

    /**
     * 同一外部存储文件里各应用的键以产品 id 区分
     */
    public static String getKeySuffix() {
        // With product id "1001" the suffix is "_1001". If no params or product id were set,
        // string concatenation yields "_null".
        return "_" + getProductId();
    }

    /** 渠道号（初始化配置给出） */
    public static String getChannel() {
        return params == null ? null : params.getChannel();
    }

    /** 用户 id（初始化配置中，调试面板可改） */
    public static String getUserId() {
        return params == null ? null : params.getUserId();
    }

    /** sdk识别设备用的 id */
    public static String getDeviceId(Context context) {
        return DeviceInfo.getUniqueId(context);
    }

    public static int getSdkVersionCode() {
        // Parses the version constant, giving 23182.
        return Integer.parseInt(SDK_VERSION_NAME);
    }

    public static String getAppIdentifier() {
        // Requires the Application to be set; before that, this call throws NullPointerException.
        return application.getPackageName();
    }

    public static MdidInfo getDeviceIdentifiers() {
        return mdidInfo;
    }

    /** 数盟 sdk 查到的设备 CDID（CdidManager 设置） */
    public static void setCdid(String cdid) {
        mdidInfo.setCdid(cdid);
    }

    public static String getDeviceInfo(Activity activity) {
        // The format is manufacturer, model, "Android" and the release, then the API level in
        // parentheses, such as "(33)" for API 33.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * 微信登录授权：没有安装微信时回调授权失败，否则向微信发起授权请求
     */
    public static void callWxLoginAuthorize(Context context, IWxCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
        // The callback is called here only when WeChat is missing. Otherwise the result comes back
        // through the WeChat SDK's response handling, not through this method.
        if (!api.isWXAppInstalled()) {
            LogUtils.d(TAG, "wx login authorize: wechat not installed");
            callback.onWxLoginAuthorizeResult(new WxLoginResult(WxLoginResult.CODE_WX_NOT_INSTALLED));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /**
     * 支付宝登录授权：向服务端取授权信息后经支付宝授权
     */
    public static void callAliLoginAuthorize(Activity activity, IAliCallback callback) {
        // Maps the three Alipay outcomes onto the callback: cancel becomes a failure with the
        // message "cancel", errors pass their message through, and success reports a new
        // AliLoginResult.
        AlipayAuthHelper.startAlipayLogin(activity, new AlipayAuthCallback() {
            @Override
            public void onCancel() {
                callback.onLoginFailure("cancel");
            }

            @Override
            public void onSuccess(AlipayAuthBean bean) {
                callback.onLoginSuccessful(new AliLoginResult());
            }

            @Override
            public void onError(String error) {
                callback.onLoginFailure(error);
            }
        });
    }

    /**
     * 记录启动页
     */
    public static void recordLaunchPage(String page) {
        launchPage = page;
        LogUtils.d(TAG, "launch page " + launchPage);
    }

    /**
     * 检查隐私协议：已同意直接回调，否则弹窗由用户选择
     */
    public static void checkPrivacyAgreement(Activity activity, PrivacyAgreementCallback callback) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // If the user already agreed, onAgreed() runs synchronously and no onAction is reported.
        if (prefs.getBoolean(KEY_AGREED, false)) {
            callback.onAgreed();
            return;
        }
        // The dialog is not cancelable, so Back cannot dismiss it and the user must pick a button.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    // apply() writes to disk asynchronously, but the in-memory value changes at
                    // once, so a check right after this still sees the agreement.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    callback.onAction(PRIVACY_ACTION_AGREE);
                    callback.onAgreed();
                })
                .setNegativeButton(R.string.privacy_refuse, (dialog, which) -> {
                    callback.onAction(PRIVACY_ACTION_REFUSE);
                    // Refusing finishes the calling Activity and stores nothing, so the dialog
                    // appears again on the next check.
                    activity.finish();
                })
                .show();
        // show() does not block, so SHOW is reported right after the dialog opens and before any
        // button is pressed.
        callback.onAction(PRIVACY_ACTION_SHOW);
    }

    /**
     * 激活设备
     *
     * @param identity 1 已取得设备权限，2 未取得
     */
    public static void activateDevice(int identity, ActivateListener listener) {
        // Hands off to DeviceActivateManager, and the listener receives the DeviceActivateBean
        // result from there.
        DeviceActivateManager.getInstance().activate(identity, listener);
    }
}
