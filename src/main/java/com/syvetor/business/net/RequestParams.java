/*
 * Builds the common request parameters and signing strings that the network layer sends with
 * calls. The sign helpers join a prefix, the caller's value, optional interval and 0/1 segments,
 * and the current time in milliseconds, with decoded separators between the parts. The prefix
 * comes either from the session token or from a default constant. buildFullParams assembles a JSON
 * object of device, app, account and ad-identifier fields, then adds a hash over the product id,
 * the device id and the timestamp. The wrap helpers nest such an object under a decoded key. The
 * prefix, device id and configured id depend on DebugConfig.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvetor.base.orderjson.OrderedJsonObject;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.ChannelChecker;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.PropertiesFileStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.MdidInfo;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelUtil;
import unnamed.DebugConfig;
import unnamed.DeviceInfo;
import unnamed.DisplayUtils;
import unnamed.PrefKeys;
import unnamed.ServiceRouter;

public class RequestParams {
    /** 公共参数放在请求头里时的头名 */
    public static final String PUBLIC_PARAMS_HEADER = "phead";

    /**
     * Uses the same layout as signWithPrefix with the prefix from authPrefix. The flag both picks
     * the prefix and becomes the 0/1 digit.
     */
    public static String signWithAuthPrefix(int interval, String stringValue, boolean debugModeFlag) {
        String prefix = authPrefix(debugModeFlag);
        return signWithPrefix(interval, stringValue, prefix, debugModeFlag);
    }

    public static String signWithChannelPrefix(int interval, String stringValue, boolean debugModeFlag) {
        String prefix = channelPrefix(debugModeFlag);
        return signWithPrefix(interval, stringValue, prefix, debugModeFlag);
    }

    public static String signWithUserPrefix(int interval, String stringValue, boolean debugModeFlag) {
        String prefix = userPrefix(debugModeFlag);
        return signWithPrefix(interval, stringValue, prefix, debugModeFlag);
    }

    /**
     * The result is the prefix, the value, two decoded separators, the interval, a separator, then
     * 0 when the flag is true or 1 when false. After that come a separator, a literal "0", a
     * separator and the epoch millis. For example, interval 5 with the flag false puts 5 and then
     * 1 before the "0" and the time. Two calls one millisecond apart differ only in the trailing
     * time.
     */
    public static String signWithPrefix(int interval, String stringValue, String prefix, boolean debugModeFlag) {
        return prefix + stringValue + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + interval
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + (debugModeFlag ? 0 : 1) + StringDecoder.decode(new byte[]{}, new byte[]{})
                + "0" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * Path and value are passed in swapped positions. joinAuthWithChannelAndDevice appends its
     * third argument before its second, so the output reads prefix, value, path.
     */
    public static String signWithAuth(String path, String stringValue, boolean debugModeFlag) {
        return joinAuthWithChannelAndDevice(authPrefix(debugModeFlag), path, stringValue, debugModeFlag);
    }

    /**
     * The parameter names don't match their roles. s leads, auth is appended next, then prefix,
     * and the boolean stringValue becomes the digit (0 when true). Unlike signWithPrefix there is
     * no interval segment: the tail is separator, digit, separator, "0", separator, millis.
     */
    public static String joinAuthWithChannelAndDevice(String s, String prefix, String auth, boolean stringValue) {
        StringBuilder stringBuilder = new StringBuilder().append(s).append(auth).append(prefix);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(stringValue ? 0 : 1);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append("0");
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return stringBuilder.append(System.currentTimeMillis()).toString();

    }

    /**
     * With the flag false, or an empty session token, the default prefix constant is used;
     * otherwise the token itself becomes the prefix. A null token would throw at isEmpty.
     */
    public static String authPrefix(boolean debugModeFlag) {
        String prefix = PrefKeys.DEFAULT_PREFIX;
        if(debugModeFlag) {
            String token = SessionStore.getInstance().getSessionToken();
            if(!token.isEmpty()) {
                prefix = token;
            }
        }

        return prefix;
    }

    /**
     * In debug mode a non-empty token is tested against three decoded markers in order, and the
     * first match picks its decoded prefix. A token that matches none keeps the default channel
     * prefix, as does any call with the flag false.
     */
    public static String channelPrefix(boolean debugModeFlag) {
        String prefix = PrefKeys.DEFAULT_CHANNEL_PREFIX;
        if(debugModeFlag) {
            String token = SessionStore.getInstance().getSessionToken();
            if(!token.isEmpty()) {
                if(token.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if(token.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if(token.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                return prefix;
            }
        }

        return prefix;
    }

    /**
     * Differs from authPrefix in one step. A token equal to one decoded value is first replaced by
     * another decoded value, and it is returned only if the result is non-empty.
     */
    public static String userPrefix(boolean debugModeFlag) {
        String prefix = PrefKeys.DEFAULT_PREFIX;
        if(debugModeFlag) {
            String token = SessionStore.getInstance().getSessionToken();
            if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(token)) {
                token = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            if(!token.isEmpty()) {
                return token;
            }
        }

        return prefix;
    }

    public static String devicePrefix(boolean debugModeFlag) {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String appendAuthPrefix(String stringValue, boolean debugModeFlag) {
        return authPrefix(debugModeFlag) + stringValue;
    }

    /**
     * Null when ServiceRouter has no account service; otherwise the service's user id.
     */
    public static String currentAccountToken() {
        IAccountService service = ServiceRouter.getInstance().getAccountService();
        return service != null ? service.getUserId() : null;
    }

    public static String legacyToken(Context context) {
        IAccountService service = ServiceRouter.getInstance().getAccountService();
        return null;
    }

    public static String fallbackToken(Context context) {
        IAccountService service = ServiceRouter.getInstance().getAccountService();
        return null;
    }

    /**
     * Defaults chain as buildParams(context, false), then buildFullParams(context, false, true).
     * The base set therefore carries the encrypted device id but not the plain one.
     */
    public static JSONObject buildBaseParams(Context context) {
        boolean includeChannel = false;

        return RequestParams.buildParams(context, includeChannel);
    }

    public static JSONObject buildParams(Context context, boolean includeChannel) {
        boolean allowEmulator = true;
        return RequestParams.buildFullParams(context, includeChannel, allowEmulator);
    }

    public static JSONObject buildFullParams(Context context, boolean includeChannel, boolean allowEmulator) {
        JSONObject result;
        JSONObject param = new JSONObject();
        // A null context yields an empty object instead of an exception.
        if(context != null) {
            try {
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.getConfiguredId());
                // The plain device id entry needs both flags. Callers that go through buildParams
                // with includeChannel true get it.
                if(includeChannel && allowEmulator) {
                    param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.business.net.RequestParams.resolveDeviceId(context));
                }

                if(allowEmulator) {
                    try {
                        // If AES encryption throws, the same key receives the unencrypted id, so
                        // this entry is present whenever allowEmulator is true.
                        param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AESUtils.encrypt(com.syvetor.business.net.RequestParams.resolveDeviceId(context)));
                    }
                    catch(Exception e) {
                        param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.business.net.RequestParams.resolveDeviceId(context));
                    }
                }

                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemUtils.getVersionCode(context, context.getPackageName()));
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemUtils.getVersionName(context, context.getPackageName()));
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelUtil.getChannel(context));
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ServiceRouter.getInstance().getAccountService().getOpenId());
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                // These four entries always carry -1.
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.PRODUCT_ID);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getTimeZoneName());
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getTimeZoneId());
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getScreenSize(context));
                // Each token helper is called twice, once for the test and once for the value. An
                // entry is added only for a non-null result.
                if(RequestParams.fallbackToken(context) != null) {
                    param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.fallbackToken(context));
                }

                if(RequestParams.legacyToken(context) != null) {
                    param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.legacyToken(context));
                }

                // currentAccountToken may be null, and org.json's put with a null value removes
                // the key, so the entry is then absent.
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.currentAccountToken());
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getNetworkType(context));
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getWebUserAgent());
                // The ad SDK identifiers are optional. OAID and CDID are each added only when
                // present.
                MdidInfo mdidInfo = AdSdkEntry.getDeviceIdentifiers();
                if(mdidInfo != null) {
                    if(mdidInfo.getOaid() != null) {
                        param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getOaid());
                    }

                    if(mdidInfo.getCdid() != null) {
                        param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getCdid());
                    }
                }

                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.getInstance().getDisplayInfo(AppUtils2.getApplication().getResources()));
                // One timestamp feeds both this field and the signature, so the two always agree.
                long timestamp = System.currentTimeMillis();
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
                // Signature: lower-case hash over the product id, the device id and the timestamp
                StringBuilder signBuilder = new StringBuilder();
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(PrefKeys.PRODUCT_ID);
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // With allowEmulator false the device id is left out of the signed string, but the
                // separators around it stay.
                if(allowEmulator) {
                    signBuilder.append(com.syvetor.business.net.RequestParams.resolveDeviceId(context));
                }

                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(timestamp);
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The hash output is lower-cased before it is stored.
                String encoded = HashUtils.hashString(signBuilder.toString()).toLowerCase();
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encoded);
            }
            catch(JSONException e) {
                // A JSONException stops filling at the failing key, and the partly filled object
                // is still returned.
                e.printStackTrace();
            }

            result = param;
        }
        else {
            result = param;
        }

        return result;
    }

    /**
     * When DebugConfig is enabled, a non-empty value persisted in PropertiesFileStore overrides
     * the Android ID. An empty or missing value falls through to DeviceUtils.getAndroidId.
     * buildFullParams may call this up to four times per build.
     */
    public static String resolveDeviceId(Context context) {
        if(DebugConfig.isEnabled()) {
            String persisted = PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if(!TextUtils.isEmpty(persisted)) {
                return persisted;
            }
        }

        return DeviceUtils.getAndroidId(context);
    }

    /**
     * Nests params under a decoded key beside a constant 0 and a digit that is 0 when debugFlag is
     * true. On any exception the unwrapped params are returned, so callers may receive either
     * shape.
     */
    public static JSONObject wrapParams(JSONObject params, boolean debugFlag) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), debugFlag ? 0 : 1);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
            return wrapper;
        }
        catch(Exception e) {
            e.printStackTrace();
            return params;
        }
    }

    /**
     * Mirrors wrapParams for OrderedJsonObject, with the same keys and the same fallback to the
     * unwrapped input.
     */
    public static OrderedJsonObject wrapOrderParams(OrderedJsonObject orderedParams, boolean debugFlag) {
        OrderedJsonObject wrapper = new OrderedJsonObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), debugFlag ? 0 : 1);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderedParams);
            return wrapper;
        }
        catch(Exception e) {
            e.printStackTrace();
            return orderedParams;
        }
    }

    /**
     * Full params with the encrypted device id but not the plain one, nested under one decoded
     * key.
     */
    public static JSONObject buildLightParams(Context context) {
        return RequestParams.buildWrappedParams(context, true);
    }

    /**
     * flag is forwarded as allowEmulator. With false, the inner object has no device id entries
     * and its signature omits the id.
     */
    public static JSONObject buildWrappedParams(Context context, boolean flag) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.buildFullParams(context, false, flag));
        }
        catch(JSONException err) {
            err.printStackTrace();
        }
        return wrapper;
    }

    public static String getNoneCode(Context context) {
        int code = -1;
        return String.valueOf(code);
    }

    /**
     * Follows signWithPrefix without the digit and "0" segments. It uses the auth prefix chosen by
     * DebugConfig, then sign, two separators, the interval, two separators and the millis.
     */
    public static String buildTimedSign(int interval, String sign) {
        return RequestParams.authPrefix(DebugConfig.isEnabled()) + sign + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + interval + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
    }

    /**
     * A separator and the current millis are appended only when url is non-null and lacks a
     * decoded marker, so a url that already has it is left unchanged. Null passes through.
     */
    public static String appendTimestamp(String url) {
        String result = url;
        if(result != null && !result.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            result += StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
        }

        return result;
    }

    /**
     * The three mode checks compare the current auth prefix with different decoded constants. With
     * DebugConfig off, the prefix is always the default constant.
     */
    public static boolean isPrimaryMode() {
        return com.syvetor.business.net.RequestParams.authPrefix(DebugConfig.isEnabled()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isSecondaryMode() {
        return com.syvetor.business.net.RequestParams.authPrefix(DebugConfig.isEnabled()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isTertiaryMode() {
        boolean tertiaryMode = com.syvetor.business.net.RequestParams.authPrefix(DebugConfig.isEnabled()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return tertiaryMode;
    }

    // 出厂预装渠道
    public static boolean isFactoryChannel() {
        return ChannelChecker.isExpectedChannel(AppUtils2.getApplication());
    }

    // 自然量：包内没有写入渠道号，使用默认渠道
    public static boolean isNatureChannel() {
        // Compares the channel with configCodeO rendered as a string. A null channel would throw
        // here.
        return ChannelUtil.getChannel(AppUtils2.getApplication()).equals(String.valueOf(PrefKeys.configCodeO));
    }

    /**
     * In debug mode the id comes from the stored value in AppPreferences, otherwise from
     * CONFIG_ID. It is the first field that buildFullParams writes.
     */
    public static int getConfiguredId() {
        return DebugConfig.isEnabled() ? AppPreferences.getInstance().getStoredInterval() : PrefKeys.CONFIG_ID;
    }
}
