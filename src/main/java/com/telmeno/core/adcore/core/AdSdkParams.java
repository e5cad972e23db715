/*
 * Carries the host's init configuration as plain fields set through a Builder. The private
 * constructor means instances only come from builder(). build() returns the builder's own object,
 * not a copy, so setters called after build() still change the params the SDK saved, and build()
 * can be called more than once. Two getters read shared state in AdCoreManager instead of fields:
 * getOaid reads the shared device identifiers and getSdkVersionName reads the version constant.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;

import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import java.util.List;

import unnamed.NatureJudge;
import unnamed.RunInterceptor;

/**
 * 广告sdk的初始化配置，由 {@link #builder()} 取得的构建器设置后 {@link Builder#build()} 生成，
 * 交给 {@link AdSdkEntry} 初始化后由sdk保存（{@link AdCoreManager#getParams()}）
 */
public class AdSdkParams {

    /**
     * Any field not given to the builder keeps the Java default of false, 0 or null, so getters
     * such as getChannel() return null when the host skips that setter.
     */
    private boolean debug;
    /** 渠道类型：0 工厂渠道，1 非自然量，2 自然量 */
    private int channelType;
    /** 渠道号 */
    private String channel;
    /** 用户 id（调试面板可改） */
    private String userId;
    /**
     * Each field named by short letters is written only by the builder method with that letter
     * name.
     */
    private int intB;
    private int minVersionCode;
    private int whitelistedChannel;
    private int intG;
    private boolean boolB;
    private boolean boolJ;
    private boolean logFileEnabled;
    private boolean blockedChannel;
    /**
     * Host callbacks; each stays null when the host does not set it.
     */
    private AdSdkEntry.LoginHandler loginHandler;
    private RequestParamsProvider requestParamsProvider;
    private CdidResultListener optionalCallback;
    /**
     * These hold Class objects, not instances, and this object only stores them.
     */
    private Class<? extends Activity> launchActivityClass;
    private Class<? extends RunInterceptor> runInterceptorClass;
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
    /**
     * An instance, unlike the Class fields above it.
     */
    private NatureJudge natureJudge;
    private List<String> presetList;
    private List<String> infoList;
    private String productId;
    private String text_b;
    private String text_c;
    private String text_d;
    private String text_Q;
    private String text_ak;
    private String text_m;
    private String text_u;
    private String text_s;
    private String text_r;
    private String text_g;
    private String text_h;
    private String wechatAppId;
    private String text_aj;
    private String text_G;
    private String text_A;
    private String text_B;
    private String text_H;
    private String text_j;
    private String text_k;
    private String text_l;
    private String text_K;
    private String text_L;
    private String text_M;
    private String text_P;
    private String text_O;
    private String text_ai;
    private String text_ah;
    private String text_C;
    private String text_f;
    private String shuzilmKey;
    private String text_T;
    private String text_t;
    private String text_z;
    private String text_Z;
    private String text_Y;

    private AdSdkParams() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getChannel() {
        return channel;
    }

    /** 上报用的渠道号：宿主传入的渠道（{@link Builder#setChannel(String)}） */
    public String getReportChannel() {
        // Returns the same field as getChannel(), so the two always agree.
        return channel;
    }

    /** 宿主登录的处理，可能为 null */
    public AdSdkEntry.LoginHandler getLoginHandler() {
        return loginHandler;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The SDK keeps this same object, so a new value set here is seen at once by
     * AdCoreManager.getUserId().
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** 设备的 OAID（移动安全联盟的匿名设备标识） */
    public String getOaid() {
        // Not stored in the params: it reads the process-wide MdidInfo held by AdCoreManager, so
        // every AdSdkParams returns the same value.
        return AdCoreManager.getDeviceIdentifiers().getOaid();
    }

    /** 产品 id：构建器的第一项文本（{@link Builder#setProductId(String)}） */
    public String getProductId() {
        return productId;
    }

    /** 广告sdk的版本（与统计公共属性中的版本号一致） */
    public String getSdkVersionName() {
        // A constant, identical for every instance and independent of builder input.
        return AdCoreManager.SDK_VERSION_NAME;
    }

    /**
     * Null unless setRequestParamsProvider was called.
     */
    public RequestParamsProvider getRequestParamsProvider() {
        return requestParamsProvider;
    }

    /** 场景路由要打开的宿主页面 */
    public Class<? extends Activity> getLaunchActivityClass() {
        return launchActivityClass;
    }

    public Class<? extends RunInterceptor> getRunInterceptorClass() {
        return runInterceptorClass;
    }

    public NatureJudge getNatureJudge() {
        return natureJudge;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    /**
     * 是否把sdk的日志另写到文件：构建器的 {@link Builder#setLogFileEnabled(boolean)}，宿主只在调试包里打开
     * （{@code FullAppInit} 传 {@code DebugConfig.isDebug()}）
     */
    public boolean isLogFileEnabled() {
        return logFileEnabled;
    }

    /**
     * 数盟 CDID sdk 的 key：构建器中宿主从自己清单的 meta-data 读出的一项（{@link Builder#setShuzilmKey(String)}），
     * 第三方 sdk 的 key 都这样给出
     */
    public String getShuzilmKey() {
        return shuzilmKey;
    }

    /** CDID 查询结果的回调：构建器的可选回调（{@link Builder#setCdidResultListener(CdidResultListener)}），可能为 null */
    public CdidResultListener getCdidInitListener() {
        return optionalCallback;
    }

    public static class Builder {

        /**
         * Created together with the builder, so each builder() call starts from a new object with
         * default values.
         */
        private final AdSdkParams config = new AdSdkParams();

        /**
         * Does no validation or copying, so missing values stay at their defaults.
         */
        public AdSdkParams build() {
            return config;
        }

        /**
         * Each setter writes one field and returns this so calls can chain. Calling a setter twice
         * keeps the last value.
         */
        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * Values outside 0 to 2 are stored unchanged, because nothing here checks the range.
         */
        public Builder setChannelType(int channelType) {
            config.channelType = channelType;
            return this;
        }

        /**
         * This value also backs getReportChannel() and AdSdk.getPartnerId(). An empty string makes
         * getPartnerId() return null.
         */
        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        /**
         * Overloaded by parameter type: b(5) sets intB, b(true) sets boolB and b("x") sets text_b,
         * so the argument's type picks the field.
         */
        public Builder b(int value) {
            config.intB = value;
            return this;
        }

        public Builder setMinVersionCode(int minVersionCode) {
            config.minVersionCode = minVersionCode;
            return this;
        }

        public Builder setWhitelistedChannel(int value) {
            config.whitelistedChannel = value;
            return this;
        }

        /**
         * g(int) writes intG, while g(String) writes text_g.
         */
        public Builder g(int value) {
            config.intG = value;
            return this;
        }

        public Builder b(boolean value) {
            config.boolB = value;
            return this;
        }

        /**
         * j(boolean) writes boolJ, while j(String) writes text_j.
         */
        public Builder j(boolean value) {
            config.boolJ = value;
            return this;
        }

        public Builder setLogFileEnabled(boolean value) {
            config.logFileEnabled = value;
            return this;
        }

        public Builder setBlockedChannel(boolean value) {
            config.blockedChannel = value;
            return this;
        }

        /**
         * May be left unset, because AdSdkEntry.logout checks for null before calling login().
         */
        public Builder setLoginHandler(AdSdkEntry.LoginHandler loginHandler) {
            config.loginHandler = loginHandler;
            return this;
        }

        public Builder setRequestParamsProvider(RequestParamsProvider requestParamsProvider) {
            config.requestParamsProvider = requestParamsProvider;
            return this;
        }

        /**
         * Optional; getCdidInitListener() returns null when this is not called.
         */
        public Builder setCdidResultListener(CdidResultListener optionalCallback) {
            config.optionalCallback = optionalCallback;
            return this;
        }

        public Builder setLaunchActivityClass(Class<? extends Activity> launchActivityClass) {
            config.launchActivityClass = launchActivityClass;
            return this;
        }

        public Builder setRunInterceptorClass(Class<? extends RunInterceptor> runInterceptorClass) {
            config.runInterceptorClass = runInterceptorClass;
            return this;
        }

        public Builder setThirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            config.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public Builder setNatureJudge(NatureJudge natureJudge) {
            config.natureJudge = natureJudge;
            return this;
        }

        /**
         * Stores the caller's list reference as given, so later changes to that list show through.
         */
        public Builder setPresetList(List<String> presetList) {
            config.presetList = presetList;
            return this;
        }

        /**
         * Like setPresetList, this keeps the list reference rather than a copy.
         */
        public Builder setInfoList(List<String> infoList) {
            config.infoList = infoList;
            return this;
        }

        /**
         * Read by AdCoreManager.getProductId(), which feeds getKeySuffix(). convertAppId can check
         * that the id is numeric.
         */
        public Builder setProductId(String value) {
            config.productId = value;
            return this;
        }

        public Builder b(String value) {
            config.text_b = value;
            return this;
        }

        public Builder c(String value) {
            config.text_c = value;
            return this;
        }

        public Builder d(String value) {
            config.text_d = value;
            return this;
        }

        public Builder Q(String value) {
            config.text_Q = value;
            return this;
        }

        public Builder ak(String value) {
            config.text_ak = value;
            return this;
        }

        public Builder m(String value) {
            config.text_m = value;
            return this;
        }

        public Builder u(String value) {
            config.text_u = value;
            return this;
        }

        public Builder s(String value) {
            config.text_s = value;
            return this;
        }

        public Builder r(String value) {
            config.text_r = value;
            return this;
        }

        public Builder g(String value) {
            config.text_g = value;
            return this;
        }

        public Builder h(String value) {
            config.text_h = value;
            return this;
        }

        public Builder setWechatAppId(String value) {
            config.wechatAppId = value;
            return this;
        }

        public Builder aj(String value) {
            config.text_aj = value;
            return this;
        }

        /**
         * G(String) writes text_G and g(String) writes text_g; the names differ only by case.
         */
        public Builder G(String value) {
            config.text_G = value;
            return this;
        }

        public Builder A(String value) {
            config.text_A = value;
            return this;
        }

        /**
         * B(String) writes text_B, which is separate from b(String) and its text_b.
         */
        public Builder B(String value) {
            config.text_B = value;
            return this;
        }

        /**
         * H(String) writes text_H, while h(String) writes text_h.
         */
        public Builder H(String value) {
            config.text_H = value;
            return this;
        }

        public Builder j(String value) {
            config.text_j = value;
            return this;
        }

        public Builder k(String value) {
            config.text_k = value;
            return this;
        }

        public Builder l(String value) {
            config.text_l = value;
            return this;
        }

        /**
         * K(String) writes text_K, while k(String) writes text_k.
         */
        public Builder K(String value) {
            config.text_K = value;
            return this;
        }

        public Builder L(String value) {
            config.text_L = value;
            return this;
        }

        public Builder M(String value) {
            config.text_M = value;
            return this;
        }

        public Builder P(String value) {
            config.text_P = value;
            return this;
        }

        public Builder O(String value) {
            config.text_O = value;
            return this;
        }

        public Builder ai(String value) {
            config.text_ai = value;
            return this;
        }

        public Builder ah(String value) {
            config.text_ah = value;
            return this;
        }

        public Builder C(String value) {
            config.text_C = value;
            return this;
        }

        public Builder f(String value) {
            config.text_f = value;
            return this;
        }

        public Builder setShuzilmKey(String value) {
            config.shuzilmKey = value;
            return this;
        }

        public Builder T(String value) {
            config.text_T = value;
            return this;
        }

        public Builder t(String value) {
            config.text_t = value;
            return this;
        }

        public Builder z(String value) {
            config.text_z = value;
            return this;
        }

        /**
         * Z(String) writes text_Z, while z(String) writes text_z.
         */
        public Builder Z(String value) {
            config.text_Z = value;
            return this;
        }

        /**
         * Like the other one- and two-letter setters, this only stores the string in its matching
         * text_ field.
         */
        public Builder Y(String value) {
            config.text_Y = value;
            return this;
        }
    }
}
