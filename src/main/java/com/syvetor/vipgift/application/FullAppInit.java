/*
 * Runs the full application-start sequence: crash reporting, routing, display and analytics setup,
 * the ad SDK, sharing, push and the WebView cache, on top of the Umeng pre-init in UmengAppInit.
 * The ad SDK first starts in limited mode. The full Umeng, Sensors and ad SDK setup then happens
 * in initUmeng, either at once when the stored flag is true, or later when onDeviceActivate is
 * called. umengStarted makes sure initUmeng runs at most once per instance. buildAdConfig builds
 * the ad SDK configuration once and caches it in a static field, so the limited preInit and the
 * full init get the same object.
 */
package com.syvetor.vipgift.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.business.crashreport.CrashReporter;
import com.syvetor.business.download.update.NotificationUpdateHandler;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.net.webviewcache.MyWebViewCacheInterceptor;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AnalyticsUtils;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.ChannelChecker;
import com.syvetor.business.utils.EnvironmentChecks;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.AppConstants;
import com.syvetor.vipgift.R;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.deviceActivate.LimitedMode;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.io.File;

import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.CacheType;

import unnamed.DebugConfig;
import unnamed.DelayedRunner;
import unnamed.ChannelUtil;
import unnamed.LoginManager;
import unnamed.NotificationHelper;
import unnamed.PrefKeys;
import unnamed.ServiceRouter;

/*
 * 应用启动时的各sdk初始化
 * */
public class FullAppInit extends UmengAppInit {

    /**
     * Built lazily by buildAdConfig and reused by both AdSdkEntry.preInit and AdSdkEntry.init;
     * being static, it is built once per process, not once per instance.
     */
    private static AdSdkParams adConfig;

    public FullAppInit(Application app) {
        super(app);
    }

    @Override
    public void init() {
        //崩溃上报
        new CrashReporter().init();
        // Runs after the crash reporter but before everything else, because UmengAppInit.init sets
        // the DebugConfig flag that later steps read.
        super.init();
        initRouter();
        ServiceRouter.getInstance().getMainService().refresh();

        DisplayUtils.init(application);
        AnalyticsUtils.initAnalytics(application);
        DelayedRunner.runLater(SharedPrefs::preloadAll);

        AppPreferences.getInstance().checkAndUpdateVersion();

        // The ad SDK starts in limited mode here. initSensors later turns limited mode off and
        // calls the full init with the same cached config.
        initAds();
        // When the stored flag is true, full init runs now; otherwise it waits for
        // onDeviceActivate. Setting umengStarted first makes a later onDeviceActivate return
        // early.
        if(AppPreferences.getInstance().readFlagDefaultFalse()) {
            umengStarted = true;
            initUmeng();
        }
        initWebViewCache();
    }

    private void initWebViewCache() {
        MyWebViewCacheInterceptor.Builder builder = new MyWebViewCacheInterceptor.Builder(application);
        // Both cache directories sit under the app cache dir. 104857600 bytes is a 100 MiB cap,
        // and FORCE is the cache type used for every request.
        builder.setCacheDir(new File(application.getCacheDir(), StringDecoder.decode(new byte[]{},new byte[]{})))
                .setExtraCacheDir(new File(application.getCacheDir(), StringDecoder.decode(new byte[]{},new byte[]{})))
                .setCacheSize(104857600L)
                .setReadTimeout(20L)
                .setConnectTimeout(20L)
                .setCacheType(CacheType.FORCE);

        ren.yale.android.cachewebviewlib.config.a config = new ren.yale.android.cachewebviewlib.config.a();
        config.e(StringDecoder.decode(new byte[]{},new byte[]{}));
        config.e(StringDecoder.decode(new byte[]{},new byte[]{}));

        builder.setExtensionConfig(config);
        builder.setDebug(DebugConfig.isDebug());
        // The builder is only read after the extension config and the debug flag are set, so those
        // settings must stay before this call.
        WebViewCacheManager.getInstance().init(builder);
    }

    /**
     * Static, and uses AppUtils2.getApplication instead of the instance field, so it can run as a
     * method reference through DelayedRunner. The share config requires authorization when user
     * info is fetched, and it registers the WeChat, QQ Zone and Weibo keys from PrefKeys.
     */
    public static void initShare() {
        UMShareAPI.get(AppUtils2.getApplication());
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(AppUtils2.getApplication()).setShareConfig(config);
        PlatformConfig.setWeixin(PrefKeys.configNameB, PrefKeys.configNameC);
        PlatformConfig.setWXFileProvider(StringDecoder.decode(new byte[]{},new byte[]{}));
        PlatformConfig.setQQZone(PrefKeys.configNameF, PrefKeys.configNameG);
        PlatformConfig.setSinaWeibo(PrefKeys.configNameH, PrefKeys.configNameI, PrefKeys.configNameJ);
    }

    private void initRouter() {
        ARouter.init(application);
    }

    private final boolean shouldInit = false;
    /**
     * Set in init and in onDeviceActivate before initUmeng is called, so the second path becomes a
     * no-op.
     */
    private boolean umengStarted = false;

    private void initUmeng() {
        DelayedRunner.run(FullAppInit::initShare);

        // initSensors also switches the ad SDK out of limited mode, so this call is where the ad
        // SDK gets its full init.
        initSensors();
        /**友盟统计初始化**/
        String appId = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{},new byte[]{}));
        // String.valueOf turns a null channel into the text "null", not a null argument.
        String channel = String.valueOf(ChannelUtil.getChannel(AppUtils2.getApplication()));
        /**初始化通用渠道统计组件SDK*/
        UMConfigure.init(AppUtils2.getApplication(), appId, channel, UMConfigure.DEVICE_TYPE_PHONE, PrefKeys.configNameAH);

        String appVersionCode = Integer.toString(SystemUtils.getVersionCode(AppUtils2.getApplication(), AppUtils2.getApplication().getPackageName()));
        String appVersionName = SystemUtils.getVersionName(AppUtils2.getApplication(), AppUtils2.getApplication().getPackageName());
        // Debug builds report the stored interval preference as the version, while release builds
        // report PrefKeys.configVersion. The same value is appended in the crash callback below.
        String appVersion = Integer.toString(DebugConfig.isDebug() ? AppPreferences.getInstance().getStoredInterval() : PrefKeys.configVersion);
        UMCrash.setAppVersion(appVersionName, appVersion, appVersionCode);
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[]{},new byte[]{}) + appVersion;
            }
        });

        // Auto-login needs a non-empty token and an unexpired session. The refresh below runs
        // either way.
        if(!TextUtils.isEmpty(ServiceRouter.getInstance().getAccountService().getToken()) && !AppPreferences.getInstance().isExpired()) {
            ServiceRouter.getInstance().getMainService().autoLogin();
        }
        ServiceRouter.getInstance().getMainService().refresh();

        initPush();
    }


    /**
     * 开启数据采集并初始化友盟等sdk
     */
    public void onDeviceActivate() {
        // Already started, either through the stored-flag path in init or by an earlier call.
        if(umengStarted) {
            return;
        }

        umengStarted = true;
        // The flag is written before initUmeng, so it is stored even if a later step throws.
        AppPreferences.getInstance().setPersistedTrue();
        initUmeng();
        // Collection is enabled and the identity set only after initUmeng, which has already
        // tracked an event in initSensors. The identity is configNameNN, a decoded separator, and
        // the device id.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(PrefKeys.configNameNN + StringDecoder.decode(new byte[]{},new byte[]{}) + RequestParams.resolveDeviceId(AppUtils2.getApplication()));
    }

    private void initAds() {
        AdSdkEntry.setLimitedMode(application, true);
        AdSdkEntry.preInit(application, buildAdConfig());
        // In debug builds this device's own id is registered as a debug device with the ad SDK.
        if (DebugConfig.isDebug()) {
            AdSdkEntry.setDebugDeviceId(RequestParams.resolveDeviceId(application));
        }
    }

    private static void initSensors() {
        String accountId = ServiceRouter.getInstance().getAccountService().getUserId();
        // With no logged-in user id, the channel is recorded instead.
        if (TextUtils.isEmpty(accountId)) {
            accountId = ChannelUtil.getChannel(AppUtils2.getApplication());
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{},new byte[]{}), accountId);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{},new byte[]{}), object);
        } catch (Exception e) {
            // A JSON or tracking failure is only printed, so the ad SDK init below still runs.
            e.printStackTrace();
        }

        AdSdkEntry.setLimitedMode(AppUtils2.getApplication(), false);
        AdSdkEntry.init(AppUtils2.getApplication(), buildAdConfig());

        com.telmeno.core.support.api.SupportManager.getInstance().init(AppUtils2.getApplication());
        // ADSdkPageLaunchChecker is also set as the run interceptor class in the ad config.
        AppPreferences.getInstance().setCallback(new ADSdkPageLaunchChecker());
    }

    private static AdSdkParams buildAdConfig() {
        if (adConfig == null) {
            // Channel type is 0 for a factory channel, else 2 for a nature channel, else 1; when
            // both checks are true the factory check wins. The login handler and params provider
            // are lambdas, so their work runs only when the SDK calls them. SDK statistics go to
            // AdStatistics.
            adConfig = AdSdkParams.builder()
                    .setDebug(DebugConfig.isDebug())
                    .setChannelType(RequestParams.isFactoryChannel() ? 0 : RequestParams.isNatureChannel() ? 2 : 1)
                    .setProductId(PrefKeys.configNameM)
                    .b(PrefKeys.configNameX)
                    .c(PrefKeys.configNameY)
                    .d(PrefKeys.configNameY)
                    .Q(PrefKeys.configNameZ)
                    .ak(StringDecoder.decode(new byte[]{},new byte[]{}))
                    .m(StringDecoder.decode(new byte[]{},new byte[]{}))
                    .setChannel(ChannelUtil.getChannel(AppUtils2.getApplication()))
                    .u(StringDecoder.decode(new byte[]{},new byte[]{}))
                    .b(100)
                    .setMinVersionCode(AppConstants.MIN_VERSION_CODE.intValue())
                    .s(AppUtils2.getApplication().getResources().getString(R.string.app_name))
                    .r("")
                    .setLoginHandler(() -> openAdPage())
                    .g(PrefKeys.configNameBB)
                    .h(PrefKeys.configNameCC)
                    .setWechatAppId(PrefKeys.configNameB)
                    .setRequestParamsProvider(() -> buildAdParams())
                    .setCdidResultListener(null)
                    .aj(AppUtils2.getApplication().getResources().getString(R.string.app_name))
                    .j(false)
                    .G(PrefKeys.configNameMM)
                    .A(PrefKeys.configNameT)
                    .B(PrefKeys.configNameU)
                    .H(PrefKeys.configNameV)
                    .j(PrefKeys.configNameW)
                    .k(PrefKeys.configNameX2)
                    .l(PrefKeys.configNameY2)
                    .K(PrefKeys.configNameZ2)
                    .L(PrefKeys.configNameAA)
                    .M(PrefKeys.configNameAB)
                    .P(PrefKeys.configNameAC)
                    .O(PrefKeys.configNameAD)
                    .ai(PrefKeys.configNameAE)
                    .ah(PrefKeys.configNameAF)
                    .C(PrefKeys.configNameAG)
                    .f(PrefKeys.configNameII)
                    .setShuzilmKey(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{},new byte[]{})))
                    .T(PrefKeys.configNameAH)
                    .t(StringDecoder.decode(new byte[]{},new byte[]{}))
                    .L(PrefKeys.configNameAA)
                    .M(PrefKeys.configNameAB)
                    .setLaunchActivityClass(MainActivity.class)
                    .setRunInterceptorClass(ADSdkPageLaunchChecker.class)
                    .z(StringDecoder.decode(new byte[]{},new byte[]{}))
                    .setLogFileEnabled(DebugConfig.isDebug())
                    .b(true)
                    .setThirdPartyStatisticsClass(AdStatistics.class)
                    .setBlockedChannel(EnvironmentChecks.isBlockedDevice())
                    .setWhitelistedChannel(EnvironmentChecks.isWhitelistedChannel() ? 1 : 0)
                    .g(0)
                    .setPresetList(EnvironmentChecks.getPresetList())
                    .setNatureJudge(new NatureChannelChecker())
                    .Z(ChannelChecker.resolveTypeName(AppUtils2.getApplication()))
                    .setInfoList(ChannelChecker.buildInfoList())
                    .Y(ChannelChecker.resolveTypeLabel())
                    .build();
        }
        return adConfig;
    }

    /**
     * 广告sdk回调时发起登录
     */
    private static void openAdPage() {
        // Called by the ad SDK through setLoginHandler. No result callback is passed, so the SDK
        // gets no notice of the outcome.
        LoginManager.getInstance().login(StringDecoder.decode(new byte[]{},new byte[]{}), AppUtils2.getApplication(), null);
    }

    /**
     * 提交给广告sdk的请求参数
     */
    private static JSONObject buildAdParams() {
        // The third argument is true only when LimitedMode is not limited. It is evaluated on each
        // call, so the parameters follow the current mode.
        return RequestParams.buildFullParams(AppUtils2.getApplication(), false, !LimitedMode.getInstance().isLimited());
    }

    private void initPush() {
        ApplicationInfo info;
        try {
            info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception ex) {
            // Any failure to read the app's own package info leaves info null, and push setup is
            // skipped.
            ex.printStackTrace();
            info = null;
        }
        if (info == null) {
            return;
        }
        // Push is set up only when this meta-data value is non-empty. The service is initialized,
        // the update notification spec is registered, and only then is the service started.
        if (!TextUtils.isEmpty(info.metaData.getString(StringDecoder.decode(new byte[]{},new byte[]{})))) {
            IPushService pushService = ServiceRouter.getInstance().getPushService();
            pushService.initWithApplication(application);
            NotificationHelper.getInstance(application).register(NotificationUpdateHandler.createSpec(), true, true);

            pushService.startWithApplication(AppUtils2.getApplication());
        }
    }
}
