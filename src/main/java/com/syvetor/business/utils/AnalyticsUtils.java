/*
 * Configures the Sensors Analytics SDK at app startup and wraps its event and user-profile calls
 * in static helpers. initAnalytics runs first: it picks the server URL from the request
 * environment and app code, starts the SDK, registers properties sent with every event, then calls
 * reportDeviceProfile and trackAppInstall. Every later helper goes through
 * SensorsDataAPI.sharedInstance(). The profile helpers pass their writes to setProfile, which adds
 * a current date-time property and chooses set-once or overwrite.
 */
package com.syvetor.business.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.base.utils.DateUtils;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.business.net.RequestParams;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelUtil;
import unnamed.DebugConfig;
import unnamed.PrefKeys;
import unnamed.ServiceRouter;

import wendu.dsbridge.DWebView;

public class AnalyticsUtils {
    public static final String APP_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void initAnalytics(Application app) {
        String env = RequestParams.authPrefix(DebugConfig.isDebug());
        String url;
        // The default prefix chooses between two URLs depending on the app code; any other
        // environment prefix uses a single alternative URL.
        if (PrefKeys.DEFAULT_PREFIX.equals(env)) {
            url = isSpecialChannel() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            url = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        final SAConfigOptions options = new SAConfigOptions(url);
        // Only app start and app end are tracked automatically, and SDK logging is on only in
        // debug builds.
        options.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START | SensorsAnalyticsAutoTrackEventType.APP_END)
                .enableLog(DebugConfig.isDebug());
        // Data collection stays disabled unless the stored flag has been set to true, because
        // reading it defaults to false; the SDK is started in either case.
        if (!AppPreferences.getInstance().readFlagDefaultFalse()) {
            options.disableDataCollect();
        }
        SensorsDataAPI.startWithConfigOptions(app, options);

        // Super properties are attached to every event tracked after this point. If building them
        // throws, registration is skipped entirely, but startup still continues.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.appCode);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelUtil.getChannel(app));
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemUtils.getVersionCode(app, app.getPackageName()));
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.configVersion);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception ignored) {
        }
        // Both calls use the shared instance, so they come after startWithConfigOptions.
        reportDeviceProfile(app);
        trackAppInstall();
    }

    // True when the app code matches one of the two codes that use their own data endpoint.
    private static boolean isSpecialChannel() {
        String channel = PrefKeys.appCode;
        return channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void reportDeviceProfile(Context ctx) {
        String userId = ServiceRouter.getInstance().getAccountService().getUserId();
        String channel = ChannelUtil.getChannel(ctx);
        // TextUtils.isEmpty covers both null and empty, so a user without an id is identified by
        // the channel; for example, userId "" with channel X gives distinctId X.
        String distinctId = TextUtils.isEmpty(userId) ? channel : userId;
        try {
            JSONObject deviceProperties = new JSONObject();
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.appCode);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.appLabel);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), distinctId);
            // Written set-once, so the values from the first report are kept and later reports do
            // not replace them.
            setProfile(deviceProperties, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A separate try block means a failure in the first profile write does not stop this one.
        // These values use overwrite, so version code and feature availability stay current on
        // each call.
        try {
            JSONObject extraData = new JSONObject();
            extraData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemUtils.getVersionCode(ctx, ctx.getPackageName()));
            extraData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), FeatureChecker.isFeatureAvailable());
            setProfile(extraData, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(String eventId, JSONObject params) {
        SensorsDataAPI.sharedInstance().track(eventId, params);
        // The event is always sent. Release builds stop here, and debug builds also log the event
        // id and params as formatted JSON.
        if (!DebugConfig.isDebug()) {
            return;
        }
        try {
            JSONObject log = new JSONObject();
            log.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventId);
            log.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), JsonUtils.formatJson(log.toString()));
        } catch (JSONException ignored) {
        }
    }

    public static void setProfileOnce(String value) {
        try {
            JSONObject updates = new JSONObject();
            updates.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            setProfile(updates, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackAppInstall() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void enableWebViewTracking(DWebView webView) {
        if (webView == null) return;
        SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
    }

    public static void setProfile(JSONObject params, boolean once) {
        // Null params are ignored. Otherwise the caller's own object gains the timestamp property
        // before it is sent, so the caller sees that change.
        if (params == null) return;
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.getCurrentDateTime());
            // profileSetOnce keeps any existing values, while profileSet replaces them.
            if (once) {
                SensorsDataAPI.sharedInstance().profileSetOnce(params);
            } else {
                SensorsDataAPI.sharedInstance().profileSet(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void init() {
    }
}
