/*
 * Static helpers that read device, locale, network, display and clipboard state through Android
 * system services, using the Context or Activity passed to each call. Three static fields act as
 * process-wide caches: the telephony device ID, the secure-settings Android ID and the status bar
 * pixel height. Each is filled on the first successful lookup and returned directly on later
 * calls. Many lookups catch exceptions and fall back to an empty string, the default locale,
 * false, null or a sentinel instead of throwing. Several constant strings and the class and member
 * names used through reflection come from StringDecoder.decode rather than literals.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.base.qmui.RomDetector;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceUtils {

    /**
     * Integer ROM family codes; getDeviceType returns one of them.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_MIUI = 2;
    public static final int TYPE_FLYME = 3;
    public static final int TYPE_EMUI = 4;
    public static final int TYPE_OPPO = 5;
    public static final int TYPE_VIVO = 6;

    /**
     * Null until a telephony read succeeds, so a missing service or a denied permission leaves it
     * null and the next call tries again.
     */
    private static String deviceId;
    /**
     * An empty value means not read yet; getAndroidId tests it with TextUtils.isEmpty, so a null
     * or empty read is retried on the next call.
     */
    private static String androidId = "";
    /**
     * -1 marks not computed; a failed reflective lookup leaves it at -1, so later calls retry and
     * the caller receives -1.
     */
    private static int statusBarHeight = -1;

    /**
     * The checks run in order and the first match wins, so MIUI is tested before Flyme and every
     * other ROM maps to TYPE_DEFAULT.
     */
    public static int getDeviceType() {
        if (RomDetector.isMiui()) {
            return TYPE_MIUI;
        } else if (RomDetector.isFlyme()) {
            return TYPE_FLYME;
        } else {
            return TYPE_DEFAULT;
        }
    }

    /**
     * getIdentifier returns 0 when a name is not found, so the first lookup acts as a presence
     * test and the method returns 0 without measuring anything. Only when it resolves is the
     * second identifier looked up and converted to pixels.
     */
    public static int getSystemBarHeight(Context context){
        int resourceID = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceID != 0) {
            resourceID = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return context.getResources().getDimensionPixelSize(resourceID);
        }
        return 0;
    }

    /**
     * 通过反射调用一个静态的 (String, String) 方法，失败时返回默认值
     *
     * @param key      查询键
     * @param defvalue 默认值
     */
    private static String lookupByReflection(String key, String defvalue) {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            // The Class object is passed as the receiver, which invoke ignores for a static
            // method; any failure, including a non-String result failing the cast, returns
            // defvalue.
            return (String) method.invoke(clazz, key, defvalue);
        } catch (Exception e) {
            return defvalue;
        }
    }


    /**
     * 获取系统是否处于联网状态
     *
     * @param context 上下文
     * @return true 联网可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when a context is given and an active network exists and reports
        // isConnected.
        boolean mNetworkAvailable = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        mNetworkAvailable = true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return mNetworkAvailable;
    }

    public static String getDeviceId(Context context) {
        // From Android 10 (Q), or when the preference reports no support, this returns an empty
        // string every time and leaves the cache untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !AppPreferences.getInstance().isNotSupported()) {
            if (deviceId != null) {
                return deviceId;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return deviceId;
            } else {
                // The read needs the permission checked here; when it is not granted the cached
                // value, still null at this point, is returned.
                if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                    return deviceId;
                }
                deviceId = telephonyManager.getDeviceId();
            }
            return deviceId;
        } else {
            return "";
        }

    }


    /**
     * Runtime permission requests exist only from Marshmallow (API 23); older versions, or a null
     * activity, return without doing anything.
     */
    public static void requestPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                // The activity's permission result callback receives request code 0.
                ActivityCompat.requestPermissions(activity, new String[]{}, 0);
            }
        }
    }




    public static String getAndroidId(Context context) {
        // A null context returns null without storing anything, so a later call with a context
        // still performs the lookup.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = id;
        }
        return id;
    }



    /**
     * Prefers the SIM country and falls back to the locale country; both go through the same
     * decoded format with the language first. For example, language en with SIM ISO US passes en
     * and us as the format arguments.
     */
    public static String getCountryCode(Context context) {
        String localCountry = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                localCountry = telephonyManager.getSimCountryIso();
                if (localCountry != null && !localCountry.equals("")) {
                    localCountry = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{locale.getLanguage().toLowerCase(), localCountry.toLowerCase()});
                }
            }
        } catch (Throwable ignored) {
            ;
        }

        // Reached when there is no telephony service, the SIM ISO is empty, or any Throwable was
        // caught above.
        if (localCountry == null || localCountry.equals("")) {
            localCountry = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()});
        }

        if (localCountry == null) {
            localCountry = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return localCountry;
    }

    /**
     * A null from getSimCountryIso makes toLowerCase throw; that is caught, leaving null, which
     * then takes the locale branch. For example, Locale.US gives us, while a locale without a
     * country gives an empty string.
     */
    public static String getSimCountryCode(Context context) {
        String simCountry = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                simCountry = telephonyManager.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable ignored) {
            ;
        }

        if (simCountry == null || simCountry.equals("")) {
            Locale locale = Locale.getDefault();
            simCountry = locale.getCountry().toLowerCase();
        }

        return simCountry;
    }

    public static String getSimOperator2(Context context) {
        String operator = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A null telephony service throws and is caught, keeping the decoded default; an
                // empty operator string from the service is returned as is and does not take the
                // default.
                operator = telephonyManager.getSimOperator();
            } catch (Throwable ignored) {
                ;
            }
        }
        return operator;
    }


    /**
     * Returns an empty string when there is no active network, or when any exception occurs before
     * a label is assigned, for example a null context.
     */
    public static String getNetworkType(Context context) {
        String networkType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            if (ni == null) {
                return "";
            }
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes fall into three labels. GPRS, EDGE, CDMA, 1xRTT and IDEN share
                // one. UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA and HSPA share another. Every other
                // subtype takes the third.
                switch (ni.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    // Because default sits in this group, unknown, LTE, EHRPD, HSPAP, EVDO_B and
                    // any subtype not listed all get the same label.
                    default:
                        networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                // Every active connection that is neither Wi-Fi nor mobile gets this single label.
                networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return networkType;
    }

    /**
     * True only for an active network that is connected and of Wi-Fi type; a null context or any
     * exception gives false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        connected = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    /**
     * Width then height of the default display in pixels, in the current orientation, joined by a
     * decoded separator; for example 1080 and 2340 give 1080, the separator, then 2340.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + screenHeight;
    }

    /**
     * Pixel width of the default display, read directly from Display rather than through
     * DisplayMetrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        return d.getWidth();
    }


    /**
     * Replaces the primary clip with plain text through the text-only ClipboardManager API.
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);
    }


    /**
     * Returns null when the service call throws, and passes through whatever getText returns,
     * including null for an empty clipboard.
     */
    public static CharSequence getClipboardText(Context context) {
        CharSequence text;
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            text = clipboardManager.getText();
        } catch (Exception e) {
            e.printStackTrace();
            text = null;
        }
        return text;
    }

    public static int getStatusBarHeight(Context context) {
        // A cached value skips reflection on every call after the first success.
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }

        // 反射读取资源 id 字段，再换算为像素高度并缓存
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object instance = clazz.newInstance();
            Field field = clazz.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The reflected field value arrives boxed, so it goes through toString and parseInt to
            // become a resource id.
            int resourceId = Integer.parseInt(field.get(instance).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Does nothing below KitKat or when the view has no layout params yet.
     */
    public static void setViewStatusBarHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
            if (layoutParams != null) {
                // If the status bar lookup failed, the height set here is -1, the same value as
                // ViewGroup.LayoutParams.MATCH_PARENT.
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Short standard-time name of the default zone; false means the daylight-saving name is never
     * returned, even in summer.
     */
    public static String getTimeZoneName(){
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }


    /**
     * Region ID of the default zone, such as Europe/Paris.
     */
    public static String getTimeZoneId(){
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }


    /**
     * Short-circuits at the first matching ROM check and covers seven ROM families, more than
     * getDeviceType distinguishes.
     */
    public static boolean isSpecialRom() {
        return  RomDetector.isEmui() || RomDetector.isOppo() || RomDetector.isVivo() || RomDetector.isFlyme() || RomDetector.isSamsung() || RomDetector.isSmartisan() || RomDetector.isMiui();
    }
}
